/*
 * Binds the members picked for a new tag into friend rows, with a round head image and the name
 * from ToolsUtils.getNick, using the list and context held by FriendRowAdapter. Only long presses
 * are reported, through NewFriendTagListener.
 */
package com.velrodex.easy.wahu.uis.adapters;

import android.content.Context;
import android.view.View;

import com.velrodex.easy.wahu.uis.widgets.sidebar.CountrySortModel;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.utils.GlideUtils;

import java.util.List;

/**
 * 新建标签时选中的成员: 头像和名字, 长按可删除.
 */
public class NewFriendTagAdapter extends FriendRowAdapter<CountrySortModel> {

    public interface NewFriendTagListener {
        void onLongClickItem(View v, int position);
    }

    private NewFriendTagListener listener;

    public NewFriendTagAdapter(Context context, List<CountrySortModel> data) {
        super(context, data);
    }

    public void setListener(NewFriendTagListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final FriendRowHolder holder, int position) {
        CountrySortModel model = list.get(position);
        holder.tvName.setText(ToolsUtils.getNick(model));
        GlideUtils.loadCircleCacheImage(context, model.getHeadUrl(), holder.imgHead);
        // No click listener is set, so a tap does nothing; the long press is consumed by returning
        // true.
        holder.llItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read at press time so it stays right after earlier rows are
                // removed.
                if (listener != null) listener.onLongClickItem(v, holder.getAdapterPosition());
                return true;
            }
        });
    }
}
