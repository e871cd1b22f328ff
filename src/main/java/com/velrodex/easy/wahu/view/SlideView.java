/*
 * Maps the finger's y position linearly onto the inherited LETTERS and reports through optional
 * callbacks: down on press, up on release or cancel, and the letter under the finger only when it
 * changes.
 */
package com.velrodex.easy.wahu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velrodex.easy.wahu.uis.widgets.sidebar.SideBar;

/**
 * 好友列表右侧的 A-Z# 字母索引: 画法同 SideBar (不高亮), 按下、抬起和经过的字母各有回调.
 */
public class SlideView extends SideBar {

    public interface OnTouchListener {
        void onTouch(String letter);
    }

    public interface touchDown {
        void onDown();
    }

    public interface touchUp {
        void onUp();
    }

    private OnTouchListener listener;
    private touchDown down;
    private touchUp up;
    /**
     * Index last passed to the letter callback, -1 when none yet in this gesture.
     */
    private int choose = -1;

    public SlideView(Context context) {
        super(context);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchListener(OnTouchListener listener) {
        this.listener = listener;
    }

    public void setTouchDown(touchDown down) {
        this.down = down;
    }

    public void setTouchUp(touchUp up) {
        this.up = up;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If LETTERS held 27 entries, height 540 and y = 130 give (int)(130 / 540 × 27) = 6; a
        // zero height yields 0 instead of dividing by zero.
        int index = getHeight() == 0 ? 0 : (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (down != null) down.onDown();
                // Reset so the pressed letter is reported even if it repeats the last one.
                choose = -1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (up != null) up.onUp();
                // Early return, so lifting reports no letter.
                return true;
        }
        // Drops positions outside the bar.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) listener.onTouch(LETTERS[index]);
        }
        return true;
    }
}
