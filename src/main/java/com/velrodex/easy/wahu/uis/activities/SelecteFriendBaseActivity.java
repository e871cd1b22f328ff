/*
 * Shared base for screens that pick contacts from the locally stored friends. initViews wires the
 * letter sidebar, list, Enter-key search, text clearing and pull-to-refresh, then loads friends.
 * Subclasses supply the refresh layout and read selectDatas or selectedIds when confirming. The
 * adapter receives both allFriend and searchDatas and is told which to show through switchDataMode
 * or switchSearchMode. It reports ticks through add and delete.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.uis.adapters.ChoseUserToTagAdapter;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CharacterParserUtil;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CountryComparator;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CountrySortModel;
import com.velrodex.easy.wahu.uis.widgets.sidebar.GetCountryNameSort;
import com.velrodex.easy.wahu.uis.widgets.sidebar.SideBar;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 从本地好友里选联系人（SelecteGroupFriendActivity、SelecteLocalFriendActivity、SendBusinessCardActivity 共用）：
 * 按拼音排序，字母索引跳转，回车搜索（昵称或拼音），下拉重新读取好友。
 */
public abstract class SelecteFriendBaseActivity extends BaseSwipeBackActivity implements ChoseUserToTagAdapter.ChoseUserToTagListener {

    /**
     * These view fields must be set before initViews runs, since it dereferences them directly.
     */
    ImageView preVBack;
    RecyclerView list_friend;
    TextView friend_dialog;
    SideBar friend_sidebar;
    TextView ok;
    EditText search_edit;

    protected ChoseUserToTagAdapter mAdapter;
    /**
     * Final and only cleared and refilled, never reassigned, so the list object handed to the
     * adapter in initViews stays the one loadFriends updates.
     */
    protected final List<CountrySortModel> allFriend = new ArrayList<>();
    /** 选中的联系人，按选择的先后 */
    protected final List<CountrySortModel> selectDatas = new ArrayList<>();
    /**
     * Holds the results of the last Enter search. It is given to the adapter once and refilled in
     * place.
     */
    private final List<CountrySortModel> searchDatas = new ArrayList<>();
    private final CountryComparator pinyinComparator = new CountryComparator();

    protected abstract SwipeRefreshLayout getRefreshLayout();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        friend_sidebar.setTextView(friend_dialog);
        friend_sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A position of -1 means no matching section, so the list is not scrolled.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    list_friend.getLayoutManager().scrollToPosition(position);
                }
            }
        });
        list_friend.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChoseUserToTagAdapter(this, allFriend);
        mAdapter.setListener(this);
        mAdapter.setSearchDatas(searchDatas);
        list_friend.setAdapter(mAdapter);
        search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter triggers a search, so one press and release runs
                // it once, and that event is consumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search(search_edit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box returns to the full list without pressing Enter. Typing alone
                // never searches.
                if (TextUtils.isEmpty(s.toString())) {
                    mAdapter.switchDataMode();
                }
            }
        });
        getRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadFriends runs synchronously, so the spinner is stopped right after it. A
                // refresh also drops the current selection.
                loadFriends();
                getRefreshLayout().setRefreshing(false);
            }
        });
        loadFriends();
    }

    /** 从数据库读好友，选中的清空 */
    private void loadFriends() {
        CharacterParserUtil parser = new CharacterParserUtil();
        GetCountryNameSort sort = new GetCountryNameSort();
        allFriend.clear();
        selectDatas.clear();
        for (ImFriendEntivity friend : ToolsUtils.getWFriendsInfo()) {
            allFriend.add(ToolsUtils.changeFriendEntvity(friend, parser, sort));
        }
        Collections.sort(allFriend, pinyinComparator);
        mAdapter.switchDataMode();
    }

    private void search(String str) {
        searchDatas.clear();
        // An empty or all-space query leaves searchDatas empty but still switches to search mode,
        // so no rows show. A model matches if its nick contains the query case-sensitively, or if
        // getSelling of the nick contains it ignoring case. For example, AB matches a getSelling
        // result of xaby.
        if (!TextUtils.isEmpty(str)) {
            for (CountrySortModel model : allFriend) {
                String nick = ToolsUtils.getNick(model);
                if (nick.contains(str) || CharacterParserUtil.getInstance().getSelling(nick).toLowerCase().contains(str.toLowerCase())) {
                    searchDatas.add(model);
                }
            }
        }
        mAdapter.switchSearchMode();
    }

    /** 选中的联系人 id，用逗号分开 */
    protected String selectedIds() {
        List<String> ids = new ArrayList<>();
        for (CountrySortModel model : selectDatas) {
            // Selecting friends 3 and then 7 yields 3,7, in selection order.
            ids.add("" + model.getId());
        }
        return TextUtils.join(",", ids);
    }

    @Override
    public void add(CountrySortModel model, int position) {
        // There is no duplicate check: if the adapter reports the same model twice, it appears
        // twice in selectedIds.
        selectDatas.add(model);
    }

    @Override
    public void delete(CountrySortModel model, int position) {
        // List.remove(Object) drops only the first equal entry.
        selectDatas.remove(model);
    }
}
