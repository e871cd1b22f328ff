/*
 * Splits the view height into one equal slice per entry of LETTERS, draws each letter in its slice
 * and maps a touch back to a slice index. That index is kept in choose, which onDraw draws in a
 * different color. A new index notifies the listener and shows the letter in the TextView. Lifting
 * or cancelling resets choose to -1 and hides the TextView.
 */
package com.velrodex.easy.wahu.uis.widgets.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的 A-Z# 字母索引条: 按住时在绑定的 TextView 里显示字母, 并通知监听者.
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHeight() == 0) return;
        // There are 27 slices and the text is 70% of a slice, e.g. a 540 px bar gives 20 px slices
        // and 14 px text.
        float single = getHeight() / (float) LETTERS.length;
        paint.setAntiAlias(true);
        paint.setTextSize(single * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#2AB673") : Color.parseColor("#666666"));
            float x = getWidth() / 2f - paint.measureText(LETTERS[i]) / 2f;
            // The baseline is 20% of a slice above the slice's bottom edge, e.g. letter 0 with 20
            // px slices sits at y = 16.
            canvas.drawText(LETTERS[i], x, single * (i + 1) - single * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch y scales to a slice index, e.g. y = 270 on a 540 px bar gives 13, which is "N"; y
        // at or past the bottom edge gives 27 or more, which the branch below ignores.
        int index = getHeight() == 0 ? 0 : (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) textView.setVisibility(View.INVISIBLE);
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) listener.onTouchingLetterChanged(LETTERS[index]);
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        return true;
    }
}
