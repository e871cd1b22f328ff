package com.velrodex.easy.wahu.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrodex.easy.wahu.uis.widgets.sidebar.CountrySortModel;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.utils.GlideUtils;

import java.util.List;

/**
 * 新建标签时选中的成员: 头像和名字, 长按可删除.
 */
public class NewFriendTagAdapter extends RecyclerView.Adapter<FriendRowHolder> {

    public interface NewFriendTagListener {
        void onLongClickItem(View v, int position);
    }

    private final Context context;
    private final List<CountrySortModel> data;
    private NewFriendTagListener listener;

    public NewFriendTagAdapter(Context context, List<CountrySortModel> data) {
        this.context = context;
        this.data = data;
    }

    public void setListener(NewFriendTagListener listener) {
        this.listener = listener;
    }

    @Override
    public FriendRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FriendRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(final FriendRowHolder holder, int position) {
        CountrySortModel model = data.get(position);
        holder.tvName.setText(ToolsUtils.getNick(model));
        GlideUtils.loadCircleCacheImage(context, model.getHeadUrl(), holder.imgHead);
        holder.llItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onLongClickItem(v, holder.getAdapterPosition());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
