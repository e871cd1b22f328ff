/*
 * Stand-in for bilibili MagicaSakura's TintImageView (com.bilibili:magicasakura, not served): an ImageView that
 * the library re-tints with the theme colours. Here it is a plain ImageView.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class TintImageView extends AppCompatImageView {

    public TintImageView(Context context) {
        super(context);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
