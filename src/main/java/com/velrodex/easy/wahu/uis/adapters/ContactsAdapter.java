/*
 * Contacts adapter with one fixed header row ahead of the friends: row 0 is the header of entries
 * and row i + 1 shows friend i. It keeps its own copy of the friend list, replaced only by
 * refresh. Header and friend taps go to one FriendListClickListener. The header callbacks always
 * get 0, and onFriendClick gets the adapter position, which is the friend index plus one.
 */
package com.velrodex.easy.wahu.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CountrySortModel;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录: 第 0 行是入口 (新的朋友、群聊、标签、客服、邀请好友), 第 i+1 行是第 i 个好友, 每组第一个显示字母.
 */
public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FRIEND = 1;

    public interface FriendListClickListener {
        void onFriendClick(View view, int position);

        void onNewFriendsClcik(int position);

        void onGroupsClcik(int position);

        void onCustomServiceClick(int position);

        void onInviteFriend();

        void onTagClick(int position);
    }

    private final Context context;
    private List<CountrySortModel> list;
    private FriendListClickListener listener;

    public ContactsAdapter(Context context, List<CountrySortModel> list) {
        this.context = context;
        // A copy, so later changes to the caller's list don't reach the adapter until refresh.
        this.list = new ArrayList<>(list);
    }

    public void setItemClickListener(FriendListClickListener listener) {
        this.listener = listener;
    }

    /** 取一份副本: 调用者在别的线程上重建它的列表时会锁住它 */
    public void refresh(List<CountrySortModel> friends) {
        // Copies under the caller's lock, so the copy is never taken halfway through a rebuild
        // done under that same lock. notifyDataSetChanged runs after the lock is released.
        synchronized (friends) {
            list = new ArrayList<>(friends);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_FRIEND;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty friend list still shows it.
        return list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FRIEND) {
            // Friend rows use the shared row holder; any other type builds the header.
            return FriendRowHolder.create(parent);
        }
        View header = LayoutInflater.from(context).inflate(R.layout.item_contacts_header, parent, false);
        // Header listeners are set once, when the header is created. Each one checks listener at
        // tap time, so setItemClickListener may be called later.
        header.findViewById(R.id.ll_new_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onNewFriendsClcik(0);
            }
        });
        header.findViewById(R.id.ll_groups).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onGroupsClcik(0);
            }
        });
        header.findViewById(R.id.ll_tags).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onTagClick(0);
            }
        });
        header.findViewById(R.id.ll_custom_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCustomServiceClick(0);
            }
        });
        header.findViewById(R.id.ll_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onInviteFriend();
            }
        });
        return new RecyclerView.ViewHolder(header) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The header has nothing to bind.
        if (!(holder instanceof FriendRowHolder)) {
            return;
        }
        FriendRowHolder row = (FriendRowHolder) holder;
        // Shift by one for the header: position 1 is friend 0.
        CountrySortModel model = list.get(position - 1);
        // position - 2 is the previous friend. With friends A, A, B at positions 1, 2 and 3,
        // letters show at positions 1 and 3.
        boolean first = position == 1 || !model.sortLetters.equals(list.get(position - 2).sortLetters);
        row.setLetter(first ? model.sortLetters : null);
        row.tvName.setText(ToolsUtils.getNick(model));
        GlideUtils.loadCircleCacheImage(context, model.getHeadUrl(), row.imgHead);
        row.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the tap-time position with the header offset included, so a listener
                // indexing the friend list must subtract 1.
                if (listener != null) listener.onFriendClick(v, holder.getAdapterPosition());
            }
        });
    }
}
