package com.velrodex.easy.wahu.uis.activities;

import android.app.Activity;
import android.content.Intent;

/**
 * 修改支付密码 (type 1) / 登录密码 (type 2)。
 */
public class PayOrFindPwdActivity extends ExtrasActivity {

    public static void startToPwdActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, PayOrFindPwdActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "修改密码";
    }
}
