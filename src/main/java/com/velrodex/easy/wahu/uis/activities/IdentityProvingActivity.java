/*
 * Reuses the pay-password form of PayOrFindPwdActivity in two stages. In the first stage the name
 * and ID-number fields are shown, and submit sends them to updateAuth together with the code and
 * mobile from the parent form. After a success the authed flag hides those fields and shows the
 * password field. From then on, submits fall through to the parent's handling.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.ValidateEntivity;
import com.velrodex.easy.wahu.utils.ErrorParsingUtil;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;

/**
 * 充值前没有支付密码时 (RechargeActivity 带 money、type 打开)：先验证身份 (姓名、身份证号、验证码 → updateAuth)，
 * 再设置支付密码 (setPayPwd)，之后回到充值。
 */
public class IdentityProvingActivity extends PayOrFindPwdActivity {
    EditText etName;
    EditText etIdNo;
    /**
     * Starts false and is only ever set to true. Once it is true, every click, submit included,
     * goes to the parent onClick.
     */
    private boolean authed;

    @Override
    protected int getType() {
        // Tells the parent form to work in its pay-password mode.
        return TYPE_PAY;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.identity_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The parent's setup runs before its etPwd is hidden here.
        super.initViews(savedInstanceState);
        etName = (EditText) findViewById(R.id.et_name);
        etIdNo = (EditText) findViewById(R.id.et_id_no);
        etName.setVisibility(View.VISIBLE);
        etIdNo.setVisibility(View.VISIBLE);
        etPwd.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.bt_submit || authed) {
            super.onClick(view);
            return;
        }
        String name = etName.getText().toString().trim();
        String idNo = etIdNo.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The checks run in the order name, ID number, code, so only the first empty field is
        // reported. Nothing checks their format.
        if (name.isEmpty()) {
            showToast(getString(R.string.identity_name));
        } else if (idNo.isEmpty()) {
            showToast(getString(R.string.identity_id_no));
        } else if (code.isEmpty()) {
            showToast(getString(R.string.please_import_auth_code));
        } else {
            updateAuth(name, idNo, code);
        }
    }

    private void updateAuth(String name, String idNo, String code) {
        // The mobile number is read and trimmed from the parent's etMobile at send time. The
        // argument order is name, code, user id, ID number, mobile.
        mCompositeSubscription.add(mPgService.updateAuth(name, code, App.getUserId_2(), idNo, etMobile.getText().toString().trim())
                .subscribe(new AbsAPICallback<ValidateEntivity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // On failure authed stays false, so the identity fields stay up for
                        // another try.
                        ErrorParsingUtil.error(ex, R.string.the_request_failed);
                    }

                    @Override
                    public void onNext(ValidateEntivity validateEntivity) {
                        // 身份已验证：同一个验证码接着设置支付密码
                        authed = true;
                        etName.setVisibility(View.GONE);
                        etIdNo.setVisibility(View.GONE);
                        etPwd.setVisibility(View.VISIBLE);
                    }
                }));
    }
}
