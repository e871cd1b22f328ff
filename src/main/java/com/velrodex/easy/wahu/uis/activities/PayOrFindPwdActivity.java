/*
 * One form serves both password flows, chosen by getType, which reads the "type" extra, defaults
 * to TYPE_LOGIN and can be overridden by subclasses. getCode requests a verification code for the
 * number in etMobile. submit, reached after the field checks in onClick, branches to setPayPwd or
 * forgetPsw. All requests are added to mCompositeSubscription, failures become toasts through
 * ErrorParsingUtil, and a successful submit finishes the activity.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.entities.ValidateEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ErrorParsingUtil;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/**
 * 修改支付密码 (type 1: 验证码 + setPayPwd) / 登录密码 (type 2: 验证码 + forgetPsw)。
 * 手机号为登录用户的；带 "number" 打开时 (找回密码) 为那个号码，可以改。
 */
public class PayOrFindPwdActivity extends BaseSwipeBackActivity {
    /**
     * Only TYPE_PAY is ever compared, so any other "type" value gets the login title and the
     * forgetPsw path.
     */
    public static final int TYPE_PAY = 1;
    public static final int TYPE_LOGIN = 2;

    EditText etMobile;
    EditText etCode;
    EditText etPwd;
    protected PGService mPgService;

    /**
     * Starts this class itself; a subclass such as NewPasswordActivity fixes the type by
     * overriding getType instead.
     */
    public static void startToPwdActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, PayOrFindPwdActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Called again by the title, the hint, validation and submit, so overriding it changes all of
     * them together.
     */
    protected int getType() {
        return getIntent().getIntExtra("type", TYPE_LOGIN);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_or_find_pwd;
    }

    @Override
    protected String getTitleText() {
        return getString(getType() == TYPE_PAY ? R.string.pwd_pay_title : R.string.pwd_login_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mPgService = PGService.getInstance();
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etCode = (EditText) findViewById(R.id.et_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        // A "number" extra marks the find-password entry; the stored user is then not consulted.
        String number = getIntent().getStringExtra("number");
        UserEntivity user = number == null ? ToolsUtils.getUser() : null;
        // With no extra and no stored user, setText(null) leaves the field empty.
        etMobile.setText(user == null ? number : user.getMobile());
        // Editable only when no stored user supplied the number, so a logged-in user cannot change
        // it.
        etMobile.setEnabled(user == null);
        if (getType() == TYPE_PAY) {
            etPwd.setHint(R.string.pay_pwd);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.bt_submit:
                String code = etCode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // Checked in order (code, password, then at least 6 characters), and only the
                // first failure is shown; e.g. code "1234" with password "12345" stops at the
                // length check.
                if (code.isEmpty()) {
                    showToast(getString(R.string.please_import_auth_code));
                } else if (pwd.isEmpty()) {
                    showToast(getString(getType() == TYPE_PAY ? R.string.pay_pwd : R.string.please_import_psd));
                } else if (pwd.length() < 6) {
                    showToast(getString(R.string.password_least_six));
                } else {
                    // The mobile is read at submit time, so a number edited after getCode is the
                    // one sent.
                    submit(etMobile.getText().toString().trim(), code, pwd);
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    private void getCode() {
        String mobile = etMobile.getText().toString().trim();
        // Only emptiness is checked before the request; the number's format is left to the server.
        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.the_cell_phone_number_cannot_be_empty));
            return;
        }
        mCompositeSubscription.add(mPgService.getValidateNum(mobile).subscribe(new AbsAPICallback<ValidateEntivity>() {
            @Override
            protected void onResultError(ApiException ex) {
                ErrorParsingUtil.error(ex, R.string.failed_to_get_verification_code);
            }

            @Override
            public void onNext(ValidateEntivity validateEntivity) {
                showToast(getString(R.string.the_verification_code_was_successful));
            }
        }));
    }

    protected void submit(String mobile, String code, String pwd) {
        // The pay flow does not use the mobile; setPayPwd identifies the user by id.
        if (getType() == TYPE_PAY) {
            setPayPwd(code, pwd);
            return;
        }
        // The server's reply string is shown as the toast before the screen closes.
        mCompositeSubscription.add(mPgService.forgetPsw(mobile, pwd, code, "", "+86").subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                ErrorParsingUtil.error(ex, R.string.the_request_failed);
            }

            @Override
            public void onNext(String info) {
                showToast(info);
                finish();
            }
        }));
    }

    /** 设置支付密码，成功后记在用户上 (payInfo)，充值时据此不再要求设置 */
    protected void setPayPwd(String code, String pwd) {
        // Sent with the logged-in user's id rather than the number in etMobile.
        mCompositeSubscription.add(mPgService.setPayPwd(pwd, App.getUserId_2(), code).subscribe(new AbsAPICallback<ValidateEntivity>() {
            @Override
            protected void onResultError(ApiException ex) {
                ErrorParsingUtil.error(ex, R.string.setup_failed);
            }

            @Override
            public void onNext(ValidateEntivity validateEntivity) {
                UserEntivity user = ToolsUtils.getUser();
                // Set only after the server accepted, so a failed request leaves the stored
                // payInfo as it was.
                user.setPayInfo("1");
                user.save();
                showToast(validateEntivity.getInfo());
                finish();
            }
        }));
    }
}
