package com.velrodex.easy.wahu.uis.activities;

/**
 * 帮助与反馈 (tag 11) / 投诉 (tag 12)。
 */
public class FanKuiActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "帮助与反馈";
    }
}
