/*
 * Runs an update check as a chain through the caller's Handler. getVersion posts SHOW_UPDATE
 * carrying the VersionEntivity. The download started from showUpdateDialog posts DOWNLOAD_DONE
 * carrying the path. The Handler should therefore pass those messages to showUpdateDialog and
 * updateDisplayDialog respectively. The Activity is shared by every step, and destory cancels the
 * pending check and clears it.
 */
package com.velrodex.easy.wahu.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.velrodex.easy.wahu.entities.VersionEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;

/**
 * 检查更新：向服务器要最新版本 (getVersion)，比本机新时经 handler 发 3 (显示更新对话框)；
 * 选择更新后下载安装包，下载完经 handler 发 4 (显示下载结果)。
 */
public class CheckVersionUtil {
    public static final int SHOW_UPDATE = 3;
    public static final int DOWNLOAD_DONE = 4;
    private Handler handler;
    private Activity activity;
    private AbsAPICallback<VersionEntivity> callback;

    public CheckVersionUtil(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    /** showToast: 用户主动检查时，已是最新版本或检查失败也提示 */
    public void getVersion(final boolean showToast) {
        // Kept in a field so destory can unsubscribe it; a second getVersion replaces it, so only
        // the latest check can be cancelled.
        callback = new AbsAPICallback<VersionEntivity>() {
            @Override
            protected void onResultError(ApiException ex) {
                if (showToast && activity != null) ToolsUtils.showToast(activity, "检查更新失败");
            }

            @Override
            public void onNext(VersionEntivity version) {
                if (activity == null) return;
                // Only a strictly newer server version posts the dialog; an equal or older version
                // falls through to the optional toast.
                if (isNewer(version.getVersion(), ToolsUtils.getVersion(activity))) {
                    handler.obtainMessage(SHOW_UPDATE, version).sendToTarget();
                } else if (showToast) {
                    ToolsUtils.showToast(activity, "已是最新版本");
                }
            }
        };
        PGService.getInstance().getVersion("android").subscribe(callback);
    }

    public void showUpdateDialog(Message msg) {
        // obj must be the VersionEntivity that SHOW_UPDATE carries.
        final VersionEntivity version = (VersionEntivity) msg.obj;
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.getVersion())
                .setMessage(version.getContent())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToolsUtils.showToast(activity, "正在下载新版本");
                        // fileDown blocks, so it runs on its own thread, and its result goes back
                        // through the Handler instead of touching views from here.
                        new Thread() {
                            @Override
                            public void run() {
                                String path = HttpAssist.fileDown(version.getUrl(), 0, null);
                                handler.obtainMessage(DOWNLOAD_DONE, path).sendToTarget();
                            }
                        }.start();
                    }
                })
                .show();
    }

    /** 下载结果：安装包路径，失败时为 "0" 或空 */
    public void updateDisplayDialog(Message msg) {
        String path = (String) msg.obj;
        // After destory the Activity is gone, so the result is dropped.
        if (activity == null) return;
        if (TextUtils.isEmpty(path) || "0".equals(path)) {
            ToolsUtils.showToast(activity, "下载失败");
        } else {
            new AlertDialog.Builder(activity).setMessage("新版本已下载到 " + path).setPositiveButton("确定", null).show();
        }
    }

    public void destory() {
        if (callback != null) callback.unsubscribe();
        activity = null;
    }

    /** 按点分的数字比较版本号，如 "1.10" 比 "1.9" 新 */
    static boolean isNewer(String latest, String current) {
        if (TextUtils.isEmpty(latest)) return false;
        // An empty current version counts as all zeros, so "1.0" is newer than it but "0.0" is
        // not.
        String[] a = latest.split("\\."), b = TextUtils.isEmpty(current) ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing part counts as 0, so "1.2" equals "1.2.0"; a part that does not parse,
            // like "3b", also counts as 0.
            int x = i < a.length ? parse(a[i]) : 0, y = i < b.length ? parse(b[i]) : 0;
            // The first differing part decides: "2.0.1" against "2.1" compares 0 with 1 and
            // returns false.
            if (x != y) return x > y;
        }
        return false;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
