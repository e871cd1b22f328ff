/*
 * Drives the launch, login and main screens under Robolectric and checks which activity each one
 * starts next and what a login leaves in storage. Each test builds its activity with Robolectric,
 * acts on its views, then idles the main looper, either directly or through click, so posted work
 * has run before it asserts. The @Before step empties the preferences named by Constant.AICAI_SP
 * and resets App.isManualLogout, so every test starts logged out. Results that arrive off the main
 * thread are polled with Backend.await, and next() reads the intent a page launched.
 */
package com.velrodex.easy.wahu;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.MessageEntivity;
import com.velrodex.easy.wahu.uis.activities.LoginActivity;
import com.velrodex.easy.wahu.uis.activities.MainActivity;
import com.velrodex.easy.wahu.uis.activities.NewStartActivity;
import com.velrodex.easy.wahu.uis.activities.PrivacyActivity;
import com.velrodex.easy.wahu.uis.activities.RegisterActivity;
import com.velrodex.easy.wahu.uis.activities.SearchAllActivity;
import com.velrodex.easy.wahu.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 启动分流, 登录, 主界面 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void clearLogin() {
        // Without this, a login saved by an earlier test could make the first afterSplash in s1
        // route to MainActivity instead of LoginActivity.
        SPUtils.getInstance(Constant.AICAI_SP).clear();
        // s1 sets this flag to true, and while it is true the splash routes to login even when a
        // user is stored.
        App.isManualLogout = false;
    }

    /**
     * Only main-looper work is drained, so handlers the click posts run before the caller asserts;
     * work on other threads is not waited for, which is why network-backed steps use
     * Backend.await.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Each call consumes one recorded intent, and it throws NullPointerException if the activity
     * started nothing.
     */
    private static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String afterSplash() {
        // setup() takes the splash through create, start and resume, so its delayed routing is
        // already queued on the main looper.
        NewStartActivity start = Robolectric.buildActivity(NewStartActivity.class).setup().get();
        // Advancing the paused looper by exactly SPLASH_TIME fires the delayed routing;
        // isFinishing then confirms the splash closed itself after starting its target.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(NewStartActivity.SPLASH_TIME));
        assertTrue(start.isFinishing());
        return next(start);
    }

    @Test
    public void s1_launchRoutesByStoredLogin() {
        // The three calls route by stored state: with no login the splash opens LoginActivity,
        // after registerAndLogin it opens MainActivity, and with isManualLogout true it opens
        // LoginActivity again although the login is still stored.
        assertEquals(LoginActivity.class.getName(), afterSplash());
        Backend.registerAndLogin("13900000901", "pw", "甲");
        assertEquals(MainActivity.class.getName(), afterSplash());
        App.isManualLogout = true;
        assertEquals(LoginActivity.class.getName(), afterSplash());
    }

    @Test
    public void s2_loginStoresUserAndOpensMain() {
        long id = Backend.register("13900000902", "secret", "小明");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_login_phone);
        EditText pwd = login.findViewById(R.id.et_login_pwd);
        // With nothing typed, the empty-phone check rejects the form before any request is sent,
        // so its toast can be asserted right after the click.
        click(login.findViewById(R.id.tv_login));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        phone.setText("13900000902");
        pwd.setText("wrong");
        click(login.findViewById(R.id.tv_login));
        // The wrong password is rejected by the server's reply, so the toast is polled for instead
        // of asserted at once.
        Backend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ToolsUtils.getLoginstate());

        pwd.setText("secret");
        click(login.findViewById(R.id.tv_login));
        // Finishing is the sign that the login succeeded; only after it are the stored user id,
        // name and token compared with what register returned.
        Backend.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login));
        assertTrue(ToolsUtils.getLoginstate());
        assertEquals(String.valueOf(id), App.getUserId_2());
        assertEquals("小明", ToolsUtils.getUser().getName());
        assertFalse(App.token.isEmpty());
    }

    @Test
    public void s2_loginFormShowsToastExtraAndTakesRegisterResult() {
        // A "toast" extra on the launching intent is shown as a toast as soon as the activity is
        // set up.
        Intent forced = new Intent(App.getInstance(), LoginActivity.class).putExtra("toast", "您的账号在另一台设备登录");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forced).setup().get();
        assertEquals("您的账号在另一台设备登录", ShadowToast.getTextOfLatestToast());

        click(login.findViewById(R.id.tv_login_register));
        ShadowActivity.IntentForResult register = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), register.intent.getComponent().getClassName());
        // Result code 2 with "number" and "pwd" extras is what fills the phone and password
        // fields, as the next two assertions check.
        shadowOf(login).receiveResult(register.intent, 2, new Intent().putExtra("number", "13900000903").putExtra("pwd", "p3"));
        assertEquals("13900000903", ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        assertEquals("p3", ((EditText) login.findViewById(R.id.et_login_pwd)).getText().toString());
    }

    @Test
    public void s3_mainTabsBadgeBannerAndMenus() {
        long me = Backend.registerAndLogin("13900000904", "pw", "乙");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling once after setup lets work posted during creation finish before the first click.
        shadowOf(getMainLooper()).idle();
        click(main.findViewById(R.id.friend_layout));
        assertEquals("通讯录", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertTrue(main.findViewById(R.id.friend).isSelected());
        assertFalse(main.findViewById(R.id.message).isSelected());
        // Index 1 of the pager is the contacts page, which matches the 通讯录 title and the selected
        // friend tab.
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.id_viewpager)).getCurrentItem());

        // 未读角标: 1003 时按数据库重算
        MessageEntivity row = new MessageEntivity();
        // The row is tied to the logged-in id and holds 3 unread messages, so after the recount
        // the badge is expected to read "3".
        row.setFromid(me);
        row.setMessageNum(3);
        row.save();
        EventBus.getDefault().post(Constant.MAIN_BOTTOM_TIP_NUM);
        // EventBus delivery to the activity can be posted to the main thread, so the looper is
        // idled before the badge is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("3", ((TextView) main.findViewById(R.id.message_num)).getText().toString());

        // 无网络提示条, 可关闭
        EventBus.getDefault().post("nonet");
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.net_state).getVisibility());
        click(main.findViewById(R.id.close_img));
        assertEquals(View.GONE, main.findViewById(R.id.net_state).getVisibility());

        // Each menu click is checked by popping its started intent: set_layout opens
        // PrivacyActivity and plus_search opens SearchAllActivity.
        click(main.findViewById(R.id.set_layout));
        assertEquals(PrivacyActivity.class.getName(), next(main));
        click(main.findViewById(R.id.plus_search));
        assertEquals(SearchAllActivity.class.getName(), next(main));
    }
}
