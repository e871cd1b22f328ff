/*
 * Reuses the password form with the login-password flow fixed and its own title, whatever "type"
 * extra the intent carries.
 */
package com.velrodex.easy.wahu.uis.activities;

import com.velrodex.easy.wahu.R;

/**
 * 找回密码 (tag 1: 从注册页的 "手机号码已存在" 进入，带着填的号码 number)：验证码 + forgetPsw。
 */
public class NewPasswordActivity extends PayOrFindPwdActivity {

    @Override
    protected int getType() {
        return TYPE_LOGIN;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.pwd_find_title);
    }
}
