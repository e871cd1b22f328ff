/*
 * Shows the recharge payment page in a WebView: initViews loads the URL from the payUrl intent
 * extra, with JavaScript on and navigation kept inside the view.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrodex.easy.wahu.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/**
 * 境外支付页面：打开 RechargeActivity 给的 payUrl。
 */
public class RechargeWebViewActivity extends BaseSwipeBackActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_recharge_web_view;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.recharge);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        WebView webview = (WebView) findViewById(R.id.recharge_web_view);
        webview.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, link clicks and redirects would be handed to an external
        // browser instead of staying in this WebView.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("payUrl"));
    }
}
