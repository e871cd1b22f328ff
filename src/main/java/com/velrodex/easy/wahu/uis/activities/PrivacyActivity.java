/*
 * A settings screen that routes taps on its rows to other settings screens, a cache-clearing
 * confirmation and a logout confirmation. When the screen is built, it takes the PGService
 * instance, asks for storage permission if write access is missing, and shows the app version.
 * Logout goes through doExit, which clears stored login data, closes the app socket and restarts
 * the task at LoginActivity. A successful result from MultilingualActivity under request code 1001
 * relaunches MainActivity in a cleared task and ends the process.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.CheckVersionUtil;
import com.velrodex.easy.wahu.utils.FileCacheUtils;
import com.velrodex.easy.wahu.utils.ThreadPoolManager;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.uis.activitys.BaseActivity;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

public class PrivacyActivity extends BaseSwipeBackActivity {
    private static final String TAG = PrivacyActivity.class.getSimpleName();
    @BindView(R.id.pre_v_back)
    ImageView backImg;
    PGService mPgService;
    @BindView(R.id.exit)
    Button exit;
    /**
     * This request code goes with PERMISSIONS_STORAGE. Both read and write are requested together,
     * although only write is checked before asking.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private CheckVersionUtil versionUtil;

    @Override
    public int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.system_set);
    }

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mPgService = PGService.getInstance();
        // The permission prompt appears as soon as the screen is built, before any row is tapped.
        verifyStoragePermissions(this);

        String current = ToolsUtils.getVersion(this);
        // The version label is the localized prefix followed directly by the string ToolsUtils
        // returns, with no separator added.
        tvVersion.setText(getResources().getString(R.string.version) + current);
    }

    @Override
    @OnClick({R.id.ll_account_safe, R.id.ll_message_notfiy, R.id.ll_private, R.id.ll_help_feedback, R.id.about_us, R.id.ll_clear_cache, R.id.exit, R.id.ll_multilingual})
    public void onClick(View view) {
        // Each case opens another screen or dialog. The language row uses startActivityForResult
        // with 1001 so that onActivityResult can restart the app once a language is chosen.
        switch (view.getId()) {
            case R.id.pre_v_back://返回
                scrollToFinishActivity();
                break;
            case R.id.ll_account_safe://账号安全
                Intent intent = new Intent(this, AccountSafeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_message_notfiy://新消息提醒
                Intent remindIntent = new Intent(this, NewMessageRemindActivity.class);
                startActivity(remindIntent);
                break;
            case R.id.ll_private://隐私设置
                Intent privateIntent = new Intent(this, PrivateSettingActivity.class);
                startActivity(privateIntent);
                break;
            case R.id.ll_multilingual://设置多语言
                startActivityForResult(MultilingualActivity.class, 1001);
                break;
            case R.id.ll_help_feedback://帮助与反馈
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 11);
                startActivity(FanKuiActivity.class, bundle);
                break;
            case R.id.about_us://关于我们
                startActivity(AboutUsActivity2.class);
                break;
            case R.id.ll_clear_cache://清理缓存
                // The size string is computed on the main thread before the dialog opens and put
                // into the clear_cache_sure format, so the message shows the cache size at the
                // time of the tap.
                String cacheSizeStr = FileCacheUtils.getInternalCacheSize(this);
                showClearCacheDialog(String.format(getString(R.string.clear_cache_sure),cacheSizeStr));
                break;
            case R.id.exit:
                showDialog();
                break;
        }
    }

    /**
     * 清除缓存的提示框
     */
    private void showClearCacheDialog(String message){

        Log.i(TAG, "showClearCacheDialog: message:"+message);
        // The dialog reuses the language-switch hint layout, setting only its hint text and wiring
        // its cancel and confirm views.
        final Dialog dialog = new Dialog(this, R.style.translucent_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_hint_switch_language, null);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_hint.setText(message);

        // 设置点击事件
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache is deleted on the cached thread pool, and the dialog is dismissed at
                // once without waiting for the deletion to finish.
                ThreadPoolManager.getCacheInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        FileCacheUtils.cleanInternalCache(PrivacyActivity.this);
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    public void onClickCopy() {
        // Puts a fixed download address on the clipboard and confirms with a long toast.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("https://download.example/app");
        Toast.makeText(this, R.string.successful_copy, Toast.LENGTH_LONG).show();
    }

    /**
     * Static so any activity can call it. It requests both storage permissions only when write
     * permission is not granted, and it prints, rather than rethrows, any exception from the check
     * or the request.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        try {
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 警告提示弹出框
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.exit_prompt);
        builder.setMessage(R.string.you_will_not_receive_any_messages_after_you_log_out);
        builder.setPositiveButton(R.string.drop_out,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The push alias is reset and push is stopped before doExit, so this
                        // device stops receiving messages for the account being logged out.
                        dialog.dismiss();
                        // 退出登录之后不能再推送消息
                        JPushInterface.setAlias(getApplicationContext(), 11, "11");
                        JPushInterface.stopPush(PrivacyActivity.this); // 停止推送

                        doExit(PrivacyActivity.this);
                    }
                });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 退出登录的实现方法
     */
    public static void doExit(BaseActivity activity) {
        // Before LoginActivity starts, the stored customer config is cleared, the manual-logout
        // flag blocks auto login, the token is emptied, the login state is saved as false and the
        // useridkey entry is removed.
        SPUtils.getInstance("customerConfigInfo").clear();
        App.isManualLogout = true; // 手动退出登录，不自动登录
        App.token = ""; // 重置token
        // 跳转到登录界面
        Intent intent = new Intent(activity, LoginActivity.class);

        ToolsUtils.saveLoginstate(activity, false, 1);

        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from the login
        // screen cannot return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // 开启新的任务栈

        // 断开socket连接
        if (App.getInstance().getSocket() != null) {
            // The socket is disconnected and closed, and the static reference is nulled, so a
            // later getSocket check sees no connection.
            App.getInstance().getSocket().disconnect();
            App.getInstance().getSocket().close();// 关闭socket连接
            App.socket = null;
        }
        SPUtils.getInstance("wahu").remove("useridkey");
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        // versionUtil is released and nulled only when it has been set.
        if (versionUtil != null) {
            versionUtil.destory();
            versionUtil = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled language choice does nothing.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1001://选择多语言后的结果
                    // Code 1001 matches the language row's request. MainActivity is started in a
                    // cleared task, this screen finishes, and System.exit then ends the current
                    // process so the app comes back from a fresh start.
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    scrollToFinishActivity();
                    System.exit(0);
                    break;
                default:
                    break;
            }
        }
    }

}
