/*
 * Reads stored friend-request conversations of type "11" for the current user, newest first,
 * clears their unread counts and lists them with CommonAdapter. Each row decodes the applicant
 * from the message content and checks the local friend table by destid. That check decides between
 * an accept button and a disabled "already added" label. Accepting calls acceptRequest; on success
 * the returned friend is saved under the current user, the list is rebound and two EventBus
 * constants are posted. A progress dialog covers the request and is hidden on both outcomes.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.MessageEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ErrorParsingUtil;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.GlideUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 新的朋友：存着的好友申请 (11 的会话，内容是申请人的 json)，每条可接受 (acceptRequest，好友存到本机，通讯录重新读取)；
 * 添加手机联系人 → MatchingAddressBookActivity。打开时清掉好友申请的未读数。
 */
public class NewFriendsActivity extends BaseSwipeBackActivity {
    /**
     * Loaded once; rows are never removed after an acceptance, only redrawn.
     */
    private List<MessageEntivity> requests;
    private CommonAdapter<MessageEntivity> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_friends;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.new_friends);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The time desc order puts the newest request first.
        requests = MessageEntivity.find(MessageEntivity.class, "fromid=? and type=?", new String[]{App.getUserId_2(), "11"}, null, "time desc", null);
        for (MessageEntivity entivity : requests) {
            // Each row's count is zeroed and saved before the list is shown, so every request
            // counts as read once the screen opens, even if none is acted on.
            entivity.setMessageNum(0);
            entivity.save();
        }
        adapter = new CommonAdapter<MessageEntivity>(this, R.layout.item_search_friend, requests) {
            @Override
            protected void convert(ViewHolder viewHolder, final MessageEntivity item, int position) {
                // convert runs on every bind, so the JSON is parsed again each time a row scrolls
                // into view.
                ImFriendEntivity applicant = applicant(item);
                viewHolder.setVisible(R.id.sign, false);
                viewHolder.setText(R.id.nick, applicant.getName());
                GlideUtils.loadCircleCacheImage(NewFriendsActivity.this, applicant.getHeadUrl(), (ImageView) viewHolder.getView(R.id.image));
                // 已是好友的申请显示 "已添加"
                boolean added = ImFriendEntivity.findById(ImFriendEntivity.class, item.getDestid()) != null;
                TextView agree = viewHolder.getView(R.id.agree);
                // The button is disabled and drawn at half alpha when the friend is already
                // stored, so the same row cannot accept twice.
                agree.setEnabled(!added);
                agree.setAlpha(added ? 0.5f : 1f);
                agree.setText(added ? R.string.already_added : R.string.new_friends_accept);
                // Set on every bind and capturing item, so a recycled row always acts on the
                // request it currently shows.
                viewHolder.setOnClickListener(R.id.agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the same destid that the already-added check looks up.
                        accept(item.getDestid());
                    }
                });
            }
        };
        ((ListView) findViewById(R.id.lv_content)).setAdapter(adapter);
        findViewById(R.id.tv_add_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_phone) {
            startActivity(MatchingAddressBookActivity.class);
        } else {
            super.onClick(v);
        }
    }

    /** 申请人 (会话的内容)，内容不是 json 时用会话的昵称 */
    private ImFriendEntivity applicant(MessageEntivity entivity) {
        try {
            // fromJson can return null as well as throw, so both cases fall through to the nick
            // fallback below.
            ImFriendEntivity friend = new Gson().fromJson(entivity.getContent(), ImFriendEntivity.class);
            if (friend != null) return friend;
        } catch (Exception e) {
            // 用昵称
        }
        // The fallback sets only the name, so the avatar load gets whatever head URL a new entity
        // holds.
        ImFriendEntivity friend = new ImFriendEntivity();
        friend.setName(entivity.getNick());
        return friend;
    }

    private void accept(long destid) {
        // Shown before the request; each callback hides it first.
        showProgress(getString(R.string.please_later));
        PGService.getInstance().acceptRequest(String.valueOf(destid), "1", null, null, App.getUserId_2())
                .subscribe(new AbsAPICallback<ImFriendEntivity>() {
                    @Override
                    public void onNext(ImFriendEntivity friend) {
                        hideProgress();
                        // currentid ties the saved friend to this account, matching how local
                        // queries filter by the current user.
                        friend.setCurrentid(App.getUserId_2());
                        friend.save();
                        // Rebinding runs convert again, which rereads the friend table, so the
                        // accepted row can switch to the already-added label.
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(Constant.BLACK_BROADCAST_ADD_GROUP_FOUND_REFRESH);
                        EventBus.getDefault().post(Constant.CHAT_BOTTOM_TIP_NUM);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        // On failure nothing is saved and the row keeps its accept button.
                        ErrorParsingUtil.error(ex, R.string.the_request_failed);
                    }
                });
    }
}
