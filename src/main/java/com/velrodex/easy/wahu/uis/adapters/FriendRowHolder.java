/*
 * Holds the views of one item_friend_row row so the list adapters in this package can fill only
 * the parts they need and hide the rest. create inflates the layout for a parent, and the
 * constructor looks each view up once. setSub and setLetter set each text together with its
 * visibility, so a recycled row never keeps a stale label.
 */
package com.velrodex.easy.wahu.uis.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;

/**
 * item_friend_row 的一行: 分组字母、选择框、头像、名字和第二行文字 (不用的部分隐藏).
 */
public class FriendRowHolder extends RecyclerView.ViewHolder {
    /**
     * The inflated root itself, so the row layout's root must be a LinearLayout or the cast in the
     * constructor fails.
     */
    public final LinearLayout llRow;
    public final LinearLayout llItem;
    public final TextView tvLetter;
    public final CheckBox cbSelect;
    public final ImageView imgHead;
    public final TextView tvName;
    public final TextView tvSub;

    public FriendRowHolder(View view) {
        super(view);
        llRow = (LinearLayout) view;
        llItem = view.findViewById(R.id.ll_item);
        tvLetter = view.findViewById(R.id.tv_letter);
        cbSelect = view.findViewById(R.id.cb_select);
        imgHead = view.findViewById(R.id.img_head);
        tvName = view.findViewById(R.id.tv_name);
        tvSub = view.findViewById(R.id.tv_sub);
    }

    public static FriendRowHolder create(ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself; the parent only supplies
        // layout params.
        return new FriendRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_row, parent, false));
    }

    /** 第二行文字, 空时隐藏 */
    public void setSub(CharSequence text) {
        tvSub.setText(text);
        tvSub.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** 分组字母, null 时隐藏 */
    public void setLetter(String letter) {
        tvLetter.setText(letter);
        // Only null hides it; an empty string leaves an empty but visible letter bar, unlike
        // setSub.
        tvLetter.setVisibility(letter == null ? View.GONE : View.VISIBLE);
    }
}
