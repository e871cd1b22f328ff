package com.velrodex.easy.wahu.uis.activities;

/**
 * 黑名单。
 */
public class BlackFriendActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "黑名单";
    }
}
