package com.velrodex.easy.wahu.uis.activities;

/**
 * 付款请求 (只被打开)：显示打开时的参数 (topay)。
 */
public class PayActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "付款";
    }
}
