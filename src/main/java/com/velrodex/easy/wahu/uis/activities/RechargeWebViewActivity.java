package com.velrodex.easy.wahu.uis.activities;

/**
 * 境外支付页面 (payUrl)。
 */
public class RechargeWebViewActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "充值";
    }
}
