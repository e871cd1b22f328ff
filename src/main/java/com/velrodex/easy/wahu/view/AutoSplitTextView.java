/*
 * Adds nothing to AppCompatTextView beyond its two usual constructors, so text is measured and
 * drawn exactly as by the parent.
 */
package com.velrodex.easy.wahu.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 关于我们页面的正文文字。
 */
public class AutoSplitTextView extends AppCompatTextView {

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
