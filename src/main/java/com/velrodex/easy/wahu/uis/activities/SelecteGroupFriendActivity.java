/*
 * Adds the picked friends to a group. It reuses the base list and selection, shows the ok button,
 * and on ok sends the chosen ids and the groupid extra through addGroupMember. On success it shows
 * the server's info, sets RESULT_OK and calls scrollToFinishActivity. On failure it shows an error
 * and stays open.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.ValidateEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ErrorParsingUtil;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;

/**
 * 邀请好友进群：选好友，确定后加入群 (addGroupMember)，成功返回 RESULT_OK。extra: groupid (long) 群 id
 */
public class SelecteGroupFriendActivity extends SelecteFriendBaseActivity {

    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int getContentViewId() {
        return R.layout.activity_selecte_group_friend;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.selecte_friend_title);
    }

    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onClick(View view) {
        // Clicks on views other than ok go to the inherited handler unchanged.
        if (view.getId() != R.id.ok) {
            super.onClick(view);
            return;
        }
        // An empty selection is rejected here, so the request never carries an empty id list.
        if (selectDatas.isEmpty()) {
            showToast(getString(R.string.selecte_none));
            return;
        }
        // A missing extra becomes group id 0. With groupid 42, the string sent is 42.
        String groupId = "" + getIntent().getLongExtra("groupid", 0);
        // The subscription is added to mCompositeSubscription so it is tracked with the activity's
        // other requests.
        mCompositeSubscription.add(PGService.getInstance().addGroupMember(groupId, selectedIds(), App.getUserId_2())
                .subscribe(new AbsAPICallback<ValidateEntivity>() {
                    @Override
                    public void onNext(ValidateEntivity entivity) {
                        showToast(entivity.getInfo());
                        setResult(RESULT_OK);
                        scrollToFinishActivity();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        ErrorParsingUtil.error(ex, R.string.bind_request_failed);
                    }
                }));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The base initViews must run first, because it builds the adapter and loads friends.
        super.initViews(savedInstanceState);
        ok.setVisibility(View.VISIBLE);
    }
}
