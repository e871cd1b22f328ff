/*
 * While running, each onDraw slides a text-colour, white, text-colour linear gradient one tenth of
 * the width to the right, makes it the paint shader and asks for the next frame 80 ms later, so a
 * light band sweeps across the text and wraps. start() sets the flag and triggers the first frame;
 * stop() clears it and removes the shader so the text returns to its plain colour.
 */
package com.velrodex.easy.wahu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * "加载中" 文字：start() 后一道亮光从左到右扫过文字，stop() 停止。
 */
public class GraidentTextView extends AppCompatTextView {
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    private int translate;
    private boolean running;

    public GraidentTextView(Context context) {
        super(context);
    }

    public GraidentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        getPaint().setShader(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        if (running && width > 0) {
            // Built once, on the first running draw that has a measured width, from the text
            // colour at that moment.
            if (gradient == null) {
                int color = getCurrentTextColor();
                gradient = new LinearGradient(-width, 0, 0, 0, new int[]{color, 0xFFFFFFFF, color},
                        new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
            }
            // With width 200 the offset runs 20, 40 … 380, then 0; the white centre sits at offset
            // − 100.
            translate = (translate + width / 10) % (2 * width);
            matrix.setTranslate(translate, 0);
            gradient.setLocalMatrix(matrix);
            getPaint().setShader(gradient);
            postInvalidateDelayed(80);
        }
        super.onDraw(canvas);
    }
}
