/*
 * Forwards only the two usual constructors to AppCompatTextView, so any text set on it is shown as
 * ordinary text with no extra processing.
 */
package com.velrodex.easy.wahu.widgets.bqkeyboard;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 显示带表情的文字的 TextView (表情服务不可用, 按普通文字显示).
 */
public class BqTextView extends AppCompatTextView {

    public BqTextView(Context context) {
        super(context);
    }

    public BqTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
