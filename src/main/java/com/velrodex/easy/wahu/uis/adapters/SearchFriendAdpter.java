/*
 * Binds users found by number into friend rows with a round head image, name and mobile, using the
 * list and context held by FriendRowAdapter. Row taps are reported to a
 * SearchFriendListClickListener.
 */
package com.velrodex.easy.wahu.uis.adapters;

import android.content.Context;
import android.view.View;

import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.yuyh.library.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按号码查到的用户: 头像和昵称, 点击一行打开.
 */
public class SearchFriendAdpter extends FriendRowAdapter<ImFriendEntivity> {

    public interface SearchFriendListClickListener {
        void onSearchItemClick(View view, int position);
    }

    private SearchFriendListClickListener listener;

    public SearchFriendAdpter(Context context) {
        super(context, new ArrayList<ImFriendEntivity>());
    }

    public void setItemClickListener(SearchFriendListClickListener listener) {
        this.listener = listener;
    }

    public void refresh(List<ImFriendEntivity> users) {
        // Swaps in the caller's list by reference and redraws all rows.
        list = users;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final FriendRowHolder holder, int position) {
        ImFriendEntivity user = list.get(position);
        holder.tvName.setText(user.getName());
        // A null or empty mobile hides the second line.
        holder.setSub(user.getMobile());
        GlideUtils.loadCircleCacheImage(context, user.getHeadUrl(), holder.imgHead);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from getAdapterPosition at tap time rather than the bound
                // position.
                if (listener != null) listener.onSearchItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
