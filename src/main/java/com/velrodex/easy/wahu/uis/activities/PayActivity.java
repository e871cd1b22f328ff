/*
 * Reads a serialized ImMessage from the "topay" extra and shows its sender as payee and its
 * content as the amount. The pay button first checks that the password field is not empty, then
 * calls paymoney. On success it shows the server's info text and closes the screen. On failure it
 * shows a toast and stays open for another try.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.entities.ValidateEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ErrorParsingUtil;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/**
 * 付款请求 (消息 41, 带 "topay")：收款人为发消息的人 (收到的消息里是 destid)，金额为消息的内容；输入支付密码后付款 (paymoney)。
 */
public class PayActivity extends BaseSwipeBackActivity {
    EditText etPayPwd;
    /**
     * Every later step reads payee, amount and recipient id from this message.
     */
    private ImMessage topay;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.pay_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        topay = (ImMessage) getIntent().getSerializableExtra("topay");
        etPayPwd = (EditText) findViewById(R.id.et_pay_pwd);
        ((TextView) findViewById(R.id.tv_payee)).setText(getString(R.string.pay_to, topay.getFromname()));
        ((TextView) findViewById(R.id.tv_amount)).setText("￥ " + topay.getContent());
        // Clicks on the pay button and on every other view arrive in onClick.
        findViewById(R.id.bt_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.bt_pay) {
            super.onClick(view);
            return;
        }
        // Trimmed first, so a password of spaces only counts as empty and nothing is sent.
        String pwd = etPayPwd.getText().toString().trim();
        if (pwd.isEmpty()) {
            showToast(getString(R.string.pay_pwd));
            return;
        }
        // The amount goes as the raw content string, without the currency prefix shown on screen;
        // the payee is identified by destid.
        mCompositeSubscription.add(PGService.getInstance().paymoney(topay.getContent(), "" + topay.getDestid(), App.getUserId_2(), pwd)
                .subscribe(new AbsAPICallback<ValidateEntivity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        ErrorParsingUtil.error(ex, R.string.the_request_failed);
                    }

                    @Override
                    public void onNext(ValidateEntivity validateEntivity) {
                        showToast(validateEntivity.getInfo());
                        finish();
                    }
                }));
    }
}
