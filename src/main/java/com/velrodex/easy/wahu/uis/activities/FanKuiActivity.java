/*
 * Collects one block of text and submits it either as feedback or as a complaint, read from the
 * int extra tag each time it is needed. On success it toasts and closes through
 * scrollToFinishActivity. On failure it toasts and keeps the typed text, so the user can retry.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.ErrorEnvity;
import com.velrodex.easy.wahu.nets.PGService;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import rx.Observable;

/**
 * 帮助与反馈 (tag 11: fankuiComment) 或投诉 (tag 12 或没有 tag: jubaoCommit)：一段文字和提交。
 */
public class FanKuiActivity extends BaseSwipeBackActivity {
    private EditText etContent;

    @Override
    public int getContentViewId() {
        return R.layout.activity_fan_kui;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(isFeedback() ? R.string.fankui_title_feedback : R.string.complain);
    }

    private boolean isFeedback() {
        // The default of 12 means a missing extra counts as a complaint. Only exactly 11 selects
        // feedback, and any other value is also a complaint.
        return getIntent().getIntExtra("tag", 12) == 11;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        etContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btn_commit) {
            super.onClick(view);
            return;
        }
        // The text is trimmed before the check, so whitespace-only input is rejected as empty and
        // the submitted text has no leading or trailing spaces.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getResources().getString(R.string.not_null));
            return;
        }
        showProgress(getResources().getString(R.string.is_submitted));
        // Both endpoints take the same two arguments and return the same type, so one callback
        // serves either choice.
        Observable<ErrorEnvity> commit = isFeedback() ? PGService.getInstance().fankuiComment(App.getUserId_2(), content)
                : PGService.getInstance().jubaoCommit(App.getUserId_2(), content);
        mCompositeSubscription.add(commit.subscribe(new AbsAPICallback<ErrorEnvity>() {
            @Override
            public void onNext(ErrorEnvity errorEnvity) {
                // The progress dialog opened before the request is hidden on both the success and
                // the failure path.
                hideProgress();
                showToast(getResources().getString(R.string.fankui_success));
                scrollToFinishActivity();
            }

            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                showToast(getResources().getString(R.string.the_request_failed));
            }
        }));
    }
}
