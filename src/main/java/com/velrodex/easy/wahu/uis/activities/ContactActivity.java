package com.velrodex.easy.wahu.uis.activities;

/**
 * 手机联系人 (只被打开)。
 */
public class ContactActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "手机联系人";
    }
}
