/*
 * Lets the user set which tags a contact has, by picking from all tags or creating new ones, and
 * saves only the difference. initViews takes the contact id and a JSON text of its current tags
 * from the Intent, builds two TagFlowLayout adapters, wires listeners and calls initTagList.
 * initTagList loads every tag and records the chosen ones in theOriginalChose and theOriginal_map,
 * while taps move tags in and out of choseTagList. Creating a tag reloads the contact's tags and
 * reruns initTagList, and ok compares current and loaded choices to send added and removed ids.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.entities.FriendTagEntity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ErrorParsingUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoseTagToUserActivity extends BaseSwipeBackActivity {


    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.tv_chose_tag)
    TextView tvChoseTag;
    @BindView(R.id.tfl_chose_tag)
    TagFlowLayout tflChoseTag;
    @BindView(R.id.tv_all_tag)
    TextView tvAllTag;
    @BindView(R.id.et_input_tag)
    EditText etInputTag;
    @BindView(R.id.tfl_all_tag)
    TagFlowLayout tflAllTag;
    /**
     * Every tag, backing adapter; it is cleared and refilled in place so the adapter keeps seeing
     * the same list object.
     */
    private List<FriendTagEntity> data;
    private TagAdapter<FriendTagEntity> adapter;
    private TagAdapter<FriendTagEntity> choseAdapter;
    /**
     * Backs choseAdapter and holds the very objects stored in data, so a selection flag changed on
     * one shows in both after notifyDataChanged.
     */
    private List<FriendTagEntity> choseTagList;//选择的列表
    /**
     * Read by initTagList to decide which tags start selected; it comes from the Intent and is
     * later replaced by getTagListData.
     */
    private String tagList;//这里是已经选择的标签
    /**
     * Baseline that ok diffs against; theOriginal_map below keys the same ids for quick lookup,
     * its value being only a marker.
     */
    private List<FriendTagEntity> theOriginalChose = new ArrayList<>();//这里是用于记录最原始的选择标签
    /**
     * Contact id sent with the create, reload and edit requests.
     */
    private String destId;//当前用户
    private Map<String,String> theOriginal_map = new HashMap<>();
    @Override
    protected String getTitleText() {
        return  getResources().getString(R.string.select_the_label);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent != null){
            tagList = intent.getStringExtra("tagList");
            destId = intent.getStringExtra("destId");
        }
        initView();
        event();
        initTagList();
    }

    private void initTagList(){
        showProgress("");
        // The lists are cleared only inside onNext, so a failed request leaves the previous tags
        // and selection on screen.
        PGService.getInstance()
                .getFriendTagList("1")
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        ErrorParsingUtil.error(ex,R.string.failed_to_get_label_list);
                    }

                    @Override
                    public void onNext(String tagListJson) {
                        try {
                            choseTagList.clear();//这里要把所有现有的数据给清掉  不然会有重复数据
                            theOriginalChose.clear();
                            theOriginal_map.clear();
                            List<FriendTagEntity> friendTagEntities = new Gson().fromJson(tagListJson, new TypeToken<List<FriendTagEntity>>() {
                            }.getType());

                            // A matching tag is flagged and put into the chosen list and both
                            // snapshots, so after each reload the baseline is what tagList then
                            // holds, not the selection the screen opened with.
                            for (int i = 0 ; i< friendTagEntities.size() ; i++){
                                FriendTagEntity entity = friendTagEntities.get(i);
                                // A tag counts as chosen when an entry of tagList has exactly
                                // its id (id 1 does not match 12). If tagList is null, the
                                // exception lands in the catch below with the lists already cleared.
                                if(tagList.matches("(?s).*\"id\"\\s*:\\s*\"?" + java.util.regex.Pattern.quote(entity.getId()) + "\"?\\s*[,}].*")){
                                    entity.setSelect(true);//设置选择
                                    choseTagList.add(entity);
                                    theOriginalChose.add(entity);//记录最原始的选择数据
                                    theOriginal_map.put(entity.getId(),"1");//记录初始选择的数据
                                }
                            }
                            // data is refilled after the loop so both adapters redraw together
                            // from consistent lists.
                            data.clear();//重新获取数据所以先清空之前的数据
                            data.addAll(friendTagEntities);
                            //将数据刷新
                            adapter.notifyDataChanged();
                            choseAdapter.notifyDataChanged();
                            hideProgress();
                        } catch (Exception e) {
                            hideProgress();
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.failed_to_get_label_list);
                        }
                    }
                });
    }


    private void initView(){
        ok.setVisibility(View.VISIBLE);
        ok.setText(R.string.complete);

        /***************所有标签　fugaiceng**************************/
        data = new ArrayList<>();

        // Selected tags get the tag_select background and blue6 text, others tag_no_select and
        // dark grey, so a tap's effect shows once notifyDataChanged redraws.
        adapter = new TagAdapter<FriendTagEntity>(data) {

            @Override
            public View getView(FlowLayout parent, int position, FriendTagEntity o) {
                TextView textView = new TextView(ChoseTagToUserActivity.this);
                int paddingHorizontal = ConvertUtils.dp2px(9);
                int paddingVertical = ConvertUtils.dp2px(4);
                textView.setPadding(paddingHorizontal,paddingVertical,paddingHorizontal,paddingVertical);
                textView.setText(o.getName());
                if(o.isSelect()){//设置选择
                    Drawable textBg = getResources().getDrawable(R.drawable.tag_select);
                    textView.setBackground(textBg);
                    textView.setTextColor(getResources().getColor(R.color.blue6));
                } else {
                    Drawable textBg = getResources().getDrawable(R.drawable.tag_no_select);
                    textView.setBackground(textBg);
                    textView.setTextColor(Color.parseColor("#333333"));
                }
                return textView;
            }
        };


        tflAllTag.setAdapter(adapter);

        /***************选择标签　fugaiceng**************************/
        choseTagList = new ArrayList<>();
        // The chosen row always uses the tag_selected look with white text.
        choseAdapter = new TagAdapter<FriendTagEntity>(choseTagList) {
            @Override
            public View getView(FlowLayout parent, int position, FriendTagEntity s) {
                TextView textView = new TextView(ChoseTagToUserActivity.this);
                int paddingHorizontal = ConvertUtils.dp2px(9);
                int paddingVertical = ConvertUtils.dp2px(4);
                textView.setPadding(paddingHorizontal,paddingVertical,paddingHorizontal,paddingVertical);
                textView.setText(s.getName());
                Drawable textBg = getResources().getDrawable(R.drawable.tag_selected);
                textView.setBackground(textBg);
                textView.setTextColor(getResources().getColor(R.color.white));
                return textView;
            }
        };

        tflChoseTag.setAdapter(choseAdapter);

        // Enter in the tag input creates a tag from its text.
        etInputTag.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // 注意，此处必须使用getAction()，即按下事件，否则会触发两次
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                     createTag();
                    handled = true;
                    return handled;
                }
                return handled;
            }
        });

    }

    /*创建标签*/
    private void createTag() {
        String name = etInputTag.getText().toString();
        // An empty name sends nothing and shows no progress.
        if(!TextUtils.isEmpty(name)){
            showProgress("");
            PGService.getInstance()
                    .createTag(destId,name)
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            hideProgress();
                            ErrorParsingUtil.error(ex,R.string.create_a_failure);
                        }

                        @Override
                        public void onNext(String s) {
                            //创建成功以后 重新获取标签列表
                            try {
                                etInputTag.setText("");
                                // The new tag is appended to tagList with the id newCreate; if
                                // tagList is not valid JSON the exception is only printed, and the
                                // reload below still runs and replaces tagList with the server's
                                // list.
                                JSONArray js = new JSONArray(tagList);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("name",name);
                                jsonObject.put("id","newCreate");
                                js.put(jsonObject);
                                tagList = js.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The progress shown in createTag stays up through this reload and is
                            // hidden by initTagList or an error callback.
                            getTagListData();
                        }
                    });
        }
    }

    /*获取所有标签列表*/
    private void  getTagListData(){
        PGService.getInstance().getTagListByUser(destId).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                ErrorParsingUtil.error(ex,R.string.failed_to_get_label_list);
            }

            @Override
            public void onNext(String tagListJson) {
                // Replacing tagList before initTagList makes the reload treat the server's current
                // list as the chosen tags, so unsaved taps made before creating the tag are
                // dropped.
                ChoseTagToUserActivity.this.tagList = tagListJson;
                initTagList();
            }
        });
    }

    private void event(){
        preVBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });
        tflAllTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap flips the flag on the shared object and adds it to or removes it from
                // choseTagList; removal finds it because the chosen list holds the same instances
                // as data.
                boolean select = data.get(position).isSelect();
                if(select){//如果选中了则删除对应的所选tag列表中对应的标签
                    data.get(position).setSelect(false);
                    choseTagList.remove(data.get(position));
                } else {
                    data.get(position).setSelect(true);
                    choseTagList.add(data.get(position));
                }
                adapter.notifyDataChanged();
                choseAdapter.notifyDataChanged();
                return false;
            }
        });
    }
    /*点击提交*/
    private void ok(){
        //添加的id (1,2,3,4,5,6)
        //删除的id (1,2,3)
        StringBuilder deleteTag = new StringBuilder();
        StringBuilder addTag = new StringBuilder();
        Map<String,String> choseTag_map = new HashMap<>();//记录所有最终选择的数据  这个集合用来比对新增与删除的数据
        // Ids in the current choice that were not chosen at load time are additions.
        for(int i = 0 ; i< choseTagList.size() ; i ++){
            String id = choseTagList.get(i).getId();
            choseTag_map.put(id,"1");
            if(!theOriginal_map.containsKey(id)){//如果之前选择列表中不包含则为新增的
                addTag.append(id).append(",");
            }
        }
        //比对删除的tag
        for (int i = 0 ; i< theOriginalChose.size() ;i ++){
            String id = theOriginalChose.get(i).getId();
            if(!choseTag_map.containsKey(id)){//如果不包含则说明该数据被删除
                deleteTag.append(id).append(",");
            }
        }

        String deleteTagList = "";
        // Each id is followed by a comma, so the last character is cut: for added ids 4 and 7 the
        // builder holds 4,7, and 4,7 is sent. An empty builder leaves an empty string.
        if(deleteTag.length()>1)
            deleteTagList = deleteTag.toString().substring(0,deleteTag.toString().length()-1);
        String addTagList = "";
        if(addTag.length()>1)
            addTagList = addTag.toString().substring(0,addTag.toString().length()-1);
        // Only the difference is sent; the screen closes on success and stays open on failure so
        // the user can retry.
        PGService.getInstance().editUserTag(destId,deleteTagList,addTagList).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                ErrorParsingUtil.error(ex,R.string.edit_failure);
            }

            @Override
            public void onNext(String s) {
                scrollToFinishActivity();
            }
        });
    }



    @Override
    public int getContentViewId() {
        return R.layout.activity_chose_tag_to_user;
    }
}
