/*
 * Requests the pay modes once, when the views are built, and stores them in a global for the
 * recharge screen. The balance is requested in onResume, so it is fetched again each time the
 * screen comes back to the foreground. Both requests are added to mCompositeSubscription. A
 * failure in either turns into a generic toast through ErrorParsingUtil. The recharge button is
 * the only click handled here.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.PayEntity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ErrorParsingUtil;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/**
 * 我的钱包: 余额 (getBalance)；充值方式 (getPayMode) 存进 App.payModeBeanList，给 RechargeActivity 用；充值。
 */
public class MyWalletActivity extends BaseSwipeBackActivity {
    /**
     * Written only from the balance callback in onResume.
     */
    TextView tvBalance;
    private PGService mPgService;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.wallet_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        findViewById(R.id.bt_recharge).setOnClickListener(this);
        // Kept in a field because onResume uses it for every balance request.
        mPgService = PGService.getInstance();
        mCompositeSubscription.add(mPgService.getPayMode().subscribe(new AbsAPICallback<PayEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                ErrorParsingUtil.error(ex, R.string.get_data_defeat);
            }

            @Override
            public void onNext(PayEntity payEntity) {
                // Only the pay-mode list is kept; if this request fails, App.payModeBeanList keeps
                // whatever it held before.
                App.payModeBeanList = payEntity.getInfo().getPayMode();
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 充值或付款回来时余额已变
        mCompositeSubscription.add(mPgService.getBalance(App.getUserId_2()).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                ErrorParsingUtil.error(ex, R.string.get_data_defeat);
            }

            @Override
            public void onNext(String balance) {
                // The server's balance string goes unchanged into the sign_in_balance format.
                tvBalance.setText(getString(R.string.sign_in_balance, balance));
            }
        }));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_recharge) {
            // Recharge can open before the pay-mode request has returned.
            startActivity(RechargeActivity.class);
        } else {
            super.onClick(view);
        }
    }
}
