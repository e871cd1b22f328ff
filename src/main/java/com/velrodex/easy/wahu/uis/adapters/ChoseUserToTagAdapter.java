/*
 * Multi-select contact adapter that shows either the full list or the search results, keeping
 * selection in each model's own flag. Switching modes only changes which list shown() returns and
 * redraws, so setSearchDatas must come before switchSearchMode. A tap on a row flips the model's
 * flag, updates its checkbox and reports add or delete with the row's current position.
 * getPositionForSection finds where a letter group starts in the list on screen.
 */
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
 * 多选联系人: 显示全部或搜索结果, 点击一行切换选中并通知 add / delete.
 */
public class ChoseUserToTagAdapter extends RecyclerView.Adapter<FriendRowHolder> {

    public interface ChoseUserToTagListener {
        void add(CountrySortModel model, int position);

        void delete(CountrySortModel model, int position);
    }

    private final Context context;
    private final List<CountrySortModel> datas;
    /**
     * Set by setSearchDatas and read only while searchMode is true.
     */
    private List<CountrySortModel> searchDatas;
    private boolean searchMode;
    private ChoseUserToTagListener listener;

    public ChoseUserToTagAdapter(Context context, List<CountrySortModel> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setListener(ChoseUserToTagListener listener) {
        this.listener = listener;
    }

    public void setSearchDatas(List<CountrySortModel> searchDatas) {
        this.searchDatas = searchDatas;
    }

    public void switchSearchMode() {
        searchMode = true;
        notifyDataSetChanged();
    }

    public void switchDataMode() {
        searchMode = false;
        notifyDataSetChanged();
    }

    /**
     * The count, binding and section lookup all go through this, so positions always refer to the
     * list on screen.
     */
    private List<CountrySortModel> shown() {
        return searchMode ? searchDatas : datas;
    }

    /** 第一个分组字母为 section 的行, 没有时 -1 */
    public int getPositionForSection(char section) {
        List<CountrySortModel> list = shown();
        for (int i = 0; i < list.size(); i++) {
            // Only the first character of sortLetters is compared, and the first match wins: with
            // rows A, A, B, section 'B' gives 2.
            if (list.get(i).sortLetters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public FriendRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FriendRowHolder holder = FriendRowHolder.create(parent);
        // Every row this adapter creates shows its checkbox.
        holder.cbSelect.setVisibility(View.VISIBLE);
        return holder;
    }

    @Override
    public void onBindViewHolder(final FriendRowHolder holder, int position) {
        List<CountrySortModel> list = shown();
        final CountrySortModel model = list.get(position);
        // Only the first row of a group shows its letter: with letters A, A, B, rows 0 and 2 show
        // headers.
        boolean first = position == 0 || !model.sortLetters.equals(list.get(position - 1).sortLetters);
        holder.setLetter(first ? model.sortLetters : null);
        holder.tvName.setText(ToolsUtils.getNick(model));
        // The checked state is read from the model on every bind, so a recycled row shows the
        // state of its new model.
        holder.cbSelect.setChecked(model.isSelecte());
        GlideUtils.loadCircleCacheImage(context, model.getHeadUrl(), holder.imgHead);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the model, so it survives rebinding and mode switches for that
                // same object.
                model.setSelecte(!model.isSelecte());
                holder.cbSelect.setChecked(model.isSelecte());
                if (listener == null) return;
                if (model.isSelecte()) {
                    // getAdapterPosition is read at tap time, so it follows later inserts and
                    // removals. It indexes the list on screen and is -1 (NO_POSITION) while the
                    // row is being removed.
                    listener.add(model, holder.getAdapterPosition());
                } else {
                    listener.delete(model, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown().size();
    }
}
