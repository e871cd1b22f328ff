/*
 * Shows a terms page by loading the address from the "url" extra into a WebView, under a fixed
 * title.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.webkit.WebView;

import com.velrodex.easy.wahu.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/**
 * 条款页面 (许可协议、隐私、规范)：用 WebView 显示 url 参数的网页。
 */
public class TiaokuanActivity extends BaseSwipeBackActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_tiaokuan;
    }

    @Override
    protected String getTitleText() {
        // The title is fixed and does not change with the page that is loaded.
        return "服务条款";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((WebView) findViewById(R.id.tiaokuan_web)).loadUrl(getIntent().getStringExtra("url"));
    }
}
