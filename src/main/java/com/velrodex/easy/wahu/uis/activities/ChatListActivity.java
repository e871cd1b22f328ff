package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊：列出这个会话存着的消息 (json 文本 19-22 由 ChatRowEmojiText 显示，其他显示内容)，
 * 打开时清掉会话存着的未读数，离线时来的 num 条先从服务器取。参数 destid、nick、num，客服会话带 isChatWithCustomerService 或 isCustomService。
 * 点转账 (内容为转账的 json，带 transId) 打开 AffirmReceiveTransferActivity，点小视频 (内容为地址) 打开 PlayVideoActivity。
 */
public class ChatListActivity extends BaseSwipeBackActivity {
    final List<ImMessage> messages = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat_list;
    }

    @Override
    protected String getTitleText() {
        boolean customService = getIntent().getBooleanExtra("isChatWithCustomerService", false)
                || getIntent().getBooleanExtra("isCustomService", false);
        return getIntent().getStringExtra("nick") + (customService ? "(客服)" : "");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ListView list = (ListView) findViewById(R.id.chat_list);
        list.setAdapter(new ChatAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openMessage(messages.get(position));
            }
        });
        show(String.valueOf(getIntent().getLongExtra("destid", 0)), "_", Constant.FROM_TYPE_MAM);
    }

    /**
     * 列出会话 (单聊 "_"，群 "__") 存着的消息并清掉它的未读数。离线时来的 num 条 (消息列表带来) 先从服务器取
     * (getUserHistoryMsg) 存下，再列一次，消息列表随之重读 (1003)。
     */
    void show(final String destid, final String separator, final int fromType) {
        String me = App.getUserId_2();
        messages.clear();
        messages.addAll(ImMessage.find(ImMessage.class, "uniqueness=?", new String[]{me + separator + destid}, null, "send_time", null));
        ((BaseAdapter) ((ListView) findViewById(R.id.chat_list)).getAdapter()).notifyDataSetChanged();
        for (MessageEntivity entivity : MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=? and uniqueness=?", me, destid, separator)) {
            entivity.setMessageNum(0);
            entivity.save();
        }
        long num = getIntent().getLongExtra("num", 0);
        if (num <= 0) {
            return;
        }
        getIntent().removeExtra("num");
        mCompositeSubscription.add(PGService.getInstance().getUserHistoryMsg(destid, fromType, (int) num)
                .subscribe(new AbsAPICallback<OffLineIMmessage>() {
                    @Override
                    public void onNext(OffLineIMmessage history) {
                        if (history.getInfo() == null || history.getInfo().isEmpty()) {
                            return;
                        }
                        for (OffLineIMmessage.InfoBean info : history.getInfo()) {
                            ServiceOffLineDataAnalyse.onMessage(false, IMMessageToJson.OffLineInfoBeanToImMessage(info));
                        }
                        show(destid, separator, fromType);
                        EventBus.getDefault().post(1003);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        Logger.d("会话的离线消息：错误：" + ex.getDisplayMessage());
                    }
                }));
    }

    /** 转账: 收到的 (10) type 1, 我发出的被领取 (11) 或被退还 (13) type 0；小视频: 发出 27，收到 28 */
    private void openMessage(ImMessage imMessage) {
        Bundle bundle = new Bundle();
        int type = imMessage.getType();
        if (type == 10 || type == 11 || type == 13) {
            try {
                bundle.putString("transferId", new JSONObject(imMessage.getContent()).getString("transId"));
            } catch (JSONException e) {
                return;
            }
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
        MyFragmentUtils.setMessageFragmentShow(true);
    }

    @Override
    protected void onPause() {
        MyFragmentUtils.setMessageFragmentShow(false);
        super.onPause();
    }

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImMessage imMessage = messages.get(position);
            if (imMessage.getType() >= 19 && imMessage.getType() <= 22) {
                ChatRowEmojiText row = new ChatRowEmojiText(ChatListActivity.this, imMessage, position, this);
                row.setUpView(imMessage, position);
                return row;
            }
            TextView textView = new TextView(ChatListActivity.this);
            textView.setPadding(24, 16, 24, 16);
            textView.setText(imMessage.getContent());
            return textView;
        }
    }
}
