/*
 * Lists the members of a tag being edited, showing avatar and name. A long press on a row reports
 * the row view and its position so the listener can delete that member; creation and counting come
 * from FriendRowAdapter.
 */
package com.velrodex.easy.wahu.uis.adapters;

import android.content.Context;
import android.view.View;

import com.velrodex.easy.wahu.entities.FriendTagUserEntity;
import com.yuyh.library.utils.GlideUtils;

import java.util.List;

/**
 * 编辑标签时的成员: 头像和名字, 长按一行可删除.
 */
public class EditFriendTagAdapter extends FriendRowAdapter<FriendTagUserEntity> {

    public interface EditFriendTagListener {
        void deleteItem(android.widget.LinearLayout v, int position);
    }

    private EditFriendTagListener listener;

    public EditFriendTagAdapter(Context context, List<FriendTagUserEntity> data) {
        super(context, data);
    }

    public void setListener(EditFriendTagListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final FriendRowHolder holder, int position) {
        FriendTagUserEntity entity = list.get(position);
        holder.tvName.setText(entity.getMemberName());
        GlideUtils.loadCircleCacheImage(context, entity.getMemberHead(), holder.imgHead);
        holder.llItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Passes the row view and its position at press time. Returning true consumes the
                // press, and the adapter itself removes nothing.
                if (listener != null) listener.deleteItem(holder.llItem, holder.getAdapterPosition());
                return true;
            }
        });
    }
}
