/*
 * Robolectric tests that drive screens end to end against Backend's shared stub server: incoming
 * calls, language choice, circle photos, nearby people, picking friends for groups and cards,
 * daily sign-in, and the find tab. Each test registers users with its own mobile numbers and logs
 * one of them in. It seeds data through the app's PGNets API or saved entities, opens activities,
 * then clicks views and runs the main looper. Results come back on background threads, so they are
 * awaited with Backend.await. Effects that follow directly from a click are asserted right after
 * click().
 */
package com.velrodex.easy.wahu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.velrodex.easy.wahu.entities.OffLineIMmessage;
import com.velrodex.easy.wahu.nets.PGNets;
import com.velrodex.easy.wahu.server.StubServer;
import com.velrodex.easy.wahu.uis.activities.AScallActivity;
import com.velrodex.easy.wahu.uis.activities.ChatGroupActivity;
import com.velrodex.easy.wahu.uis.activities.CircleDetailActivity;
import com.velrodex.easy.wahu.uis.activities.ImagePagerActivity;
import com.velrodex.easy.wahu.uis.activities.LocationActivity;
import com.velrodex.easy.wahu.uis.activities.MainActivity;
import com.velrodex.easy.wahu.uis.activities.MultilingualActivity;
import com.velrodex.easy.wahu.uis.activities.PrivacyActivity;
import com.velrodex.easy.wahu.uis.activities.SearchAllActivity;
import com.velrodex.easy.wahu.uis.activities.SelecteGroupFriendActivity;
import com.velrodex.easy.wahu.uis.activities.SelecteLocalFriendActivity;
import com.velrodex.easy.wahu.uis.activities.SendBusinessCardActivity;
import com.velrodex.easy.wahu.uis.activities.SignInRedActivity;
import com.velrodex.easy.wahu.utils.ServiceDataAnalyse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.velrodex.easy.wahu.Backend.text;
import static org.robolectric.Shadows.shadowOf;

/** 绑定在第一次提交里、类缺失的界面 */
@RunWith(RobolectricTestRunner.class)
public class BindingScreensTest {

    /**
     * Same idea as Backend.click, but takes a view that is already in hand, such as a dialog
     * button or a list row.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist before the
     * test reads them.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 服务器留给 userId 的一对一消息 (他自己取走) */
    private static List<OffLineIMmessage.InfoBean> history(long userId) {
        // The history call authenticates as the user whose token is in App.token. The token is
        // swapped to userId's for the call, and the finally block restores the logged-in user's
        // token even if the call throws.
        String token = App.token;
        App.token = Backend.server().login(userId);
        try {
            // toBlocking().first() waits for the single response on the calling thread.
            return PGNets.getInstance().getApi().getUserHistoryMsg("" + userId, 1, 1000).toBlocking().first().getInfo();
        } finally {
            App.token = token;
        }
    }

    @Test
    public void b1_incomingCallAnsweredOrRefused() {
        StubServer server = Backend.server();
        long me = Backend.registerAndLogin("13900000101", "123456", "我");
        long caller = Backend.register("13900000102", "123456", "小王");
        // The socket must be connected and the server must see this user online, or the answer or
        // refusal sent from the call screen would not reach the server.
        App.getInstance().connectSocket();
        Backend.await(() -> server.isOnline(me));
        App.starttime = 0;
        // 语音 (42) 接听发 43 "1"；视频 (44) 拒绝发 45 "0"
        String[][] cases = {{"42", "2", "接听", "43", "1"}, {"44", "1", "拒绝", "45", "0"}};
        // Columns: c[0] incoming messageType, c[1] expected "type" extra on the call screen ("1"
        // means video, as the assertion below shows), c[2] button to press, c[3] and c[4] the
        // messageType and content the caller should receive.
        for (String[] c : cases) {
            // Passing a null socket feeds a server push straight into the app's message handler.
            // Content "1" with type 42 or 44 is an incoming call.
            ServiceDataAnalyse.onMessage(null, "{\"fromId\":\"" + caller + "\",\"destId\":\"" + me + "\",\"fromType\":\"1\","
                    + "\"messageType\":\"" + c[0] + "\",\"content\":\"1\",\"devType\":\"1\",\"msgId\":\"call" + c[0] + "\","
                    + "\"sendTime\":\"" + System.currentTimeMillis() + "\",\"fromName\":\"小王\",\"imageIconUrl\":\"\"}");
            // A one-element array lets the lambda store the intent, because lambdas can capture
            // only effectively final locals.
            Intent[] next = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so the first non-null result
            // has to be kept.
            Backend.await(() -> (next[0] = shadowOf(App.getInstance()).getNextStartedActivity()) != null);
            Intent intent = next[0];
            assertEquals(AScallActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(c[1], intent.getStringExtra("type"));
            ActivityController<AScallActivity> controller = Robolectric.buildActivity(AScallActivity.class, intent).setup();
            AScallActivity call = controller.get();
            assertEquals("小王", text(call, R.id.tv_name));
            // For example, case 44 has c[1] "1" and expects the video invitation text, while case
            // 42 has "2" and expects the voice one.
            assertEquals("1".equals(c[1]) ? "邀请你视频通话" : "邀请你语音通话", text(call, R.id.tv_invitation));
            click(call.findViewById("接听".equals(c[2]) ? R.id.img_as : R.id.img_cancle));
            assertTrue(call.isFinishing());
            // Destroyed before the next case so the first call screen does not stay alive.
            controller.destroy();
            List<OffLineIMmessage.InfoBean> got = new ArrayList<>();
            // The reply reaches the server asynchronously over the socket, so history is polled.
            // Results accumulate in got, so messages returned by an earlier poll are kept.
            Backend.await(() -> {
                got.addAll(history(caller));
                return !got.isEmpty();
            });
            assertEquals(c[3], got.get(0).getMessageType());
            assertEquals(c[4], got.get(0).getContent());
            assertEquals("" + me, got.get(0).getFromId());
        }
    }

    /** 通话界面开着时对方再发 42 "0" (挂断): 界面关闭 */
    @Test
    public void b1_callerHangsUp() {
        long me = Backend.registerAndLogin("13900000111", "123456", "我");
        long caller = Backend.register("13900000112", "123456", "小王");
        App.starttime = 0;
        // Shared prefix without content or msgId, so the two pushes below differ only in those
        // fields.
        String call = "{\"fromId\":\"" + caller + "\",\"destId\":\"" + me + "\",\"fromType\":\"1\",\"messageType\":\"42\","
                + "\"devType\":\"1\",\"sendTime\":\"" + System.currentTimeMillis() + "\",\"fromName\":\"小王\",\"imageIconUrl\":\"\",";
        // Content "1" opens the call screen. The later push from the same caller with content "0"
        // must close it.
        ServiceDataAnalyse.onMessage(null, call + "\"content\":\"1\",\"msgId\":\"hang1\"}");
        Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(App.getInstance()).getNextStartedActivity()) != null);
        ActivityController<AScallActivity> controller = Robolectric.buildActivity(AScallActivity.class, next[0]).setup();
        AScallActivity screen = controller.get();
        assertFalse(screen.isFinishing());
        ServiceDataAnalyse.onMessage(null, call + "\"content\":\"0\",\"msgId\":\"hang0\"}");
        Backend.await(screen::isFinishing);
        controller.destroy();
    }

    @Test
    public void b2_languageIsKeptAndRestartAsked() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        click(privacy.findViewById(R.id.ll_multilingual));
        // The language screen is started for a result with request code 1001.
        ShadowActivity.IntentForResult started = shadowOf(privacy).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);

        // 没改语言: 不返回 RESULT_OK
        MultilingualActivity same = open(MultilingualActivity.class, started.intent);
        assertEquals("多语言", text(same, R.id.pre_tv_title)); // 没选过: 简体中文, 虽然系统是英文
        click(same.findViewById(R.id.ok));
        assertTrue(same.isFinishing());
        // Confirming without changing the language returns RESULT_CANCELED and shows no restart
        // dialog.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());

        MultilingualActivity lang = open(MultilingualActivity.class, started.intent);
        click(lang.findViewById(R.id.rb_english));
        click(lang.findViewById(R.id.ok));
        // Choosing English and confirming opens a dialog. Only its confirm button sets RESULT_OK.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals(Activity.RESULT_OK, shadowOf(lang).getResultCode());
        // The choice is stored under LANGUAGE_KEY in the app's shared preferences, and a newly
        // opened language screen checks the matching button.
        assertEquals("en", SPUtils.getInstance(Constant.AICAI_SP).getString(MultilingualActivity.LANGUAGE_KEY));
        assertTrue(((android.widget.RadioButton) open(MultilingualActivity.class, started.intent).findViewById(R.id.rb_english)).isChecked());
        // 重启: PrivacyActivity 重新打开的 MainActivity 是英文
        Backend.registerAndLogin("13900000201", "123456", "我");
        assertEquals("Messages", text(open(MainActivity.class, new Intent(App.getInstance(), MainActivity.class)), R.id.title));
        // 布局自己的文字也是英文, 版本号前有空格
        PrivacyActivity english = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The first child of the account row holds its label, which is read to check the layout's
        // own text.
        assertEquals("Account and security", ((TextView) ((ViewGroup) english.findViewById(R.id.ll_account_safe)).getChildAt(0)).getText().toString());
        assertTrue(text(english, R.id.tv_version).startsWith("Version "));
    }

    /**
     * Depth-first search for the first EditText. The comment dialog's input is found by walking
     * its decor view, not by id.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void b3_circlePhotosLikeCommentDelete() {
        long me = Backend.registerAndLogin("13900000301", "123456", "我");
        // One circle post with two image URLs separated by a comma.
        PGNets.getInstance().getApiP().postcircle("http://img/1.png,http://img/2.png", "春游", "" + me, "").toBlocking().first();
        // 搜朋友圈, 点结果里的第二张图片
        SearchAllActivity search = open(SearchAllActivity.class, new Intent(App.getInstance(), SearchAllActivity.class));
        EditText input = search.findViewById(R.id.et_search_input);
        input.setText("春游");
        // The search runs on the ENTER key, not on text change.
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        RecyclerView results = search.findViewById(R.id.rv_content);
        Backend.await(() -> results.getAdapter().getItemCount() == 2);
        // RecyclerView has no size under Robolectric until it is measured and laid out; without
        // this findViewHolderForAdapterPosition would return null.
        results.measure(0, 0);
        results.layout(0, 0, 480, 4000);
        ViewGroup row = (ViewGroup) results.findViewHolderForAdapterPosition(1).itemView;
        // The row's last child holds the images. Child 1 is the second of the two, so the pager
        // should open showing "2/2".
        click(((ViewGroup) row.getChildAt(row.getChildCount() - 1)).getChildAt(1));
        ImagePagerActivity pager = open(ImagePagerActivity.class, shadowOf(search).getNextStartedActivity());
        Backend.await(() -> "2/2".equals(text(pager, R.id.title_nums)));
        assertEquals("春游", text(pager, R.id.tvtext));

        // The like row toggles: the first click makes the count 1 and the button "取消", the second
        // brings the count back to 0.
        click(pager.findViewById(R.id.parise_layout));
        Backend.await(() -> "赞 1".equals(text(pager, R.id.tv_parise)));
        assertEquals("取消", text(pager, R.id.bt_parise));
        click(pager.findViewById(R.id.parise_layout));
        Backend.await(() -> "赞 0".equals(text(pager, R.id.tv_parise)));

        click(pager.findViewById(R.id.pinglun_layout));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("好看");
        // The positive button submits the comment text typed into the dialog.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Backend.await(() -> "评论 1".equals(text(pager, R.id.tv_comment)));

        // 自己的朋友圈可以删除
        assertEquals(View.VISIBLE, pager.findViewById(R.id.delete_layout).getVisibility());
        // Deleting asks for confirmation. The pager finishes with RESULT_OK, and the server then
        // lists no circles for this user.
        click(pager.findViewById(R.id.img_delete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Backend.await(pager::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        assertTrue(PGNets.getInstance().getApiP().getmycircle("1", "" + me, "" + me).toBlocking().first().getList().isEmpty());
    }

    @Test
    public void b4_nearbyPeopleNearestFirst() {
        long me = Backend.registerAndLogin("13900000401", "123456", "我");
        long far = Backend.register("13900000402", "123456", "远的");
        long near = Backend.register("13900000403", "123456", "近的");
        // Latitude offsets from "here" (31.20): far is 0.1° north, about 11 km, and near is 0.001°
        // north. One degree of latitude is about 111 km, so near shows as "111m".
        PGNets.getInstance().getApiP().uplocation("31.30", "121.50", "" + far).toBlocking().first();
        PGNets.getInstance().getApiP().uplocation("31.201", "121.50", "" + near).toBlocking().first();
        // The permission and an enabled GPS provider with a simulated fix are in place before the
        // screen opens, so it can read the location at once.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.20);
        here.setLongitude(121.50);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);

        LocationActivity location = open(LocationActivity.class, new Intent(App.getInstance(), LocationActivity.class));
        RecyclerView list = (RecyclerView) location.findViewById(R.id.nearby);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // The loading view is hidden once results arrive.
        assertEquals(View.GONE, location.findViewById(R.id.loadview).getVisibility());
        // Laid out so that getChildAt returns rows, nearest first.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("近的", ((TextView) list.getChildAt(0).findViewById(R.id.nearby_name)).getText().toString());
        assertEquals("111m", ((TextView) list.getChildAt(0).findViewById(R.id.nearby_distance)).getText().toString());
        assertEquals("远的", ((TextView) list.getChildAt(1).findViewById(R.id.nearby_name)).getText().toString());
    }

    private static ImFriendEntivity friend(long id, String name) {
        ImFriendEntivity f = new ImFriendEntivity();
        f.setId(id);
        f.setName(name);
        // Marks the saved friend as belonging to the logged-in user.
        f.setCurrentid(App.getUserId_2());
        f.save();
        return f;
    }

    /** 列表里名字为 name 的一行 */
    private static void pick(Activity a, String name) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.list_friend);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                click(row.findViewById(R.id.ll_item));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void b5_pickFriendsCreateGroupInviteAndCard() {
        long me = Backend.registerAndLogin("13900000501", "123456", "我");
        long zhang = Backend.register("13900000502", "123456", "张三");
        long li = Backend.register("13900000503", "123456", "李四");
        friend(zhang, "张三");
        friend(li, "李四");

        // 发起群聊: 按拼音排序, 选人后 createGroup, 进入群聊
        SelecteLocalFriendActivity local = open(SelecteLocalFriendActivity.class, new Intent(App.getInstance(), SelecteLocalFriendActivity.class));
        // With nobody selected, OK only shows a toast and does not create a group.
        click(local.findViewById(R.id.ok));
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
        pick(local, "张三");
        click(local.findViewById(R.id.ok));
        Backend.await(local::isFinishing);
        Intent chat = shadowOf(local).getNextStartedActivity();
        assertEquals(ChatGroupActivity.class.getName(), chat.getComponent().getClassName());
        // The new group's id comes from the started chat intent and is looked up in the local
        // store.
        ImGroupEntivity group = ImGroupEntivity.findById(ImGroupEntivity.class, chat.getLongExtra("groupid", 0));
        // The name joins the current user and the chosen friend, for example "我、张三".
        assertEquals("我、张三", group.getName());
        assertEquals("" + me, group.getCurrentid());

        // 邀请进群: addGroupMember
        SelecteGroupFriendActivity invite = open(SelecteGroupFriendActivity.class,
                new Intent(App.getInstance(), SelecteGroupFriendActivity.class).putExtra("groupid", group.getId()));
        pick(invite, "李四");
        click(invite.findViewById(R.id.ok));
        Backend.await(invite::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        // Three members after the invite: the current user, 张三 and 李四.
        assertEquals(3, PGNets.getInstance().getApi().getGroupMember("" + group.getId(), "" + me, "1")
                .toBlocking().first().getInfo().size());

        // 名片: 搜索后点一个人即返回
        SendBusinessCardActivity card = open(SendBusinessCardActivity.class, new Intent(App.getInstance(), SendBusinessCardActivity.class));
        EditText search = (EditText) card.findViewById(R.id.search_edit);
        // Searching by the pinyin "lisi" leaves exactly one row, 李四.
        search.setText("lisi");
        search.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        assertEquals(1, ((RecyclerView) card.findViewById(R.id.list_friend)).getAdapter().getItemCount());
        pick(card, "李四");
        // Picking a row ends the card screen at once with RESULT_OK and the friend's id as the
        // "id" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertEquals(li, shadowOf(card).getResultIntent().getLongExtra("id", 0));
    }

    @Test
    public void b6_signInToday() {
        Backend.registerAndLogin("13900000601", "123456", "我");
        SignInRedActivity sign = open(SignInRedActivity.class, new Intent(App.getInstance(), SignInRedActivity.class));
        // The first status comes from the server, so it is awaited before the sign-in click.
        Backend.await(() -> "今日未签到".equals(text(sign, R.id.tv_sign_in_or_not_today)));
        click(sign.findViewById(R.id.tv_sign_in_now));
        Backend.await(() -> "今日已签到".equals(text(sign, R.id.tv_sign_in_or_not_today)));
        assertEquals("签到成功，获得0.10元红包", ShadowToast.getTextOfLatestToast());
        assertEquals("已连续签到1天", text(sign, R.id.tv_sign_in_day_continuous));
        assertEquals("余额：0.10元", text(sign, R.id.tv_sign_in_balance));
        // After signing in, the sign-in button stays disabled for the rest of the day.
        assertFalse(sign.findViewById(R.id.tv_sign_in_now).isEnabled());

        // 签到日历: 本月签到的日期
        click(sign.findViewById(R.id.ok));
        // The calendar dialog is built after a server reply, so the test waits until it is an
        // AlertDialog.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Only today has been signed in this month, so the message is just today's date in
        // yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), message.getText().toString());
    }

    @Test
    public void b7_findTabBadgesAndEntries() {
        StubServer server = Backend.server();
        long me = Backend.registerAndLogin("13900000701", "123456", "我");
        long friend = Backend.register("13900000702", "123456", "小李");
        PGNets.getInstance().getApiP().postcircle("http://img/1.png", "春游", "" + me, "").toBlocking().first();
        String feedId = PGNets.getInstance().getApiP().getmycircle("1", "" + me, "" + me).toBlocking().first().getList().get(0).getFeedId();
        MainActivity main = open(MainActivity.class, new Intent(App.getInstance(), MainActivity.class));
        // The user must be online, or the push sent when the friend comments would not arrive.
        Backend.await(() -> server.isOnline(me));
        click(main.findViewById(R.id.find_layout));
        View find = null;
        // The find tab's view is taken from whichever attached fragment is a FindFragment. It
        // stays null, and the assertion fails, if none is attached.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.velrodex.easy.wahu.uis.fragments.FindFragment) {
                find = f.getView();
            }
        }
        assertNotNull(find);
        TextView num = (TextView) find.findViewById(R.id.find_num);
        assertEquals(View.GONE, num.getVisibility());

        // 好友评论了我的朋友圈: 服务器发 37, 角标 1
        PGNets.getInstance().getApiP().getconmment(feedId, "" + friend, "好看", "").toBlocking().first();
        // The badge shows once the push is handled on the main thread.
        Backend.await(() -> num.getVisibility() == View.VISIBLE);
        assertEquals("1", num.getText().toString());
        assertEquals(View.GONE, find.findViewById(R.id.find_news).getVisibility());

        // 朋友圈入口打开 CircleDetailActivity, 它发 "动态已读", 角标消失
        click(find.findViewById(R.id.circle_layout));
        Intent circle = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), circle.getComponent().getClassName());
        // Setting up the circle screen sends the read notice. The looper is then drained so the
        // badge update runs before the check.
        Robolectric.buildActivity(CircleDetailActivity.class, circle).setup();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, num.getVisibility());

        // Parallel arrays: each entry view and the simple name of the activity it should start.
        int[] entries = {R.id.nearby_layout, R.id.ll_sign_red_packet};
        String[] screens = {"LocationActivity", "SignInRedActivity"};
        for (int i = 0; i < entries.length; i++) {
            click(find.findViewById(entries[i]));
            assertEquals("com.velrodex.easy.wahu.uis.activities." + screens[i],
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
