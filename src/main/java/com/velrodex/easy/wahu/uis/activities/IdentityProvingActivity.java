package com.velrodex.easy.wahu.uis.activities;

/**
 * 验证身份后设置支付密码 (money、type)。
 */
public class IdentityProvingActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "验证身份";
    }
}
