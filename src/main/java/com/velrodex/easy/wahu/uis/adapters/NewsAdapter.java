/*
 * Shows the system notices from a NewsBean list, with a title and creation-time row for each, and
 * forwards row taps to an OnNewsItemClickListener. The list is held by reference, so the caller
 * updates it and then notifies this adapter.
 */
package com.velrodex.easy.wahu.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.entities.NewsBean;

import java.util.List;

/**
 * 系统消息列表：每行显示通知的标题和时间，点击交给 OnNewsItemClickListener。
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {
    private final Context context;
    /**
     * Caller-owned list; getItemCount and onBindViewHolder read it directly.
     */
    private final List<NewsBean.ListBean> list;
    private OnNewsItemClickListener listener;

    public interface OnNewsItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int pos);
    }

    public NewsAdapter(Context context, List<NewsBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnNewsClickListener(OnNewsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(final NewsHolder holder, int position) {
        NewsBean.ListBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        // The creation time is shown exactly as the bean stores it, with no formatting.
        holder.time.setText(bean.getCreateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the holder too, so the listener can reach the row's views, along with
                    // the position read at tap time.
                    listener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the two text views, looked up once per inflated row.
     */
    static class NewsHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;

        NewsHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_news_title);
            time = (TextView) itemView.findViewById(R.id.tv_news_time);
        }
    }
}
