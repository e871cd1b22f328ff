/*
 * Lets the user pick friends from the list kept by the base class and create a group chat from
 * them, or jump to picking an existing group instead. Tapping ok builds a group name from the
 * current user and the picked friends, calls createGroup, stores the returned group with the
 * current user id, posts a refresh event and opens the group chat. The activity is registered on
 * EventBus from initViews until onDestroy, so a "关闭" string posted by ChoseGroupActivity can close
 * it.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CountrySortModel;
import com.velrodex.easy.wahu.utils.ErrorParsingUtil;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起群聊：从本地好友里选人建群 (createGroup)，建好后进入群聊；也可以“选择一个群”（ChoseGroupActivity）。
 */
public class SelecteLocalFriendActivity extends SelecteFriendBaseActivity {

    SwipeRefreshLayout swipeRefreshWidget;
    TextView selectorGroup;

    @Override
    public int getContentViewId() {
        return R.layout.activity_selecte_local_friend;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.selecte_friend_title);
    }

    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshWidget;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Show the confirm button, which is what starts createGroup on this screen.
        ok.setVisibility(View.VISIBLE);
        // Pairs with the unregister in onDestroy. Without the register the close event never
        // arrives; without the unregister the bus keeps a reference to a finished activity.
        EventBus.getDefault().register(this);
    }

    /** ChoseGroupActivity 选了群后发 "关闭" */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(String event) {
        // Any other String posted on the bus is ignored; ThreadMode.MAIN makes finish() run on the
        // UI thread.
        if ("关闭".equals(event)) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selector_group:
                startActivity(ChoseGroupActivity.class);
                break;
            case R.id.ok:
                createGroup();
                break;
            default:
                // Ids not handled here are left to the base class.
                super.onClick(view);
                break;
        }
    }

    /** 群名为自己和所选好友的名字 */
    private void createGroup() {
        // With nobody selected, a toast is shown and no request is sent.
        if (selectDatas.isEmpty()) {
            showToast(getString(R.string.selecte_none));
            return;
        }
        List<String> names = new ArrayList<>();
        UserEntivity me = ToolsUtils.getUser();
        // If no user is stored, the name starts with the first selected friend instead.
        if (me != null) {
            names.add(me.getName());
        }
        for (CountrySortModel model : selectDatas) {
            names.add(ToolsUtils.getNick(model));
        }
        // Names are joined with "、": the user A with picks B and C gives "A、B、C". Member ids come
        // from selectedIds(), and adding the subscription to mCompositeSubscription ties the
        // request to the activity.
        mCompositeSubscription.add(PGService.getInstance().createGroup(TextUtils.join("、", names), selectedIds(), App.getUserId_2())
                .subscribe(new AbsAPICallback<ImGroupEntivity>() {
                    @Override
                    public void onNext(ImGroupEntivity group) {
                        // The current user id is set before save(), so the stored record carries
                        // the account that created it.
                        group.setCurrentid(App.getUserId_2());
                        group.save();
                        // Tells subscribers of this constant that a group was added.
                        EventBus.getDefault().post(Constant.BLACK_BROADCAST_ADD_GROUP_FOUND_REFRESH);
                        Bundle bundle = new Bundle();
                        // The chat screen gets both the serialized group and its id.
                        bundle.putSerializable("groupSeri", group);
                        bundle.putLong("groupid", group.getId());
                        startActivity(ChatGroupActivity.class, bundle, true);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        ErrorParsingUtil.error(ex, R.string.bind_request_failed);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
