/*
 * Shows the current user's blacklisted friends from the local friend table and lets the user take
 * one off the list. initViews queries the rows once and hands that same list object to the
 * adapter. removeBlack first asks the server. Only on success does it clear the flag, save the
 * row, drop it from the shared list and refresh the adapter.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.ValidateEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 黑名单：本地好友表里被拉黑的好友 (FriendSetActivity 拉黑时标记)，移出黑名单 → removeBlack，再取消本地标记。
 */
public class BlackFriendActivity extends BaseSwipeBackActivity {
    /**
     * This list is shared with the adapter: removing an item here and calling notifyDataSetChanged
     * is what takes a row off the screen.
     */
    private List<ImFriendEntivity> blacks;
    private CommonAdapter<ImFriendEntivity> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.black_friend_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The query filters on the logged-in user id and the IS_BLACK flag, so rows flagged
        // IS_NOT_BLACK or owned by another user never appear.
        blacks = ImFriendEntivity.find(ImFriendEntivity.class, "currentid=? and is_black=?", App.getUserId_2(), Constant.IS_BLACK);
        adapter = new CommonAdapter<ImFriendEntivity>(this, R.layout.item_person, blacks) {
            @Override
            protected void convert(ViewHolder viewHolder, final ImFriendEntivity item, int position) {
                // A null mobile becomes an empty string so the phone text view never receives
                // null.
                viewHolder.setText(R.id.tv_name, ToolsUtils.getNick(item))
                        .setText(R.id.tv_phone, item.getMobile() == null ? "" : item.getMobile())
                        .setOnClickListener(R.id.tv_remove, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeBlack(item);
                            }
                        });
            }
        };
        ListView list = (ListView) findViewById(R.id.lv_content);
        TextView empty = (TextView) findViewById(R.id.tv_empty);
        empty.setText(R.string.black_friend_empty);
        // The empty view takes over whenever the adapter has no rows, including right after the
        // last friend is removed.
        list.setEmptyView(empty);
        list.setAdapter(adapter);
    }

    private void removeBlack(final ImFriendEntivity friend) {
        // The friend id is turned into a string by concatenation, and the request is added to
        // mCompositeSubscription with the activity's other requests.
        mCompositeSubscription.add(PGService.getInstance().removeBlack("" + friend.getId(), App.getUserId_2())
                .subscribe(new AbsAPICallback<ValidateEntivity>() {
                    @Override
                    public void onNext(ValidateEntivity validateEntivity) {
                        // Local state changes only after the server accepts. On failure the row
                        // stays flagged and listed, and the user sees only a toast.
                        friend.setIsBlack(Constant.IS_NOT_BLACK);
                        friend.save();
                        // convert passes the same instance that is held in blacks, so this removes
                        // the row the adapter is showing.
                        blacks.remove(friend);
                        adapter.notifyDataSetChanged();
                        showToast(getResources().getString(R.string.black_friend_removed));
                        // 通讯录重新读取好友 (FriendFragment)
                        EventBus.getDefault().post(Constant.BLACK_BROADCAST_FOUND_REFRESH);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(getResources().getString(R.string.the_request_failed));
                    }
                }));
    }
}
