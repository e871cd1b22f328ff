/*
 * Replacement for the in-house base library com.yuyh.library (not published): the base of every screen.
 * It sets the layout, binds the views with ButterKnife and hands on to init().
 */
package com.yuyh.library.uis.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velrodex.easy.wahu.uis.activities.MultilingualActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected CompositeSubscription mCompositeSubscription;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    public abstract int getContentViewId();

    public void init(Bundle savedInstanceState) {
    }

    /** 每个界面用应用里选的语言 */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        applyOverrideConfiguration(MultilingualActivity.language(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeSubscription = new CompositeSubscription();
        setContentView(getContentViewId());
        unbinder = ButterKnife.bind(this);
        init(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(String msg) {
        showProgress(msg, true);
    }

    public void showProgress(String msg, boolean cancelable) {
        if (isFinishing()) return;
        if (progressDialog == null) progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(TextUtils.isEmpty(msg) ? null : msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void hideProgress() {
        final ProgressDialog dialog = progressDialog;
        if (dialog == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) dialog.dismiss();
            }
        });
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle, false);
    }

    /** finish: close this screen once the other one is started. */
    public void startActivity(Class<?> cls, Bundle bundle, boolean finish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
        if (finish) finish();
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, requestCode, null);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        mCompositeSubscription.unsubscribe();
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }
}
