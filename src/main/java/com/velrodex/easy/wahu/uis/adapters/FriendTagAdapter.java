/*
 * Shows each FriendTagEntity name in a shared friend row with the head image hidden, and forwards
 * clicks and long clicks to a FriendTagListener set through setListener. The adapter reads the
 * caller's list directly, so the caller must notify it after changing that list.
 */
package com.velrodex.easy.wahu.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrodex.easy.wahu.entities.FriendTagEntity;

import java.util.List;

/**
 * 标签列表: 点击编辑, 长按删除.
 */
public class FriendTagAdapter extends RecyclerView.Adapter<FriendRowHolder> {

    public interface FriendTagListener {
        void onClickItem(int position);

        void onLongClickItem(View v, int position);
    }

    private final List<FriendTagEntity> data;
    private FriendTagListener listener;

    public FriendTagAdapter(Context context, List<FriendTagEntity> data) {
        this.data = data;
    }

    public void setListener(FriendTagListener listener) {
        this.listener = listener;
    }

    @Override
    public FriendRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FriendRowHolder holder = FriendRowHolder.create(parent);
        // Done once when the holder is made, since this adapter binds no image and recycled
        // holders keep the hidden state.
        holder.imgHead.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(final FriendRowHolder holder, int position) {
        holder.tvName.setText(data.get(position).getName());
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time so the index matches the current data
                // even after rows move; it is NO_POSITION while the row is being removed.
                if (listener != null) listener.onClickItem(holder.getAdapterPosition());
            }
        });
        holder.llItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onLongClickItem(v, holder.getAdapterPosition());
                // Returning true consumes the long press so no click fires after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
