/*
 * Loads the current user's groups from local storage once in initViews and gives that same list to
 * GroupAdpter. It keeps the list in groups so that row positions from the adapter index straight
 * into it. The title-bar text view R.id.ok is turned into a search button, and its clicks reach
 * onClick, which hands any other id to the base class. Picking a row starts ChatGroupActivity with
 * that group.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.velrodex.easy.wahu.uis.adapters.GroupAdpter;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;

import java.util.List;

/**
 * 我的群聊：本地存着的当前用户的群，点一个群进入群聊 (groupid)。tag 1 为从通讯录打开。
 * 标题栏的“搜索群组”打开按群名搜索 (SeachFriendsActivity, tag "group")。
 */
public class MyGroupActivity extends BaseSwipeBackActivity implements GroupAdpter.GroupListClickListener {
    /**
     * Filled once in initViews and never reloaded, so groups joined or left while this screen is
     * open appear only after it is reopened.
     */
    private List<ImGroupEntivity> groups;

    @Override
    public int getContentViewId() {
        return R.layout.layout_chosegroup;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.group_group);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The currentid filter leaves out groups stored on this device for any other account.
        groups = ImGroupEntivity.find(ImGroupEntivity.class, "currentid=?", App.getUserId_2());
        RecyclerView groupList = (RecyclerView) findViewById(R.id.group_list);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupList.addItemDecoration(new DividerItemDecorationUtils(this, 0, 1, getResources().getColor(R.color.black_divider)));
        GroupAdpter adapter = new GroupAdpter(this);
        adapter.setItemClickListener(this);
        adapter.refresh(groups);
        groupList.setAdapter(adapter);
        // The empty-state view shows only when the query returned no rows; otherwise it is removed
        // from layout with GONE.
        findViewById(R.id.nocircle).setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        TextView search = (TextView) findViewById(R.id.ok);
        search.setText(R.string.menu_search_group);
        search.setVisibility(View.VISIBLE);
        // The activity is the listener, so this click arrives in onClick with id R.id.ok.
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            Bundle bundle = new Bundle();
            bundle.putString("tag", "group");
            startActivity(SeachFriendsActivity.class, bundle);
        } else {
            // Every id not handled here keeps the base class behaviour.
            super.onClick(v);
        }
    }

    @Override
    public void onGroupListClick(View v, int position) {
        Bundle bundle = new Bundle();
        // Both the serialized entity and its id are passed; position comes from the adapter, which
        // was filled from this same list.
        bundle.putSerializable("groupSeri", groups.get(position));
        bundle.putLong("groupid", groups.get(position).getId());
        startActivity(ChatGroupActivity.class, bundle);
    }
}
