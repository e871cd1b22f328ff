/*
 * AppCompatTextView that only forwards the two usual constructors, so all text and styling come
 * from the caller or its XML attributes.
 */
package com.velrodex.easy.wahu.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 启动页：盖在启动背景图上，显示应用名
 */
public class SplashView extends AppCompatTextView {

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
