/*
 * RecyclerView adapter for notification messages. Each row shows a message's content and its send
 * time as yyyy-MM-dd HH:mm. The list is held by reference, so the owner must call a notify method
 * after changing it.
 */
package com.velrodex.easy.wahu.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.entities.ImMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 哇呼团队服务的通知 (款项到账 39、付款 1111111)：每行显示内容和时间。
 */
public class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ImMessage> datas;

    public AccountAdapter(Context context, List<ImMessage> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_account, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row, and
        // its views are looked up on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImMessage imMessage = datas.get(position);
        ((TextView) holder.itemView.findViewById(R.id.account_item_content)).setText(imMessage.getContent());
        // A null send time becomes 0, which avoids unboxing null and shows the start of the epoch
        // in the device time zone.
        long time = imMessage.getSendTime() == null ? 0 : imMessage.getSendTime();
        ((TextView) holder.itemView.findViewById(R.id.account_item_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
    }
}
