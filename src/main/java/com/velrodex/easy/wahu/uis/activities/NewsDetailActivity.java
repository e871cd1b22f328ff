/*
 * Displays one notice in a WebView, taking the notice id and title from the launching Intent.
 * initViews sets up the share menu first. It then builds the notice URL from the id, shows an
 * animated loading label, configures the WebView and loads the page. The WebViewClient hides the
 * label once a page finishes. The id field feeds both the page URL and the shared text, so both
 * refer to the same notice. The WebView follows the activity's resume and pause and is destroyed
 * with it, and the back key walks the WebView history before leaving.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.nets.PGNets;
import com.velrodex.easy.wahu.view.GraidentTextView;
import com.velrodex.easy.wahu.view.MyWebView;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ScreenUtil;

public class NewsDetailActivity extends BaseSwipeBackActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    MyWebView webview;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.isloading)
    GraidentTextView tvLoading;
    @BindView(R.id.right)
    ImageView right;
    private static final String TAG = "NewsDetailActivity";
    private String id;
    private PopupWindow popupWindow;
    /**
     * Goes from 0 to 1 on the first finished page load and is never raised past 1.
     */
    int tag = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected String getTitleText() {
        return "新闻详情";
    }

    public void initMenu() {
        // The click handler reads popupWindow only when the icon is tapped, and by then the lines
        // below have created it.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow
                        .setAnimationStyle(R.style.anim_menu_bottombar);
                // Opens the menu below the right icon, shifted 100dp left and 12dp down from the
                // icon's bottom-left corner.
                popupWindow.showAsDropDown(right,
                        -ScreenUtil.dp2px(100f),
                        ScreenUtil.dp2px(12f));
            }
        });
        View view = getLayoutInflater().inflate(R.layout.main_pup_layout,
                null);
        // The final true makes the popup focusable. Together with outside-touchable and a non-null
        // background, this lets a tap outside the popup or the back key dismiss it.
        popupWindow = new PopupWindow(view,
                ScreenUtil.dp2px(140f),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        TextView tb_addcontact = (TextView) view.findViewById(R.id.tb_addcontact);
        TextView tb_share = (TextView) view.findViewById(R.id.tb_share);
        TextView tb_creatgroup = (TextView) view.findViewById(R.id.tb_creatgroup);
        TextView tb_group = (TextView) view.findViewById(R.id.tb_group);
        TextView tb_saoyisao = (TextView) view.findViewById(R.id.tb_saoyisao);
        // Of the five entries in the shared menu layout, only share is left visible here.
        tb_addcontact.setVisibility(View.GONE);
        tb_creatgroup.setVisibility(View.GONE);
        tb_group.setVisibility(View.GONE);
        tb_saoyisao.setVisibility(View.GONE);
        tb_share.setVisibility(View.VISIBLE);
        tb_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // The menu is dismissed before the chooser opens, and the shared text is built
                // from the same id as the page the WebView loads.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                //设置分享内容
                shareIntent.putExtra(Intent.EXTRA_TEXT, PGNets.localUrl("http://203.0.113.10/wmsMobile/admin/showNotice?id=" + id));
                //设置分享列表的标题，并且每次都显示分享列表
                startActivity(Intent.createChooser(shareIntent, "分享"));
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        right.setImageResource(R.mipmap.more_max);
        right.setVisibility(View.VISIBLE);
        findViewById(R.id.right_word).setVisibility(View.VISIBLE);
        // Either extra may be absent; a missing id makes the string passed to PGNets.localUrl end
        // in "id=null" through string concatenation.
        id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        initMenu();
        tvTitle.setText(title);
        String url = PGNets.localUrl("http://203.0.113.10/wmsMobile/admin/showNotice?id=" + id);
        tvLoading.setVisibility(View.VISIBLE);
        // The loading label is shown before loadUrl and hidden again in onPageFinished.
        tvLoading.start();
        final WebSettings webSettings = webview.getSettings();
        webview.setLayerType(View.LAYER_TYPE_NONE, null);
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode let the page lay out at its declared width and open
        // zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置插件支持
        webSettings.setPluginState(android.webkit.WebSettings.PluginState.ON);
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setInitialScale(100); // 显示大小为原始的1倍
        webview.loadUrl(url);
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Log.i(TAG, "onDownloadStart: 开始下载");
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the navigation was handled here, so it does not
                // also process the URL itself.
                view.loadUrl(url); // 所有链接跳转都使用本WebView 显示
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (tag == 0) {

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (tag == 0) {
                    tag++;
                }
                tvLoading.stop();
                tvLoading.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // After cancel, the page with the certificate error does not load; the
                // mixed-content mode set next applies only to later loads in this WebView.
                handler.cancel(); // 证书校验失败时不继续加载
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(
                            WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE // 兼容http & https
                    );
                }
            }
        });
    }

    @OnClick(R.id.pre_v_back)
    public void onViewClicked() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing resume and pause on to the WebView lets it stop and restart its own work, such
        // as animations, while the activity is hidden.
        webview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView is destroyed before super.onDestroy; webview is
        // then null, so nothing may touch it afterwards.
        webview.removeAllViews();
        webview.destroy();
        webview = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages opened inside the WebView. Only when no history is left
        // does it fall through to the default handling, which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
