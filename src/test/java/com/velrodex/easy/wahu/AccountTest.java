/*
 * Robolectric tests that drive the app's activities end to end against the StubServer from
 * Backend.server(), covering registration, account and privacy settings, language, about pages,
 * wallet recharge, AA collection, transfers, QR codes, notices and video. Most tests first create
 * a user with login(), whose phone numbers come from a shared counter, so no two calls in one run
 * get the same number. Navigation is followed by taking the intent the current activity started
 * (started) and building that activity (next or buildActivity). Results are checked in the UI, in
 * shadows of toasts, dialogs and web views, and in server state, with asynchronous outcomes polled
 * through Backend.await.
 */
package com.velrodex.easy.wahu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.suke.widget.SwitchButton;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.TransferViewEntivity;
import com.velrodex.easy.wahu.nets.PGNets;
import com.velrodex.easy.wahu.server.StubServer;
import com.velrodex.easy.wahu.uis.activities.*;
import com.velrodex.easy.wahu.uis.fragments.PlayFragment;
import com.velrodex.easy.wahu.utils.HttpAssist;
import com.velrodex.easy.wahu.utils.ToolsUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicLong;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.velrodex.easy.wahu.Backend.click;
import static com.velrodex.easy.wahu.Backend.text;
import static com.velrodex.easy.wahu.Backend.type;
import static org.robolectric.Shadows.shadowOf;

/** 账号、设置、钱包、通知和视频 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The seed lies between 13700000000 and 13799999900 and shifts with the clock each run; e.g.
     * nanoTime % 1000000 = 123456 gives 13712345600, so the first phone() is 13712345601. The
     * AtomicLong keeps later numbers distinct even across threads.
     */
    private static final AtomicLong PHONE = new AtomicLong(13700000000L + System.nanoTime() % 1000000 * 100);

    private static String phone() {
        return "" + PHONE.incrementAndGet();
    }

    /**
     * Registers a fresh number with password 123456 and logs in; the returned id is what tests
     * compare against the pages and pass to server queries.
     */
    private static long login() {
        return Backend.registerAndLogin(phone(), "123456", "小明");
    }

    /**
     * Touches Backend.server() before building so each page starts against the test server;
     * setup() takes the activity through create, start and resume to visible.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        Backend.server();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(App.getInstance(), cls));
    }

    /** from 刚启动的页面 (跳过权限请求) */
    private static Intent started(Activity from) {
        // Pops started intents until one names a component or is a chooser; other implicit intents
        // are dropped, while choosers stay because the share test reads the intent wrapped inside.
        // Returns null once the queue is empty.
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null && !Intent.ACTION_CHOOSER.equals(intent.getAction()));
        return intent;
    }

    /** 打开 from 刚启动的页面 */
    private static Activity next(Activity from) {
        // Expects from to have started an activity; it is built from the intent's component class
        // and fully set up.
        Intent intent = started(from);
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            // A missing class becomes an AssertionError, failing the test without checked
            // exceptions in every caller.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** 最新的提示 (utilcode 的 ToastUtils 把文字放在自己的视图里) */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // ShadowToast only knows the text of toasts made with makeText; when a toast exists but
        // that text is null, the message is read from its custom view instead. With no toast at
        // all, null is returned.
        if (t == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        TextView message = t.getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private static void awaitToast(String text) {
        // Polls until the newest toast shows text; calling equals on the expected string keeps a
        // missing toast from throwing.
        Backend.await(() -> text.equals(toast()));
    }

    /** 另一个用户经 socket 发来一条消息, 打开和他的聊天, 点这条消息 */
    private static Activity chatRowOpened(long from, long me, int messageType, String content) {
        // Waiting until the server lists me as online makes sure the chat is sent over a live
        // connection; the count of exactly one stored ImMessage assumes the table held none
        // before.
        App.getInstance().connectSocket();
        Backend.await(() -> Backend.server().isOnline(me));
        Backend.server().sendChat(from, me, messageType, content, 1);
        Backend.await(() -> com.velrodex.easy.wahu.entities.ImMessage.count(com.velrodex.easy.wahu.entities.ImMessage.class) == 1);
        Activity chat = open(ChatListActivity.class, new Intent(App.getInstance(), ChatListActivity.class).putExtra("destid", from));
        ((ListView) chat.findViewById(R.id.chat_list)).performItemClick(null, 0, 0);
        return chat;
    }

    private static String get(String path) throws Exception {
        // Plain blocking GET on the app's server base URL; the body is returned whatever the
        // status code.
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(PGNets.server() + path).build()).execute();
        return r.body().string();
    }

    // ---------------------------------------------------------------- 注册

    @Test
    public void a1_registerWithCodeHandsBackNumberAndPwd() {
        StubServer server = Backend.server();
        LoginActivity login = open(LoginActivity.class);
        // The started intent is kept so the result can be fed back to the login page at the end.
        click(login, R.id.tv_login_register);
        Intent opened = started(login);
        Activity reg = Robolectric.buildActivity(classOf(opened), opened).setup().get();
        String phone = phone();
        type(reg, R.id.nick, "阿明");
        type(reg, R.id.phone_number, phone);
        click(reg, R.id.get_sign);
        awaitToast("验证码已发送");
        // Once a code is sent, get_sign locks and register stays disabled until a code and
        // password are typed.
        assertFalse(reg.findViewById(R.id.get_sign).isEnabled());
        assertFalse(reg.findViewById(R.id.register).isEnabled());
        // Typing the code the server recorded for this number lets registration pass verification.
        type(reg, R.id.auth_code, server.code(phone));
        type(reg, R.id.pwd, "abc123");
        assertTrue(reg.findViewById(R.id.register).isEnabled());
        click(reg, R.id.register);
        Backend.await(reg::isFinishing);
        // Result code 2 carries the new number and password so the login page can prefill them.
        assertEquals(2, shadowOf(reg).getResultCode());
        assertEquals(phone, shadowOf(reg).getResultIntent().getStringExtra("number"));
        assertEquals("abc123", shadowOf(reg).getResultIntent().getStringExtra("pwd"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Delivering the result into LoginActivity checks that its phone field is filled from it.
        shadowOf(login).receiveResult(opened, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals(phone, text(login, R.id.et_login_phone));
    }

    @Test
    public void a1_registerInputRules() {
        RegisterActivity reg = open(RegisterActivity.class);
        click(reg, R.id.get_sign);
        // With no phone number a toast appears and the button stays enabled, so no countdown has
        // started.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.findViewById(R.id.get_sign).isEnabled());

        String taken = phone();
        Backend.register(taken, "123456", "已注册");
        // Nick is checked before password length: a whitespace-only nick fails first, and once a
        // real nick is typed the 3-character password fails.
        type(reg, R.id.nick, "  ");
        type(reg, R.id.phone_number, taken);
        type(reg, R.id.auth_code, "000000");
        type(reg, R.id.pwd, "123");
        click(reg, R.id.register);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.nick, "阿明");
        click(reg, R.id.register);
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.pwd, "123456");
        click(reg, R.id.register);
        // With valid input but an already registered number, a dialog offers password recovery,
        // even though 000000 was never a sent code.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("找回密码", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the click before the started intent is read.
        shadowOf(getMainLooper()).idle();
        Intent found = started(reg);
        assertEquals(NewPasswordActivity.class.getName(), found.getComponent().getClassName());
        // Registration passes tag 1 to NewPasswordActivity and finishes itself.
        assertEquals(1, found.getIntExtra("tag", 0));
        assertTrue(reg.isFinishing());
    }

    // ---------------------------------------------------------------- 账号与安全

    @Test
    public void a2_accountSafeShowsUserAndAlipayBindIsRefused() throws Exception {
        long id = login();
        PrivacyActivity settings = open(PrivacyActivity.class);
        click(settings, R.id.ll_account_safe);
        Activity safe = next(settings);
        // The page shows the logged-in user's id with an ID: prefix and the same mobile ToolsUtils
        // holds.
        assertEquals("ID:" + id, text(safe, R.id.tv_id));
        assertEquals(ToolsUtils.getUser().getMobile(), text(safe, R.id.tv_phone_num));
        assertEquals("去绑定", text(safe, R.id.tv_bind_status));
        click(safe, R.id.alter_psd);
        Intent pwd = started(safe);
        assertEquals(PayOrFindPwdActivity.class.getName(), pwd.getComponent().getClassName());
        // Changing the password reuses PayOrFindPwdActivity with type 2.
        assertEquals(2, pwd.getIntExtra("type", 0));

        // 支付宝授权 (替身) 拒绝: 没有授权码, 不绑定
        click(safe, R.id.ll_ali_login);
        awaitToast("支付宝授权失败");
        assertEquals("去绑定", text(safe, R.id.tv_bind_status));
        // The server still reports aliStatus 0, so the refused authorisation bound nothing.
        assertEquals("0", new JSONObject(Backend.server().userJson(id)).getString("aliStatus"));
    }

    // ---------------------------------------------------------------- 编辑一行

    @Test
    public void a3_alterNickSignHandsBackTextAndRefusesEmpty() {
        // Title, state 1002 and data set the page up for the signature field, prefilled with the
        // data text.
        Intent intent = new Intent(App.getInstance(), AlterNickSign.class)
                .putExtra("title", "个性签名").putExtra("state", 1002).putExtra("data", "你好");
        AlterNickSign edit = open(AlterNickSign.class, intent);
        assertEquals("个性签名", text(edit, R.id.center_title));
        type(edit, R.id.alter_edit, "今天天气很好");
        // Six characters typed leave 44, so the limit for this field is 50.
        assertEquals("还可以输入44个字符", text(edit, R.id.tv_tips));
        click(edit, R.id.right_commit);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("今天天气很好", shadowOf(edit).getResultIntent().getStringExtra("resultStr"));

        // putExtra changes the same intent, so this second page opens with empty data and every
        // other extra unchanged.
        AlterNickSign empty = open(AlterNickSign.class, intent.putExtra("data", ""));
        click(empty, R.id.right_commit);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty commit shows a toast and leaves the page open.
        assertFalse(empty.isFinishing());
    }

    // ---------------------------------------------------------------- 设置

    @Test
    public void a4_settingsVersionCacheAndLogout() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.set_layout);
        Activity settings = next(main);
        assertEquals("版本1.0", text(settings, R.id.tv_version));
        // 2048 bytes in the cache directory must appear as 2048 / 1024 = 2.00 KB in the confirm
        // dialog.
        File cached = new File(settings.getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        click(settings, R.id.ll_clear_cache);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("缓存大小为2.00KB，确定要清理缓存吗？", ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        // Clearing runs asynchronously, so the test polls until the file is gone.
        Backend.await(() -> !cached.exists());

        click(settings, R.id.ll_help_feedback);
        // Help and feedback passes tag 11 to the page it starts.
        assertEquals(11, started(settings).getIntExtra("tag", 0));
        click(settings, R.id.about_us);
        assertEquals(AboutUsActivity2.class.getName(), started(settings).getComponent().getClassName());

        click(settings, R.id.exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent login = started(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging out starts LoginActivity with CLEAR_TASK and resets login state, manual-logout
        // flag and token before settings finishes.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(ToolsUtils.getLoginstate());
        assertTrue(App.isManualLogout);
        assertEquals("", App.token);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void a4_languageChangeRestartsMainWithLanguageKept() {
        login();
        PrivacyActivity settings = open(PrivacyActivity.class);
        click(settings, R.id.ll_multilingual);
        Intent pick = started(settings);
        Activity lang = Robolectric.buildActivity(classOf(pick), pick).setup().get();
        ((android.widget.RadioButton) lang.findViewById(R.id.rb_english)).setChecked(true);
        click(lang, R.id.ok);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(lang).getResultCode());
        // 重启时 System.exit(0) 结束进程: 测试里拦下它
        SecurityManager before = System.getSecurityManager();
        // checkExit turns System.exit into a SecurityException; the empty checkPermission lets
        // every other check pass, including restoring the previous manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // Delivering the result runs the restart; the intent to MainActivity is started before
            // the exit call, so it can be read afterwards.
            shadowOf(settings).receiveResult(pick, shadowOf(lang).getResultCode(), new Intent());
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        Intent main = started(settings);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
        // The chosen language stays saved as en under LANGUAGE_KEY.
        assertEquals("en", SPUtils.getInstance(Constant.AICAI_SP).getString(MultilingualActivity.LANGUAGE_KEY));
    }

    // ---------------------------------------------------------------- 隐私

    @Test
    public void a5_privacySwitchesAreSavedOnServerAndUser() throws Exception {
        long id = login();
        PrivacyActivity settings = open(PrivacyActivity.class);
        click(settings, R.id.ll_private);
        Activity privacy = next(settings);
        // Friend verification starts switched on for a new user.
        SwitchButton verify = privacy.findViewById(R.id.is_verify);
        assertTrue(verify.isChecked());
        verify.toggle(false);
        // Turning it off updates the cached user; the server then shows needAuth 0 while
        // searchMobile keeps 1.
        Backend.await(() -> "0".equals(ToolsUtils.getUser().getNeedAuth()));
        JSONObject user = new JSONObject(Backend.server().userJson(id));
        assertEquals("0", user.getString("needAuth"));
        assertEquals("1", user.getString("searchMobile"));
    }

    // ---------------------------------------------------------------- 保活

    @Test
    public void a6_keepAppFinishesWhenScreenOnOrOnFinishBroadcast() {
        PowerManager pm = (PowerManager) App.getInstance().getSystemService(App.POWER_SERVICE);
        // The screen is reported off so that KeepAppActivity stays open once the app starts it.
        shadowOf(pm).setIsInteractive(false);
        App.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF)); // App 灭屏时打开它, 亮屏时发 "finish"
        shadowOf(getMainLooper()).idle();
        KeepAppActivity keep = open(KeepAppActivity.class, shadowOf(App.getInstance()).getNextStartedActivity());
        assertFalse(keep.isFinishing());
        App.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(getMainLooper()).idle();
        // SCREEN_ON makes it finish.
        assertTrue(keep.isFinishing());

        shadowOf(pm).setIsInteractive(true);
        // Opened while the screen is already on, it finishes at once.
        assertTrue(open(KeepAppActivity.class).isFinishing());
    }

    // ---------------------------------------------------------------- 关于

    @Test
    public void a7_aboutOpensPolicyPagesAndChecksUpdate() throws Exception {
        login();
        AboutUsActivity2 about = open(AboutUsActivity2.class);
        assertEquals("版本1.0", text(about, R.id.tv_version));
        click(about, R.id.tv_guifan);
        Activity page = next(about);
        // The policy page loads a fixed server path, which the test also fetches to check the page
        // text.
        String url = shadowOf((WebView) page.findViewById(R.id.tiaokuan_web)).getLastLoadedUrl();
        assertEquals(PGNets.server() + "/wmsMobile/accountUseNorm", url);
        assertTrue(get("/wmsMobile/accountUseNorm").contains("账号使用规范"));

        click(about, R.id.ll_check_version);
        // With no newer version published, the check only shows a toast.
        awaitToast("已是最新版本");
        File apk = File.createTempFile("wahu", ".apk");
        // An empty temp file is uploaded as an apk; data.info[0] of the reply is the stored URL
        // the new version points to.
        String uploaded = new JSONObject(HttpAssist.uploadFile(apk, "apk", false)).getJSONObject("data").getJSONArray("info").getString(0);
        Backend.server().publishVersion("1.1", uploaded, "修复问题");
        click(about, R.id.ll_check_version);
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting downloads the apk; the test waits for the dialog that replaces the update
        // prompt.
        Backend.await(() -> ShadowDialog.getLatestDialog() != update);
        String done = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // The message prefix is 8 characters (7 plus a space), so substring(8) is the saved file
        // path.
        assertTrue(done, done.startsWith("新版本已下载到 ") && new File(done.substring(8)).exists());

        AboutUsActivity about1 = open(AboutUsActivity.class);
        // The older about page shows the app name followed by the version.
        assertEquals("哇呼1.0", text(about1, R.id.current_version));
        click(about1, R.id.tv_xuke);
        assertEquals(PGNets.server() + "/wmsMobile/appLicensingAndAgreement",
                started(about1).getStringExtra("url"));
    }

    // ---------------------------------------------------------------- 充值

    @Test
    public void a8_rechargeOrdersButBillingStandInLeavesItUnpaid() throws Exception {
        long id = login();
        // These pay-mode settings make both payment rows visible on the recharge page.
        Backend.server().setPayMode("2", "1");
        MyWalletActivity wallet = open(MyWalletActivity.class);
        // The wallet loads pay modes into App.payModeBeanList; recharge is opened only after they
        // arrive.
        Backend.await(() -> App.payModeBeanList != null);
        click(wallet, R.id.bt_recharge);
        RechargeActivity recharge = (RechargeActivity) next(wallet);
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.rl_recharge_alipay).getVisibility());
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.rl_recharge_wechat).getVisibility());
        type(recharge, R.id.money, "12.34");
        ((EditText) recharge.findViewById(R.id.money)).append("5");
        assertEquals("12.34", text(recharge, R.id.money));
        // next stays disabled until a payment row is chosen.
        assertFalse(recharge.findViewById(R.id.next).isEnabled());
        click(recharge, R.id.rl_recharge_alipay);
        assertTrue(recharge.findViewById(R.id.next).isEnabled());
        click(recharge, R.id.next);
        // The alipay attempt ends in a failure toast with the page left open.
        awaitToast("充值失败");
        assertFalse(recharge.isFinishing());

        click(recharge, R.id.rl_recharge_wechat);
        Thread.sleep(1000); // NoDoubleClickUtils: 两次点击至少相隔 800 毫秒
        click(recharge, R.id.next);
        awaitToast("调起微信支付失败");
        // After the wechat attempt App.appId holds wxstub.
        assertEquals("wxstub", App.appId);
        java.util.List<java.util.Map<String, Object>> orders = Backend.server().orders(id);
        // Each attempt leaves one order, in click order, both 12.34 and unpaid, and the balance
        // stays 0.00.
        assertEquals(2, orders.size());
        assertEquals("alipay", orders.get(0).get("kind"));
        assertEquals("wechat", orders.get(1).get("kind"));
        for (java.util.Map<String, Object> o : orders) {
            assertEquals("12.34", o.get("amount"));
            assertEquals("unpaid", o.get("status"));
        }
        assertEquals("0.00", PGNets.getInstance().getApi().getBalance("" + id).toBlocking().first());
    }

    // ---------------------------------------------------------------- 银行充值页

    @Test
    public void a9_bankTopUpPageOpensAtTheServer() throws Exception {
        long id = login();
        RechargeZHWebViewActivity bank = open(RechargeZHWebViewActivity.class,
                new Intent(App.getInstance(), RechargeZHWebViewActivity.class).putExtra("money", "50"));
        WebView web = bank.findViewById(R.id.recharge_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page loads the server's bank top-up path with the user id and amount as query
        // parameters.
        assertEquals(PGNets.server() + "/user/cmbcpay?uid=" + id + "&money=50", url);
        assertTrue(get(url.substring(PGNets.server().length())).contains("金额: 50 元"));
        // Asking the client to load this exit URL closes the page with a toast instead of
        // navigating.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://yidongyunxinwallet/");
        assertEquals("退出到钱包！！！", ShadowToast.getTextOfLatestToast());
        assertTrue(bank.isFinishing());
    }

    // ---------------------------------------------------------------- AA 收款

    @Test
    public void a10_sendAAHandsBackEachOnesShare() {
        login();
        SendAAActivity aa = open(SendAAActivity.class);
        assertFalse(aa.findViewById(R.id.sure_bt).isEnabled());
        // 0 人或只有一个小数点: 不算份额, 按钮不可用
        type(aa, R.id.ed_nums, "0");
        type(aa, R.id.ed_money, "1");
        assertFalse(aa.findViewById(R.id.sure_bt).isEnabled());
        type(aa, R.id.ed_nums, "2");
        type(aa, R.id.ed_money, ".");
        assertFalse(aa.findViewById(R.id.sure_bt).isEnabled());
        type(aa, R.id.ed_money, "2.20");
        // With 2 people the text counts the others, 2 − 1 = 1, and 2.20 / 2 = 1.1 is shown without
        // a trailing zero.
        assertEquals("向其他1人，每人收", text(aa, R.id.tv_amtnums));
        assertEquals("1.1元", text(aa, R.id.tv_amtmoney));
        click(aa, R.id.sure_bt);
        // The result carries people and money as typed, a default description and the share.
        Intent result = shadowOf(aa).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(aa).getResultCode());
        assertEquals("2", result.getStringExtra("nums"));
        assertEquals("2.20", result.getStringExtra("money"));
        assertEquals("有福同享，有难同当～", result.getStringExtra("discrible"));
        assertEquals("1.1", result.getStringExtra("amt"));
    }

    @Test
    public void a10_shareRoundsUpOnlyWhatIsNotWholeCents() {
        login();
        SendAAActivity aa = open(SendAAActivity.class);
        type(aa, R.id.ed_nums, "1");
        type(aa, R.id.ed_money, "1.10");
        // 1.10 / 1 is exact and shows as 1.1.
        assertEquals("1.1元", text(aa, R.id.tv_amtmoney));
        type(aa, R.id.ed_nums, "3");
        type(aa, R.id.ed_money, "10");
        // 10 / 3 = 3.333… is not whole cents, so it rounds up to 3.34 rather than 3.33.
        assertEquals("3.34元", text(aa, R.id.tv_amtmoney));
        type(aa, R.id.ed_money, "0.54");
        // 0.54 / 3 = 0.18 exactly, so nothing is rounded up.
        assertEquals("0.18元", text(aa, R.id.tv_amtmoney));
    }

    // ---------------------------------------------------------------- 转账

    @Test
    public void a11_receiverViewsAndConfirmsTransfer() throws Exception {
        long from = Backend.register(phone(), "123456", "小红");
        long me = login();
        // The server holds a pending transfer of 8.80 from the other user to me.
        long transfer = Backend.server().createTransfer(from, me, "8.80");
        // Type 18 carries the transfer id as JSON; clicking its row starts the detail page with
        // type 1.
        Intent intent = started(chatRowOpened(from, me, 18, "{\"transId\":\"" + transfer + "\"}"));
        assertEquals(1, intent.getIntExtra("type", 0));
        AffirmReceiveTransferActivity view = open(AffirmReceiveTransferActivity.class, intent);
        Backend.await(() -> "待收款".equals(text(view, R.id.state_title)));
        assertEquals("￥ 8.80", text(view, R.id.money));
        assertEquals(View.VISIBLE, view.findViewById(R.id.affirm_receive).getVisibility());
        click(view, R.id.affirm_receive);
        Backend.await(view::isFinishing);
        // Confirming finishes with result code 10 and the transfer entity, and credits 8.80 to my
        // balance.
        assertEquals(10, shadowOf(view).getResultCode());
        assertEquals("8.80", ((TransferViewEntivity) shadowOf(view).getResultIntent()
                .getSerializableExtra("TransferViewEntivity")).getAmount());
        assertEquals("8.80", PGNets.getInstance().getApi().getBalance("" + me).toBlocking().first());

        // Reopening the same intent shows the transfer already received with the confirm button
        // gone.
        AffirmReceiveTransferActivity again = open(AffirmReceiveTransferActivity.class, intent);
        Backend.await(() -> "已收款".equals(text(again, R.id.state_title)));
        assertEquals(View.GONE, again.findViewById(R.id.affirm_receive).getVisibility());
    }

    // ---------------------------------------------------------------- 收款二维码

    @Test
    public void a12_showQrCodeAndSaveIt() {
        ShowQRcodeActivity qr = open(ShowQRcodeActivity.class, new Intent(App.getInstance(), ShowQRcodeActivity.class)
                .putExtra("self_code_url", PGNets.server() + "/files/qr.png"));
        click(qr, R.id.sure);
        // The image is saved to a fixed path under external storage, which the toast reports.
        String path = Environment.getExternalStorageDirectory() + "/qrCodePay/pay_code.png";
        assertEquals("已保存到" + path, ShadowToast.getTextOfLatestToast());
        assertTrue(new File(path).length() > 0);
    }

    // ---------------------------------------------------------------- 扫码登录

    @Test
    public void a13_qrLoginApproveOrRefuse() throws Exception {
        login();
        StubServer server = Backend.server();
        long approve = server.createQrCode();
        // cameraSees sets the text the scanner reads, so opening ScannerActivity starts the
        // QR-login page.
        ScanShakeTest.cameraSees(StubServer.qrLoginText(approve));
        // Kept as a controller so the test can destroy it after answering.
        ActivityController<ScanQRLoginActivity> c = Robolectric.buildActivity(ScanQRLoginActivity.class,
                started(open(ScannerActivity.class))).setup();
        click(c.get(), R.id.tv_login);
        Backend.await(c.get()::isFinishing);
        assertEquals("授权成功", toast());
        c.destroy(); // 已答复: 关闭时不再发送取消 (否则服务器回答 "二维码已失效")
        // The sleep and idle give any late request from destroy time the chance to show a toast;
        // the latest one must still be the success.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals("授权成功", toast());
        // Approval leaves status 1; the second code, cancelled, ends as 2.
        assertEquals("1", server.qrStatus(approve));

        long refuse = server.createQrCode();
        ScanShakeTest.cameraSees(StubServer.qrLoginText(refuse));
        Activity cancel = next(open(ScannerActivity.class));
        click(cancel, R.id.tv_cancel);
        Backend.await(cancel::isFinishing);
        assertEquals("2", server.qrStatus(refuse));
    }

    // ---------------------------------------------------------------- 扫描结果

    @Test
    public void a14_scanResultShowsText() throws Exception {
        ScanShakeTest.cameraSees("WAHU-123");
        Activity scan = next(open(ScannerActivity.class));
        // The scanned text is shown as read; opened without a scan, ScanResultActivity shows its
        // unrecognised text.
        assertEquals("WAHU-123", text(scan, R.id.tv_result));
        assertEquals("无法识别", text(open(ScanResultActivity.class), R.id.tv_result));
        click(scan, R.id.pre_v_back);
        assertTrue(scan.isFinishing());
    }

    // ---------------------------------------------------------------- 系统通知

    @Test
    public void a15_noticesPageByPageOpenOneAndShare() {
        StubServer server = Backend.server();
        long first = server.addNotice("通知0", "内容0");
        // 16 notices are added; the first page holds 15 of them.
        for (int i = 1; i <= 15; i++) server.addNotice("通知" + i, "内容" + i);
        NewsActivity news = open(NewsActivity.class);
        android.support.v7.widget.RecyclerView list = news.findViewById(R.id.news_recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 15);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = news.findViewById(R.id.news_smart_refresh);
        Backend.unreachable(); // 网络不通: 加载更多失败, 再加载时还是第 2 页
        refresh.autoLoadMore();
        Backend.server();
        // autoLoadMore returns false while it cannot start, so it is retried until it does.
        Backend.await(refresh::autoLoadMore);
        Backend.await(() -> list.getAdapter().getItemCount() > 15);
        // Newest first: the last added notice is at the top.
        assertEquals("通知15", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_news_title)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = started(news);
        ActivityController<Activity> page = Robolectric.buildActivity(classOf(opened), opened).setup();
        Activity detail = page.get();
        assertEquals("通知15", text(detail, R.id.tv_title));
        String url = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        // Notice ids count up, so the 16th added is first + 15.
        assertEquals(PGNets.server() + "/wmsMobile/admin/showNotice?id=" + (first + 15), url);
        detail.findViewById(R.id.right).performClick();
        shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tb_share).performClick();
        // Sharing goes through a chooser, which is why started() keeps chooser intents; the
        // wrapped intent carries the URL as its text.
        Intent share = started(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
        click(detail, R.id.pre_v_back);
        assertTrue(detail.isFinishing());
        page.destroy();

        // 下拉刷新失败: 已清空的列表滚动时不越界
        Backend.unreachable();
        refresh.autoRefresh(0);
        shadowOf(getMainLooper()).idle();
        Backend.server();
        Backend.await(() -> !refresh.isRefreshing());
        // Scrolling the emptied list must not throw and leaves no child views.
        list.scrollBy(0, 2000);
        assertEquals(0, list.getChildCount());
    }

    // ---------------------------------------------------------------- 视频

    @Test
    public void a16_playVideoAndSaveIt() throws Exception {
        long from = Backend.register(phone(), "123456", "小红");
        long me = login();
        File video = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        // A 1024-byte file is uploaded as a video; its URL becomes a type 30 chat message, whose
        // row opens the player.
        String url = new JSONObject(HttpAssist.uploadFile(video, "mp4", true)).getJSONObject("data").getJSONArray("info").getString(0);
        Intent opened = started(chatRowOpened(from, me, 30, url));
        ActivityController<Activity> c = Robolectric.buildActivity(classOf(opened), opened).setup();
        Activity play = c.get();
        assertEquals(url, shadowOf((android.widget.VideoView) play.findViewById(R.id.vv_video)).getVideoPath());
        play.findViewById(R.id.v_view).performLongClick();
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // A long press opens a list dialog, where item 1 saves the video.
        shadowOf((ListView) sheet.getChildAt(0)).performItemClick(1);
        Backend.await(() -> String.valueOf(toast()).startsWith("已保存到"));
        // The toast prefix is 4 characters, so the rest is the saved path; the copy must match the
        // uploaded size.
        String saved = toast().substring(4);
        assertEquals(1024, new File(saved).length());

        // 播放到 3 秒时离开再回来: 从 3 秒接着播
        android.widget.VideoView view = play.findViewById(R.id.vv_video);
        view.seekTo(3000);
        // After pause, stop, restart, start and resume, playback must continue from the 3000 ms
        // position.
        c.pause().stop().restart().start().resume();
        assertTrue(view.isPlaying());
        assertEquals(3000, view.getCurrentPosition());
    }

    // ---------------------------------------------------------------- 通话中的对方视频

    @Test
    public void a17_playFragmentGetsRemoteRenderer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayFragment fragment = new PlayFragment();
        // commitNow creates the fragment's view at once, so the renderer and video view can be
        // checked without idling the looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.remoteRender);
        assertNotNull(fragment.getView().findViewById(R.id.friendVideo));
    }
}
