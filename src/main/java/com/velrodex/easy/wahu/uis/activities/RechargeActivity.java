/*
 * Lets the user enter an amount, pick Alipay or WeChat from the pay modes in App.payModeBeanList,
 * and start a recharge. The static RECHARGE_TYPE holds the chosen mode. initViews may preset it,
 * the row clicks toggle it, and resetNextButtonStatue reads it together with the amount to enable
 * the next button. onDestroy puts it back to RECHARGE_NO. A next click asks PGService for a signed
 * Alipay order, which runs in PayTask on a worker thread and reports back through mHandler, or for
 * a WeChat order JSON that payWechat turns into a PayReq. The private helpers further down open
 * web pay pages or run a chain of PGService calls that ends in a QR-code screen.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.PayEntity;
import com.velrodex.easy.wahu.entities.WeChatPayEntity;
import com.velrodex.easy.wahu.entities.weixinAPPIDInfo;
import com.velrodex.easy.wahu.entities.weixinAPPIDbean;
import com.velrodex.easy.wahu.entities.weixinBean;
import com.velrodex.easy.wahu.entities.weixinQRData;
import com.velrodex.easy.wahu.nets.PGNets;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.CashierInputFilter;
import com.velrodex.easy.wahu.utils.NoDoubleClickUtils;
import com.velrodex.easy.wahu.utils.PayResult;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.util.List;
import java.util.Map;

/**
 * Implements TextWatcher itself so that every edit of the amount field re-runs the button check in
 * afterTextChanged.
 */
public class RechargeActivity extends BaseSwipeBackActivity implements TextWatcher {
    private static final String TAG = RechargeActivity.class.getSimpleName();
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.money_type)
    TextView moneyType;
    @BindView(R.id.rl_recharge_wechat)
    RelativeLayout rl_recharge_wechat;
    @BindView(R.id.rl_recharge_alipay)
    RelativeLayout rl_recharge_alipay;
    @BindView(R.id.recharge_alipay_choose)
    ImageView recharge_alipay_choose;
    @BindView(R.id.recharge_wechat_choose)
    ImageView recharge_wechat_choose;
    /**
     * Raw "type" extra from the launching intent. It is only forwarded when doNext opens
     * IdentityProvingActivity.
     */
    private String type;
    private static final int CREATE_BILL = 3;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int SET_PAY_PASSWORD = 1000;
    private PGService mPGservice;

    public static int RECHARGE_NO = -1;
    public static int RECHARGE_ALIPAY = 0;
    public static int RECHARGE_WECHAT = 1;
    /**
     * The selection codes are static, so RECHARGE_TYPE is shared by every instance of this
     * activity and keeps its value until onDestroy resets it. A second open instance sees and
     * changes the same choice.
     */
    public static int RECHARGE_TYPE = RECHARGE_NO;

    @Override
    public int getContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.recharge);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Cached for the QR-code chain (login, getAppList, getPayCodeUrl, wxorders). The
        // next-button paths call PGService.getInstance() directly instead.
        mPGservice = PGService.getInstance();
        type = getIntent().getStringExtra("type");
        // The filter decides which strings can reach the amount field, and so which strings
        // resetNextButtonStatue later hands to Double.parseDouble.
        InputFilter[] filters = {new CashierInputFilter()};
        money.setFilters(filters);
        money.addTextChangedListener(this);
        // Next starts disabled and half transparent. resetNextButtonStatue is the only place that
        // enables it again.
        next.setAlpha(0.5f);
        next.setEnabled(false);
        // A null list leaves the rows as the layout inflates them and RECHARGE_TYPE unchanged.
        if (App.payModeBeanList != null) {
            int size = App.payModeBeanList.size();
            for (int i = 0; i < size; i++) {
                PayEntity.InfoBean.PayModeBean payModeBean = App.payModeBeanList.get(i);
                // Type and status arrive as strings and are parsed. An empty value skips the
                // entry, and a non-numeric value throws NumberFormatException.
                if (!TextUtils.isEmpty(payModeBean.getType()) && Integer.parseInt(payModeBean.getType()) == Constant.ALIPAY_RECHARGE_TYPE) {
                    if (!TextUtils.isEmpty(payModeBean.getStatus()) && Integer.parseInt(payModeBean.getStatus()) == Constant.RECHARGE_STATUS_AVAILABLE) {
                        rl_recharge_alipay.setVisibility(View.VISIBLE);
                        // size counts all entries, not only the available ones. With one entry,
                        // such as a single available Alipay mode, the other row and this choice
                        // icon are hidden and Alipay is preselected, so the user only types an
                        // amount. With two or more entries, each available mode shows its row with
                        // a choice icon and nothing is preselected here.
                        if (size == 1) {
                            rl_recharge_wechat.setVisibility(View.GONE);
                            recharge_alipay_choose.setVisibility(View.GONE);
                            RECHARGE_TYPE = RECHARGE_ALIPAY;
                        } else {
                            recharge_alipay_choose.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Mirrors the Alipay branch for WeChat, preselecting RECHARGE_WECHAT when it is
                // the only entry.
                if (!TextUtils.isEmpty(payModeBean.getType()) && Integer.parseInt(payModeBean.getType()) == Constant.WECHAT_RECHARGE_TYPE) {
                    if (!TextUtils.isEmpty(payModeBean.getStatus()) && Integer.parseInt(payModeBean.getStatus()) == Constant.RECHARGE_STATUS_AVAILABLE) {
                        rl_recharge_wechat.setVisibility(View.VISIBLE);
                        if (size == 1) {
                            rl_recharge_alipay.setVisibility(View.GONE);
                            recharge_wechat_choose.setVisibility(View.GONE);
                            RECHARGE_TYPE = RECHARGE_WECHAT;
                        } else {
                            recharge_wechat_choose.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.next, R.id.rl_recharge_alipay, R.id.rl_recharge_wechat})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.next:
                Log.i(TAG, "onClick: RECHARGE_TYPE:" + RECHARGE_TYPE);
                // NoDoubleClickUtils drops a rapid repeat tap, so one press creates one order.
                // With RECHARGE_NO neither branch runs, but the button is disabled in that state
                // anyway.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (RECHARGE_TYPE == RECHARGE_ALIPAY) {
                        // The amount is sent exactly as typed. The reply is the signed order
                        // string that payBao hands to the Alipay SDK.
                        PGService.getInstance().getpaySign(money.getText().toString())
                                .subscribe(new AbsAPICallback<String>() {
                                    @Override
                                    protected void onResultError(ApiException ex) {
                                        showToast(getString(R.string.server_exception_please_try_again_later));
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        Log.i(TAG, "onNext: s=" + s);
                                        payBao(s);
                                    }
                                });
                    } else if (RECHARGE_TYPE == RECHARGE_WECHAT) {
                        // The second argument is the mode code as text, "1" for WeChat. The reply
                        // is the order JSON that payWechat parses.
                        PGService.getInstance().getWeChatPayOrder(money.getText().toString(), "" + RECHARGE_TYPE)
                                .subscribe(new AbsAPICallback<String>() {
                                    @Override
                                    protected void onResultError(ApiException ex) {
                                        showToast(getString(R.string.server_exception_please_try_again_later));
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        Log.i(TAG, "onNext: s=" + s);
                                        payWechat(s);
                                    }
                                });
                    }
                }
                break;
            case R.id.rl_recharge_alipay:
                // Both icons are cleared first and only the newly chosen one is set again, so
                // tapping the selected row deselects it. Example: with WECHAT selected, tapping
                // this row leaves only the Alipay icon set and RECHARGE_TYPE equal to
                // RECHARGE_ALIPAY.
                recharge_alipay_choose.setImageResource(R.mipmap.create_group_nochoose_2);
                recharge_wechat_choose.setImageResource(R.mipmap.create_group_nochoose_2);
                if (RECHARGE_TYPE == RECHARGE_NO) {
                    recharge_alipay_choose.setImageResource(R.mipmap.create_group_choose_2);
                    RECHARGE_TYPE = RECHARGE_ALIPAY;
                } else if (RECHARGE_TYPE == RECHARGE_ALIPAY) {
                    RECHARGE_TYPE = RECHARGE_NO;
                } else if (RECHARGE_TYPE == RECHARGE_WECHAT) {
                    recharge_alipay_choose.setImageResource(R.mipmap.create_group_choose_2);
                    RECHARGE_TYPE = RECHARGE_ALIPAY;
                }
                // A change of selection can enable or disable next even when the amount has not
                // changed.
                resetNextButtonStatue();
                break;
            case R.id.rl_recharge_wechat:
                // Mirror of the Alipay row. Tapping WeChat while WeChat is selected returns to
                // RECHARGE_NO with both icons cleared.
                recharge_alipay_choose.setImageResource(R.mipmap.create_group_nochoose_2);
                recharge_wechat_choose.setImageResource(R.mipmap.create_group_nochoose_2);
                if (RECHARGE_TYPE == RECHARGE_NO) {
                    recharge_wechat_choose.setImageResource(R.mipmap.create_group_choose_2);
                    RECHARGE_TYPE = RECHARGE_WECHAT;
                } else if (RECHARGE_TYPE == RECHARGE_ALIPAY) {
                    recharge_wechat_choose.setImageResource(R.mipmap.create_group_choose_2);
                    RECHARGE_TYPE = RECHARGE_WECHAT;
                } else if (RECHARGE_TYPE == RECHARGE_WECHAT) {
                    RECHARGE_TYPE = RECHARGE_NO;
                }
                resetNextButtonStatue();
                break;
            default:
                break;
        }
    }

    /**
     * Enables next only when the amount is non-empty, parses above zero, and a mode is chosen. For
     * example, "0" or "0.00" keeps it disabled. Text that Double.parseDouble cannot read throws
     * NumberFormatException from this call.
     */
    public void resetNextButtonStatue() {
        Log.i(TAG, "resetNextButtonStatue: RECHARGE_TYPE：" + RECHARGE_TYPE);
        if (!TextUtils.isEmpty(money.getText()) && Double.parseDouble(money.getText().toString()) > 0 && RECHARGE_TYPE != RECHARGE_NO) {
            next.setAlpha(1.0f);
            next.setEnabled(true);
        } else {
            next.setAlpha(0.5f);
            next.setEnabled(false);
        }
    }

    /**
     * An empty trimmed amount does nothing. Without a payment password on the current user, a
     * dialog's OK opens IdentityProvingActivity with the trimmed amount and the type extra. With a
     * password, it requests an Alipay sign and pays through payBao.
     */
    private void doNext() {
        final String moneyStr = money.getText().toString().trim();
        if (!"".equals(moneyStr)) {
            String payInfo = ToolsUtils.getUser().getPayInfo();
            if (payInfo == null || payInfo.equals("")) {
                new AlertDialog.Builder(this).setTitle(R.string.no_payment_password_set).setMessage(getString(R.string.set_pwd)).setNegativeButton(getString(R.string.cancel), null).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(RechargeActivity.this, IdentityProvingActivity.class);
                        intent.putExtra("money", moneyStr);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                }).create().show();
            } else {
                PGService.getInstance().getpaySign("0.01")
                        .subscribe(new AbsAPICallback<String>() {
                            @Override
                            protected void onResultError(ApiException ex) {
                                showToast(getString(R.string.server_exception_please_try_again_later));
                            }

                            @Override
                            public void onNext(String s) {
                                Log.i(TAG, "onNext: s=" + s);
                                payBao(s);
                            }
                        });
            }
        }
    }

    /**
     * payV2 returns only when the Alipay flow ends, so it runs on a fresh thread. Its result map
     * is wrapped in a Message tagged SDK_PAY_FLAG and posted to mHandler.
     */
    private void payBao(final String signdata) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "orderinfo==" + signdata);
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RechargeActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(signdata, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * the main looper. That lets handleMessage show toasts, start activities and finish.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map from payV2. The cast is unchecked because Message stores
                    // a plain Object.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.i(TAG, "handleMessage: ==" + payResult.toString());
                    String resultInfo = payResult.getResult();
                    Log.i(TAG, "handleMessage: resultInfo:" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast(getString(R.string.recharge_successful));
                        // On success the wallet screen opens and this activity closes. Every other
                        // status only shows the failure toast and leaves the screen open for
                        // another try.
                        startActivity(MyWalletActivity.class);
                        finish();

                    } else {
                        showToast(getString(R.string.recharge_failed));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Parses the order JSON into WeChatPayEntity. If the JSON carries an app id, it registers that
     * id with the WeChat API and sends a PayReq built from the entity's fields. sendReq only
     * reports whether the request was handed to WeChat, so the toast reflects the hand-off, not
     * the payment outcome. A null entity or an empty app id ends without any message.
     */
    private void payWechat(String data) {

        // Created with no app id, because registerApp below supplies the one from the order.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

        Gson gson = new Gson();
        WeChatPayEntity weChatPayEntity = gson.fromJson(data, new TypeToken<WeChatPayEntity>() {
        }.getType());
        if (weChatPayEntity != null) {
            String appId = weChatPayEntity.getAppid();
            if (!TextUtils.isEmpty(appId)) {
                msgApi.registerApp(appId);

                PayReq request = new PayReq();
                // The app id is also stored in the app-wide App.appId.
                App.appId = appId;
                request.appId = appId;
                request.partnerId = weChatPayEntity.getPartnerid();
                request.prepayId = weChatPayEntity.getPrepayid();
                request.packageValue = weChatPayEntity.getPackageX();
                request.nonceStr = weChatPayEntity.getNoncestr();
                request.timeStamp = weChatPayEntity.getTimestamp();
                request.sign = weChatPayEntity.getPaySign();


                boolean result = msgApi.sendReq(request);
                if (result) {
                    ToastUtils.showShort(R.string.please_wait_for_a_moment);
                } else {
                    ToastUtils.showShort(R.string.failed_to_set_wechat);
                }
                Log.d(TAG, "payWechat: result:" + result);
            }
        }

    }


    /**
     * Opens RechargeZHWebViewActivity, which builds its page URL from this money extra, then hides
     * the progress indicator.
     */
    private void setPayZH(String money) {
        //进入充值的界面
        Intent intentzh = new Intent(RechargeActivity.this, RechargeZHWebViewActivity.class);
        intentzh.putExtra("money", money);
        startActivity(intentzh);
        hideProgress();
    }


    /**
     * Builds the checkout query with price and total both set to the amount and num=1, plus the
     * user id. It passes the query through PGNets.localUrl and opens it in RechargeWebViewActivity
     * as the payUrl extra.
     */
    private void doOverSeasPay(String moneyStr) {
        showProgress(null);
        App.getInstance();
        String uid = App.getUserId_2();
        String payUrl = PGNets.localUrl("https://203.0.113.10:8088/Checkout/api.php?" + "name=ACU" + "&price=" + moneyStr + "&num=1" + "&total=" + moneyStr + "&uid=" + uid);
        Log.e(TAG, "doOverSeasPay:  这里是支付接口 -------  " + payUrl);
        Intent intent = new Intent(RechargeActivity.this, RechargeWebViewActivity.class);
        intent.putExtra("payUrl", payUrl);
        startActivity(intent);
        hideProgress();
    }


    /**
     * Only afterTextChanged does work. This callback and onTextChanged exist because the
     * TextWatcher interface requires them.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        resetNextButtonStatue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static choice, so the next opening starts unselected unless initViews
        // presets it.
        RECHARGE_TYPE = RECHARGE_NO;
    }

    /**
     * First step of the QR-code chain: login, then getAppList with the returned token, then
     * getPayCodeUrl with the first app id, then wxorders, which opens ShowQRcodeActivity. The
     * progress shown here is hidden by whichever step fails or by the final step.
     */
    private void login(final double amount) {
        showProgress(null);
        mPGservice.login("10000000000", "PASSWORD_PLACEHOLDER")
                .subscribe(new AbsAPICallback<weixinBean>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(getResources().getString(R.string.weixin_qr_pay_no));
                        hideProgress();
                    }

                    @Override
                    public void onNext(final weixinBean loginBean) {
                        getAppList(loginBean.getToken(), amount);
                    }
                });
    }


    /**
     * The app list is read on the error path. An ApiException with code 0 carries JSON in its
     * display message, which is parsed as weixinAPPIDbean, and the first entry's app id is used. A
     * normal onNext, a non-zero code, or no app id all end with the same failure toast.
     */
    private void getAppList(final String token, final double amount) {
        mPGservice.getAppList(token)
                .subscribe(new AbsAPICallback<weixinBean>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        String appid = "";
                        if (ex.getCode() == 0) {
                            weixinAPPIDbean mweixinAPPIDbean = new Gson().fromJson(ex.getDisplayMessage(), weixinAPPIDbean.class);
                            List<weixinAPPIDInfo> mweixinAPPIDInfos = mweixinAPPIDbean.getMweixinAPPIDInfo();
                            if (mweixinAPPIDInfos != null && mweixinAPPIDInfos.size() > 0) {
                                weixinAPPIDInfo mweixinAPPIDInfo = mweixinAPPIDInfos.get(0);
                                appid = mweixinAPPIDInfo.getApp_id();
                            }
                            if (appid != null && !"".equals(appid)) {
                                getPayCodeUrl(token, appid, amount);
                            } else {
                                showToast(getResources().getString(R.string.weixin_qr_get_no));
                                hideProgress();
                            }
                        } else {
                            showToast(getResources().getString(R.string.weixin_qr_get_no));
                            hideProgress();
                        }
                    }

                    @Override
                    public void onNext(weixinBean weixinBean) {
                        hideProgress();
                        showToast(getResources().getString(R.string.weixin_qr_get_no));
                    }
                });
    }


    private void getPayCodeUrl(String token, String appid, final double amount) {
        // amount is cast to int here but divided by 100 before wxorders. For example, 1500.0 sends
        // "1500" here and "15.0" to wxorders, because a double divided by 100 stays a double in
        // the string.
        mPGservice.getPayCodeUrl(token, "" + (int) amount, "ACU", appid)
                .subscribe(new AbsAPICallback<weixinQRData>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(getResources().getString(R.string.weixin_qr_getqr_no));
                    }

                    @Override
                    public void onNext(weixinQRData qrData) {
                        wxorders(ToolsUtils.getPhpUid(), qrData.getOut_trade_no(), "" + amount / 100, qrData.getNative_code_url());
                    }
                });
    }


    /**
     * Registers the order under the uid from ToolsUtils.getPhpUid and the trade number from the QR
     * data. On success it passes the QR url to ShowQRcodeActivity under the bundle key
     * self_code_url.
     */
    private void wxorders(String uid, String outTradeNo, String money, final String url) {
        mPGservice.wxorders(uid, outTradeNo, money)
                .subscribe(new AbsAPICallback<weixinBean>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(getResources().getString(R.string.weixin_qr_getor_no));
                    }

                    @Override
                    public void onNext(weixinBean weixinBean) {
                        hideProgress();
                        Bundle bundle = new Bundle();
                        bundle.putString("self_code_url", url);
                        startActivity(ShowQRcodeActivity.class, bundle);
                    }
                });
    }
}
