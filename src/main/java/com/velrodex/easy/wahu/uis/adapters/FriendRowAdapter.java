/*
 * Base adapter for lists whose rows are FriendRowHolder: it creates the holders and counts the
 * list, and each subclass supplies onBindViewHolder. The list is kept by reference, not copied, so
 * callers must notify after changing it.
 */
package com.velrodex.easy.wahu.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 每行一个 item_friend_row (FriendRowHolder) 的列表: 子类只绑定一行的内容和点击.
 */
public abstract class FriendRowAdapter<T> extends RecyclerView.Adapter<FriendRowHolder> {
    protected final Context context;
    /**
     * Not final and protected, so subclasses read items from it when binding.
     */
    protected List<T> list;

    protected FriendRowAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public FriendRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FriendRowHolder.create(parent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
