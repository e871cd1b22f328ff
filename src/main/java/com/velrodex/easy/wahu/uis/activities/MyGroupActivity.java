package com.velrodex.easy.wahu.uis.activities;

/**
 * 我的群聊 (只被打开)：tag 1 为从通讯录打开。
 */
public class MyGroupActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "群聊";
    }
}
