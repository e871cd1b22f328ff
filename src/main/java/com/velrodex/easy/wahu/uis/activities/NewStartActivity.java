/*
 * Posts one delayed Runnable in init. After SPLASH_TIME milliseconds it chooses the next screen
 * from the stored login state and the manual-logout flag. onDestroy removes the pending Runnable,
 * so leaving the splash early starts no further screen.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.velrodex.easy.wahu.widgets.SplashView;
import com.yuyh.library.uis.activitys.BaseActivity;

/**
 * 启动页：显示片刻后，已登录进入主界面，未登录或手动退出过进入登录界面
 */
public class NewStartActivity extends BaseActivity {
    /** 启动页显示的时间 */
    public static final int SPLASH_TIME = 1500;

    @BindView(R.id.sv_splash)
    SplashView svSplash;
    @BindView(R.id.iv_splash_bg)
    ImageView ivSplashBg;

    private Handler handler = new Handler();

    /**
     * Kept in a field so onDestroy can remove exactly this pending callback.
     */
    private Runnable goNext = new Runnable() {
        @Override
        public void run() {
            if (!ToolsUtils.getLoginstate() || App.isManualLogout) {
                startActivity(LoginActivity.class, null, true);
            } else {
                // The socket is connected only on the path into the main screen, before it starts.
                App.getInstance().connectSocket();
                startActivity(MainActivity.class, null, true);
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_start;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        handler.postDelayed(goNext, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(goNext);
        super.onDestroy();
    }
}
