package com.velrodex.easy.wahu.uis.activities;

/**
 * 客服 (只被打开)。
 */
public class CustomServiceDetailActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "客服";
    }
}
