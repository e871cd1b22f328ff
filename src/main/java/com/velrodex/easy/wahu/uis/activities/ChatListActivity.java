/*
 * Shows one stored conversation and sends text into it. initViews (which ChatGroupActivity
 * overrides) sets destid, separator and fromType, and then open wires the list, the send button
 * and EventBus. Sending, a matching message event and a matching conversation event all end in
 * show. show reloads the messages for the key me+separator+destid and zeroes that conversation's
 * unread count. The one-time history fetch is used up by removing the num extra.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.orhanobut.logger.Logger;
import com.velrodex.easy.wahu.chatrow.ChatRowEmojiText;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.entities.MessageEntivity;
import com.velrodex.easy.wahu.entities.OffLineIMmessage;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.IMMessageToJson;
import com.velrodex.easy.wahu.utils.MyFragmentUtils;
import com.velrodex.easy.wahu.utils.ServiceOffLineDataAnalyse;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊：列出这个会话存着的消息 (json 文本 19-22 由 ChatRowEmojiText 显示，其他显示内容)，
 * 打开时清掉会话存着的未读数，离线时来的 num 条先从服务器取。参数 destid、nick、num，客服会话带 isChatWithCustomerService 或 isCustomService。
 * 点转账 (内容为转账的 json，带 transId) 打开 AffirmReceiveTransferActivity，点小视频 (内容为地址) 打开 PlayVideoActivity。
 * 输入框的文字由发送按钮发出；打开时这个会话新来的消息马上列出。
 */
public class ChatListActivity extends BaseSwipeBackActivity {
    /**
     * The activity owns this list and ChatAdapter reads it directly. show clears and refills it in
     * place, so the adapter always sees the same object.
     */
    final List<ImMessage> messages = new ArrayList<>();
    /** 这个会话：对方 (群) 的 id，存储的分隔 (单聊 "_"，群 "__")，发消息的 fromType (单聊 1，客服 6，群 2) */
    String destid, separator = "_";
    /**
     * Set in initViews before open. A single chat picks FROM_TYPE_SELF_TO_CUSTOM for customer
     * service and FROM_TYPE_MAM otherwise.
     */
    int fromType;

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat_list;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("nick") + (customService() ? "(客服)" : "");
    }

    private boolean customService() {
        // Either extra name marks the chat as customer service.
        return getIntent().getBooleanExtra("isChatWithCustomerService", false)
                || getIntent().getBooleanExtra("isCustomService", false);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // destid arrives as a long but is kept as a string because it is joined into query keys. A
        // missing extra gives "0".
        destid = String.valueOf(getIntent().getLongExtra("destid", 0));
        fromType = customService() ? Constant.FROM_TYPE_SELF_TO_CUSTOM : Constant.FROM_TYPE_MAM;
        open();
    }

    /** 列出会话，接上行的点击与发送按钮，并收听新来的消息 */
    void open() {
        ListView list = (ListView) findViewById(R.id.chat_list);
        // The adapter must be set before show runs, because show casts the list's adapter to
        // BaseAdapter to refresh it.
        list.setAdapter(new ChatAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openMessage(messages.get(position));
            }
        });
        findViewById(R.id.chat_send).setOnClickListener(this);
        // Registering here covers every subclass that calls open. onDestroy pairs it with
        // unregister.
        EventBus.getDefault().register(this);
        show();
    }

    /** 发送：输入框不空时发出文字 (MESSAGE_TYPR_TEXT)，清空输入框 */
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.chat_send) {
            super.onClick(v);
            return;
        }
        EditText input = (EditText) findViewById(R.id.chat_input);
        // Only zero-length input is skipped, so whitespace-only text is still sent.
        if (!TextUtils.isEmpty(input.getText())) {
            send(Constant.MESSAGE_TYPR_TEXT, 0, input.getText().toString());
            input.setText("");
        }
    }

    /** 发出一条消息 (IMMessageToJson.send)，存为这个会话里自己的消息 (显示类型 type，已读)，更新会话并列出 */
    void send(int messageType, int type, String content) {
        // Long.valueOf needs both the user id and destid to be numeric strings.
        ImMessage m = IMMessageToJson.send(Long.valueOf(App.getUserId_2()), Long.valueOf(destid), fromType, messageType, content);
        m.setType(type);
        // This key must match the one that show and onMessage build, or the sent message would not
        // be listed in this conversation.
        m.setUniqueness(App.getUserId_2() + separator + destid);
        m.setSendState(1);
        m.setRead(true);
        // The message is saved before the conversation row is updated and the list reloaded, so
        // the next query in show already finds it.
        m.save();
        IMMessageToJson.ImMessageToMessageEntivity(m, 1);
        show();
    }

    /** 这个会话新来的消息 (ServiceDataAnalyse 存下后发出) 马上列出 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ImMessage m) {
        // The key is built the same way as in send. For example, user 5 chatting with 7 matches
        // only messages stored with uniqueness "5_7".
        if ((App.getUserId_2() + separator + destid).equals(m.getUniqueness())) {
            show();
        }
    }

    /** 随后发出的会话行 (未读数已加 1)：再列一次，未读数清为 0 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversation(MessageEntivity entivity) {
        // On conversation rows the uniqueness field holds only the separator, so "_" picks the
        // single-chat row and "__" the group row with the same destid.
        if (destid.equals(String.valueOf(entivity.getDestid())) && separator.equals(entivity.getUniqueness())) {
            show();
        }
    }

    /**
     * 列出会话 (单聊 "_"，群 "__") 存着的消息并清掉它的未读数。离线时来的 num 条 (消息列表带来) 先从服务器取
     * (getUserHistoryMsg) 存下，再列一次，消息列表随之重读 (1003)。
     */
    void show() {
        String me = App.getUserId_2();
        messages.clear();
        // The where clause matches the full key, and the results are ordered by send_time.
        messages.addAll(ImMessage.find(ImMessage.class, "uniqueness=?", new String[]{me + separator + destid}, null, "send_time", null));
        ((BaseAdapter) ((ListView) findViewById(R.id.chat_list)).getAdapter()).notifyDataSetChanged();
        // read runs on every refresh, so messages that arrive while the screen is open never leave
        // an unread count.
        read();
        long num = getIntent().getLongExtra("num", 0);
        // A zero or missing num skips the server fetch entirely.
        if (num <= 0) {
            return;
        }
        // The extra is removed before the request, so the show call made from onNext reads num 0
        // and does not fetch again.
        getIntent().removeExtra("num");
        mCompositeSubscription.add(PGService.getInstance().getUserHistoryMsg(destid, fromType, (int) num)
                .subscribe(new AbsAPICallback<OffLineIMmessage>() {
                    @Override
                    public void onNext(OffLineIMmessage history) {
                        // A missing or empty history changes nothing and skips the second refresh.
                        if (history.getInfo() == null || history.getInfo().isEmpty()) {
                            return;
                        }
                        for (OffLineIMmessage.InfoBean info : history.getInfo()) {
                            // Each entry is converted and stored before the reload, so the
                            // following show includes it.
                            ServiceOffLineDataAnalyse.onMessage(false, IMMessageToJson.OffLineInfoBeanToImMessage(info));
                        }
                        show();
                        EventBus.getDefault().post(Constant.MAIN_BOTTOM_TIP_NUM);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // A failure is only logged. Because num was already removed, the history
                        // is not requested again for this intent.
                        Logger.d("会话的离线消息：错误：" + ex.getDisplayMessage());
                    }
                }));
    }

    /** 清掉会话存着的未读数 (离开时再清一次：新群会话行取到群头像后整行存回，带着收到时的 1) */
    private void read() {
        // The match is on the current user, destid and the separator, so a single chat and a group
        // with the same id keep separate counts.
        for (MessageEntivity entivity : MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=? and uniqueness=?", App.getUserId_2(), destid, separator)) {
            entivity.setMessageNum(0);
            entivity.save();
        }
    }

    /** 转账: 收到的 (10) type 1, 我发出的被领取 (11) 或被退还 (13) type 0；小视频: 发出 27，收到 28 */
    private void openMessage(ImMessage imMessage) {
        Bundle bundle = new Bundle();
        int type = imMessage.getType();
        // These types carry a JSON body. A body that is not JSON, or that has no transId, makes
        // getString throw, and the click does nothing.
        if (type == 10 || type == 11 || type == 13) {
            try {
                bundle.putString("transferId", new JSONObject(imMessage.getContent()).getString("transId"));
            } catch (JSONException e) {
                return;
            }
            // For example, a received transfer (10) opens with type 1, while 11 or 13 opens with
            // type 0.
            bundle.putInt("type", type == 10 ? 1 : 0);
            startActivity(AffirmReceiveTransferActivity.class, bundle);
        } else if (type == 27 || type == 28) {
            bundle.putString("videoUrl", imMessage.getContent());
            startActivity(PlayVideoActivity.class, bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only while this screen is in the foreground, and onPause sets it back
        // to false.
        MyFragmentUtils.setMessageFragmentShow(true);
    }

    @Override
    protected void onPause() {
        // The count is cleared before super.onPause runs, while this conversation's keys are still
        // set.
        read();
        MyFragmentUtils.setMessageFragmentShow(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 有人入群 (30)：内容为群的 json，显示群名与人数 */
    private String joined(String content) {
        try {
            JSONObject group = new JSONObject(content);
            // optString and optInt give an empty name and 0 for missing keys. Content that is not
            // JSON falls back to the raw text.
            return getString(R.string.chat_group_joined, group.optString("name"), group.optInt("memberNum"));
        } catch (JSONException e) {
            return content;
        }
    }

    /**
     * A new view is built for every position and convertView is ignored, so no row carries state
     * from an earlier position.
     */
    class ChatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever show reloads the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImMessage imMessage = messages.get(position);
            // For example, a type 20 message gets a ChatRowEmojiText, type 30 is reworded by
            // joined, and any other type shows its content as plain text.
            if (imMessage.getType() >= 19 && imMessage.getType() <= 22) {
                ChatRowEmojiText row = new ChatRowEmojiText(ChatListActivity.this, imMessage, position, this);
                row.setUpView(imMessage, position);
                return row;
            }
            TextView textView = new TextView(ChatListActivity.this);
            // The padding values are raw pixels, not dp.
            textView.setPadding(24, 16, 24, 16);
            textView.setText(imMessage.getType() == 30 ? joined(imMessage.getContent()) : imMessage.getContent());
            return textView;
        }
    }
}
