/*
 * Replacement for the in-house base library com.yuyh.library (not published): a screen with the shared title
 * bar (layout_title) that closes with the back arrow.
 */
package com.yuyh.library.uis.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;

public abstract class BaseSwipeBackActivity extends BaseActivity {

    protected abstract String getTitleText();

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    public void init(Bundle savedInstanceState) {
        TextView title = (TextView) findViewById(R.id.pre_tv_title);
        if (title != null) title.setText(getTitleText());
        View back = findViewById(R.id.pre_v_back);
        if (back != null) back.setOnClickListener(this);
        initViews(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pre_v_back) scrollToFinishActivity();
    }

    public void scrollToFinishActivity() {
        finish();
    }
}
