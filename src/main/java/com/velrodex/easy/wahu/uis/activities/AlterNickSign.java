/*
 * Provides a screen for editing one piece of text that the caller configures through the intent.
 * init reads the title, hint, state and starting text, and applies them to the views. For state
 * 1001 or 1002 it restricts input through ToolsUtils, and for 1002 it also shows how many
 * characters remain. onClick returns the text under "resultStr" with RESULT_OK, or RESULT_CANCELED
 * when the user goes back.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.uis.activitys.BaseActivity;

public class AlterNickSign extends BaseActivity  {

    @BindView(R.id.center_title)
    TextView title;
    @BindView(R.id.right_commit)
    TextView commit;
    @BindView(R.id.alter_edit)
    EditText alterEdit;
    @BindView(R.id.left_back)
    ImageView back;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    private String titleStr;
    private String hintStr;
    /**
     * 1001 and 1002 select the ToolsUtils input rule and the tips behaviour. Any other value,
     * including the default 0, applies neither.
     */
    private int state ;
    private String contenttext = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_alter_nick;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        titleStr = getIntent().getStringExtra("title");
        hintStr = getIntent().getStringExtra("hint");
        state = getIntent().getIntExtra("state",0);
        contenttext = getIntent().getStringExtra("data");

       //title
        if(titleStr != null && !titleStr.equals("")){
            title.setText(titleStr);
        }
        if(hintStr != null && !hintStr.equals("")){
            alterEdit.setHint(hintStr);
        }
        // Only null is skipped here, so an empty string still replaces the field's content.
        if(contenttext != null){
            alterEdit.setText(contenttext);
        }

        // State 1001 calls one ToolsUtils helper with 30, and state 1002 calls a different helper
        // with 50.
        if(state == 1001){
            ToolsUtils.setEditTextInhibitInputSpeChat(alterEdit,30);
        }else if(state ==1002){
            ToolsUtils.setEditTextInhibitInputSpeChat2(alterEdit,50);
        }
        alterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the trimmed text. For example, "ab " counts as 2, so state 1002
                // shows 48 remaining. State 1001 updates nothing on screen.
                String signature = alterEdit.getText().toString().trim();
                if (state == 1001) {
                    int signaturelength = 8 - signature.length();
                }else if (state == 1002) {
                    int signaturelength = 50 - signature.length();
                    tvTips.setText("还可以输入" + (signaturelength) + "个字符");
                }
            }
        });

        // 将光标定位到文字最后
        CharSequence text = alterEdit.getText();
        // EditText text is an Editable, which is Spannable, so the cursor is placed after the last
        // character.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

    }

    @Override
    @OnClick({R.id.left_back, R.id.right_commit})
    public void onClick(View v){
        // The untrimmed text is returned, so only a completely empty field triggers the not_null
        // toast, and text made only of spaces is accepted.
        String str = alterEdit.getText().toString();
        Intent mIntent = new Intent();
        switch (v.getId()){
            case R.id.left_back:
                // Going back returns no data intent.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.right_commit:
                if(str != null && !"".equals(str)) {
                    mIntent.putExtra("resultStr",str);
                    setResult(RESULT_OK ,mIntent);
                    finish();
                }else{
                    showToast(getResources().getString(R.string.not_null));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity.
        ButterKnife.bind(this);

    }


}
