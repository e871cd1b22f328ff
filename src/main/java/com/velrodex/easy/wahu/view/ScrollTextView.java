/*
 * Single-line TextView whose marquee repeats without limit (-1) whenever the text is wider than
 * the view.
 */
package com.velrodex.easy.wahu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一行滚动显示的文字（跑马灯）：文字超出宽度时不需要焦点也会滚动
 */
public class ScrollTextView extends TextView {

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // A marquee only animates while the view reports focus, so answering true keeps it running
        // without real focus.
        return true;
    }
}
