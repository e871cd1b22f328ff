/*
 * Replacement for the in-house base library com.yuyh.library (not published): image loading through Glide.
 */
package com.yuyh.library.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrodex.easy.wahu.R;

public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).placeholder(R.drawable.default_head).into(view);
    }

    public static void loadHeadCircularImage(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    public static void loadCircleCacheImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_head).into(view);
    }

    public static void loadHeadGropImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).placeholder(R.drawable.default_group_head).into(view);
    }
}
