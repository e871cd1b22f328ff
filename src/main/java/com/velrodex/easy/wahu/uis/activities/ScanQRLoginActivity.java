/*
 * Lets the user answer a scanned QR login request by sending the sign from the launching intent to
 * the service's confirmQRCode call, with "1" to log in or "2" to cancel. Both buttons go through
 * handleClick, and a successful reply sets answered and closes the screen. If the screen is
 * destroyed before any answer succeeds, onDestroy sends a cancel for the same sign, so the request
 * is not left open.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.nets.PGService;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanQRLoginActivity extends BaseSwipeBackActivity {
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    /**
     * Read once in initViews from the "qrSign" extra; it stays null when there is no intent and is
     * then passed as is to every request.
     */
    String sign;
    /** 已经答复过 (登录或取消成功)，关闭时不再发送取消 */
    private boolean answered;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.authorization_to_land);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            sign = intent.getStringExtra("qrSign");
        }

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(sign, R.id.tv_login);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(sign, R.id.tv_cancel);
            }
        });
    }

    /**
     * The pressed view id picks the answer code: tv_login sends "1", and any other id, including
     * tv_cancel, sends "2". The callbacks use the same id to choose which toast to show.
     */
    private void handleClick(String sign, final int id) {
        PGService.getInstance().confirmQRCode(sign, id == R.id.tv_login ? "1" : "2")
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        if (ex != null) {
                            try {
                                JSONObject json = new JSONObject(ex.getDisplayMessage());
                                ToastUtils.showShort(json.getJSONObject("data").getString("info"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (id == R.id.tv_login) {
                                    ToastUtils.showShort(R.string.authorization_failure);
                                } else {
                                    ToastUtils.showShort(R.string.cancel_failure);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        // Set before finish so that onDestroy, which follows finish, does not send
                        // a cancel for a request already answered.
                        answered = true;
                        try {
                            // Only a login answer shows a success toast, and it does so whether or
                            // not the screen is already finishing; a successful cancel closes
                            // without a toast.
                            if (!ScanQRLoginActivity.this.isFinishing()) {
                                finish();
                                if (id == R.id.tv_login) {
                                    ToastUtils.showShort(R.string.authorization_success);
                                }
                            } else {
                                if (id == R.id.tv_login) {
                                    ToastUtils.showShort(R.string.authorization_success);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_scan_qr_login;
    }

    @Override
    protected void onDestroy() {
        // Leaving by back or swipe without a successful answer sends a cancel. Its reply may come
        // after destroy, and the isFinishing branch in onNext then skips the second finish.
        if (!answered) {
            handleClick(sign, R.id.tv_cancel);
        }
        super.onDestroy();
    }
}
