/*
 * Lets the user pick contacts from a searchable, pinyin-sorted list and returns the picked ids to
 * the caller. initViews reads the ids chosen earlier, finds the current user and calls initView.
 * initView turns every friend plus that user into a CountrySortModel, pre-marks those whose id was
 * passed in, sorts them and hands them to the adapter. The adapter reports taps through add and
 * delete, which keep selectDatas in step. The Enter key fills searchDatas, a list the adapter also
 * holds, and switches the adapter to search mode, and the ok button sends selectDatas back as id
 * strings.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.uis.adapters.ChoseUserToTagAdapter;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CharacterParserUtil;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CountryComparator;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CountrySortModel;
import com.velrodex.easy.wahu.uis.widgets.sidebar.GetCountryNameSort;
import com.velrodex.easy.wahu.uis.widgets.sidebar.SideBar;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChoseUserToTagActivity extends BaseSwipeBackActivity implements ChoseUserToTagAdapter.ChoseUserToTagListener{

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
    @BindView(R.id.search_edit)
    EditText searchEdit;

    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.relative_noresult)
    LinearLayout relativeNoresult;
    @BindView(R.id.list_friend)
    RecyclerView listFriend;
    @BindView(R.id.friend_dialog)
    TextView friendDialog;
    @BindView(R.id.friend_sidebar)
    SideBar friendSidebar;

    private ChoseUserToTagAdapter mAdapter;
    private CountryComparator pinyinComparator;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParserUtil characterParserUtil;
    private GetCountryNameSort countryChangeUtil;
    /**
     * Every contact model in sorted order; built once in initView and only read by the key
     * listener.
     */
    private List<CountrySortModel> allFriend;
    /**
     * Picked models in the order they were pre-marked or picked; the source of the returned ids.
     */
    private List<CountrySortModel> selectDatas=new ArrayList<>();
    /**
     * Same list object that is handed to the adapter, so refilling it in the key listener changes
     * what search mode shows without passing it again.
     */
    private List<CountrySortModel> searchDatas = new ArrayList<>();
    private ArrayList<String> selectDataId;
    private ImFriendEntivity currentUser;

    @Override
    protected String getTitleText() {
        return getString(R.string.select_contact);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent!=null){
            // Ids arrive as strings under the same key that result() writes, so the ids this
            // screen returns can be passed back in to reopen it with the same picks.
            selectDataId = intent.getStringArrayListExtra("selectDataId");
            if(selectDataId==null){
                selectDataId = new ArrayList<>();
            }
        }

        // The current user must be looked up before initView, which appends them to the friend
        // list; if no row matches, currentUser stays null and only friends are listed.
        List<UserEntivity> me = UserEntivity.find(UserEntivity.class, "id=?", App.getUserId_2());
        if (!me.isEmpty()) {
            currentUser =me.get(0);
        }
        searchEdit.clearFocus();
        searchEdit.setOnKeyListener(onKeyListener);
        initView();
        ToolsUtils.closeKeyboard(this, searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box returns the adapter to the full list; non-empty text
                // only takes effect when Enter is pressed.
                if (TextUtils.isEmpty(s.toString())) {
                    mAdapter.switchDataMode();
                }
            }
        });
    }

    private void initView() {
        ok.setVisibility(View.VISIBLE);
        friendSidebar.setTextView(friendDialog);
        friendSidebar.setVisibility(View.VISIBLE);

        this.pinyinComparator = new CountryComparator();
        countryChangeUtil = new GetCountryNameSort();
        characterParserUtil = new CharacterParserUtil();

        friendSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; -1 means no entry under
                // that letter, so the list does not move.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listFriend.getLayoutManager().scrollToPosition(position);
                }
            }
        });

        listFriend.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        allFriend = new ArrayList<>();
        List<ImFriendEntivity> friends = ToolsUtils.getWFriendsInfo();
        if(currentUser != null){
            friends.add(currentUser);
        }
        // Each passed-in id is compared with the model id as a string, so a model id of 42 matches
        // "42"; a repeated id in the input adds the same model to selectDatas once per repeat.
        for(ImFriendEntivity friendEntivity : friends){
            CountrySortModel model = ToolsUtils.changeFriendEntvity(friendEntivity, characterParserUtil, countryChangeUtil);
            for(int i=0;i<selectDataId.size();i++){
                if(selectDataId.get(i).equals(""+model.getId())){
                    model.setSelecte(true);
                    selectDatas.add(model);
                }
            }
            allFriend.add(model);
        }
        // Sorting happens before the adapter receives the list, so list positions and sidebar
        // jumps follow pinyin order.
        Collections.sort(allFriend, pinyinComparator);

        mAdapter = new ChoseUserToTagAdapter(getApplicationContext(), allFriend);
        mAdapter.setListener(this);
        mAdapter.setSearchDatas(searchDatas);
        listFriend.setAdapter(mAdapter);
        listFriend.addItemDecoration(new DividerItemDecorationUtils(getApplicationContext(), 0, 1, getResources().getColor(R.color.black_divider)));

    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = false;
            // Only the key-down half of Enter triggers a search, and only then is the event
            // consumed; other keys fall through to default handling.
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                searchDatas.clear();
                String str = searchEdit.getText().toString().trim();
                String allName;//名称全拼
                // An empty or all-space query leaves searchDatas empty, yet the adapter still
                // switches to search mode below.
                if (str != null && !"".equals(str)) {
                    for (int i = 0; i < allFriend.size(); i++) {
                        String nick = ToolsUtils.getNick(allFriend.get(i));
                        // A nick is matched first by plain, case-sensitive substring. Failing
                        // that, the lowercased query is looked for in the lowercased spelling from
                        // getSelling, so each entry is added at most once.
                        if (nick.contains(str)) {
                            searchDatas.add(allFriend.get(i));
                        } else {
                            allName = CharacterParserUtil.getInstance().getSelling(nick).toLowerCase();
                            if (allName.contains(str.toLowerCase())) {
                                searchDatas.add(allFriend.get(i));
                            }
                        }
                    }
                }
                // Results keep the same pinyin ordering as the full list.
                Collections.sort(searchDatas, pinyinComparator);
                mAdapter.switchSearchMode();
                result = true;
            }
            return result;
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_chose_user_to_tag;
    }

    @OnClick({R.id.pre_v_back, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                scrollToFinishActivity();
                break;
            case R.id.ok:
                result();
                break;
        }
    }

    /**
     * Ids are returned in selectDatas order with RESULT_OK; the back arrow finishes without
     * setting any result.
     */
    private void result() {
        Intent intent = new Intent();
        ArrayList<String> result_list = new ArrayList<>();
        for(CountrySortModel c : selectDatas){
            result_list.add(c.getId()+"");
        }
        intent.putExtra("selectDataId", result_list);
        setResult(RESULT_OK, intent);
        scrollToFinishActivity();
    }



    /**
     * 多选模式下，选择联系人
     */
    @Override
    public void add(CountrySortModel model,int position) {
        // Appends without checking for an existing entry; the adapter decides when this is called.
        selectDatas.add(model);
    }



    /**
     * 多选模式下，删除选择联系人
     */
    @Override
    public void delete(CountrySortModel model,int position) {
        // remove(Object) drops only the first entry that the model's equals matches.
        selectDatas.remove(model);
    }
}
