/*
 * About screen that shows the app name with the current version and opens agreement and policy
 * pages or an upgrade check. It supplies a layout id, a title string and view setup to its base
 * activity, and initViews fills in the version label. Tapping one of four links passes a page
 * address through PGNets.localUrl, stores it under the "url" key and opens TiaokuanActivity with
 * it. The check-update text calls Beta.checkUpgrade instead.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.nets.PGNets;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.velrodex.easy.wahu.view.AutoSplitTextView;
import com.tencent.bugly.beta.Beta;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

public class AboutUsActivity extends BaseSwipeBackActivity {

    @BindView(R.id.current_version) TextView currentVersion;
    @BindView(R.id.tvContent1) AutoSplitTextView tvContent1;
    @BindView(R.id.tvContent2) AutoSplitTextView tvContent2;
    @BindView(R.id.tvContent3) AutoSplitTextView tvContent3;
    @BindView(R.id.tv_model1) TextView tvModel1;
    @BindView(R.id.tv_model2) TextView tvModel2;
    @BindView(R.id.tv_model3) TextView tvModel3;
    @BindView(R.id.tv_xuke) TextView tvXuke;
    @BindView(R.id.tv_yinsi) TextView tvYinsi;
    @BindView(R.id.tv_guifan) TextView tvGuifan;
    @BindView(R.id.tv_shejiaoquan) TextView tvShejiaoquan;
    @BindView(R.id.tv_jiance) TextView tvJiance;

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.about_us);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String current = ToolsUtils.getVersion(this);
        // The version is appended with no separator, so a name "X" and version "1.0" give "X1.0".
        currentVersion.setText(getResources().getString(R.string.app_name) + current);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @OnClick({R.id.tv_xuke, R.id.tv_yinsi, R.id.tv_guifan, R.id.tv_shejiaoquan, R.id.tv_jiance})
    public void onViewClicked(View view) {

        Bundle bundle = new Bundle();
        // tv_jiance has no case here, so its bundle stays empty; the check below routes that id to
        // Beta and never uses the bundle.
        switch (view.getId()) {
            case R.id.tv_xuke:
                bundle.putString("url", PGNets.localUrl("http://203.0.113.10/wmsMobile/appLicensingAndAgreement"));
                break;
            case R.id.tv_yinsi:
                bundle.putString("url", PGNets.localUrl("http://203.0.113.10/wmsMobile/privacyProtectGuide"));
                break;
            case R.id.tv_guifan:
                bundle.putString("url", PGNets.localUrl("http://203.0.113.10/wmsMobile/accountUseNorm"));
                break;
            case R.id.tv_shejiaoquan:
                bundle.putString("url", PGNets.localUrl("http://203.0.113.10/wmsMobile/SoFUseNorm"));
                break;
        }
        // The OnClick annotation lists only five ids, so every other id reaching this point has
        // had its url set by the switch.
        if (view.getId() == R.id.tv_jiance) {
            //检测更新
            Beta.checkUpgrade();
        } else
            startActivity(TiaokuanActivity.class, bundle);
    }

}
