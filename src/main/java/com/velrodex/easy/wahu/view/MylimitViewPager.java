/*
 * ViewPager whose page swiping is turned off with setScrollable(false) and on again with true;
 * otherwise touches go to ViewPager unchanged.
 */
package com.velrodex.easy.wahu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动的ViewPager（通讯录的字母索引条按下时禁止滑动）
 */
public class MylimitViewPager extends ViewPager {
    private boolean scrollable = true;

    public MylimitViewPager(Context context) {
        super(context);
    }

    public MylimitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, neither override calls ViewPager, so it never intercepts or drags and
        // child views keep getting the touch.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
