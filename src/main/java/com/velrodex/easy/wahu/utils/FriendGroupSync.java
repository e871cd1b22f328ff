/*
 * Refreshes the local friend and group tables from one server response, handling both lists the
 * same way. For each row it carries receiveTip over from the stored row with the same id and tags
 * the row with the user id captured before the request. It then deletes this user's stored rows
 * whose ids are absent and saves the list in one transaction. A single static listener instance
 * turns certain incoming message types into another ready() call.
 */
package com.velrodex.easy.wahu.utils;

import com.orhanobut.logger.Logger;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.entities.ReadyEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 好友与群到本机：ready() 把服务器上当前用户的好友与群存为这个用户 (currentid) 的 ImFriendEntivity 与
 * ImGroupEntivity (服务器上已没有的删掉，本机的免打扰 receiveTip 保留)，然后通讯录 ("1101") 与消息列表 (1010) 重新读取。
 * ServiceDataAnalyse 只投递、不存的 12、23 (加了好友)、10 (进了群)、25 (群改名) 由这里的监听再 ready() 一次。
 */
public class FriendGroupSync {
    /**
     * One shared instance lets register check isRegistered and never subscribe twice.
     */
    private static final FriendGroupSync LISTENER = new FriendGroupSync();

    /** 应用启动时注册监听 (只注册一次) */
    public static void register() {
        if (!EventBus.getDefault().isRegistered(LISTENER)) {
            EventBus.getDefault().register(LISTENER);
        }
    }

    /** 登录后、带着登录启动时 (MainActivity) 和上面的消息到来时 */
    public static void ready() {
        // Captured at request time; rows are tagged with it, and it is checked again when the
        // response arrives.
        final String me = App.getUserId_2();
        PGService.getInstance().ready().subscribe(new AbsAPICallback<ReadyEntivity>() {
            @Override
            public void onNext(ReadyEntivity ready) {
                if (!me.equals(App.getUserId_2())) {
                    return; // 其间换了用户
                }
                List<ImFriendEntivity> friends = ready.getFriends() == null ? new ArrayList<ImFriendEntivity>() : ready.getFriends();
                Set<Long> ids = new HashSet<>();
                for (ImFriendEntivity friend : friends) {
                    // The stored row is looked up by id only, so the local do-not-disturb value
                    // survives the overwrite from the server copy.
                    ImFriendEntivity old = ImFriendEntivity.findById(ImFriendEntivity.class, friend.getId());
                    if (old != null) friend.setReceiveTip(old.getReceiveTip());
                    friend.setCurrentid(me);
                    ids.add(friend.getId());
                }
                // Only this user's rows are pruned, e.g. stored ids {1,2,3} and server ids {2,3,4}
                // delete 1, then save 2, 3 and 4.
                for (ImFriendEntivity old : ImFriendEntivity.find(ImFriendEntivity.class, "currentid=?", me)) {
                    if (!ids.contains(old.getId())) old.delete();
                }
                ImFriendEntivity.saveInTx(friends);
                List<ImGroupEntivity> groups = ready.getGroups() == null ? new ArrayList<ImGroupEntivity>() : ready.getGroups();
                // The set is reused for groups; without clearing, friend ids would keep stale
                // groups from being deleted.
                ids.clear();
                for (ImGroupEntivity group : groups) {
                    ImGroupEntivity old = ImGroupEntivity.findById(ImGroupEntivity.class, group.getId());
                    if (old != null) group.setReceiveTip(old.getReceiveTip());
                    group.setCurrentid(me);
                    ids.add(group.getId());
                }
                for (ImGroupEntivity old : ImGroupEntivity.find(ImGroupEntivity.class, "currentid=?", me)) {
                    if (!ids.contains(old.getId())) old.delete();
                }
                ImGroupEntivity.saveInTx(groups);
                // Posted after both saves so subscribers reload from the updated tables.
                EventBus.getDefault().post(Constant.BLACK_BROADCAST_ADD_GROUP_FOUND_REFRESH);
                EventBus.getDefault().post(Constant.CHAT_BOTTOM_TIP_NUM);
            }

            @Override
            protected void onResultError(ApiException ex) {
                Logger.e("ready: " + ex.getDisplayMessage());
            }
        });
    }

    /**
     * Delivered on the main thread; a null type, or any type other than these four, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImMessage(ImMessage imMessage) {
        Integer type = imMessage.getMessageType();
        if (type != null && (type == Constant.MESSAGE_TYPR_APPLE_ADD_FRIEND_AGREE || type == Constant.MESSAGE_TYPR_FRIEND_ADD
                || type == Constant.MESSAGE_TYPR_INVITE_GROUP || type == Constant.MESSAGE_TYPR_GROUP_CHANGE)) {
            ready();
        }
    }
}
