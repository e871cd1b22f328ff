/*
 * Binds the user's groups into friend rows, using the list and context held by FriendRowAdapter,
 * and reports row taps with their view and position to a GroupListClickListener.
 */
package com.velrodex.easy.wahu.uis.adapters;

import android.content.Context;
import android.view.View;

import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.yuyh.library.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群: 群头像和群名, 点击一行.
 */
public class GroupAdpter extends FriendRowAdapter<ImGroupEntivity> {

    public interface GroupListClickListener {
        void onGroupListClick(View v, int position);
    }

    private GroupListClickListener listener;

    public GroupAdpter(Context context) {
        super(context, new ArrayList<ImGroupEntivity>());
    }

    public void setItemClickListener(GroupListClickListener listener) {
        this.listener = listener;
    }

    public void refresh(List<ImGroupEntivity> groups) {
        // The given list replaces the held one by reference, so later changes to it by the caller
        // show up in the next bind.
        list = groups;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final FriendRowHolder holder, int position) {
        ImGroupEntivity group = list.get(position);
        holder.tvName.setText(group.getName());
        GlideUtils.loadHeadGropImage(context, group.getHeadUrl(), holder.imgHead);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up when tapped, not captured at bind time.
                if (listener != null) listener.onGroupListClick(v, holder.getAdapterPosition());
            }
        });
    }
}
