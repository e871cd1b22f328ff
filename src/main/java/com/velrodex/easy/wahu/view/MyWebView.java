/*
 * WebView that only passes the two usual constructors through, so loading, settings and drawing
 * all stay the platform WebView's.
 */
package com.velrodex.easy.wahu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 通知详情等页面用的 WebView。
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
