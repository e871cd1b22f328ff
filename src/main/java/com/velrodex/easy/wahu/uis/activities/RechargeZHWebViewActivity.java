/*
 * Shows a recharge web page in a WebView. The URL is built from the "money" intent extra and
 * ToolsUtils.getPhpUid and passed through PGNets.localUrl. All cookies are cleared before the page
 * loads. Navigation is intercepted: one fixed URL closes the screen, and other URLs are offered to
 * CMBKeyboardFunc before falling back to normal WebView loading.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cmb.pb.util.CMBKeyboardFunc;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.nets.PGNets;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

public class RechargeZHWebViewActivity extends BaseSwipeBackActivity {
    private WebSettings webSettings;
    @BindView(R.id.recharge_web_view)
    WebView webview;
    private String payUrl = "";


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
        // A missing extra yields null, which string concatenation writes into the URL as
        // money=null.
        String money = getIntent().getStringExtra("money");

        payUrl = PGNets.localUrl("https://203.0.113.10/user/cmbcpay?uid=" + ToolsUtils.getPhpUid() + "&money=" + money);

        webSettings = webview.getSettings();
        // JavaScript is enabled for the page, while the WebView neither stores form data nor saves
        // passwords.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);
        LoadUrl();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = true; // ret=true 处理键盘与程序交互
                // ret=false 其它由系统处理
                if ("http://yidongyunxinwallet/".equals(url)) {
                    showToast("退出到钱包！！！");
                    scrollToFinishActivity();
                    ret = true;
                } else {
                    CMBKeyboardFunc kbFunc = new CMBKeyboardFunc(RechargeZHWebViewActivity.this);
                    // When CMBKeyboardFunc does not take the url, the default WebViewClient
                    // answer, false, lets the WebView load the url itself.
                    if (!kbFunc.HandleUrlCall(webview, url)) {
                        ret = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return ret;
            }
        });


    }

    /**
     * Removes every cookie through CookieSyncManager so the page loads without earlier cookies.
     * Any exception there is swallowed, and loading goes ahead regardless.
     */
    private void LoadUrl() {
        try {
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager cm = CookieManager.getInstance();
            cm.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }

        webview.loadUrl(payUrl);

    }

}
