/*
 * Lists circle notifications, one row per item with the sender's name, the message and the
 * sender's avatar. Long presses are reported to the listener by position, and row creation and
 * counting come from FriendRowAdapter.
 */
package com.velrodex.easy.wahu.uis.adapters;

import android.content.Context;
import android.view.View;

import com.velrodex.easy.wahu.entities.CircleNums;
import com.yuyh.library.utils.GlideUtils;

import java.util.List;

/**
 * 朋友圈通知: 谁、说了什么, 长按一行.
 */
public class CircleDetailAdapter extends FriendRowAdapter<CircleNums> {

    public interface Onlongclikcklistenler {
        void onlongclick(int position);
    }

    private Onlongclikcklistenler listener;

    public CircleDetailAdapter(Context context, List<CircleNums> datas) {
        super(context, datas);
    }

    public void setOnlongclikcklistenler(Onlongclikcklistenler listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final FriendRowHolder holder, int position) {
        CircleNums nums = list.get(position);
        holder.tvName.setText(nums.getFromusername());
        holder.setSub(nums.getMsg());
        GlideUtils.loadCircleCacheImage(context, nums.getFromuserimgurl(), holder.imgHead);
        holder.llItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read at press time. Returning true consumes the long press, so
                // no click follows on the row.
                if (listener != null) listener.onlongclick(holder.getAdapterPosition());
                return true;
            }
        });
    }
}
