package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;

import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.MessageEntivity;

/**
 * 群聊天 (只被打开)：显示打开时的参数 (groupid、num ...)，并清掉这个群会话存着的未读数。
 */
public class ChatGroupActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "群聊";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        long groupid = getIntent().getLongExtra("groupid", 0);
        for (MessageEntivity entivity : MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=? and uniqueness=?",
                App.getUserId_2(), String.valueOf(groupid), "__")) {
            entivity.setMessageNum(0);
            entivity.save();
        }
    }
}
