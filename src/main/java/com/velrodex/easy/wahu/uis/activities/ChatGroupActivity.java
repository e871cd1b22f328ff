package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.utils.IMMessageToJson;

/**
 * 群聊天：像单聊一样列出这个群存着的消息 (uniqueness 为 "我__群 id")，标题为群名，打开时清掉群会话的未读数；
 * 标题栏的“邀请”选好友进群 (SelecteGroupFriendActivity)。参数 groupid、num，groupSeri (群)，
 * msg (ChoseGroupActivity 转发的消息：发到这个群)。
 */
public class ChatGroupActivity extends ChatListActivity {

    private long groupid() {
        return getIntent().getLongExtra("groupid", 0);
    }

    @Override
    protected String getTitleText() {
        ImGroupEntivity group = ImGroupEntivity.findById(ImGroupEntivity.class, groupid());
        if (group == null) {
            group = (ImGroupEntivity) getIntent().getSerializableExtra("groupSeri");
        }
        return group != null ? group.getName() : getString(R.string.group_chat);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextView invite = (TextView) findViewById(R.id.ok);
        invite.setText(R.string.group_invite);
        invite.setVisibility(View.VISIBLE);
        invite.setOnClickListener(this);
        ImMessage msg = (ImMessage) getIntent().getSerializableExtra("msg");
        if (msg != null && savedInstanceState == null) {
            forward(msg);
        }
        ((ListView) findViewById(R.id.chat_list)).setAdapter(new ChatAdapter());
        show(String.valueOf(groupid()), "__", Constant.FROM_TYPE_GROUP);
    }

    /** 转发：同样的内容以自己的名义发到这个群，存为群里自己的消息，并更新群会话 */
    private void forward(ImMessage msg) {
        ImMessage m = IMMessageToJson.send(Long.valueOf(App.getUserId_2()), groupid(), Constant.FROM_TYPE_GROUP,
                msg.getMessageType() == null ? Constant.MESSAGE_TYPR_TEXT : msg.getMessageType(), msg.getContent());
        m.setType(msg.getType());
        m.setUniqueness(App.getUserId_2() + "__" + groupid());
        m.setSendState(1);
        m.setRead(true);
        m.save();
        IMMessageToJson.ImMessageToMessageEntivity(m, 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            Bundle bundle = new Bundle();
            bundle.putLong("groupid", groupid());
            startActivity(SelecteGroupFriendActivity.class, bundle);
        } else {
            super.onClick(v);
        }
    }
}
