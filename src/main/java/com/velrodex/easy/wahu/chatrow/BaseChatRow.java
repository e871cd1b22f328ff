/*
 * Base for one row of the chat list: subclasses supply the hooks, and this class fixes when each
 * one runs. The constructor inflates and finds views once. setUpView rebinds the row to another
 * message and position, and updateView redraws it for the current message.
 */
package com.velrodex.easy.wahu.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.velrodex.easy.wahu.entities.ImMessage;

/**
 * 聊天列表的一行：构造时加载布局 (onInflatView) 并查找控件 (onFindViewById)，
 * setUpView 填入消息 (onSetUpView)，气泡点击交给 onBubbleClick，消息状态变化时 updateView (onUpdateView)。
 */
public abstract class BaseChatRow extends LinearLayout {
    protected ImMessage imMessage;
    protected int position;
    protected LayoutInflater inflater;
    protected BaseAdapter adapter;

    public BaseChatRow(Context context, ImMessage msg, int position, BaseAdapter adapter) {
        super(context);
        this.imMessage = msg;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        // These hooks run inside the superclass constructor, before a subclass's own field
        // initializers; views stored here must go into fields without initializers, or the
        // initializers will overwrite them.
        onInflatView();
        onFindViewById();
    }

    public void setUpView(ImMessage msg, int position) {
        this.imMessage = msg;
        this.position = position;
        onSetUpView();
        // Each call installs a fresh listener on the whole row, replacing the previous one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick();
            }
        });
    }

    public void updateView() {
        onUpdateView();
    }

    /** 自己发出的消息的显示类型 */
    public static boolean toUsermsg(int type) {
        // The outgoing and incoming sets share no value, so a type matches at most one of them; 1,
        // for example, matches neither.
        return type == 21 || type == 19 || type == 3 || type == 5 || type == 7 || type == 15 || type == 25
                || type == 27 || type == 108;
    }

    /** 收到的消息的显示类型 */
    public static boolean fromUsermsg(int type) {
        return type == 22 || type == 20 || type == 2 || type == 4 || type == 6 || type == 16 || type == 26
                || type == 28 || type == 109;
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
