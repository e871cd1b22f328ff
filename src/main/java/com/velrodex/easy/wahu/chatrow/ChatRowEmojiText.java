/*
 * Shows one chat row for a text message that carries emoji: it overrides the base chat row's hooks
 * to inflate a sent or received layout based on the message type, look up the BQMM text view, and
 * fill it from the message's JSON content parsed into a MsgEntity.
 */
package com.velrodex.easy.wahu.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.entities.MsgEntity;
import com.google.gson.Gson;
import com.melink.bqmmsdk.widget.BQMMMessageText;
import com.yuyh.library.utils.ScreenUtil;

/**
 * 自定义经典表情文本消息
 */
public class ChatRowEmojiText extends BaseChatRow {
    public BQMMMessageText bqmmMessageText;

    public ChatRowEmojiText(Context context, ImMessage msg, int position, BaseAdapter baseAdapter) {
        super(context, msg, position, baseAdapter);
    }

    @Override
    protected void onInflatView() {
        // The layout depends on the message type; a type that neither check accepts leaves the row
        // with no layout inflated.
        if (BaseChatRow.toUsermsg(imMessage.getType()))
            inflater.inflate(R.layout.ab_emojitextto_list_item, this);
        else if (BaseChatRow.fromUsermsg(imMessage.getType()))
            inflater.inflate(R.layout.ab_emojitextfrom_list_item, this);
    }

    @Override
    protected void onFindViewById() {
        bqmmMessageText = (BQMMMessageText) findViewById(R.id.content);
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {//要显示的值--查找值均在此
        String json = imMessage.getContent();
        Gson gson = new Gson();
        MsgEntity msgentity = gson.fromJson(json, MsgEntity.class);
        // Text is set only when the codes field is null or empty; otherwise this method leaves the
        // view as it was.
        if(msgentity.getMsgCodes() == null || "".equals(msgentity.getMsgCodes())){
            bqmmMessageText.setText(msgentity.getMsgString());
            // Emoji images are drawn 40 dp square, converted to pixels for the current screen.
            bqmmMessageText.setStickerSize(ScreenUtil.dp2px(40));
        }
    }

    @Override
    protected void onBubbleClick() {
    }
}
