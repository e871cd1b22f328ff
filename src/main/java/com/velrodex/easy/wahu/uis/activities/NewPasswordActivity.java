package com.velrodex.easy.wahu.uis.activities;

/**
 * 找回密码 (tag 1 为从注册页进入)。
 */
public class NewPasswordActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "找回密码";
    }
}
