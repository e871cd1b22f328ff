/*
 * Drives the wallet, recharge, password and payment screens against StubServer, with zh-CN
 * resources so toasts and labels can be compared with Chinese text. Each test registers a fresh
 * phone number from PHONE, opens pages with Robolectric, types and clicks through Backend helpers,
 * and moves from page to page by opening the exact intent the previous page started. Server
 * effects are checked by polling Backend.await for a toast or view state, or by reading StubServer
 * and calling PGApi directly with toBlocking(). Verification codes are read from the server only
 * after a page has requested one, so fillCode has to follow that request.
 */
package com.velrodex.easy.wahu;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.nets.PGApi;
import com.velrodex.easy.wahu.nets.PGNets;
import com.velrodex.easy.wahu.server.StubServer;
import com.velrodex.easy.wahu.uis.activities.*;
import com.velrodex.easy.wahu.utils.ToolsUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicLong;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.velrodex.easy.wahu.Backend.click;
import static com.velrodex.easy.wahu.Backend.text;
import static com.velrodex.easy.wahu.Backend.type;
import static org.robolectric.Shadows.shadowOf;

/** 钱包、支付密码、找回密码、境外支付页、付款请求 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WalletTest {
    /**
     * The start is 13600000000 plus (nanoTime % 1000000) * 100; for example, nanoTime ending in
     * 000123 gives 13600012300. Starting from a time-based value makes it unlikely that two runs
     * begin at the same number, and incrementAndGet gives each phone() call a new number within a
     * run.
     */
    private static final AtomicLong PHONE = new AtomicLong(13600000000L + System.nanoTime() % 1000000 * 100);
    /**
     * Reads the codes, users and orders the app's requests produce, and creates transfers and
     * chats for the app to receive.
     */
    private final StubServer server = Backend.server();
    /**
     * Calls made on this API skip the pages; toBlocking().first() waits for the single reply and
     * throws if the call errors, which fails the test.
     */
    private final PGApi api = PGNets.getInstance().getApi();

    private static String phone() {
        return "" + PHONE.incrementAndGet();
    }

    /**
     * setup() runs create, start and resume, so the page's views and first requests are in place
     * when it is returned.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(App.getInstance(), cls));
    }

    /** 打开 from 刚启动的页面 */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Opening the same intent carries over the extras the previous page put on it, such as
        // money or type.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    private static void awaitToast(String text) {
        // Server replies come back off the main thread, so the toast is polled for rather than
        // read once.
        Backend.await(() -> text.equals(Backend.toast()));
    }

    /** 点获取验证码, 填入服务器发出的那个 */
    private void fillCode(Activity a, String mobile) {
        // The code is read only after the 验证码已发送 toast, once the request has been answered;
        // reading earlier could find no code or an older one.
        click(a, R.id.tv_get_code);
        awaitToast("验证码已发送");
        type(a, R.id.et_code, server.code(mobile));
    }

    private static void call(Object target, String method, Object... args) throws Exception {
        // Only methods declared on the page's own class are searched, so private ones like doNext
        // can run without their button; every method with the name is invoked, and one whose
        // parameters don't fit args makes invoke throw IllegalArgumentException.
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(target, args);
            }
        }
        // Idling afterwards makes any dialogs and activity starts the method posted visible to the
        // caller.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void wallet_fromSignInShowsBalanceAndStoresPayModes() {
        Backend.registerAndLogin(phone(), "123456", "小明");
        server.setPayMode("2", "0");
        SignInRedActivity sign = open(SignInRedActivity.class);
        click(sign, R.id.tv_sign_in_now);
        // The 0.10 sign-in reward is the balance the wallet is later expected to show.
        awaitToast("签到成功，获得0.10元红包");
        click(sign, R.id.tv_go_to_balance);
        MyWalletActivity wallet = next(sign, MyWalletActivity.class);
        // Both conditions are awaited because the list is read right after and must not be null.
        Backend.await(() -> "余额：0.10元".equals(text(wallet, R.id.tv_balance)) && App.payModeBeanList != null);
        // After setPayMode("2", "0"), the list holds status "1" at index 0 and "0" at index 1.
        assertEquals("1", App.payModeBeanList.get(0).getStatus());
        assertEquals("0", App.payModeBeanList.get(1).getStatus());
        // The server setting changes before RechargeActivity opens, and the visibilities asserted
        // below follow the new setting.
        server.setPayMode("2", "1");
        click(wallet, R.id.bt_recharge);
        RechargeActivity recharge = next(wallet, RechargeActivity.class);
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.rl_recharge_alipay).getVisibility());
        assertEquals(View.GONE, recharge.findViewById(R.id.rl_recharge_wechat).getVisibility());
    }

    @Test
    public void identityProving_setsPayPasswordOnTheUserAndRechargeGoesOn() throws Exception {
        String mobile = phone();
        long id = Backend.registerAndLogin(mobile, "123456", "小明");
        RechargeActivity recharge = open(RechargeActivity.class);
        type(recharge, R.id.money, "5");
        // With no pay password yet, doNext shows an AlertDialog, and its positive button leads to
        // IdentityProvingActivity carrying the entered money.
        call(recharge, "doNext");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        IdentityProvingActivity identity = next(recharge, IdentityProvingActivity.class);
        assertEquals("5", identity.getIntent().getStringExtra("money"));
        assertEquals(mobile, text(identity, R.id.et_mobile));
        type(identity, R.id.et_name, "王小明");
        type(identity, R.id.et_id_no, "110101199001011234");
        fillCode(identity, mobile);
        // The first submit checks name, ID number and code; on success the form swaps to the
        // password field and hides the name field, and the second submit sets the pay password.
        click(identity, R.id.bt_submit);
        Backend.await(() -> identity.findViewById(R.id.et_pwd).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, identity.findViewById(R.id.et_name).getVisibility());
        type(identity, R.id.et_pwd, "135790");
        click(identity, R.id.bt_submit);
        Backend.await(identity::isFinishing);
        // The pay password is checked in two places: the user stored on the device and the
        // server's user record both show payInfo "1".
        assertEquals("1", ToolsUtils.getUser().getPayInfo());
        assertEquals("1", new JSONObject(server.userJson(id)).getString("payInfo"));

        // 有了支付密码, 充值接着下单 (支付宝替身不付款)
        ShadowDialog.reset();
        // ShadowDialog was reset just before, so the null check proves that this time doNext went
        // straight to an order, which the server keeps as unpaid.
        call(recharge, "doNext");
        awaitToast("充值失败");
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("unpaid", server.orders(id).get(0).get("status"));
    }

    @Test
    public void payOrFindPwd_fromAccountSafeChangesLoginAndPayPasswords() {
        String mobile = phone();
        long id = Backend.registerAndLogin(mobile, "123456", "小明");
        AccountSafeActivity safe = open(AccountSafeActivity.class);
        // alter_psd opens PayOrFindPwdActivity titled for the login password; the later direct
        // doLogin with 654321 shows the change reached the server.
        click(safe, R.id.alter_psd);
        PayOrFindPwdActivity login = next(safe, PayOrFindPwdActivity.class);
        assertEquals("修改登录密码", text(login, R.id.pre_tv_title));
        fillCode(login, mobile);
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.bt_submit);
        Backend.await(login::isFinishing);
        assertEquals("密码已修改", Backend.toast());
        api.doLogin(mobile, "654321", "").toBlocking().first();

        // The same activity opened from alter_pay_psd is in pay-password mode, as its title shows,
        // and success sets payInfo "1" on the stored user.
        click(safe, R.id.alter_pay_psd);
        PayOrFindPwdActivity pay = next(safe, PayOrFindPwdActivity.class);
        assertEquals("设置支付密码", text(pay, R.id.pre_tv_title));
        fillCode(pay, mobile);
        type(pay, R.id.et_pwd, "112233");
        click(pay, R.id.bt_submit);
        Backend.await(pay::isFinishing);
        assertEquals("设置成功", Backend.toast());
        assertEquals("1", ToolsUtils.getUser().getPayInfo());
    }

    @Test
    public void newPassword_fromRegisterResetsTheTakenNumber() {
        String taken = phone();
        Backend.register(taken, "123456", "已注册");
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.nick, "阿明");
        type(reg, R.id.phone_number, taken);
        type(reg, R.id.auth_code, "000000");
        type(reg, R.id.pwd, "123456");
        // Registering a number that is already taken shows an AlertDialog, and its positive button
        // starts NewPasswordActivity with that number filled in.
        click(reg, R.id.register);
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        NewPasswordActivity found = next(reg, NewPasswordActivity.class);
        assertEquals(taken, text(found, R.id.et_mobile));
        fillCode(found, taken);
        type(found, R.id.et_pwd, "abcdef");
        click(found, R.id.bt_submit);
        Backend.await(found::isFinishing);
        // The reset is confirmed by logging in through the API with the new password.
        api.doLogin(taken, "abcdef", "").toBlocking().first();
    }

    @Test
    public void rechargeWebView_loadsThePayUrlAtTheStandIn() throws Exception {
        long id = Backend.registerAndLogin(phone(), "123456", "小明");
        RechargeActivity recharge = open(RechargeActivity.class);
        // The page started for "50" loads a checkout URL on PGNets.server() with price and total
        // 50 and the user's id as uid.
        call(recharge, "doOverSeasPay", "50");
        RechargeWebViewActivity page = next(recharge, RechargeWebViewActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.recharge_web_view)).getLastLoadedUrl();
        assertEquals(PGNets.server() + "/Checkout/api.php?name=ACU&price=50&num=1&total=50&uid=" + id, url);
        // The URL is fetched with a plain OkHttp client outside the WebView, and the page it
        // returns must name the user and the amount.
        String html = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html, html.contains("用户: 小明, 金额: 50 元"));
    }

    @Test
    public void pay_kind41MessagePaysThePayee() {
        String mobile = phone();
        long me = Backend.registerAndLogin(mobile, "123456", "小明");
        long payee = Backend.register(phone(), "123456", "小红");
        long funder = Backend.register(phone(), "123456", "小刚");
        // Funds the user with a transfer of 20 that the server creates from funder and the user
        // confirms, then sets pay password 246810 with a freshly requested code.
        api.confimTransfer("" + me, "" + server.createTransfer(funder, me, "20")).toBlocking().first();
        api.getValidateNum(mobile).toBlocking().first();
        api.setPayPwd("246810", "" + me, server.code(mobile)).toBlocking().first();
        // The pay request arrives over the socket, so the test waits until the server sees the
        // user online before sending it.
        App.getInstance().connectSocket();
        Backend.await(() -> server.isOnline(me));
        // A kind-41 chat from payee with content 12.50 makes the app start PayActivity from the
        // application context, so the intent is read from the App's shadow.
        server.sendChat(payee, me, 41, "12.50", 1);
        Backend.await(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getSerializableExtra("topay") instanceof ImMessage);
        PayActivity pay = open(PayActivity.class, intent);
        assertEquals("付款给 小红", text(pay, R.id.tv_payee));
        assertEquals("￥ 12.50", text(pay, R.id.tv_amount));
        type(pay, R.id.et_pay_pwd, "246810");
        click(pay, R.id.bt_pay);
        Backend.await(pay::isFinishing);
        assertEquals("付款成功", Backend.toast());
        // The balances after paying are 20 − 12.50 = 7.50 for the user and 12.50 for the payee.
        assertEquals("7.50", api.getBalance("" + me).toBlocking().first());
        assertEquals("12.50", api.getBalance("" + payee).toBlocking().first());
    }

    /** 空的或错的输入: 各页自己的提示, 或服务器的 */
    @Test
    public void emptyOrWrongInputShowsItsMessage() {
        String mobile = phone();
        long me = Backend.registerAndLogin(mobile, "123456", "小明");
        PayOrFindPwdActivity pwd = open(PayOrFindPwdActivity.class,
                new Intent(App.getInstance(), PayOrFindPwdActivity.class).putExtra("type", 2));
        // Each row holds code, password and the expected toast, and each row gets one check
        // further: empty code, empty password, a 3-character password under the 6 minimum, then a
        // wrong code that only the server can reject.
        String[][] pwdCases = {{"", "", "请输入验证码"}, {"1", "", "请输入密码"}, {"1", "123", "密码至少6位"},
                {"000000", "123456", "验证码错误"}};
        // Both fields are typed again every round so each row sees only its own values.
        for (String[] c : pwdCases) {
            type(pwd, R.id.et_code, c[0]);
            type(pwd, R.id.et_pwd, c[1]);
            click(pwd, R.id.bt_submit);
            awaitToast(c[2]);
        }
        NewPasswordActivity found = open(NewPasswordActivity.class,
                new Intent(App.getInstance(), NewPasswordActivity.class).putExtra("number", ""));
        click(found, R.id.tv_get_code);
        awaitToast("手机号不能为空");

        IdentityProvingActivity identity = open(IdentityProvingActivity.class);
        // The rows follow the same pattern with name, ID number, code and the expected toast, each
        // row filling one more field.
        String[][] idCases = {{"", "", "", "请输入真实姓名"}, {"王", "", "", "请输入身份证号"}, {"王", "1", "", "请输入验证码"},
                {"王", "1", "000000", "验证码错误"}};
        for (String[] c : idCases) {
            type(identity, R.id.et_name, c[0]);
            type(identity, R.id.et_id_no, c[1]);
            type(identity, R.id.et_code, c[2]);
            click(identity, R.id.bt_submit);
            awaitToast(c[3]);
        }

        // A hand-built message aims a 1.00 payment at a fresh user, and the page is then driven
        // through four failures: no password typed, no pay password on the account, wrong pay
        // password, and no balance on this unfunded account.
        ImMessage msg = new ImMessage();
        msg.setDestid(Backend.register(phone(), "123456", "小红"));
        msg.setFromname("小红");
        msg.setContent("1.00");
        PayActivity pay = open(PayActivity.class, new Intent(App.getInstance(), PayActivity.class).putExtra("topay", msg));
        click(pay, R.id.bt_pay);
        awaitToast("请输入支付密码");
        type(pay, R.id.et_pay_pwd, "111111");
        click(pay, R.id.bt_pay);
        awaitToast("请先设置支付密码");
        // The pay password is set through the API while the page stays open, so the next click
        // reaches the server's check with 111111 still typed.
        api.getValidateNum(mobile).toBlocking().first();
        api.setPayPwd("246810", "" + me, server.code(mobile)).toBlocking().first();
        click(pay, R.id.bt_pay);
        awaitToast("支付密码错误");
        type(pay, R.id.et_pay_pwd, "246810");
        click(pay, R.id.bt_pay);
        awaitToast("余额不足");
    }
}
