/*
 * Exercises the contacts page, friend tags, remarks, friend settings, user, group and circle-post
 * search, phone-contact matching, invitations, join approval, group picking and circle
 * notifications under Robolectric against the stub server from Backend. Each test logs in a fresh
 * user, creates friends, labels, groups or posts on the server, and chains screens with next()
 * from the Intent the previous screen started. Some steps cut the network with
 * Backend.unreachable() or point PGNets.SERVER at a small local HttpServer, then call
 * Backend.server() again. Repeated clicks on one screen sleep past the double-click window, and
 * every screen in opened is destroyed in closeAll().
 */
package com.velrodex.easy.wahu;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.suke.widget.SwitchButton;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.CircleNums;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.nets.PGNets;
import com.velrodex.easy.wahu.uis.activities.*;
import com.velrodex.easy.wahu.uis.fragments.FriendFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 通讯录、标签、备注、好友设置、搜索、通讯录匹配、邀请、入群审核、选群、朋友圈通知 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * Counter mixed into mobile(); static, so it keeps rising across the tests of this class.
     */
    private static int seq;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private long me;

    /**
     * Same scheme as FriendScreensTest with prefix 1370000: seq 5 and an offset of 12 * 10 give
     * 125, padded to 0125, so the number is 13700000125.
     */
    private static String mobile() {
        return "1370000" + String.format("%04d", ++seq + (System.nanoTime() / 1000 % 500) * 10);
    }

    @Before
    public void login() {
        // utilcode 的 ToastUtils 在通知开着时用系统 Toast
        shadowOf((NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        // Id of the logged-in user; friends, labels and groups in each test are attached to it.
        me = Backend.registerAndLogin(mobile(), "123456", "我");
    }

    @After
    public void closeAll() {
        // A screen destroyed inside a test must first be removed from opened, as f11 does, or it
        // would be destroyed a second time here.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** 服务器上的好友 (主界面的 ready() 把他存到本机) */
    private long friend(String name) {
        // The friendship is made on the server only; nothing is saved locally here.
        long id = Backend.register(mobile(), "123456", name);
        Backend.server().makeFriends(me, id);
        return id;
    }

    /** 登录后打开的主界面, 等它的 ready() 存下 friends 个好友 */
    private MainActivity main(int friends) {
        // Opened with a null Intent, which open() turns into a plain Intent for MainActivity.
        MainActivity main = open(MainActivity.class, null);
        // Waits both for the local friend count to reach friends and for the contacts page to have
        // a view, so callers can look up list_friend at once; contacts() returning null just keeps
        // the wait going.
        Backend.await(() -> ImFriendEntivity.count(ImFriendEntivity.class) == friends
                && contacts(main) != null && contacts(main).getView() != null);
        return main;
    }

    /** 主界面的通讯录页 */
    private static FriendFragment contacts(MainActivity main) {
        // Returns the first FriendFragment attached to the main screen, or null while none is
        // attached yet.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendFragment) return (FriendFragment) f;
        }
        return null;
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // A null Intent becomes an explicit Intent for cls from the App context, so screens that
        // need no extras can be opened with null.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent(App.getInstance(), cls) : intent);
        opened.add(c);
        return c.setup().get();
    }

    /** 好友的详细资料, 如通讯录的一行打开它 (id, type 1) */
    private FriendDetailActivity detail(long friend) {
        // The extras id (long) and type 1 are the ones the contacts row sends, as f1 checks.
        return open(FriendDetailActivity.class, new Intent(App.getInstance(), FriendDetailActivity.class)
                .putExtra("id", friend).putExtra("type", 1));
    }

    /** 上一个界面打开的 Intent, 在它要的界面上打开 */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes and removes the queued Intent; if nothing was started it is null and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    private static void enter(EditText edit, String text) {
        // Sets the text and sends only an ENTER key-down, the event these search screens react to.
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out at 480 by 4000 pixels so view holders exist, then returns the row's
        // ll_item, the view the row-click tests press.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_item);
    }

    /** 点击后运行主线程: ButterKnife 的防连点要等下一帧才放开下一次点击 */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void clickDialog(int which) {
        // which is one of the DialogInterface.BUTTON_* constants; the latest dialog must be a
        // support AlertDialog or the cast fails.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    private static void popupDelete() {
        // The long-press menu is found as the latest PopupWindow of the application; tv_delete is
        // its delete entry.
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_delete));
    }

    /** NoDoubleClickUtils 把 800 毫秒 (真实时间) 内的第二次点击当作连击 */
    private static void afterDoubleClickGap() {
        try {
            // Sleeps 850 ms, 50 ms past the window, on the real clock, since advancing the
            // Robolectric looper does not move it; an interrupt fails the test as an
            // AssertionError.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** 最近的 Toast 的文字 (utilcode 的 Toast 把文字放在自己的视图里) */
    private static void awaitToast(String text) {
        // Accepts either a toast whose text the shadow records or one whose custom view holds the
        // text, found through textIn.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()) || (ShadowToast.getLatestToast() != null
                && text.equals(textIn(ShadowToast.getLatestToast().getView()))));
    }

    private static String textIn(View view) {
        // Depth-first: returns the text of the first TextView met, even an empty one, and null
        // when the tree has none; a view that is neither a TextView nor a ViewGroup skips the loop
        // and gives null.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textIn(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    @Test
    public void f1_contactsSortedByPinyinAndHeaderAndRowsOpenScreens() {
        // Three server friends, so after main(3) the list holds the header plus 3 rows; by pinyin
        // the order is Alice (A), 李四 (L), 张三 (Z), putting 张三 at position 3 and the letter A on
        // position 1.
        long zhang = friend("张三");
        friend("Alice");
        friend("李四");
        MainActivity host = main(3);
        RecyclerView list = contacts(host).getView().findViewById(R.id.list_friend);
        Backend.await(() -> list.getAdapter().getItemCount() == 4);
        TextView third = row(list, 3).findViewById(R.id.tv_name);
        assertEquals("张三", third.getText().toString());
        // tv_letter sits in the row layout outside ll_item, so it is reached through ll_item's
        // parent.
        TextView letter = ((View) row(list, 1).getParent()).findViewById(R.id.tv_letter);
        assertEquals("A", letter.getText().toString());

        // Position 0 is the header row, whose ll_tags opens the tag list.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_tags));
        assertEquals(FriendTagActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        opened.get(0).pause().resume();
        click(row(list, 3));
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(zhang, detail.getLongExtra("id", 0));
        assertEquals(1, detail.getIntExtra("type", 0));

        // 后台重读通讯录 (本机多了 Bob), 主线程还没换上新列表: 第 3 行打开的仍是它显示的张三
        opened.get(0).pause().resume();
        // Bob is saved only locally, with an id offset from zhang's, and the posted event makes
        // the contacts page reload. After the reload Bob sorts under B at position 2 and pushes 李四
        // to 3, so getting zhang's id from row 3 shows the click used the list still displayed.
        ImFriendEntivity bob = new ImFriendEntivity();
        bob.setId(zhang + 1000);
        bob.setName("Bob");
        bob.setCurrentid("" + me);
        bob.save();
        org.greenrobot.eventbus.EventBus.getDefault().post(Constant.BLACK_BROADCAST_ADD_GROUP_FOUND_REFRESH);
        // A second click on the same row within the double-click window would be dropped, hence
        // the sleep.
        afterDoubleClickGap();
        click(row(list, 3));
        assertEquals(zhang, shadowOf(host).getNextStartedActivity().getLongExtra("id", 0));
        // Once the reload lands, the header plus four friends gives 5.
        Backend.await(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void f2_tagsCreateWithPickedMembersListAndDelete() throws IOException {
        long ann = friend("Ann");
        main(1);
        FriendTagActivity tags = open(FriendTagActivity.class, null);
        click(tags.findViewById(R.id.ll_add_new_tag));
        NewFriendTagActivity create = next(tags, NewFriendTagActivity.class);
        click(create.findViewById(R.id.ll_add_new_friend));
        Intent pick = shadowOf(create).getNextStartedActivity();
        // The picker is built from the very Intent the tag screen started, so the request and its
        // extras match.
        ChoseUserToTagActivity chooser = open(ChoseUserToTagActivity.class, pick);
        RecyclerView people = chooser.findViewById(R.id.list_friend);
        // Ann is the only friend, so position 0 is her.
        click(row(people, 0));
        click(chooser.findViewById(R.id.ok));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // Robolectric does not pass results between screens by itself; the picker's result is
        // handed back to the tag screen with the started Intent as the request.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        ((EditText) create.findViewById(R.id.et_input_tag)).setText("同事");
        afterDoubleClickGap();
        click(create.findViewById(R.id.ok));
        Backend.await(create::isFinishing);
        // Server labels map each label name to its member ids; 同事 must hold exactly Ann.
        assertEquals(new HashSet<>(Arrays.asList(ann)), Backend.server().labels(me).get("同事"));

        RecyclerView list = tags.findViewById(R.id.rv_content);
        // Advances the main looper by 500 ms so delayed work on the tag list runs before its count
        // is awaited.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performLongClick();
        afterDoubleClickGap();
        popupDelete();
        Backend.await(() -> list.getAdapter().getItemCount() == 0);
        // Deleting the only label from the popup removes it on the server as well.
        assertTrue(Backend.server().labels(me).isEmpty());

        // 列表的请求失败 (网络不通), 或回答里没有列表: 刷新圈都停下
        SmartRefreshLayout refresh = tags.findViewById(R.id.srl_refresh);
        Backend.unreachable();
        refresh.autoRefresh(0);
        Backend.await(() -> !refresh.isRefreshing());
        // A local server answers every path with the 10-byte body {"code":1}, matching the
        // declared length, so the response arrives but carries no list.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 10);
            ex.getResponseBody().write("{\"code\":1}".getBytes());
            ex.close();
        });
        empty.start();
        // The system property sends later requests to this server, on the port it was bound to
        // when port 0 was given.
        System.setProperty(PGNets.SERVER, "http://127.0.0.1:" + empty.getAddress().getPort());
        refresh.autoRefresh(0);
        Backend.await(() -> !refresh.isRefreshing());
        empty.stop(0);
        // Backend.server() is called again once the local server is stopped, as after
        // Backend.unreachable() elsewhere in these tests.
        Backend.server();
    }

    @Test
    public void tagAndRemarkRules() {
        // Three friends so the edit step can start with Ann and Bob and add Carl.
        long ann = friend("Ann");
        long bob = friend("Bob");
        long carl = friend("Carl");
        main(3);
        ShadowDialog.reset(); // 主界面的 "请稍后..." 不算
        // 新建: 没有名字, 没有成员
        NewFriendTagActivity create = open(NewFriendTagActivity.class, null);
        afterDoubleClickGap();
        click(create.findViewById(R.id.ok));
        awaitToast(create.getString(R.string.please_enter_a_label_name));
        // After the reset, no dialog may appear when saving fails on the missing name.
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) create.findViewById(R.id.et_input_tag)).setText("家人");
        afterDoubleClickGap();
        click(create.findViewById(R.id.ok));
        awaitToast(create.getString(R.string.please_select_member));
        // With a name but no members the save only toasts, and the server still has no labels.
        assertTrue(Backend.server().labels(me).isEmpty());

        // 编辑: 改名, 加 Carl, 长按删掉 Ann
        long tag = Backend.server().addLabel(me, "朋友", ann, bob);
        Intent intent = new Intent(App.getInstance(), NewFriendTagActivity.class)
                .putExtra("mode", 1).putExtra("tagId", "" + tag).putExtra("tagName", "朋友");
        NewFriendTagActivity edit = open(NewFriendTagActivity.class, intent);
        RecyclerView members = edit.findViewById(R.id.rv_content);
        Backend.await(() -> members.getAdapter().getItemCount() == 2);
        click(edit.findViewById(R.id.ll_add_new_friend));
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // The picker receives the current member ids as strings, in the order Ann, Bob.
        assertEquals(Arrays.asList("" + ann, "" + bob), pick.getStringArrayListExtra("selectDataId"));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectDataId",
                new ArrayList<>(Arrays.asList("" + ann, "" + bob, "" + carl))));
        // The picker result is applied at once: 3 members with no wait.
        assertEquals(3, members.getAdapter().getItemCount());
        // Row 0 is Ann; deleting her before saving under the new name 好友 leaves Bob and Carl.
        row(members, 0).performLongClick();
        popupDelete();
        ((EditText) edit.findViewById(R.id.et_input_tag)).setText("好友");
        afterDoubleClickGap();
        click(edit.findViewById(R.id.ok));
        Backend.await(edit::isFinishing);
        assertEquals(new HashSet<>(Arrays.asList(bob, carl)), Backend.server().labels(me).get("好友"));
        // 编辑时成员没有取到 (网络不通): 选了 Ann 再完成, 只加上 Ann
        Backend.unreachable();
        // The same mode-1 Intent again with the network cut, so the screen loads no members and
        // toasts.
        NewFriendTagActivity failed = open(NewFriendTagActivity.class, intent);
        awaitToast(failed.getString(R.string.failed_to_get_tag_member));
        Backend.server();
        // A picker result of only Ann; the label is read back under 朋友, the tagName in the Intent,
        // with Bob and Carl kept and Ann added.
        click(failed.findViewById(R.id.ll_add_new_friend));
        shadowOf(failed).receiveResult(shadowOf(failed).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectDataId", new ArrayList<>(Arrays.asList("" + ann))));
        afterDoubleClickGap();
        click(failed.findViewById(R.id.ok));
        Backend.await(failed::isFinishing);
        assertEquals(new HashSet<>(Arrays.asList(ann, bob, carl)), Backend.server().labels(me).get("朋友"));

        // 备注清空时用昵称 (FriendSetActivity 把昵称交给修改备注)
        FriendSetActivity set = open(FriendSetActivity.class,
                new Intent(App.getInstance(), FriendSetActivity.class).putExtra("uid", "" + bob));
        // Waits until any dialog the settings screen showed on opening is gone before clicking.
        Backend.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        click(set.findViewById(R.id.set_remarks));
        AlterRemarkActivity alter = next(set, AlterRemarkActivity.class);
        ((EditText) alter.findViewById(R.id.alter_edit)).setText("");
        click(alter.findViewById(R.id.right_commit));
        Backend.await(alter::isFinishing);
        // With the remark field cleared, the stored remark becomes the nickname Bob.
        assertEquals("Bob", ImFriendEntivity.findById(ImFriendEntivity.class, bob).getRemark());
    }

    @Test
    public void f3_remarkAndTagsOfAFriendWholeIdsPreselected() {
        long dan = friend("Dan");
        main(1);
        // 同学 is created with no members, and Dan's label is named 球友 followed by 同学's id, so with
        // id 7 it is 球友7. The tag text must equal that name exactly, and the picker shows one
        // chosen label of two, so only Dan's own label counts even though its name contains the
        // other label's id.
        long other = Backend.server().addLabel(me, "同学");
        Backend.server().addLabel(me, "球友" + other, dan);
        FriendDetailActivity detail = detail(dan);
        click(detail.findViewById(R.id.tv_remark_tag));
        RemarkAndTagSettingActivity setting = next(detail, RemarkAndTagSettingActivity.class);
        TextView tags = setting.findViewById(R.id.tv_tag_list);
        Backend.await(() -> tags.getText().toString().equals("球友" + other));

        click(setting.findViewById(R.id.ll_create_chose_tag));
        ChoseTagToUserActivity chose = next(setting, ChoseTagToUserActivity.class);
        ViewGroup chosen = chose.findViewById(R.id.tfl_chose_tag);
        ViewGroup all = chose.findViewById(R.id.tfl_all_tag);
        Backend.await(() -> all.getChildCount() == 2);
        assertEquals(1, chosen.getChildCount());
        // Child 0 of the full list is 同学, as the server check below shows; choosing it adds Dan
        // there and keeps his 球友 label.
        click(all.getChildAt(0));
        click(chose.findViewById(R.id.ok));
        Backend.await(chose::isFinishing);
        assertEquals(new HashSet<>(Arrays.asList(dan)), Backend.server().labels(me).get("同学"));
        assertTrue(Backend.server().labels(me).get("球友" + other).contains(dan));

        ((EditText) setting.findViewById(R.id.et_input_remark)).setText("老丹");
        click(setting.findViewById(R.id.ok));
        Backend.await(setting::isFinishing);
        // Saving the remark updates the local friend row.
        assertEquals("老丹", ImFriendEntivity.findById(ImFriendEntivity.class, dan).getRemark());
    }

    @Test
    public void f4_friendSettingsCircleSwitchesBlacklistDeleteComplain() {
        long eve = friend("Eve");
        long fox = friend("Fox");
        long gil = friend("Gil");
        main(3);
        FriendDetailActivity detail = detail(eve);
        click(detail.findViewById(R.id.tv_set));
        // Peeked, not taken, so the same Intent can reopen the settings screen later; next() then
        // consumes it.
        Intent intent = shadowOf(detail).peekNextStartedActivity();
        FriendSetActivity set = next(detail, FriendSetActivity.class);
        SwitchButton his = set.findViewById(R.id.is_see_his_circle);
        // The loading dialog must be hidden before the switch is read.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(his.isChecked());
        his.setChecked(true);
        // One second of looper time lets the switch change be handled before the screen is opened
        // again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second instance from the same Intent loads the setting anew and must show it on.
        FriendSetActivity again = open(FriendSetActivity.class, intent);
        SwitchButton hisAgain = again.findViewById(R.id.is_see_his_circle);
        Backend.await(hisAgain::isChecked);

        click(again.findViewById(R.id.rl_complain));
        assertEquals(FanKuiActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        click(again.findViewById(R.id.rl_black_list));
        // Confirming the blacklist dialog closes the screen and sets the local row's isBlack to 1.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Backend.await(again::isFinishing);
        assertEquals("1", ImFriendEntivity.findById(ImFriendEntivity.class, eve).getIsBlack());

        FriendDetailActivity foxDetail = detail(fox);
        click(foxDetail.findViewById(R.id.tv_set));
        FriendSetActivity del = next(foxDetail, FriendSetActivity.class);
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(del.findViewById(R.id.delete_friend));
        // Confirming the delete dialog removes Fox's local friend row.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> ImFriendEntivity.findById(ImFriendEntivity.class, fox) == null);

        // 本机已没有他的好友行 (如他刚删了我) 时拉黑: 服务器拉黑后界面照样关掉
        FriendSetActivity block = open(FriendSetActivity.class,
                new Intent(App.getInstance(), FriendSetActivity.class).putExtra("uid", "" + gil));
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The local row is deleted only after the screen has loaded, so the blacklist runs with no
        // local friend row to update.
        ImFriendEntivity.findById(ImFriendEntivity.class, gil).delete();
        click(block.findViewById(R.id.rl_black_list));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Backend.await(block::isFinishing);
    }

    @Test
    public void f5_searchUserOpensProfileAndGroupApply() {
        String number = mobile();
        long gus = Backend.register(number, "123456", "Gus");
        // Searching by the exact number returns one user, whose row opens the profile with his id.
        SeachFriendsActivity users = open(SeachFriendsActivity.class, null);
        enter(users.findViewById(R.id.search_edit), number);
        RecyclerView found = users.findViewById(R.id.friends_list);
        Backend.await(() -> found.getAdapter().getItemCount() == 1);
        click(row(found, 0));
        Intent profile = shadowOf(users).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(gus, profile.getLongExtra("id", 0));

        // Two groups match 攀岩: 攀岩群 owned by Gus and 攀岩社 owned by me.
        long group = Backend.server().createGroup(gus, "攀岩群");
        Backend.server().createGroup(me, "攀岩社");
        MyGroupActivity mine = open(MyGroupActivity.class, null);
        // ok on the group list opens the same search screen, here listing groups in its ListView.
        click(mine.findViewById(R.id.ok));
        SeachFriendsActivity groups = next(mine, SeachFriendsActivity.class);
        enter(groups.findViewById(R.id.search_edit), "攀岩");
        ListView list = groups.findViewById(R.id.listview);
        Backend.await(() -> list.getAdapter().getCount() == 2);
        // 已加入的群 (攀岩社) 的一行重用给没加入的群: 点它不打开聊天
        click(list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list).findViewById(R.id.relative));
        assertNull(shadowOf(groups).getNextStartedActivity());
        // Fresh views from getView show the adapter's state: after the application, row 0's agree
        // reads submitted_for_review, and Gus's group still lacks me as a member.
        View item = list.getAdapter().getView(0, null, list);
        click(item.findViewById(R.id.agree));
        awaitToast(groups.getString(R.string.group_application_submitted));
        TextView agree = list.getAdapter().getView(0, null, list).findViewById(R.id.agree);
        assertEquals(groups.getString(R.string.submitted_for_review), agree.getText().toString());
        assertFalse(Backend.server().groupMembers(group).contains(me));
    }

    @Test
    public void f6_searchCirclePostsWithLoadMore() {
        long hal = friend("Hal");
        // Twelve posts contain 春天; the list is expected to show 11 items after the first page and
        // 13 after one load more.
        for (int i = 0; i < 12; i++) Backend.server().addFeed(hal, "春天" + i);
        SearchAllActivity search = open(SearchAllActivity.class, null);
        enter(search.findViewById(R.id.et_search_input), "春天");
        RecyclerView list = search.findViewById(R.id.rv_content);
        Backend.await(() -> list.getAdapter().getItemCount() == 11);
        ((SmartRefreshLayout) search.findViewById(R.id.srl_refresh)).autoLoadMore();
        Backend.await(() -> list.getAdapter().getItemCount() == 13);
        // 再搜一次: 又从第一页起, 也还能加载更多
        enter(search.findViewById(R.id.et_search_input), "春天");
        Backend.await(() -> list.getAdapter().getItemCount() == 11);
        // 连不上服务器时加载更多失败; 之后还能再加载更多, 失败的那一页再要一次
        SmartRefreshLayout refresh = search.findViewById(R.id.srl_refresh);
        Backend.unreachable();
        refresh.autoLoadMore();
        Backend.server();
        // autoLoadMore returns false while the layout will not start a load; the wait repeats it
        // until one starts, and the count of 13 then shows the failed page was requested again.
        Backend.await(refresh::autoLoadMore);
        Backend.await(() -> list.getAdapter().getItemCount() == 13);
        // 没有结果的搜索清掉上一次的结果
        enter(search.findViewById(R.id.et_search_input), "秋天");
        Backend.await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void f7_phoneContactsThatUseTheApp() {
        String number = mobile();
        long ivy = Backend.register(number, "123456", "Ivy");
        // Columns use ContactsContract phone field names, with the number in data1; the first
        // number is Ivy's with a +86 prefix and a space, the second belongs to no user, so only
        // one match is expected.
        MatrixCursor contacts = new MatrixCursor(new String[]{"display_name", "data1", "photo_id", "contact_id"});
        contacts.addRow(new Object[]{"小艾", "+86 " + number, 0L, 1L});
        contacts.addRow(new Object[]{"路人", "139-0000-0000", 0L, 2L});
        // rows is static because Robolectric creates the provider instance; setting it first makes
        // the query return these rows.
        Contacts.rows = contacts;
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // 通讯录页的新的朋友 → 添加手机联系人; 第一次打开: 先要权限, 授权后才读通讯录
        MainActivity main = main(0);
        RecyclerView friends = contacts(main).getView().findViewById(R.id.list_friend);
        // Called only for its layout pass, so the header's view holder exists for the next line.
        row(friends, 0);
        click(friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_new_friends));
        NewFriendsActivity newFriends = next(main, NewFriendsActivity.class);
        click(newFriends.findViewById(R.id.tv_add_phone));
        MatchingAddressBookActivity match = next(newFriends, MatchingAddressBookActivity.class);
        // The matching screen asks for READ_CONTACTS with request code 100; until it is granted
        // the provider below throws SecurityException.
        assertEquals(100, shadowOf(match).getLastRequestedPermission().requestCode);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Robolectric does not call back after a grant, so the result is delivered by hand with
        // the same code.
        match.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ListView list = match.findViewById(R.id.lv_content);
        Backend.await(() -> list.getAdapter().getCount() == 1);
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("小艾", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        click(item.findViewById(R.id.ll_item));
        Intent profile = shadowOf(match).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ivy, profile.getLongExtra("id", 0));

        // 通讯录的查询没有给出游标: 和没有联系人一样显示
        Contacts.rows = null;
        MatchingAddressBookActivity none = open(MatchingAddressBookActivity.class, null);
        // With rows null the query returns null, and the empty view must show.
        Backend.await(() -> none.findViewById(R.id.ll_nothing).getVisibility() == View.VISIBLE);
    }

    /** 手机通讯录: 只回答查询, 和系统一样没有 READ_CONTACTS 权限时拒绝 */
    public static class Contacts extends ContentProvider {
        /**
         * Shared by every instance and set before the provider is queried; null makes query return
         * null.
         */
        static Cursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Checked on each query against the app's current grants, so a grant made later in the
            // test takes effect without rebuilding the provider.
            if (App.getInstance().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("READ_CONTACTS");
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing and return null or 0; the tests only query.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void f8_inviteSharesOrOpensContacts() {
        InviteFriendActivity invite = open(InviteFriendActivity.class, null);
        click(invite.findViewById(R.id.ll_invite_by_wx));
        shadowOf(getMainLooper()).idle();
        // Tapping the WeChat entry shows an alert dialog whose title ends with Wechat.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().endsWith("Wechat"));
        click(invite.findViewById(R.id.ll_invite_by_phone));
        // Without READ_CONTACTS the phone entry only toasts open_premission.
        awaitToast(invite.getString(R.string.open_premission));
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Clears any Intent queued earlier, so the assertion reads the one started by this second
        // tap.
        shadowOf(invite).clearNextStartedActivities();
        click(invite.findViewById(R.id.ll_invite_by_phone));
        assertEquals(ContactActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void f9_ownerAcceptsJoinApplication() {
        long jim = Backend.register(mobile(), "123456", "Jim");
        long group = Backend.server().createGroup(me, "读书会");
        ImMessage message = new ImMessage();
        // A type-59 message whose content comes from the server's join application and whose ext
        // is the group name, the input CheckGroupApplyActivity reads.
        message.setMessageType(59);
        message.setContent(Backend.server().applyToGroup(jim, group));
        message.setExt("读书会");
        CheckGroupApplyActivity check = open(CheckGroupApplyActivity.class,
                new Intent(App.getInstance(), CheckGroupApplyActivity.class).putExtra("imMessage", message));
        // Jim appears twice, as both names in the line come from his own application.
        assertEquals("Jim 邀请 Jim加入群 读书会", ((TextView) check.findViewById(R.id.tv_yz)).getText().toString());
        click(check.findViewById(R.id.tv_agree));
        Backend.await(check::isFinishing);
        awaitToast("进群成功");
        // Approving closes the screen and makes Jim a member on the server.
        assertTrue(Backend.server().groupMembers(group).contains(jim));
    }

    @Test
    public void f10_pickGroupAndForwardMessage() {
        ImGroupEntivity group = new ImGroupEntivity();
        // Group 42 exists only locally; the picker lists it from the local table.
        group.setId(42L);
        group.setName("家庭群");
        group.setCurrentid("" + me);
        group.save();
        ImMessage msg = new ImMessage();
        msg.setContent("你好");
        ChoseGroupActivity chose = open(ChoseGroupActivity.class, new Intent(App.getInstance(), ChoseGroupActivity.class)
                .putExtra("tag", 1).putExtra("msg", msg));
        RecyclerView list = chose.findViewById(R.id.group_list);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        click(row(list, 0));
        // Waits out the double-click window before pressing send in the dialog.
        afterDoubleClickGap();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_send));
        Intent chat = shadowOf(chose).getNextStartedActivity();
        assertEquals(ChatGroupActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(42L, chat.getLongExtra("groupid", 0));
        // The message travels as a serializable extra, and the picker finishes once the chat is
        // started.
        assertEquals("你好", ((ImMessage) chat.getSerializableExtra("msg")).getContent());
        assertTrue(chose.isFinishing());
    }

    @Test
    public void f11_circleNotificationsHistoryAndDelete() {
        // Three type-37 records for me: two unread (times 1 and 2) and one read (time 3).
        for (String[] n : new String[][]{{"0", "1"}, {"0", "2"}, {"1", "3"}}) {
            CircleNums nums = new CircleNums();
            nums.setType(37);
            nums.setIsread(n[0]);
            nums.setUnicid("" + me);
            nums.setCreattime(Long.parseLong(n[1]));
            nums.setMsg("评论" + n[1]);
            nums.save();
        }
        CircleDetailActivity detail = open(CircleDetailActivity.class, null);
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        // Only the two unread records show at first; ok adds the read history, giving 3.
        assertEquals(2, list.getAdapter().getItemCount());
        click(detail.findViewById(R.id.ok));
        assertEquals(3, list.getAdapter().getItemCount());
        // 删掉一条未读的: 关掉界面时不再存回
        row(list, 0).performLongClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, CircleNums.count(CircleNums.class));
        // Removed from opened before being destroyed, so closeAll does not destroy it a second
        // time.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        assertEquals(2, CircleNums.count(CircleNums.class));
        // After the screen closes, both remaining records are stored as read.
        assertEquals(2, CircleNums.find(CircleNums.class, "isread=?", "1").size());
    }
}
