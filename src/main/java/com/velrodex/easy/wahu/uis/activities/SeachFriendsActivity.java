/*
 * Serves two searches, chosen by the "tag" extra: "group" searches groups by name into a ListView,
 * and any other or missing tag searches users by number into a RecyclerView. Enter in the search
 * box calls queryUser, which uses the same tag to pick searchgroup or queryUser on the service. In
 * group mode the user's locally stored groups load on a background thread, so results can be
 * marked joined (1), joinable (0) or pending (2). The join button calls requestFriend, which rolls
 * the mark back on failure. User results are kept in foundUsers, which item clicks index by
 * position to open a friend detail screen.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.AddFriendEntity;
import com.velrodex.easy.wahu.entities.GroupBean;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.velrodex.easy.wahu.entities.SearchUserEntity;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.uis.adapters.SearchFriendAdpter;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;
import com.yuyh.library.utils.GlideUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeachFriendsActivity extends BaseSwipeBackActivity implements SearchFriendAdpter.SearchFriendListClickListener {

    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.txt_clean)
    TextView txt_clean;
    @BindView(R.id.friends_list)
    RecyclerView friendsList;
    @BindView(R.id.activity_seach_friends)
    LinearLayout activitySeachFriends;

    @BindView(R.id.relative_noresult)
    LinearLayout relativeNoresult;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.listview)
    ListView listView;
    private SearchFriendAdpter mSearchFriendAdpter;
    PGService mPgService;
    /**
     * Replaced by each user search reply; onSearchItemClick reads it by adapter position.
     */
    List<ImFriendEntivity> foundUsers;
    /**
     * The "tag" extra; only the exact value "group" turns on group mode, and both initViews and
     * queryUser check it.
     */
    private String group;
    /**
     * Filled by the background thread in initViews and null until that query returns; a group
     * search answered before then marks no result as joined.
     */
    private List<ImGroupEntivity> imGroupEntivities;
    CommonAdapter<GroupBean.InfoBean> groupadapter;
    /**
     * Backing list of groupadapter; each group search clears and refills it in place, so the
     * adapter keeps the same list object.
     */
    List<GroupBean.InfoBean> datas = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_seach_friends;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.add_friend);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mPgService = PGService.getInstance();
        mSearchFriendAdpter = new SearchFriendAdpter(this);
        friendsList.setLayoutManager(new LinearLayoutManager(this));
        mSearchFriendAdpter.setItemClickListener(this);
        friendsList.addItemDecoration(new DividerItemDecorationUtils(this,
                0, 1,
                this.getResources().getColor(R.color.black_divider)));
        friendsList.setAdapter(mSearchFriendAdpter);
        foundUsers = new ArrayList<>();
        searchEdit.setOnKeyListener(onKeyListener);
        group = getIntent().getStringExtra("tag");
        // A missing or empty tag and any tag other than "group" both lead to user mode: the group
        // list is hidden and the box takes digits only.
        if (!TextUtils.isEmpty(group)) {
            if (group.equals("group")) {
                searchEdit.setHint(R.string.input_group_name);
                friendsList.setVisibility(View.GONE);
                // Reads the groups whose currentid column equals App.getUserId_2() from local
                // storage off the main thread, then calls hideProgress.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        imGroupEntivities = ImGroupEntivity.find(ImGroupEntivity.class, "currentid = ?", App.getUserId_2());
                        hideProgress();
                    }
                }).start();
                // Each row shows the group name and head image and hides the sign view. The join
                // button follows ismygroup: 0 shows an enabled apply button, 2 shows a
                // half-transparent disabled "submitted" button, and any other value, such as 1,
                // hides it.
                groupadapter = new CommonAdapter<GroupBean.InfoBean>(this, R.layout.item_search_friend, datas) {
                    @Override
                    protected void convert(ViewHolder viewHolder, GroupBean.InfoBean item, int position) {
                        viewHolder.setVisible(R.id.sign, false);
                        viewHolder.setText(R.id.nick, item.getName());
                        ImageView headview = viewHolder.getView(R.id.image);
                        GlideUtils.loadHeadGropImage(SeachFriendsActivity.this, item.getHeadUrl(), headview);
                        TextView agreeview = viewHolder.getView(R.id.agree);
                        if (item.ismygroup() == 0) {
                            agreeview.setEnabled(true);
                            agreeview.setAlpha(1f);
                            viewHolder.setText(R.id.agree, getString(R.string.applications_for_membership));
                            agreeview.setVisibility(View.VISIBLE);
                        } else if (item.ismygroup() == 2) {
                            agreeview.setAlpha(0.5f);
                            agreeview.setEnabled(false);
                            agreeview.setVisibility(View.VISIBLE);
                            viewHolder.setVisible(R.id.agree, true);
                            viewHolder.setText(R.id.agree, getString(R.string.submitted_for_review));
                        } else {
                            agreeview.setVisibility(View.GONE);
                        }
                        // Tapping join marks the row as 2 before the request is sent, so the
                        // button turns disabled at once; a failed request marks it 0 again.
                        viewHolder.setOnClickListener(R.id.agree, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.setIsmygroup(2);
                                groupadapter.notifyDataSetChanged();
                                requestFriend(item.getId());
                            }
                        });
                        // Only rows marked 1 get a click listener that opens the group chat; other
                        // rows clear the one a reused row may carry. The group id must parse as a
                        // long, or Long.parseLong throws.
                        if (item.ismygroup() == 1) {
                            viewHolder.setOnClickListener(R.id.relative, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("groupid", Long.parseLong(item.getId()));
                                    startActivity(ChatGroupActivity.class, bundle, false);
                                }
                            });
                        } else {
                            viewHolder.setOnClickListener(R.id.relative, null);
                        }
                    }
                };
                listView.setAdapter(groupadapter);
            } else {
                listView.setVisibility(View.GONE);
                searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        } else {
            listView.setVisibility(View.GONE);
            searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * Sends a join request of type "2" with the group id and the current user id. Success only
     * shows a toast, and the row keeps its mark 2. On failure every row in datas with that id goes
     * back to 0, so its apply button is enabled again.
     */
    private void requestFriend(String groupId) {
        showProgress(getString(R.string.submitting_request));
        Log.i("", "requestFriend: " + groupId);
        mPgService.requestFriend("2", groupId + "", App.getInstance().getUserId_2())
                .subscribe(new AbsAPICallback<AddFriendEntity>() {

                    @Override
                    public void onNext(AddFriendEntity addFriendEntity) {
                        hideProgress();
                        showToast(getString(R.string.group_application_submitted));
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        for (GroupBean.InfoBean item : datas) {
                            if (item.getId().equals(groupId)) {
                                item.setIsmygroup(0);
                            }
                        }
                        groupadapter.notifyDataSetChanged();
                        // A null display message skips parsing; a message that is not JSON or
                        // lacks data.info falls back to the same request-failed text.
                        if (ex.getDisplayMessage() != null) {
                            try {
                                JSONObject js = new JSONObject(ex.getDisplayMessage());
                                showToast(js.getJSONObject("data").getString("info"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast(getString(R.string.the_request_failed));
                            }
                        } else {
                            showToast(getString(R.string.the_request_failed));
                        }
                    }
                });
    }

    /**
     * Only the down action of Enter is handled and consumed; other keys and the Enter release pass
     * through. Blank or whitespace-only input shows a toast instead of searching.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean isHandle = false;
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction()
                    == KeyEvent.ACTION_DOWN) {
                String keyword = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    showToast(getString(R.string.search_content_cannot_be_empty));
                } else {
                    queryUser(keyword);
                }
                isHandle = true;
            }
            return isHandle;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the keyboard opens again when the user returns, for example
        // from the friend detail screen.
        ToolsUtils.popupKeyboard(searchEdit);
    }

    @Override
    protected void onDestroy() {
        ToolsUtils.closeKeyboard(this, searchEdit);
        super.onDestroy();
    }

    @OnClick(R.id.pre_v_back)
    public void onClick() {
        scrollToFinishActivity();
    }

    /**
     * The progress dialog shown here is hidden by both callbacks of each branch; errors hide it
     * and show no message.
     */
    private void queryUser(String keyword) {
        showProgress(getString(R.string.inquiring));
        if (!TextUtils.isEmpty(group) && group.equals("group")) {
            mPgService.searchgroup(keyword, App.getInstance().getUserId_2())
                    .subscribe(new AbsAPICallback<GroupBean>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            hideProgress();
                        }

                        @Override
                        public void onNext(GroupBean groupBeans) {
                            hideProgress();
                            // A reply with at least one group shows the list and hides the empty
                            // view; a null reply, a null list or an empty list shows the no-result
                            // view.
                            if (groupBeans != null && groupBeans.getInfo() != null && groupBeans.getInfo().size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                relativeNoresult.setVisibility(View.GONE);
                                // Marks each result whose id equals a local group's id, compared
                                // as strings, as 1 (joined). Every local group is checked against
                                // every result, so 3 local groups and 10 results make 30
                                // comparisons. Unmatched results keep the ismygroup value from the
                                // reply.
                                if (imGroupEntivities != null && imGroupEntivities.size() > 0) {
                                    for (int i = 0; i < imGroupEntivities.size(); i++) {
                                        for (int j = 0; j < groupBeans.getInfo().size(); j++) {
                                            if ((imGroupEntivities.get(i).getId() + "").equals(groupBeans.getInfo().get(j).getId())) {
                                                groupBeans.getInfo().get(j).setIsmygroup(1);
                                            }
                                        }
                                    }
                                }
                                datas.clear();
                                datas.addAll(groupBeans.getInfo());
                                groupadapter.notifyDataSetChanged();
                            } else {
                                listView.setVisibility(View.GONE);
                                relativeNoresult.setVisibility(View.VISIBLE);
                                if (group.equals("group")) {
                                    tvContent.setText(R.string.no_the_group);
                                } else {
                                    tvContent.setText(R.string.no_such_user);
                                }
                            }
                        }
                    });
        } else {
            mPgService.queryUser(App.getInstance().getUserId_2(), keyword)
                    .subscribe(new AbsAPICallback<SearchUserEntity>() {
                        @Override
                        public void onNext(SearchUserEntity friendEntivity) {
                            hideProgress();
                            // The returned list replaces foundUsers, which onSearchItemClick
                            // indexes by position. It must stay the same list the adapter is
                            // refreshed with.
                            foundUsers = friendEntivity.getInfo();
                            // An empty result list hides the RecyclerView and shows the
                            // no-such-user text; otherwise the adapter is refreshed with the same
                            // list object kept in foundUsers.
                            if (foundUsers.size() == 0) {
                                friendsList.setVisibility(View.GONE);
                                relativeNoresult.setVisibility(View.VISIBLE);
                                tvContent.setText(R.string.no_such_user);
                            } else {
                                friendsList.setVisibility(View.VISIBLE);
                                relativeNoresult.setVisibility(View.GONE);
                                mSearchFriendAdpter.refresh(foundUsers);
                            }
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            hideProgress();
                        }
                    });
        }
    }

    /**
     * Ids are compared as strings, so tapping the current user's own entry shows a toast instead
     * of opening it. Any other entry opens FriendDetailActivity with that id and type 0.
     */
    @Override
    public void onSearchItemClick(View view, int position) {
        ImFriendEntivity imFriendEntivity = foundUsers.get(position);
        UserEntivity userEntivity = ToolsUtils.getUser();
        if ((imFriendEntivity.getId() + "").equals(userEntivity.getId() + "")) {
            showToast(getResources().getString(R.string.conot_add_self_be_friend));
        } else {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), FriendDetailActivity.class);
            Log.e("AAAAAAAAAAAAA", "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
            intent.putExtra("id", imFriendEntivity.getId());
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
