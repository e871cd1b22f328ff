/*
 * Account and security screen that shows the user's id and phone number, opens the password change
 * screens and binds an Alipay account. Binding runs in stages. authAli fetches an auth info string
 * from PGService, and a worker thread passes it to AuthTask.authV2. The result map travels as an
 * ALI_INFO message to MyHandler, AliInfoDisposeUtil extracts an auth code from it, and auth sends
 * that code with type "3" to the server. On success the label switches to the change-binding text
 * and "aliStatus" in the aliConfig preferences becomes "1", which initViews reads on later visits.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.SPUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.AliInfoDisposeUtil;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AccountSafeActivity extends BaseSwipeBackActivity {

    /**
     * Message code for the AuthTask result; MyHandler handles no other code.
     */
    public final static int ALI_INFO = 1001;
    @BindView(R.id.pre_v_back)
    ImageView ivBack;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_bind_status)
    TextView tvBindStatus;
    /**
     * Created on the main thread along with the activity, so the authorization result is parsed
     * and acted on there.
     */
    private MyHandler myHandler = new MyHandler(this);


    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.set_account_and_safety);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Only the stored value "1" counts as bound; any other value shows the bind label.
        String aliStatus = SPUtils.getInstance("aliConfig").getString("aliStatus");
        if (aliStatus.equals("1"))
            tvBindStatus.setText(R.string.change_the_binding);
        else
            tvBindStatus.setText(R.string.to_bind);

        tvId.setText("ID:" + ToolsUtils.getUser().getId());
        tvPhoneNum.setText(ToolsUtils.getUser().getMobile());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_account_safe;
    }


    @OnClick({R.id.pre_v_back, R.id.alter_psd, R.id.alter_pay_psd, R.id.ll_ali_login})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                scrollToFinishActivity();
                break;
            case R.id.alter_psd://修改登录密码
                PayOrFindPwdActivity.startToPwdActivity(this, 2);
                break;
            case R.id.alter_pay_psd://修改支付密码
                PayOrFindPwdActivity.startToPwdActivity(this, 1);
                break;
            case R.id.ll_ali_login:
                authAli();
                break;
        }
    }

    private void authAli() {
        // The progress indicator covers only the info-string request; both callbacks hide it
        // before any Alipay step starts.
        showProgress(null);
        PGService.getInstance().autoThiredInfo().subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                ToolsUtils.showToast(AccountSafeActivity.this
                        , getResources().getString(R.string.the_request_failed));
            }

            @Override
            public void onNext(final String s) {
                hideProgress();
                //注意：这里一定要在子线程中调取！
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // A null info string starts no authorization, so no message is sent and
                        // the flow stops here.
                        if (s != null) {
                            AuthTask authTask = new AuthTask(AccountSafeActivity.this);
                            // authV2 blocks until authorization returns; its second argument asks
                            // it to show a loading indicator.
                            Map<String, String> authResultMap = authTask.authV2(s, true);
                            // The result map is handed to myHandler so that parsing and the
                            // follow-up auth request start from the main thread.
                            Message message = myHandler.obtainMessage();
                            message.what = ALI_INFO;
                            message.obj = authResultMap;
                            myHandler.sendMessage(message);
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * Sends the extracted code to the server. A null response shows no toast and leaves the
     * binding state unchanged, and a failure shows a toast.
     */
    private void auth(String code_real) {
        String otherType = "3";//支付宝类型为3
        PGService.getInstance().auth(code_real, otherType).subscribe(new AbsAPICallback<String>() {

            @Override
            protected void onResultError(ApiException ex) {
                ToolsUtils.showToast(AccountSafeActivity.this
                        , getResources().getString(R.string.the_request_failed));
            }

            @Override
            public void onNext(String s) {
                if (s != null) {
                    ToolsUtils.showToast(AccountSafeActivity.this
                            , getResources().getString(R.string.binding_success));
                    tvBindStatus.setText(R.string.change_the_binding);
                    // Persisting "1" makes the next initViews show the change-binding label.
                    SPUtils.getInstance("aliConfig").put("aliStatus", "1");
                }
            }
        });
    }


    /**
     * Holds the activity weakly, so a pending message does not keep a closed screen alive.
     * reference.get() is dereferenced without a check, so the activity must still exist when
     * ALI_INFO arrives.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AccountSafeActivity> reference;

        MyHandler(AccountSafeActivity activity) {
            reference = new WeakReference<AccountSafeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String auth_code;
            switch (msg.what) {
                case ALI_INFO:
                    auth_code = AliInfoDisposeUtil.disposeAliInfo(msg, reference.get());
                    // A null code from AliInfoDisposeUtil sends no request to the server.
                    if (auth_code != null) {
                        reference.get().auth(auth_code);
                    }
                    break;
            }

        }
    }
}
