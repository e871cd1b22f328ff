/*
 * Shows a user's profile, fetched from the server by the id extra, and switches its actions on
 * whether that id is in the locally stored friend list. Each onResume re-reads the local friend
 * and sets the name, the bottom button's text and the visibility of the remark and settings rows.
 * The server reply later fills name, signature and avatar, preferring the local nickname when a
 * friend exists. The bottom button sends a friend request for non-friends and opens a chat for
 * friends.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.AddFriendEntity;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ErrorParsingUtil;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.GlideUtils;

/**
 * 好友的详细资料：id 为用户 id，type 1 来自通讯录，0 来自搜索和通讯录匹配。资料来自 getUserById；
 * 不是好友时可以添加到通讯录 (requestFriend)，是好友时可以发消息、设置、备注和标签。
 */
public class FriendDetailActivity extends BaseSwipeBackActivity {
    private ImageView imgHead;
    private TextView tvName, tvSign, tvRemarkTag, tvSet;
    private Button btnDetail;
    /**
     * Read from the long extra id, defaulting to 0 when missing. It is used for both the server
     * lookup and the local friend lookup.
     */
    private long id;
    /** 本地存着的好友，不是好友时为 null */
    private ImFriendEntivity friend;
    /**
     * The server-side name, kept as empty rather than null, and passed on to the settings and
     * remark screens.
     */
    private String name = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.friend_detail);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        imgHead = (ImageView) findViewById(R.id.img_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSign = (TextView) findViewById(R.id.tv_sign);
        tvRemarkTag = (TextView) findViewById(R.id.tv_remark_tag);
        tvSet = (TextView) findViewById(R.id.tv_set);
        btnDetail = (Button) findViewById(R.id.btn_detail);
        tvRemarkTag.setOnClickListener(this);
        tvSet.setOnClickListener(this);
        btnDetail.setOnClickListener(this);
        id = getIntent().getLongExtra("id", 0);
        // The id goes out as a decimal string built by concatenation, e.g. 1024 becomes "1024".
        mCompositeSubscription.add(PGService.getInstance().getUserById(App.getUserId_2(), "" + id)
                .subscribe(new AbsAPICallback<ImFriendEntivity>() {
                    @Override
                    public void onNext(ImFriendEntivity user) {
                        show(user);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        ErrorParsingUtil.error(ex, R.string.the_request_failed);
                    }
                }));
    }

    /** 每次回到这里重新读本地的好友：备注可能改了，好友可能删了 */
    @Override
    protected void onResume() {
        super.onResume();
        // show() also reads friend, so the shown name depends on which of the two ran last. A
        // friend's nickname wins in either order.
        friend = ToolsUtils.getMyFriendForId(id);
        if (friend != null) {
            tvName.setText(ToolsUtils.getNick(friend));
        }
        tvRemarkTag.setVisibility(friend != null ? View.VISIBLE : View.GONE);
        tvSet.setVisibility(friend != null ? View.VISIBLE : View.GONE);
        // setText(int) takes a string resource id: friends see the send-message label, others the
        // add-to-contacts label.
        btnDetail.setText(friend != null ? R.string.send_message : R.string.add_to_contacts);
    }

    private void show(ImFriendEntivity user) {
        // A null name becomes an empty string, so the later isEmpty check and the extras never
        // carry null.
        name = user.getName() == null ? "" : user.getName();
        tvName.setText(friend != null ? ToolsUtils.getNick(friend) : name);
        tvSign.setText(user.getSign());
        GlideUtils.loadCircleCacheImage(this, user.getHeadUrl(), imgHead);
    }

    @Override
    public void onClick(View v) {
        // The first branch must come before the second, because both match btn_detail and only
        // friend decides between requesting and chatting.
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.btn_detail && friend == null) {
            requestFriend();
        } else if (v.getId() == R.id.btn_detail) {
            bundle.putLong("destid", id);
            bundle.putString("nick", ToolsUtils.getNick(friend));
            startActivity(ChatListActivity.class, bundle);
        } else if (v.getId() == R.id.tv_set) {
            bundle.putString("uid", "" + id);
            bundle.putString("name", name);
            startActivity(FriendSetActivity.class, bundle);
        } else if (v.getId() == R.id.tv_remark_tag) {
            bundle.putString("destid", "" + id);
            // friend is non-null here because tv_remark_tag is visible only when a friend exists.
            // The nickname extra falls back to the local name while the server name is still
            // empty, e.g. before getUserById has replied.
            bundle.putString("remark", friend.getRemark());
            bundle.putString("nickname", TextUtils.isEmpty(name) ? friend.getName() : name);
            startActivity(RemarkAndTagSettingActivity.class, bundle);
        } else {
            super.onClick(v);
        }
    }

    private void requestFriend() {
        showProgress(getString(R.string.submitting_request));
        // The reply only shows a toast. The screen keeps the add-to-contacts label until a later
        // onResume finds the id in the local list.
        mCompositeSubscription.add(PGService.getInstance().requestFriend("1", "" + id, App.getUserId_2())
                .subscribe(new AbsAPICallback<AddFriendEntity>() {
                    @Override
                    public void onNext(AddFriendEntity entity) {
                        hideProgress();
                        showToast(getString(R.string.friend_request_sent));
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        ErrorParsingUtil.error(ex, R.string.the_request_failed);
                    }
                }));
    }
}
