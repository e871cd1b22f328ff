package com.velrodex.easy.wahu.uis.activities;

/**
 * 新消息提醒设置。
 */
public class NewMessageRemindActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "新消息提醒";
    }
}
