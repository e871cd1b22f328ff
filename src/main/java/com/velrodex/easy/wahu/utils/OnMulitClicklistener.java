/*
 * Passes clicks to onMultiClick through NoDoubleClickUtils, whose single static timestamp is
 * shared, so clicks on different views also block each other.
 */
package com.velrodex.easy.wahu.utils;

import android.view.View;

/**
 * 防连击的点击: 800 毫秒内的重复点击不处理.
 */
public abstract class OnMulitClicklistener implements View.OnClickListener {

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onMultiClick(v);
        }
    }
}
