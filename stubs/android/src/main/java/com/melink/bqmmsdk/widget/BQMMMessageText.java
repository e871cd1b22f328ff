// Stands in for the BQMM emoji SDK's BQMMMessageText (an emoji service's text view): it shows the text as it is.
package com.melink.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BQMMMessageText extends TextView {
    private int stickerSize;

    public BQMMMessageText(Context context) {
        super(context);
    }

    public BQMMMessageText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 表情的显示大小 (px) */
    public void setStickerSize(int stickerSize) {
        this.stickerSize = stickerSize;
    }
}
