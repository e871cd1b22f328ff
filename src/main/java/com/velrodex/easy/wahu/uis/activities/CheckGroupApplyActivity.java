/*
 * Shows a group invitation carried by an ImMessage and sends the user's answer to the server. init
 * reads the message from the Intent and, only for invitation messages, parses its JSON content to
 * fill the two text views and keep the application id. The agree and disagree clicks both go
 * through checkGroupApplay, which posts the answer with App.token and closes the screen when the
 * request ends. applyId is the shared state: while it is null, the buttons only show an error
 * toast and Back behaves normally.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.GroupApplyEntivity;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.nets.PGService;
import com.orhanobut.logger.Logger;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;

public class CheckGroupApplyActivity extends FragmentActivity {
    @BindView(R.id.tv_bz)
    TextView tvBz;
    @BindView(R.id.tv_yz)
    TextView tvYz;
    @BindView(R.id.tv_disagree)
    TextView tvDisagree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    /**
     * The message passed in the Intent; its content is JSON and its ext field holds the group name
     * shown in the text.
     */
    private ImMessage imMessage;

    /**
     * Id of the application to answer, kept as a string; it stays null unless init parsed an
     * invitation message, and onClick and onKeyDown both test for that.
     */
    private String applyId;
    private PGService mPgService=PGService.getInstance();
    @Override
    protected void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(base);
        // The override is applied here, before any resource is loaded, so the layout and strings
        // come out in the language MultilingualActivity.language picks for this context.
        applyOverrideConfiguration(MultilingualActivity.language(base));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_check_group_apply);
        // Binding must follow setContentView so the annotated views exist; init then writes into
        // them.
        ButterKnife.bind(this);
        init();
    }

    public void init(){
       Intent intent=getIntent();
        if(intent!=null&&intent.hasExtra("imMessage")) {
            imMessage= (ImMessage) intent.getSerializableExtra("imMessage");
            // Any other message type leaves the text views empty and applyId null.
            if(imMessage.getMessageType().intValue()==Constant.MESSAGE_TYPE_GROUP_INVITE_APPLY){
                String msgValue=imMessage.getContent();
               GroupApplyEntivity groupApplyEntivity= JSONObject.parseObject(msgValue,GroupApplyEntivity.class);
                // Concatenating with an empty string turns the id into the string form the request
                // takes.
                applyId=""+groupApplyEntivity.getId();
                String nickName = groupApplyEntivity.getApplyName();
                String message = groupApplyEntivity.getRemark();
                String inviterName=groupApplyEntivity.getUserName();
                String groupName=imMessage.getExt();
                tvBz.setText(message);
                // The line reads inviter, then applicant, then group, joined by fixed Chinese
                // words.
                tvYz.setText(inviterName+" 邀请 "+nickName+"加入群 "+groupName);
            }

        }
    }
    /**
     * The flag picks the status value sent. Both buttons are disabled and the progress bar shown
     * before the request, so a second tap cannot send a duplicate or the opposite answer. The
     * tapped button and the progress bar are restored in either callback before finish().
     */
    private void checkGroupApplay(final TextView view, String applyId, final boolean agree){
        String status="";
        if(agree){
            status="2";
        }else{
            status="3";
        }
        tvAgree.setClickable(false);
        tvDisagree.setClickable(false);
        pbProgress.setVisibility(View.VISIBLE);
        // The status string, 2 when agreeing and 3 when declining, goes with the id and token;
        // both callbacks end in finish(), so the screen closes whether the server accepts or
        // rejects.
        mPgService.applyGroupOwnerAddMember(applyId,status, App.token).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                ToastUtils.showLong(ex.getDisplayMessage());
                view.setClickable(true);
                pbProgress.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onNext(String s) {
                Logger.d("申请进群消息："+s);
               if(agree){
                   ToastUtils.showShort("进群成功");
               }else{
                   ToastUtils.showShort("已经拒绝");
               }
                pbProgress.setVisibility(View.GONE);
                view.setClickable(true);
                finish();
            }
        });

    }



    @OnClick({R.id.tv_disagree, R.id.tv_agree})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_disagree:
                // Without an id there is nothing to answer, so the tap only warns the user and no
                // request is sent.
                if(applyId==null){
                    ToastUtils.showLong("未知错误,稍后重试");
                    break;
                }

                checkGroupApplay(tvDisagree,applyId,false);
                break;
            case R.id.tv_agree:
                if(applyId==null){
                    ToastUtils.showLong("未知错误,稍后重试");
                    break;
                }
                checkGroupApplay(tvAgree,applyId,true);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the key cannot leave this screen while there is an application to
        // answer. It finishes from the request callbacks instead.
        if(keyCode==KeyEvent.KEYCODE_BACK&&applyId!=null){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
