package com.velrodex.easy.wahu.uis.activities;

/**
 * 好友的详细资料 (只被打开)：id 为用户 id，type 1 来自通讯录，0 来自搜索。
 */
public class FriendDetailActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "详细资料";
    }
}
