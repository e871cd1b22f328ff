/*
 * Test helper that runs one StubServer shared by every test in the JVM, points the app at it
 * through the PGNets.SERVER system property, and puts the app into the same logged-in state the
 * login screen leaves. server() starts the server lazily and sets the property again on every
 * call, so unreachable() sends requests to a dead port only until the next server() call. The
 * other helpers drive Robolectric: they click views, type into them, read their text and the
 * latest toast, and run main-looper messages until a condition holds.
 */
package com.velrodex.easy.wahu;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.nets.PGNets;
import com.velrodex.easy.wahu.server.StubServer;
import com.velrodex.easy.wahu.utils.ToolsUtils;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用的后台: 每个 JVM 在空闲端口上启动一个 StubServer 并设置 "wahu.server".
 */
public final class Backend {
    /**
     * Created by the synchronized server() and never reset, so every test sees the same users and
     * data.
     */
    private static StubServer server;

    private Backend() {
    }

    /** 启动 (只启动一次) 并返回服务器 */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call, not only at startup, so any helper that calls server() undoes an
        // earlier unreachable().
        System.setProperty(PGNets.SERVER, server.url());
        return server;
    }

    /** 网络不通: 请求发往没有服务的端口, 直到再调用 server() */
    public static void unreachable() {
        // Nothing is expected to listen on port 1, so requests fail with a connection error
        // instead of reaching the stub.
        System.setProperty(PGNets.SERVER, "http://127.0.0.1:1");
    }

    /** 在服务器上注册一个用户, 返回其 id */
    public static long register(String mobile, String pwd, String name) {
        return server().register(mobile, pwd, name);
    }

    /** 注册并登录 (如 register 后 login) */
    public static long registerAndLogin(String mobile, String pwd, String name) {
        long id = register(mobile, pwd, name);
        login(id);
        return id;
    }

    /**
     * 让应用处于登录状态, 与登录界面保存的一样: 用户 (UserEntivity), 用户 id, token, 登录状态.
     * 不连接 socket (需要时调用 App.getInstance().connectSocket()).
     */
    public static UserEntivity login(long userId) {
        String token = server().login(userId);
        // The field is read directly because server() on the line above has already created it.
        UserEntivity user = new Gson().fromJson(server.userJson(userId), UserEntivity.class);
        user.save();
        SPUtils.getInstance(Constant.AICAI_SP).put(Constant.USERID_KEY, String.valueOf(userId));
        SPUtils.getInstance(Constant.AICAI_SP).put("token", token);
        App.token = token;
        App.isManualLogout = false;
        ToolsUtils.saveLoginstate(App.getInstance(), true, 1);
        return user;
    }

    /** 最新的提示的文字 (utilcode 的 ToastUtils 把文字放在自己的视图里) */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Covers both the null case and plain toasts whose text the shadow records. Otherwise the
        // toast uses a custom view, and its text is found by walking that view.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return text(toast.getView());
    }

    /** 点 a 上的 id, 运行主线程的消息 */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // idle() runs every message posted to the main looper, so work a click handler posts, such
        // as dialogs or started activities, is visible when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the text of the first TextView in child order, or null when
     * the tree has none.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The instanceof test is part of the loop condition, so a view that is not a group skips
        // the loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** 运行主线程的消息直到条件成立 (最多约 10 秒) */
    public static void await(BooleanSupplier condition) {
        // Wall-clock deadline. The condition is checked after each idle, so a condition that
        // already holds returns without sleeping.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The sleep gives background threads, such as requests to the stub server, time to
                // post their results before the looper is drained again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
