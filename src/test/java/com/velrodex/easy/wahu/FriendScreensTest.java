/*
 * Drives the contacts, friend-detail, group-chat and group-notice screens under Robolectric
 * against the StubServer from Backend, checking the Intents each screen starts and the rows stored
 * locally. Each test begins logged in as a freshly registered user. Every screen it builds is
 * recorded in opened so teardown can pause, stop and destroy it. Screens are chained with next(),
 * which takes the Intent the previous screen queued and builds the target from it, so extras
 * travel as between real screens. Each click is followed by draining the main looper, so the work
 * it posted has run before the assertions.
 */
package com.velrodex.easy.wahu;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.entities.MessageEntivity;
import com.velrodex.easy.wahu.server.StubServer;
import com.velrodex.easy.wahu.uis.activities.*;
import com.velrodex.easy.wahu.uis.fragments.FriendFragment;
import com.velrodex.easy.wahu.uis.fragments.MessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static com.velrodex.easy.wahu.Backend.text;
import static org.robolectric.Shadows.shadowOf;

/** 好友详细资料, 我的群聊、群聊天、群通知 */
@RunWith(RobolectricTestRunner.class)
public class FriendScreensTest {
    /**
     * Counter mixed into mobile(); it is static, so it keeps rising across all tests of this
     * class.
     */
    private static int seq;
    /**
     * Every controller built by open() or contacts(); closeAll() tears them down in the order they
     * were added.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StubServer server;
    /**
     * Id of the user registered and logged in by login(), used as sender, receiver or member in
     * the server calls below.
     */
    private long me;

    /**
     * Pads seq plus a time-derived offset to four digits: with seq becoming 3 and nanoTime/1000 %
     * 500 equal to 42, the suffix is 3 + 420 = 423, giving 13500000423. The offset is a multiple
     * of 10 from 0 to 4990, and the 1350000 prefix differs from the 1370000 used by FriendsTest.
     */
    private static String mobile() {
        return "1350000" + String.format("%04d", ++seq + (System.nanoTime() / 1000 % 500) * 10);
    }

    @Before
    public void login() {
        // Turned on before login, as FriendsTest also does, for the toast checks made through
        // Backend.toast().
        shadowOf((NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        // Kept so tests can create friendships, groups and chats directly on the server side.
        server = Backend.server();
        me = Backend.registerAndLogin(mobile(), "123456", "我");
        App.starttime = 0;
    }

    @After
    public void closeAll() {
        // Each recorded screen is taken down before the static socket is dropped, so the next test
        // does not find a connection left in App.socket by this one.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        if (App.socket != null) {
            App.socket.disconnect();
            App.socket = null;
        }
    }

    /**
     * Builds the activity from the given Intent, records its controller for closeAll(), and runs
     * setup() so it is created, started and resumed before any view is touched.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        opened.add(c);
        return c.setup().get();
    }

    /** 上一个界面打开的 Intent, 在它要的界面上打开 */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so each started
        // screen can be taken only once; if nothing was started the Intent is null and the next
        // line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The same Intent is reused, so the extras the previous screen put in reach the new one.
        return open(cls, intent);
    }

    private static View row(RecyclerView list, int position, int id) {
        // A measure and a layout pass at 480 by 4000 pixels create the view holders; without
        // layout, findViewHolderForAdapterPosition returns null, and it still does for rows placed
        // beyond that height.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void click(View view) {
        // Draining the main looper afterwards runs the work the click posted to the main thread.
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** 通讯录 (MainActivity 的一页) */
    private FriendFragment contacts() {
        // The fragment is placed in a plain AppCompatActivity; commitNow attaches it
        // synchronously, so getView() is non-null as soon as this returns.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        opened.add(host);
        FriendFragment fragment = new FriendFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void c2_friendDetailChatsSetsAndAddsAStranger() {
        long ann = Backend.register(mobile(), "123456", "Ann");
        server.makeFriends(me, ann);
        // Ann is a friend on the server and also stored locally with remark 安, so the detail
        // screen and the chat Intent are expected to show the remark rather than the name.
        ImFriendEntivity f = new ImFriendEntivity();
        f.setId(ann);
        f.setName("Ann");
        f.setRemark("安");
        f.setCurrentid("" + me);
        f.save();
        FriendFragment fragment = contacts();
        RecyclerView list = fragment.getView().findViewById(R.id.list_friend);
        // Position 0 of this adapter is the header row (ll_groups, ll_tags and ll_new_friends are
        // found there in these tests), so one friend gives a count of 2 and Ann sits at position
        // 1.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        click(row(list, 1, R.id.ll_item));
        FriendDetailActivity detail = next(fragment.getActivity(), FriendDetailActivity.class);
        assertEquals("安", text(detail, R.id.tv_name));
        click(detail.findViewById(R.id.btn_detail));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ann, chat.getLongExtra("destid", 0));
        assertEquals("安", chat.getStringExtra("nick"));
        // Settings receives the friend id as the string extra uid, unlike the long destid of the
        // chat Intent.
        click(detail.findViewById(R.id.tv_set));
        assertEquals("" + ann, shadowOf(detail).getNextStartedActivity().getStringExtra("uid"));
        click(detail.findViewById(R.id.tv_remark_tag));
        // The remark screen gets both the current remark and the original nickname, with the id as
        // a string.
        Intent remark = shadowOf(detail).getNextStartedActivity();
        assertEquals(RemarkAndTagSettingActivity.class.getName(), remark.getComponent().getClassName());
        assertEquals("" + ann, remark.getStringExtra("destid"));
        assertEquals("安", remark.getStringExtra("remark"));
        assertEquals("Ann", remark.getStringExtra("nickname"));

        // Bob is registered but not befriended, so his detail screen takes the stranger path: no
        // settings entry, and the main button reads add_to_contacts.
        String number = mobile();
        Backend.register(number, "123456", "Bob");
        SeachFriendsActivity search = open(SeachFriendsActivity.class, new Intent(App.getInstance(), SeachFriendsActivity.class));
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText(number);
        // Only an ENTER key-down is dispatched; the search starts from that key event.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = search.findViewById(R.id.friends_list);
        Backend.await(() -> found.getAdapter().getItemCount() == 1);
        click(row(found, 0, R.id.ll_item));
        FriendDetailActivity stranger = next(search, FriendDetailActivity.class);
        // The stranger's name is filled in after the screen opens, hence the wait instead of a
        // direct assertion.
        Backend.await(() -> "Bob".equals(text(stranger, R.id.tv_name)));
        assertEquals(View.GONE, stranger.findViewById(R.id.tv_set).getVisibility());
        assertEquals(stranger.getString(R.string.add_to_contacts), text(stranger, R.id.btn_detail));
        click(stranger.findViewById(R.id.btn_detail));
        // The add button sends the request and reports it with a toast, which is polled until it
        // matches.
        Backend.await(() -> stranger.getString(R.string.friend_request_sent).equals(Backend.toast()));
    }

    @Test
    public void c4_myGroupsOpenTheGroupChatWithItsMessagesInviteAndForward() {
        long amy = Backend.register(mobile(), "123456", "Amy");
        // Amy owns the server-side group, with me passed as the third argument; the local
        // ImGroupEntivity row is what MyGroupActivity lists.
        long group = server.createGroup(amy, "登山群", me);
        ImGroupEntivity local = new ImGroupEntivity();
        local.setId(group);
        local.setName("登山群");
        local.setCurrentid("" + me);
        local.save();
        App.getInstance().connectSocket();
        // The chat is sent only after the server reports me online, so it reaches this connection.
        Backend.await(() -> server.isOnline(me));
        server.sendChat(amy, group, 2, "周末爬山", 2);
        // The stored message is keyed by uniqueness me + "__" + group; with me 5 and group 9 the
        // query looks for 5__9.
        Backend.await(() -> ImMessage.find(ImMessage.class, "uniqueness=?", me + "__" + group).size() == 1);

        FriendFragment fragment = contacts();
        RecyclerView contacts = fragment.getView().findViewById(R.id.list_friend);
        // With no friends the only row is the header, whose ll_groups opens MyGroupActivity.
        Backend.await(() -> contacts.getAdapter().getItemCount() == 1);
        click(row(contacts, 0, R.id.ll_groups));
        MyGroupActivity groups = next(fragment.getActivity(), MyGroupActivity.class);
        click(row(groups.findViewById(R.id.group_list), 0, R.id.ll_item));
        ChatGroupActivity chat = next(groups, ChatGroupActivity.class);
        assertEquals("登山群", text(chat, R.id.pre_tv_title));
        ListView messages = chat.findViewById(R.id.chat_list);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("周末爬山", ((ImMessage) messages.getAdapter().getItem(0)).getContent());
        // Opening the chat resets the unread counter on the group's MessageEntivity row to 0.
        assertEquals(0, MessageEntivity.find(MessageEntivity.class, "destid=? and uniqueness=?", "" + group, "__").get(0).getMessageNum());
        // ok on the group chat starts the member picker with the group id as a long extra.
        click(chat.findViewById(R.id.ok));
        Intent invite = shadowOf(chat).getNextStartedActivity();
        assertEquals(SelecteGroupFriendActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(group, invite.getLongExtra("groupid", 0));

        // A message with the same type value 2 as the chat above is forwarded through
        // ChoseGroupActivity with tag 1 to the same group.
        ImMessage msg = new ImMessage();
        msg.setMessageType(2);
        msg.setContent("转给大家");
        ChoseGroupActivity chose = open(ChoseGroupActivity.class,
                new Intent(App.getInstance(), ChoseGroupActivity.class).putExtra("tag", 1).putExtra("msg", msg));
        RecyclerView list = chose.findViewById(R.id.group_list);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        click(row(list, 0, R.id.ll_item));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_send));
        ListView forwarded = next(chose, ChatGroupActivity.class).findViewById(R.id.chat_list);
        // The forwarded chat shows the earlier message first and the forwarded one second, so the
        // list holds 2.
        assertEquals(2, forwarded.getAdapter().getCount());
        assertEquals("转给大家", ((ImMessage) forwarded.getAdapter().getItem(1)).getContent());
    }

    @Test
    public void c4_groupNoticeRowOpensTheStoredNotices() {
        long jim = Backend.register(mobile(), "123456", "Jim");
        // MainActivity is built without an Intent and without open(), but its controller is still
        // recorded for teardown; no connectSocket call is made, so the wait below depends on the
        // main screen bringing the user online.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        MainActivity main = c.get();
        Backend.await(() -> server.isOnline(me));
        // The JSON carries groupId, groupName, name and remark; the notice row later shows name
        // and groupName through group_notice_apply, with the remark on a second line.
        server.sendChat(jim, me, 13, "{\"groupId\":\"9\",\"groupName\":\"读书会\",\"name\":\"Jim\",\"remark\":\"想加入\"}", 3);
        // The notice is stored as a MessageEntivity of type 13 whose fromid is me.
        Backend.await(() -> MessageEntivity.find(MessageEntivity.class, "fromid=? and type=?", "" + me, "13").size() == 1);
        MessageFragment messages = null;
        // Keeps the last MessageFragment found; if none is attached, messages stays null and the
        // view lookup below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) messages = (MessageFragment) f;
        }
        RecyclerView list = messages.getView().findViewById(R.id.message_list);
        // The message list is expected to hold 2 rows with the group notice at position 1.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        click(row(list, 1, R.id.msg_item_content));
        // peekNextStartedActivity leaves the Intent queued, so next() below can still take it once
        // the click's work has started the screen.
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        NewGroupActivity notices = next(main, NewGroupActivity.class);
        ListView rows = notices.findViewById(R.id.chat_list);
        assertEquals(notices.getString(R.string.group_notice_apply, "Jim", "读书会") + "\n想加入", rows.getAdapter().getItem(0));
        // Opening the notices resets the stored notice's unread count to 0.
        assertEquals(0, MessageEntivity.find(MessageEntivity.class, "fromid=? and type=?", "" + me, "13").get(0).getMessageNum());
    }
}
