package com.velrodex.easy.wahu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 好友列表右侧的 A-Z# 字母索引: 按下、抬起和经过的字母各有回调.
 */
public class SlideView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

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
    private int choose = -1;
    private final Paint paint = new Paint();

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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHeight() == 0) return;
        float single = getHeight() / (float) LETTERS.length;
        paint.setAntiAlias(true);
        paint.setTextSize(single * 0.7f);
        paint.setColor(Color.parseColor("#666666"));
        for (int i = 0; i < LETTERS.length; i++) {
            float x = getWidth() / 2f - paint.measureText(LETTERS[i]) / 2f;
            canvas.drawText(LETTERS[i], x, single * (i + 1) - single * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = getHeight() == 0 ? 0 : (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (down != null) down.onDown();
                choose = -1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (up != null) up.onUp();
                return true;
        }
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) listener.onTouch(LETTERS[index]);
        }
        return true;
    }
}
