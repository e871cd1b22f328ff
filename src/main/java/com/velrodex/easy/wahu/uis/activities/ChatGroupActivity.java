/*
 * Reuses the ChatListActivity conversation screen for a group. Before calling open it sets destid
 * to the group id, the "__" separator and the group fromType, so every stored-message query,
 * conversation lookup and send in the parent uses group keys. The ok button in the title bar is
 * turned into an invite button.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.velrodex.easy.wahu.entities.ImMessage;

/**
 * 群聊天：像单聊一样列出这个群存着的消息 (uniqueness 为 "我__群 id")，标题为群名，打开时清掉群会话的未读数；
 * 标题栏的“邀请”选好友进群 (SelecteGroupFriendActivity)。参数 groupid、num，groupSeri (群)，
 * msg (ChoseGroupActivity 转发的消息：发到这个群)。
 */
public class ChatGroupActivity extends ChatListActivity {

    /**
     * The id is read from the intent on each call, and a missing extra gives 0.
     */
    private long groupid() {
        return getIntent().getLongExtra("groupid", 0);
    }

    @Override
    protected String getTitleText() {
        // The title first tries the local group row, then the serialized groupSeri extra, and
        // finally a generic group-chat string.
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
        // These three fields must be set before open, because open calls show, which builds its
        // query keys from them. For example, user 5 in group 9 gives "5__9".
        destid = String.valueOf(groupid());
        separator = "__";
        fromType = Constant.FROM_TYPE_GROUP;
        open();
        ImMessage msg = (ImMessage) getIntent().getSerializableExtra("msg");
        // A null savedInstanceState means a fresh start, so a recreated activity does not forward
        // the message again. A null message type is sent as text.
        if (msg != null && savedInstanceState == null) {
            // 转发：同样的内容以自己的名义发到这个群
            send(msg.getMessageType() == null ? Constant.MESSAGE_TYPR_TEXT : msg.getMessageType(), msg.getType(), msg.getContent());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            Bundle bundle = new Bundle();
            bundle.putLong("groupid", groupid());
            startActivity(SelecteGroupFriendActivity.class, bundle);
        } else {
            // Any click other than invite falls through to ChatListActivity, which handles the
            // send button.
            super.onClick(v);
        }
    }
}
