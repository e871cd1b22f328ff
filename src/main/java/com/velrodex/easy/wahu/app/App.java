package com.velrodex.easy.wahu.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orm.SugarContext;
import com.velrodex.easy.wahu.constant.Constant;

import io.socket.client.Socket;

/**
 * 应用：初始化各个库，保存登录用户的 id、token 和消息 socket。
 */
public class App extends Application {
    private static App instance;

    public static Socket socket;
    public static String token = "";
    /** 手动退出登录后不自动登录 */
    public static boolean isManualLogout;
    public static long starttime;
    public static String rtcdestid = "";
    public static boolean iscallvoiceing;
    public static boolean iscallvideoing;
    public static int messageType;
    public static boolean isIamCustomService;
    public static Handler applicationHandler;
    public static String appId;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        starttime = System.currentTimeMillis();
        applicationHandler = new Handler(Looper.getMainLooper());
        Utils.init(this);
        SugarContext.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        token = SPUtils.getInstance(Constant.AICAI_SP).getString("token");
    }

    /** 当前登录用户的 id，未登录时为 "" */
    public static String getUserId_2() {
        return SPUtils.getInstance(Constant.AICAI_SP).getString(Constant.USERID_KEY);
    }

    public Socket getSocket() {
        return socket;
    }
}
