package com.velrodex.easy.wahu.uis.activities;

/**
 * 我的钱包。
 */
public class MyWalletActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "我的钱包";
    }
}
