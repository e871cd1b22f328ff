/*
 * Lets the user change the remark shown for one friend. init pre-fills the field with the current
 * remark, or with the nickname when there is none, and applies a ToolsUtils input rule with 100.
 * Commit sends the trimmed text, or the nickname when the field is empty, through
 * PGService.updateRemark. On success it writes the remark to the cached friend and to the stored
 * record, posts the cached friend and a refresh constant on EventBus, and finishes; on failure it
 * only shows a toast and stays open.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.ValidateEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseActivity;
import com.yuyh.library.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AlterRemarkActivity extends BaseActivity {


    @BindView(R.id.center_title)
    TextView title;
    @BindView(R.id.right_commit)
    TextView commit;
    @BindView(R.id.alter_edit)
    EditText alterEdit;
    @BindView(R.id.left_back)
    ImageView back;
    private String destid;
    private String remark;
    private String nickname;
    public static int ALTER_REMARK = 10;
    boolean isNick;
    PGService mPgService;

    @Override
    public int getContentViewId() {
        return R.layout.activity_alter_nick;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mPgService=PGService.getInstance();
        title.setText(R.string.alter_remark);
        alterEdit.setHint(R.string.please_input_remark);
        // This is the friend's id as a string; onNext later parses it as a long.
        destid=getIntent().getStringExtra("destid");

        remark = getIntent().getStringExtra("remark");
        nickname = getIntent().getStringExtra("nickname");
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // nickname.
        if(!TextUtils.isEmpty(remark)){
            alterEdit.setText(remark);
        }else  {
            alterEdit.setText(nickname);
        }

        ToolsUtils.setEditTextInhibitInputSpeChat(alterEdit,100);

        // 将光标定位到文字最后
        CharSequence text = alterEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

    }

    @Override
    @OnClick({R.id.left_back, R.id.right_commit})
    public void onClick(View v){
        Intent mIntent = new Intent();
        switch (v.getId()){
            case R.id.left_back:
                finish();
                break;
            case R.id.right_commit:
                // The text is trimmed, so input made only of spaces is treated as empty and the
                // nickname is sent instead.
                String remarkStr = alterEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(remarkStr)) {
                    updateRemark(destid, remarkStr);
                } else {
                    updateRemark(destid, nickname);

                }

                break;
            default:
                break;
        }
    }

    /**
     * 修改展示昵称
     *
     * @param uId
     */
    public void updateRemark(String uId,String remarkStr) {
        // The friend id is the first argument and the current user id from App is the second,
        // which is the reverse of the order used in the transfer screen.
        mPgService.updateRemark(uId,App.getInstance().getUserId_2(), remarkStr).subscribe(new AbsAPICallback<ValidateEntivity>() {

            @Override
            protected void onResultError(ApiException ex) {
                // The screen stays open on error, so the user can retry.
                new ToastUtils().showSingleToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(ValidateEntivity data) {
                new ToastUtils().showSingleToast(data.getInfo());
                // Long.parseLong throws if destid is not numeric. The cached friend returned by
                // ToolsUtils is updated in place.
                ImFriendEntivity imFriendEntivity = ToolsUtils.getMyFriendForId(Long.parseLong(destid));
                imFriendEntivity.setRemark(remarkStr);
                // The stored row is loaded by the same id and saved separately, so that both the
                // cached friend and the stored record carry the new remark.
                ImFriendEntivity storedFriend= ImFriendEntivity.findById(ImFriendEntivity.class,Long.valueOf(destid));
                storedFriend.setRemark(remarkStr);
                ImFriendEntivity.save(storedFriend);
                // Two events are posted: the updated friend object, then the refresh constant.
                // finish runs only after both are posted.
                EventBus.getDefault().post(imFriendEntivity);
                EventBus.getDefault().post(Constant.BLACK_BROADCAST_FOUND_REFRESH);
                finish();
            }
        });
    }

}
