/*
 * Logs a user in with a phone number and password. Tapping login runs login, which checks both
 * fields and sends them along with the device's IP address and IMEI. On success, saveLogin stores
 * the session and MainActivity opens. Tapping register opens RegisterActivity for a result, and a
 * successful registration fills both fields in. Server error text is unwrapped from its JSON form
 * by errorMessage before it is shown.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.LoginEntivity;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.SystemUtil;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseActivity;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 登录：手机号 + 密码。被挤下线时带 "toast" 启动；注册成功返回 (resultCode 2) 带回 number、pwd
 */
public class LoginActivity extends BaseActivity {
    /**
     * Pairs the register request with its result in onActivityResult.
     */
    private static final int REQUEST_REGISTER = 1001;
    /** 注册页成功后的返回码 */
    private static final int RESULT_REGISTER = 2;

    EditText etPhone;
    EditText etPwd;
    private PGService mPgService;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.pre_tv_title)).setText(R.string.login_title);
        findViewById(R.id.pre_v_back).setVisibility(View.GONE);
        findViewById(R.id.pre_v_back_word).setVisibility(View.GONE);
        etPhone = (EditText) findViewById(R.id.et_login_phone);
        etPwd = (EditText) findViewById(R.id.et_login_pwd);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_login_register).setOnClickListener(this);
        mPgService = PGService.getInstance();
        // Only a non-empty "toast" extra is shown; a missing or empty one is ignored.
        String toast = getIntent().getStringExtra("toast");
        if (!TextUtils.isEmpty(toast)) {
            showToast(toast);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_login_register:
                startActivityForResult(RegisterActivity.class, REQUEST_REGISTER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册成功：填入注册的手机号和密码
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_REGISTER && data != null) {
            etPhone.setText(data.getStringExtra("number"));
            etPwd.setText(data.getStringExtra("pwd"));
        }
    }

    private void login() {
        // Both values are trimmed, so input made only of spaces counts as empty. The phone check
        // runs first.
        String mobile = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.login_phone_empty));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.login_pwd_empty));
            return;
        }
        showProgress(getString(R.string.login_logging), false);
        // The last argument is the fixed string "+86" for every login. The progress dialog is
        // hidden in both callbacks.
        mCompositeSubscription.add(mPgService.doLogin(mobile, pwd, SystemUtil.getIPAddress(this),
                SystemUtil.getIMEI(this), "+86").subscribe(new AbsAPICallback<LoginEntivity>() {
            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                showToast(errorMessage(ex.getDisplayMessage()));
            }

            @Override
            public void onNext(LoginEntivity loginEntivity) {
                hideProgress();
                saveLogin(loginEntivity);
                // The session is saved before MainActivity starts, because MainActivity reads the
                // user id and socket state at startup.
                startActivity(MainActivity.class, null, true);
            }
        }));
    }

    /** 保存登录用户、id 和 token（退出登录时清除的那些） */
    private void saveLogin(LoginEntivity loginEntivity) {
        UserEntivity user = loginEntivity.getInfo();
        // The user record is saved locally before its id is written to preferences.
        user.save();
        // The token is kept both in memory on App and in preferences under "token".
        App.token = loginEntivity.getToken();
        SPUtils.getInstance(Constant.AICAI_SP).put("token", App.token);
        SPUtils.getInstance(Constant.AICAI_SP).put(Constant.USERID_KEY, String.valueOf(user.getId()));
        ToolsUtils.saveLoginstate(this, true, 1);
        App.isManualLogout = false;
        JPushInterface.resumePush(getApplicationContext());
        // The push alias is the user id, set with sequence number 1.
        JPushInterface.setAlias(getApplicationContext(), 1, String.valueOf(user.getId()));
        App.getInstance().connectSocket();
    }

    /** 服务器的错误信息 {"code":…,"data":{"info":"…"}}，网络错误原样显示 */
    private String errorMessage(String displayMessage) {
        try {
            // For example, {"code":1,"data":{"info":"wrong password"}} yields "wrong password".
            // Any text that fails to parse, or lacks data.info, is returned unchanged.
            return new JSONObject(displayMessage).getJSONObject("data").getString("info");
        } catch (Exception e) {
            return displayMessage;
        }
    }
}
