/*
 * ListView adapter for phone-book contacts that matched registered users. getView reuses row views
 * through their tag and shows the section letter only where the letter changes from the row above.
 * Taps are reported by position to a MatchingListener set through setLintener.
 */
package com.velrodex.easy.wahu.uis.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.entities.MatchingAddressBookEntivity;
import com.yuyh.library.utils.GlideUtils;

import java.util.List;

/**
 * 通讯录里已注册的用户: 通讯录名字、昵称, 以及是否已是好友; 每组第一个显示字母.
 */
public class MatchingAddressBookAdapter extends BaseAdapter {

    public interface MatchingListener {
        void onClick(int position);
    }

    private final List<MatchingAddressBookEntivity> datas;
    private final Context context;
    private MatchingListener listener;

    public MatchingAddressBookAdapter(List<MatchingAddressBookEntivity> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setLintener(MatchingListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView carries its FriendRowHolder in its tag; the tag is set again on
        // every call so a freshly inflated view gets one too.
        FriendRowHolder holder = convertView == null ? FriendRowHolder.create(parent) : (FriendRowHolder) convertView.getTag();
        holder.itemView.setTag(holder);
        MatchingAddressBookEntivity entity = datas.get(position);
        // Assumes datas is sorted by letter so each group is contiguous; for letters A, A, B the
        // letter shows at positions 0 and 2 only.
        boolean first = position == 0 || !entity.getSortLetters().equals(datas.get(position - 1).getSortLetters());
        holder.setLetter(first ? entity.getSortLetters() : null);
        holder.tvName.setText(entity.getPhoneName());
        // Nickname, two spaces, then the added or not-added string chosen by isFriend.
        holder.setSub(entity.getNickName() + "  " + context.getString(entity.isFriend() ? R.string.already_added : R.string.not_added));
        GlideUtils.loadCircleCacheImage(context, entity.getHeadUrl(), holder.imgHead);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position of this getView call, which is refreshed each time the view is
                // rebound.
                if (listener != null) listener.onClick(position);
            }
        });
        return holder.itemView;
    }
}
