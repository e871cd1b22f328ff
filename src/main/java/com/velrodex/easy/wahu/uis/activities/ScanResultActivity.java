/*
 * Shows the text of a scanned code passed in the "scanContent" extra, or a fixed fallback string
 * when there is no intent or no such extra; the back view just finishes the screen.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velrodex.easy.wahu.R;
import com.yuyh.library.uis.activitys.BaseActivity;

public class ScanResultActivity extends BaseActivity {
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.tv_result)
    TextView tvResult;

    @Override
    public int getContentViewId() {
        return R.layout.activity_scan_result;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A missing intent and a missing extra give the same fallback text, while an empty but
        // non-null extra is shown as empty text.
        Intent intent = getIntent();
        if (intent != null) {
            String content = intent.getStringExtra("scanContent");
            if (content != null) {
                tvResult.setText(content);
            } else {
                tvResult.setText("无法识别");
            }
        } else {
            tvResult.setText("无法识别");
        }
        preVBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
