package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/**
 * 只被打开的页面的共同样子：标题栏加上打开时带来的参数 (每行 "名称：值")。
 */
public abstract class ExtrasActivity extends BaseSwipeBackActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_extras;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(key).append("：").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_extras)).setText(text.toString().trim());
    }
}
