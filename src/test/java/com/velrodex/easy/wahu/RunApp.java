/*
 * Runs the app like a launcher on Robolectric and prints the screens it reaches, instead of
 * asserting. The run starts at NewStartActivity and advances the main looper past the splash
 * delay. It then follows the started Intent with open. If that screen is LoginActivity, it fills
 * in and submits the credentials, waits until the screen finishes or a new toast appears, and on
 * success follows the next Intent. print walks the final screen's view tree with collect and
 * prints its visible texts.
 */
package com.velrodex.easy.wahu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velrodex.easy.wahu.uis.activities.LoginActivity;
import com.velrodex.easy.wahu.uis.activities.NewStartActivity;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * 在 Robolectric 上启动应用并打印到达的界面 (README "Start the app"):
 * mvn -o -q -B test -Dtest=RunApp -Dwahu.mobile=13800000000 -Dwahu.pwd=123456 [-Dwahu.server=http://127.0.0.1:8686]
 * 没有 wahu.server 时在进程内启动后台替身并在那里注册这个用户; 有则登录那个服务器上已注册的用户.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        String mobile = System.getProperty("wahu.mobile");
        String pwd = System.getProperty("wahu.pwd");
        // Missing properties make the test skipped rather than failed.
        Assume.assumeTrue("needs -Dwahu.mobile and -Dwahu.pwd", mobile != null && pwd != null);
        if (System.getProperty("wahu.server") == null) {
            Backend.register(mobile, pwd, "演示用户");
        }
        // 和桌面启动器一样打开 NewStartActivity (LAUNCHER)
        Activity screen = Robolectric.buildActivity(NewStartActivity.class).setup().get();
        // idleFor moves the main looper's clock forward by the splash time, so that the splash's
        // delayed navigation runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(NewStartActivity.SPLASH_TIME));
        screen = open(screen);
        if (screen instanceof LoginActivity) {
            print(screen);
            ((EditText) screen.findViewById(R.id.et_login_phone)).setText(mobile);
            ((EditText) screen.findViewById(R.id.et_login_pwd)).setText(pwd);
            screen.findViewById(R.id.tv_login).performClick();
            final Activity login = screen;
            // The toast text is compared by reference, so any toast whose text is a different
            // String object ends the wait, as does the login screen finishing.
            String before = ShadowToast.getTextOfLatestToast();
            Backend.await(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != before);
            // A login screen that is still open means the login failed; the latest toast explains
            // why and the run stops.
            if (!login.isFinishing()) {
                System.out.println("登录失败: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            // After a successful login, the run follows whatever screen the login started.
            screen = open(screen);
        }
        // Runs queued main-looper work so that text filled in asynchronously is on screen before
        // printing.
        shadowOf(getMainLooper()).idle();
        print(screen);
    }

    /** 打开 from 启动的下一个界面 */
    private static Activity open(Activity from) {
        // Takes and removes the oldest recorded start; if nothing was started it is null, and
        // getComponent throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            // Wraps the checked exception so that callers do not have to declare it.
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        // Starts from the window's decor view, so the whole screen, including its title bar, is
        // walked.
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("界面: " + screen.getClass().getSimpleName() + "  文字: " + texts);
    }

    /** 屏幕上看得见的 TextView 的文字 (输入框除外; 不含翻到屏幕外的标签页) */
    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Input boxes and empty texts are left out, and getGlobalVisibleRect is false for views
        // lying wholly outside the visible area, such as tabs paged off screen.
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, in child order, so the printed list follows the order of the layout
            // tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
