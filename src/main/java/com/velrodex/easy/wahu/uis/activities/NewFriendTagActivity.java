/*
 * Lets the user create a friend tag or edit an existing tag's name and members, with the "mode"
 * extra choosing the path (1 edit, 2 create, default 2). In create mode the picked friends are
 * held as CountrySortModel rows in selectData behind NewFriendTagAdapter. In edit mode the tag's
 * current members are fetched from PGService and kept as a baseline (theOriginal, theOriginalMap),
 * while editData holds the working list. Picking members goes through ChoseUserToTagActivity and
 * comes back via onActivityResult, which rebuilds the active list. The complete button runs
 * checkInfo, then either sends every member id to createTag or sends added member ids and removed
 * entry ids to deleteAndAddFroTag.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.FriendTagUserEntity;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.uis.adapters.EditFriendTagAdapter;
import com.velrodex.easy.wahu.uis.adapters.NewFriendTagAdapter;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CharacterParserUtil;
import com.velrodex.easy.wahu.uis.widgets.sidebar.Comparator;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CountryComparator;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CountrySortModel;
import com.velrodex.easy.wahu.uis.widgets.sidebar.GetCountryNameSort;
import com.velrodex.easy.wahu.uis.widgets.sidebar.SideBar;
import com.velrodex.easy.wahu.utils.NoDoubleClickUtils;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendTagActivity extends BaseSwipeBackActivity implements NewFriendTagAdapter.NewFriendTagListener, EditFriendTagAdapter.EditFriendTagListener {
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.et_input_tag)
    EditText etInputTag;
    @BindView(R.id.tv_tag_friend_size)
    TextView tvTagFriendSize;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_add_new_friend)
    LinearLayout llAddNewFriend;
    @BindView(R.id.friend_dialog)
    TextView friendDialog;
    @BindView(R.id.friend_sidebar)
    SideBar friendSidebar;
    private int mode;//1.编辑 2.新建
    private CharacterParserUtil characterParserUtil;
    private GetCountryNameSort countryChangeUtil;
    private CountryComparator pinyinComparator;//国家拼音排序
    private Comparator comparator;
    private NewFriendTagAdapter adapter;
    private List<CountrySortModel> selectData;
    private ImFriendEntivity me;
    /**
     * Request code for the member picker; onActivityResult only handles results that carry this
     * code.
     */
    private static final int REQUEST_CHOSE_USER = 12;
    /**
     * Working member list for edit mode, shown by editFriendTagAdapter; initEditView replaces it
     * with a fresh list before the adapter is built, so the adapter and this field share one list.
     */
    private List<FriendTagUserEntity> editData = new ArrayList<>();
    private EditFriendTagAdapter editFriendTagAdapter;
    private String currentEditTagId;
    private String tagName;
    /**
     * Members as loaded from the server for the tag being edited; updateALabel diffs editData
     * against this to find removals.
     */
    private List<FriendTagUserEntity> theOriginal = new ArrayList<>();
    /**
     * Keys are the loaded member ids; the value "1" only marks presence, so containsKey is the
     * real lookup.
     */
    private Map<String, String> theOriginalMap = new HashMap<>();

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.the_new_label);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // When there is no intent, no list or helper is set up.
        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getIntExtra("mode", 2);
            if (1 == mode) {
                currentEditTagId = intent.getStringExtra("tagId");
                tagName = intent.getStringExtra("tagName");
                preTvTitle.setText(getResources().getString(R.string.edit_the_label));
                // Edit mode validates the tag id before building views and loading members.
                getEditContent();
            } else {
                initView();
            }
        }
    }

    /**
     * Needs a non-empty currentEditTagId; without one it shows an error toast and closes the
     * screen.
     */
    private void getEditContent() {
        if (TextUtils.isEmpty(currentEditTagId)) {
            ToastUtils.showShort(R.string.internal_error);
            finish();
        } else {
            // initView must run before getOldData, because the load callback uses
            // characterParserUtil, countryChangeUtil, comparator and editFriendTagAdapter, all
            // created there.
            initView();
            getOldData();
        }
    }

    /**
     * Loads the tag's members, gives each one a pinyin sort key and section letter from its member
     * name, records its id in theOriginalMap, then shows a sorted copy in editData.
     */
    private void getOldData() {
        showProgress(getResources().getString(R.string.please_later), false);
        PGService.getInstance().getFriendTagContent(currentEditTagId, "1").subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                if (ex != null) {
                    try {
                        // The error's display message is parsed as JSON and data.info is shown; if
                        // that parse fails, a generic failure toast is shown instead, and the
                        // progress is hidden either way.
                        ToastUtils.showShort(new JSONObject(ex.getDisplayMessage()).getJSONObject("data").getString("info"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(R.string.failed_to_get_tag_member);
                    }
                }
                hideProgress();
            }

            @Override
            public void onNext(String s) {
                hideProgress();
                theOriginal = new Gson().fromJson(s, new TypeToken<List<FriendTagUserEntity>>() {
                }.getType());
                theOriginalMap.clear();
                for (FriendTagUserEntity e : theOriginal) {
                    String selling = characterParserUtil.getSelling(e.getMemberName());
                    String sortLetterBySortKey = countryChangeUtil.getSortLetterBySortKey(selling);
                    e.setCountrySortKey(selling);
                    e.setSortLetters(sortLetterBySortKey);
                    theOriginalMap.put(e.getMemberId(), "1");
                }
                editData.clear();
                // editData holds the same entries as theOriginal but is sorted on its own, so
                // theOriginal keeps the server's order.
                editData.addAll(theOriginal);
                Collections.sort(editData, comparator);
                editFriendTagAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Prefills the tag name field and wires a new editData list to a new EditFriendTagAdapter in a
     * vertical list with dividers.
     */
    private void initEditView() {
        if (!TextUtils.isEmpty(tagName)) {
            etInputTag.setText(tagName);
        }
        editData = new ArrayList<>();
        editFriendTagAdapter = new EditFriendTagAdapter(this, editData);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //setting the layout of the RecyclerView
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //attaching the layout manager to the recycler view
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.addItemDecoration(new DividerItemDecorationUtils(getApplicationContext(), 0, 1, getResources().getColor(R.color.black_divider)));
        editFriendTagAdapter.setListener(this);
        rvContent.setAdapter(editFriendTagAdapter);
    }

    /**
     * Builds the helpers both modes need (the comparators and the pinyin and sort-letter
     * converters), hides the sidebar, shows the complete button and then sets up the list for the
     * current mode.
     */
    private void initView() {
        // The current user's row is looked up by App.getUserId_2(). If no row matches, me stays
        // null.
        List<UserEntivity> userEntivities = UserEntivity.find(UserEntivity.class, "id=?", App.getUserId_2());
        if (!userEntivities.isEmpty()) {
            me = userEntivities.get(0);
        }
        comparator = new Comparator();
        friendSidebar.setTextView(friendDialog);
        friendSidebar.setVisibility(View.GONE);
        pinyinComparator = new CountryComparator();//国籍拼音排序
        countryChangeUtil = new GetCountryNameSort();
        characterParserUtil = new CharacterParserUtil();
        ok.setVisibility(View.VISIBLE);
        ok.setText(R.string.complete);
        if (mode == 2) {
            initNewCreateMode();
        } else {
            initEditView();
        }
    }

    /**
     * 初始化新建好友标签的列表模式
     */
    private void initNewCreateMode() {
        // Each call builds a new selection list and adapter, so any earlier selection is dropped.
        selectData = new ArrayList<>();
        adapter = new NewFriendTagAdapter(this, selectData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //setting the layout of the RecyclerView
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //attaching the layout manager to the recycler view
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.addItemDecoration(new DividerItemDecorationUtils(getApplicationContext(), 0, 1, getResources().getColor(R.color.black_divider)));
        adapter.setListener(this);
        rvContent.setAdapter(adapter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_friend_tag;
    }


    @Override
    @OnClick({R.id.pre_v_back, R.id.ok, R.id.ll_add_new_friend})
    public void onClick(View view) {
        // Back closes through the swipe-back exit. Complete saves according to the mode, and the
        // add row opens the member picker.
        switch (view.getId()) {
            case R.id.pre_v_back:
                scrollToFinishActivity();
                break;
            case R.id.ok:
                if (mode == 2) {
                    createALabel();
                } else {
                    updateALabel();
                }
                break;
            case R.id.ll_add_new_friend:
                getToChoseUser();
                break;
        }
    }

    /**
     * 更新一个标签
     */
    private void updateALabel() {
        // Runs only when the click is not a double click and checkInfo passes. It splits the
        // changes into members to add and tag entries to remove.
        if (!NoDoubleClickUtils.isDoubleClick() && checkInfo()) {
            showProgress(null);
            StringBuilder deletBuild = new StringBuilder();
            StringBuilder addBuild = new StringBuilder();
            Map<String, String> current = new HashMap<>();
            // A member id in editData that is missing from theOriginalMap is new. Every current id
            // is also stored in current for the removal pass.
            for (int i = 0; i < editData.size(); i++) {
                String memberId = editData.get(i).getMemberId();
                current.put(memberId, "1");
                if (!theOriginalMap.containsKey(memberId)) {
                    addBuild.append(editData.get(i).getMemberId()).append(",");
                }
            }
            // Original members missing from current are removed by their tag entry id (getId), not
            // by member id. Example: original A (entry 10) and B (entry 11), current B and C give
            // add "C" and delete "10".
            for (int i = 0; i < theOriginal.size(); i++) {
                if (!current.containsKey(theOriginal.get(i).getMemberId())) {
                    deletBuild.append(theOriginal.get(i).getId()).append(",");
                }
            }
            String addString = "";
            // Strips the trailing comma only when something was appended; with no additions or
            // removals the matching string stays "".
            if (addBuild.length() > 1) {
                addString = addBuild.toString().substring(0, addBuild.toString().length() - 1);
            }

            String delString = "";
            if (deletBuild.length() > 1) {
                delString = deletBuild.toString().substring(0, deletBuild.toString().length() - 1);
            }

            // tagName was just reread from the input field by checkInfo, so a rename is sent
            // together with the member changes.
            PGService.getInstance().deleteAndAddFroTag(addString
                    , currentEditTagId, delString, tagName).subscribe(new AbsAPICallback<String>() {
                @Override
                protected void onResultError(ApiException ex) {
                    hideProgress();
                    if (ex != null) {
                        try {
                            ToastUtils.showShort(new JSONObject(ex.getDisplayMessage()).getJSONObject("data").getString("info"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.tag_creation_failed);
                        }
                    }
                }

                @Override
                public void onNext(String s) {
                    // On success the screen simply closes.
                    closeAfterUpdate();
                }
            });
        }
    }

    private void closeAfterUpdate() {
        finish();
    }

    /**
     * 跳转到选择好友页面
     */
    private void getToChoseUser() {
        // Passes the ids currently in the active list under "selectDataId"; the picker's result
        // comes back under the same key. Create mode sends CountrySortModel ids, edit mode sends
        // member ids.
        if (mode == 2) {
            Intent intent = new Intent(this, ChoseUserToTagActivity.class);
            ArrayList<String> selectDataId = new ArrayList<>();
            for (int i = 0; i < selectData.size(); i++) {
                selectDataId.add("" + selectData.get(i).getId());
            }
            intent.putExtra("selectDataId", selectDataId);
            startActivityForResult(intent, REQUEST_CHOSE_USER);
        } else {
            Intent intent = new Intent(this, ChoseUserToTagActivity.class);
            ArrayList<String> selectDataId = new ArrayList<>();
            for (int i = 0; i < editData.size(); i++) {
                selectDataId.add("" + editData.get(i).getMemberId());
            }
            intent.putExtra("selectDataId", selectDataId);
            startActivityForResult(intent, REQUEST_CHOSE_USER);
        }
    }

    /**
     * 创建一个标签
     */
    private void createALabel() {
        // Double clicks are dropped before any validation or toast.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (checkInfo()) {
            showProgress(null);
            StringBuilder builder = new StringBuilder();
            for (CountrySortModel c : selectData) {
                builder.append(c.getId() + ",");
            }
            // checkInfo has already ensured selectData is not empty, so there is always a trailing
            // comma to strip. Example: ids 5 and 9 build "5,9," and then "5,9".
            String users = builder.toString().substring(0, builder.toString().length() - 1);
            PGService.getInstance().createTag(users, tagName).subscribe(new AbsAPICallback<String>() {
                @Override
                protected void onResultError(ApiException ex) {
                    hideProgress();
                    if (ex != null) {
                        try {
                            ToastUtils.showShort(new JSONObject(ex.getDisplayMessage()).getJSONObject("data").getString("info"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.tag_creation_failed);
                        }
                    }
                }

                @Override
                public void onNext(String s) {
                    hideProgress();
                    // On success the raw response is logged and the screen closes.
                    Logger.t("NewFriendTagActivity").i(s);
                    scrollToFinishActivity();
                }
            });
        }
    }

    /**
     * 检查信息
     */
    private boolean checkInfo() {
        // As a side effect this stores the input field's text in tagName, which createALabel and
        // updateALabel then send. It returns false for an empty name, or for an empty member list
        // in the current mode.
        boolean isSuccess = false;
        tagName = etInputTag.getText().toString();
        if (TextUtils.isEmpty(tagName)) {
            ToastUtils.showShort(R.string.please_enter_a_label_name);
        } else {

            if (mode == 2) {
                if (selectData.size() == 0) {
                    ToastUtils.showShort(R.string.please_select_member);
                    return false;
                }
            } else {
                if (editData.size() == 0) {
                    ToastUtils.showShort(R.string.please_select_member);
                    return false;
                }
            }
            isSuccess = true;
        }
        return isSuccess;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with this request code and non-null data changes the lists.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOSE_USER:
                    if (data != null) {
                        // The picker returns the full chosen set, so the receivers replace the
                        // list instead of merging into it.
                        ArrayList<String> strings = data.getStringArrayListExtra("selectDataId");
                        if (mode == 2) {
                            receiveSelectionData(strings);
                        } else {
                            receiveSelectionDataForEdit(strings);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 接收到了修改好友标签时的成员
     */
    private void receiveSelectionDataForEdit(ArrayList<String> strings) {
        // Rebuilds editData from the returned ids. An empty result clears the list, so the list
        // may be saved with every original member removed.
        if (strings.size() == 0) {
            editData.clear();
            editFriendTagAdapter.notifyDataSetChanged();
        } else {
            editData.clear();

            for (int i = 0; i < strings.size(); i++) {
                String im = strings.get(i);
                ImFriendEntivity friend;
                // The user's own id is resolved through the field me instead of the friend table.
                // The entry is skipped if me is null.
                if (im.equals(App.getUserId_2())) {
                    friend = me;
                } else {
                    // Ids must be numeric here, or Long.valueOf throws. Ids with no local friend
                    // row are skipped.
                    friend = ImFriendEntivity.findById(ImFriendEntivity.class, Long.valueOf(im));
                }
                if (friend != null) {
                    // The display nick feeds both the shown name and the pinyin sort key, so rows
                    // sort by what the user sees.
                    String nick = ToolsUtils.getNick(friend);
                    String selling = characterParserUtil.getSelling(nick);
                    String sortLetterBySortKey = countryChangeUtil.getSortLetterBySortKey(selling);
                    // These rows carry only member fields. updateALabel compares editData by
                    // member id and takes entry ids from theOriginal, so a re-picked original
                    // member is not seen as removed and added again.
                    FriendTagUserEntity friendTagUserEntity = new FriendTagUserEntity(selling);
                    friendTagUserEntity.setCountrySortKey(selling);
                    friendTagUserEntity.setSortLetters(sortLetterBySortKey);
                    friendTagUserEntity.setMemberHead(friend.getHeadUrl());
                    friendTagUserEntity.setLabelId(currentEditTagId);
                    friendTagUserEntity.setMemberName(nick);
                    friendTagUserEntity.setMemberId(im);
                    editData.add(friendTagUserEntity);
                }
            }
            Collections.sort(editData, comparator);
            editFriendTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 接收到创建时的成员
     */
    private void receiveSelectionData(ArrayList<String> strings) {
        // Replaces selectData with the chosen friends, loaded from the local friend table in a
        // single query.
        if (strings.size() == 0) {
            selectData.clear();
            adapter.notifyDataSetChanged();
        } else {
            selectData.clear();
            boolean isHaveMe = false;
            StringBuilder builder = new StringBuilder();
            for (String s : strings) {
                // one bound placeholder per selected id
                builder.append("?,");
                if (s.equals(App.getUserId_2())) {
                    isHaveMe = true;
                }
            }
            // Example: ids ["3","7"] give "?,?,", trimmed to "?,?", so the query ends "where id
            // in(?,?);" with 3 and 7 as its arguments.
            String placeholders = builder.toString().substring(0, builder.toString().length() - 1);
            String sql = "Select * from Im_friend_entivity where id in(" + placeholders + ");";
            List<ImFriendEntivity> friendEntivities = ImFriendEntivity.findWithQuery(ImFriendEntivity.class, sql, strings.toArray(new String[0]));
            //把自己也添加到所有选择自己的列表中去
            if (isHaveMe) {
                // The user's own id matches no friend row, so the record held in me is added to
                // the results.
                friendEntivities.add(me);
            }

            if (friendEntivities.size() > 0) {
                for (ImFriendEntivity entivity : friendEntivities) {
                    selectData.add(ToolsUtils.changeFriendEntvity(entivity, characterParserUtil, countryChangeUtil));
                }
            } else {
                // If no rows are found, the emptied list is shown without sorting.
                adapter.notifyDataSetChanged();
                return;
            }
            // Create mode sorts with the CountryComparator, while edit mode uses comparator.
            Collections.sort(selectData, pinyinComparator);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Long-click callback from the create-mode adapter; it opens the same delete menu as the
     * edit-mode deleteItem.
     */
    @Override
    public void onLongClickItem(View v, int position) {
        //show the delete item function by long click
        showMenu(v, position);
    }

    /**
     * The popup is built once on first use and then reused; tvDelete is its delete label.
     */
    private PopupWindow popupWindow;
    private TextView tvDelete;

    /**
     * 显示一个popMenu
     */
    private void showMenu(View v, final int position) {
        // The popup is 100 by 40 dp and focusable.
        if (popupWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.menu_delete, null);
            tvDelete = popView.findViewById(R.id.tv_delete);
            popupWindow = new PopupWindow(popView, ConvertUtils.dp2px(100), ConvertUtils.dp2px(40));
            popupWindow.setFocusable(true);
        }

        if (tvDelete == null) {
            popupWindow = null;
            showMenu(v, position);
        } else {
            // The click listener is replaced on every show, so the delete acts on the row that was
            // long-clicked last, in the list of the current mode.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    if (mode == 2) {
                        selectData.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        editData.remove(position);
                        editFriendTagAdapter.notifyDataSetChanged();
                    }
                }
            });
            //这里三个参数，一个是相对该view的x，y还有show的位置
            popupWindow.showAsDropDown(v, 0, 0, Gravity.CENTER_HORIZONTAL);
        }

    }

    /**
     * Delete callback from the edit-mode adapter; it opens the same popup menu.
     */
    @Override
    public void deleteItem(LinearLayout v, int position) {
        showMenu(v, position);
    }
}
