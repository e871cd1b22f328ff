/*
 * Sets up the process-wide state of the chat client and owns its single message socket. onCreate
 * initialises the utility, ORM and logging libraries, reads the saved token and registers a screen
 * on/off receiver. connectSocket later replaces any open socket with a new websocket-only one and
 * hands each chat event to the main thread. Most state lives in public static fields, so
 * activities and the socket callback can read and write it without holding an App reference.
 */
package com.velrodex.easy.wahu.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orm.SugarContext;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.PayEntity;
import com.velrodex.easy.wahu.nets.PGNets;
import com.velrodex.easy.wahu.uis.activities.KeepAppActivity;
import com.velrodex.easy.wahu.uis.activities.MultilingualActivity;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.transports.WebSocket;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * 应用：初始化各个库，保存登录用户的 id、token 和消息 socket。
 */
public class App extends Application {
    /**
     * Set in onCreate, so it is null before the Application has been created.
     */
    private static App instance;

    /**
     * Null until connectSocket first builds a socket; connectSocket disconnects and closes the old
     * value before replacing it.
     */
    public static Socket socket;
    /**
     * Read from preferences in onCreate and sent in the socket query, so it must hold the right
     * value before connectSocket runs; it stays "" when nothing is saved.
     */
    public static String token = "";
    /** 手动退出登录后不自动登录 */
    public static boolean isManualLogout;
    /**
     * Wall-clock milliseconds at which onCreate ran.
     */
    public static long starttime;
    public static String rtcdestid = "";
    public static boolean iscallvoiceing;
    public static boolean iscallvideoing;
    public static int messageType;
    public static boolean isIamCustomService;
    /**
     * Main-thread handler created in onCreate; connectSocket's listener posts through it, so it
     * must exist before the first event arrives.
     */
    public static Handler applicationHandler;
    public static String appId;
    /** 可用的充值方式 (getPayMode 的结果)，钱包页取得后保存 */
    public static List<PayEntity.InfoBean.PayModeBean> payModeBeanList;

    public static App getInstance() {
        return instance;
    }

    /** 启动时用选过的语言 (MultilingualActivity) */
    @Override
    protected void attachBaseContext(Context base) {
        // Every resource lookup through this Application then uses the configuration that
        // MultilingualActivity.language returns.
        super.attachBaseContext(base.createConfigurationContext(MultilingualActivity.language(base)));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        starttime = System.currentTimeMillis();
        applicationHandler = new Handler(Looper.getMainLooper());
        // Must come before the SPUtils read below, because SPUtils reaches shared preferences
        // through the Application registered here.
        Utils.init(this);
        // Must run before any SugarRecord entity is saved or queried.
        SugarContext.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        token = SPUtils.getInstance(Constant.AICAI_SP).getString("token");
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screen.addAction(Intent.ACTION_SCREEN_ON);
        // Screen on/off broadcasts reach only receivers registered in code, so this cannot be
        // moved to the manifest; the receiver field is already set because field initializers run
        // before onCreate.
        registerReceiver(screenReceiver, screen);
        com.velrodex.easy.wahu.utils.FriendGroupSync.register(); // 加了好友、进了群、群改名时存到本机
    }

    /** 灭屏时打开一像素的 KeepAppActivity 保活，亮屏时发 "finish" 关掉它 */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                // non-Activity context.
                startActivity(new Intent(context, KeepAppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                // Only ACTION_SCREEN_ON can reach this branch, because the filter holds just the
                // two screen actions.
                sendBroadcast(new Intent("finish"));
            }
        }
    };

    /** 当前登录用户的 id，未登录时为 "" */
    public static String getUserId_2() {
        return SPUtils.getInstance(Constant.AICAI_SP).getString(Constant.USERID_KEY);
    }

    /**
     * Returns the static socket, or null if connectSocket has not built one yet.
     */
    public Socket getSocket() {
        return socket;
    }

    /**
     * 登录后连接消息服务器 (设置 "wahu.server" 的主机, 端口 + 1, query 带 userId 与 token),
     * 每个 "chat" 事件在主线程交给 ServiceDataAnalyse.onMessage(null, args).
     */
    public void connectSocket() {
        // Tearing down any previous socket first leaves at most one connection open; forceNew
        // below stops the library from reusing a cached manager for the same address.
        if (socket != null) {
            socket.disconnect();
            socket.close();
        }
        URI server = URI.create(PGNets.server());
        IO.Options options = new IO.Options();
        options.forceNew = true;
        // 直接用 websocket: 从 polling 升级时服务器刚发出的消息会丢
        options.transports = new String[]{WebSocket.NAME};
        // Example: user id 42 and token abc give the query userId=42&token=abc; before login both
        // values are "".
        options.query = "userId=" + getUserId_2() + "&token=" + token;
        try {
            // Example: a server address on port 8080 gives a socket on port 8081; with no port,
            // getPort returns -1, so 80 is assumed and 81 is used. Path, query and fragment are
            // dropped.
            socket = IO.socket(new URI(server.getScheme(), null, server.getHost(),
                    (server.getPort() < 0 ? 80 : server.getPort()) + 1, null, null, null), options);
        } catch (URISyntaxException e) {
            Logger.e(e, "socket");
            // On failure, the static field still holds the closed previous socket, or null, and no
            // listener is attached.
            return;
        }
        socket.on(Constant.EVENT, new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // Socket.IO calls listeners on its own thread; posting moves onChat to the main
                // thread and keeps arrival order.
                applicationHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onChat(args);
                    }
                });
            }
        });
        // The listener is attached before connect, so events that arrive right after the handshake
        // are not missed.
        socket.connect();
    }

    /** 收到一条 "chat" 消息 */
    private static void onChat(Object... args) {
        // Passes null as the first argument and the raw event arguments after it.
        com.velrodex.easy.wahu.utils.ServiceDataAnalyse.onMessage(null, args);
    }
}
