/*
 * Lets the user set a remark for a contact and view the labels attached to that contact. The
 * destid, remark and nickname extras are read once, and the label list for destid is fetched from
 * PGService on every resume and shown as comma-joined names. The label row opens
 * ChoseTagToUserActivity with the raw label JSON. The complete button sends the remark to the
 * server. On success, the remark is written to the cached friend object and the stored record,
 * announced on EventBus, and the screen closes.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ValidateEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ErrorParsingUtil;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.orhanobut.logger.Logger;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class RemarkAndTagSettingActivity extends BaseSwipeBackActivity {

    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.tv_tag_list)
    TextView tvTagList;
    @BindView(R.id.ll_create_chose_tag)
    LinearLayout llCreateChoseTag;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.et_input_remark)
    EditText etInputRemark;
    private String remark;
    private String destid;
    private String tagList;
    private String nickname;

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.set_notes_and_labels);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Any of these extras may be missing. A missing remark leaves the input empty, and
            // nickname is what gets sent when the field is left blank.
            destid = getIntent().getStringExtra("destid");
            remark = getIntent().getStringExtra("remark");
            nickname = getIntent().getStringExtra("nickname");
        }

        initView();

        event();

    }


    @Override
    protected void onResume() {
        // Fetching in onResume rather than initViews reloads the label list each time the screen
        // returns to the front, for example after ChoseTagToUserActivity closes.
        super.onResume();
        getTagListData();
    }

    private void getTagListData() {
        PGService.getInstance().getTagListByUser(destid).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                ErrorParsingUtil.error(ex, R.string.failed_to_get_label_list);
            }

            @Override
            public void onNext(String s) {//获取标签名称
                // The raw JSON is kept before parsing so the label row can pass it to
                // ChoseTagToUserActivity, even if parsing below fails.
                tagList = s;
                Logger.i("标签列表"+s);
                try {
                    JSONArray js = new JSONArray(s);
                    StringBuilder builder = new StringBuilder();
                    // Appends each object's name followed by a comma, then cuts the last
                    // character. For example, [{"name":"A"},{"name":"B"}] shows "A,B". An empty
                    // array leaves the builder empty and shows the create-or-select hint in gray.
                    for (int i = 0; i<js.length();i++) {
                        builder.append(js.getJSONObject(i).getString("name")).append(",");
                    }
                    if (builder.length()>0) {
                        tvTagList.setText(builder.toString()
                                .substring(0, builder.toString().length() - 1));
                        tvTagList.setTextColor(getResources().getColor(R.color.blue6));
                    } else {
                        tvTagList.setText(R.string.create_select_labels);
                        tvTagList.setTextColor(getResources().getColor(R.color.middle_gray_1));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        if (!TextUtils.isEmpty(remark)) {
            etInputRemark.setText(remark);
        }
        ok.setVisibility(View.VISIBLE);
        ok.setText(R.string.complete);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_remark_and_tag_setting;
    }


    private void event() {
        llCreateChoseTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Until the first fetch has delivered, a tap only repeats the fetch instead of
                // opening the chooser.
                if (tagList==null) {
                    getTagListData();
                } else {
                    Intent intent = new Intent(RemarkAndTagSettingActivity.this, ChoseTagToUserActivity.class);
                    intent.putExtra("tagList", tagList);
                    intent.putExtra("destId", destid);
                    startActivity(intent);
                }

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String remark = etInputRemark.getText().toString().trim();
                // A blank remark falls back to the nickname, so clearing the field sets the remark
                // back to the contact's nickname.
                if (!TextUtils.isEmpty(remark)) {
                    updateRemark(destid, remark);
                } else {
                    updateRemark(destid, nickname);
                }

            }
        });


    }

    private void updateRemark(final String destid, final String remark) {
        // destid must be numeric, because onNext parses it with Long.parseLong and Long.valueOf.
        // The remark is saved under the current user from App.getUserId_2.
        PGService.getInstance().updateRemark(destid, App.getInstance().getUserId_2(), remark).subscribe(new AbsAPICallback<ValidateEntivity>() {
            @Override
            protected void onResultError(ApiException ex) {
                ErrorParsingUtil.error(ex, R.string.setup_failed);
            }

            @Override
            public void onNext(ValidateEntivity data) {
                ToastUtils.showShort(data.getInfo());

                //更新联系人信息
                ImFriendEntivity imFriendEntivity = ToolsUtils.getMyFriendForId(Long.parseLong(destid));
                // Updates the friend object that ToolsUtils returns for this id, which is the
                // instance posted on EventBus below.
                imFriendEntivity.setRemark(remark);
                //保存到本地数据库
                ImFriendEntivity byId = ImFriendEntivity.findById(ImFriendEntivity.class, Long.valueOf(destid));
                byId.setRemark(remark);
                ImFriendEntivity.save(byId);

                // Posts the updated friend object first and then the refresh constant, so
                // subscribers to either type are notified before the screen finishes.
                EventBus.getDefault().post(imFriendEntivity);

                EventBus.getDefault().post(Constant.BLACK_BROADCAST_FOUND_REFRESH);
                finish();
            }
        });
    }
}
