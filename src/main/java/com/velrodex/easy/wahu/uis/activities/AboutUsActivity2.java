/*
 * Second about screen that shows a version label and routes taps to a back gesture, two policy
 * pages, a feedback screen or an update check. The update check is delegated to a CheckVersionUtil
 * that is created on the first tap and given a MyHandler. Results come back as messages, and
 * MyHandler hands them to that same util to show the update dialog or to refresh it after a
 * download. onDestroy releases the util before the base teardown runs.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.nets.PGNets;
import com.velrodex.easy.wahu.utils.CheckVersionUtil;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.lang.ref.WeakReference;

public class AboutUsActivity2 extends BaseSwipeBackActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_guifan)
    TextView tvGuifan;
    @BindView(R.id.tv_shejiaoquan)
    TextView tvShejiaoquan;
    @BindView(R.id.ll_check_version)
    LinearLayout llCheckVersion;
    @BindView(R.id.ll_complain)
    LinearLayout llComplain;

    /**
     * Null until the first check-version tap, so onDestroy must test it before releasing it.
     */
    private CheckVersionUtil versionUtil;
    /**
     * Created on the main thread along with the activity, so result messages sent to it are
     * handled there.
     */
    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.about_us);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String current = ToolsUtils.getVersion(this);

        tvVersion.setText(getResources().getString(R.string.version) + current);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_about_us_2;
    }

    @OnClick({R.id.pre_v_back, R.id.tv_guifan, R.id.tv_shejiaoquan, R.id.ll_complain, R.id.ll_check_version})
    public void onViewClicked(View view) {

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.pre_v_back:
                scrollToFinishActivity();
                break;
            case R.id.tv_guifan:
                bundle.putString("url", PGNets.localUrl("http://203.0.113.10/wmsMobile/accountUseNorm"));
                startActivity(TiaokuanActivity.class, bundle);
                break;
            case R.id.tv_shejiaoquan:
                bundle.putString("url", PGNets.localUrl("http://203.0.113.10/wmsMobile/SoFUseNorm"));
                startActivity(TiaokuanActivity.class, bundle);
                break;
            case R.id.ll_complain:
                // Uses its own bundle, leaving the shared one untouched for this branch.
                Bundle complainBundle = new Bundle();
                complainBundle.putInt("tag", 12);
                startActivity(FanKuiActivity.class, complainBundle);
                break;
            case R.id.ll_check_version:
                // Reused across taps, so repeated checks share one util and one handler.
                if (versionUtil == null) { //创建检测版本对象
                    versionUtil = new CheckVersionUtil(myHandler, this);
                }

                versionUtil.getVersion(true); //检测更新

                break;
        }

    }

    @Override
    protected void onDestroy() {
        if (versionUtil != null) { //销毁检测更新  在onDestroy()中
            versionUtil.destory();
            versionUtil = null;
        }
        super.onDestroy();
    }

    /**
     * Static, with only a weak reference to the activity, so a queued message does not hold a
     * closed screen in memory.
     */
    private static class MyHandler extends Handler {

        private WeakReference<AboutUsActivity2> reference;

        MyHandler(AboutUsActivity2 activity) {
            reference = new WeakReference<AboutUsActivity2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes other than SHOW_UPDATE and DOWNLOAD_DONE are ignored.
            switch (msg.what) {
                case CheckVersionUtil.SHOW_UPDATE:
                    // Both the activity and its versionUtil must still exist when these messages
                    // arrive, because each is dereferenced without a check.
                    reference.get().versionUtil.showUpdateDialog(msg); //显示更新对话框
                    break;
                case CheckVersionUtil.DOWNLOAD_DONE:
                    reference.get().versionUtil.updateDisplayDialog(msg);
                    break;
            }

        }
    }
}
