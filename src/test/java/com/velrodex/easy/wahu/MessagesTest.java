/*
 * Robolectric tests that drive the chat app's conversation list and chat screens against a
 * StubServer. Each test registers a friend and a logged-in user, then either saves local
 * MessageEntivity or ImMessage rows or has the server send chats. It then opens MainActivity and
 * reads the MessageFragment's RecyclerView to check row order, names, content and unread badges.
 * The helpers chain together: start builds MainActivity and waits for the friend to be stored;
 * openList waits for the fragment and a row count; item lays the list out so view holders exist;
 * clickRow and longPress act on a laid-out row. Each built activity is kept in controllers so
 * tearDown can destroy it.
 */
package com.velrodex.easy.wahu;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melink.bqmmsdk.widget.BQMMMessageText;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.chatrow.ChatRowEmojiText;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.entities.MessageEntivity;
import com.velrodex.easy.wahu.entities.TipEntity;
import com.velrodex.easy.wahu.server.StubServer;
import com.velrodex.easy.wahu.uis.activities.AScallActivity;
import com.velrodex.easy.wahu.uis.activities.AccountActivity;
import com.velrodex.easy.wahu.uis.activities.ChatGroupActivity;
import com.velrodex.easy.wahu.uis.activities.CheckGroupApplyActivity;
import com.velrodex.easy.wahu.uis.activities.ChatListActivity;
import com.velrodex.easy.wahu.uis.activities.LoginActivity;
import com.velrodex.easy.wahu.uis.activities.MainActivity;
import com.velrodex.easy.wahu.uis.activities.NewFriendsActivity;
import com.velrodex.easy.wahu.uis.fragments.FriendFragment;
import com.velrodex.easy.wahu.uis.fragments.MessageFragment;
import com.velrodex.easy.wahu.utils.FriendGroupSync;
import com.velrodex.easy.wahu.utils.ServiceDataAnalyse;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 会话列表、打开会话、长按菜单、离线同步、收到的各种消息、团队服务通知、聊天列表、发消息 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Counter shared by every test of the class, so each registration gets a new phone number. It
     * is static because JUnit makes a new instance for each test: the first setUp registers
     * 13900001 for the friend and 13800002 for me.
     */
    private static int mobiles;
    private StubServer server;
    /**
     * Ids of the two accounts made in setUp; me is the logged-in user whose conversations the
     * screens list.
     */
    private long me, friend;
    /**
     * Each activity a test builds is added here so tearDown can pause, stop and destroy it. Tests
     * that destroy one early remove it first so it is not torn down twice.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        server = Backend.server();
        // The friend is only registered and the login happens last, so me is the account the app
        // runs as.
        friend = Backend.register("1390000" + (++mobiles), "123456", "小明");
        me = Backend.registerAndLogin("1380000" + (++mobiles), "123456", "我");
        server.makeFriends(me, friend); // 主界面的 ready() 把他存到本机
        // Reset in every test because this static field of App outlives the test instance.
        App.starttime = 0;
    }

    @After
    public void tearDown() {
        // Destroys the activities in the order they were built, before the shared socket is
        // closed.
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        closeSocket();
    }

    /** App.socket 是静态的, 别的测试可能留下了 */
    private static void closeSocket() {
        if (App.socket != null) {
            App.socket.disconnect();
            App.socket = null;
        }
    }

    /**
     * Saves a conversation row from me to destid and returns it, with num as its unread count. The
     * content is 内容 plus the time, so assertions tell rows apart by time: time 300 shows 内容300.
     * The tests pair fromType 1 with "_" for one-to-one chats, 2 with "__" for groups and 3 with
     * "___" for requests and notices.
     */
    private MessageEntivity row(long destid, int fromType, int type, String uniqueness, long time, long num) {
        MessageEntivity e = new MessageEntivity();
        e.setFromid(me);
        e.setDestid(destid);
        e.setFromType(fromType);
        e.setType(type);
        e.setUniqueness(uniqueness);
        e.setTime(time);
        e.setMessageNum(num);
        e.setNick("小明");
        e.setContent("内容" + time);
        e.save();
        return e;
    }

    /**
     * Set by start and read by fragment, contacts and clickRow. It stays null until start runs,
     * which connect uses to tell whether MainActivity has already opened the socket.
     */
    private MainActivity main;

    /** 登录后应用打开的主界面: 连上 socket, ready() 把好友与群存到本机 */
    private void start() {
        // setup() runs create, start and resume, so the fragments are attached and startup work
        // begins.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(c);
        main = c.get();
        // A stored friend record is taken as the sign that the startup sync has finished.
        Backend.await(() -> ImFriendEntivity.findById(ImFriendEntivity.class, friend) != null);
    }

    /**
     * Waits for rows + 1 items because adapter position 0 is a header, so openList(3) waits for 4
     * items and tests read rows from position 1.
     */
    private RecyclerView openList(int rows) {
        start();
        Backend.await(() -> fragment() != null && fragment().getView() != null);
        RecyclerView list = fragment().getView().findViewById(R.id.message_list);
        Backend.await(() -> list.getAdapter().getItemCount() == rows + 1);
        return list;
    }

    /**
     * Returns null until the fragment manager holds a MessageFragment, which is why openList waits
     * for it before reading its view.
     */
    private MessageFragment fragment() {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) return (MessageFragment) f;
        }
        return null;
    }

    /** 第 position 行 (0 是头) 排好后的视图 */
    private static View item(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480 by 5000 size makes the RecyclerView bind view
        // holders for the rows a test reads. Without a layout, findViewHolderForAdapterPosition
        // returns null and item throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void m1_listPinnedFirstThenNewestWithBadges() {
        // With no rows the list is hidden and the empty text is shown. This first MainActivity is
        // then destroyed so that the rows saved next are read by a fresh one.
        RecyclerView empty = openList(0);
        Backend.await(() -> fragment().getView().findViewById(R.id.tv_nomsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());
        controllers.remove(0).pause().stop().destroy();

        // The pinned row is the oldest, at time 100, yet it is expected at the top. Its stored
        // nick 未知 must be shown as the friend's stored nick 小明 once the list loads.
        MessageEntivity pinned = row(friend, 1, 2, "_", 100, 0);
        pinned.setIstop(1);
        pinned.setNick("未知");
        pinned.save();
        // The unpinned rows follow newest first, 300 then 200. An unread count of 120 shows as
        // 99+, and the total badge is 0 + 120 + 5 = 125.
        row(friend + 1, 1, 2, "_", 300, 120);
        row(friend + 2, 1, 2, "_", 200, 5);
        RecyclerView list = openList(3);
        assertEquals(View.GONE, fragment().getView().findViewById(R.id.tv_nomsg).getVisibility());
        assertEquals("内容100", text(item(list, 1), R.id.msg_item_content));
        Backend.await(() -> "小明".equals(text(item(list, 1), R.id.msg_item_name)));
        assertEquals("内容300", text(item(list, 2), R.id.msg_item_content));
        assertEquals("99+", text(item(list, 2), R.id.msg_item_num));
        assertEquals("5", text(item(list, 3), R.id.msg_item_num));
        assertEquals(125, MessageFragment.msg_num);
    }

    /** 三十多个会话, 不少时间相同: 照样排好列出 */
    @Test
    public void m1_manyConversationsWithEqualTimesAreListed() {
        // One notice row plus 7 + 9 + 11 + 6 = 33 chat rows makes 34. The counter d gives each
        // chat its own destid, from friend + 100 upward.
        row(friend, 3, 11, "___", 100, 1);
        int[] counts = {7, 9, 11, 6}; // 时间为 100, 200, 300, 400 的会话各几个
        for (int t = 0, d = 0; t < counts.length; t++) {
            for (int i = 0; i < counts[t]; i++) row(friend + 100 + d++, 1, 2, "_", 100 * (t + 1), 0);
        }
        RecyclerView list = openList(34);
        // The newest time, 400, must come first even though seven rows share it.
        assertEquals("内容400", text(item(list, 1), R.id.msg_item_content));
    }

    /**
     * Real-time sleep lets background threads finish; an interruption fails the test instead of
     * being ignored.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs every task queued on the Robolectric main looper, so posted UI updates and click
     * handlers take effect before the assertions.
     */
    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the row's content view, runs the main looper and waits 250 ms, then takes the next
     * activity that MainActivity started. It returns null if no start was recorded.
     */
    private Intent clickRow(RecyclerView list, int position) {
        item(list, position).findViewById(R.id.msg_item_content).performClick();
        idle();
        sleep(250);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Reloads the row by id so the assertion sees the saved count, not the stale copy the test
     * holds.
     */
    private static long unread(MessageEntivity e) {
        return MessageEntivity.findById(MessageEntivity.class, e.getId()).getMessageNum();
    }

    @Test
    public void m2_rowOpensItsScreenWithExtrasAndClearsCount() {
        // The group is created before start so that the first launch stores it locally. That
        // MainActivity is then destroyed and the rows are saved afterwards.
        long group = server.createGroup(friend, "同学群", me);
        start(); // 上一次启动时 ready() 存下了群
        Backend.await(() -> ImGroupEntivity.findById(ImGroupEntivity.class, group) != null);
        controllers.remove(0).pause().stop().destroy();
        MessageEntivity chat = row(friend, 1, 2, "_", 300, 3);
        MessageEntivity groupRow = row(group, 2, 2, "__", 200, 4);
        // This row shares destid friend with the chat but has fromType 3 and "___", so it is
        // listed as a separate new-friends conversation.
        MessageEntivity request = row(friend, 3, 11, "___", 100, 2);
        RecyclerView list = openList(3);
        assertEquals("同学群", text(item(list, 2), R.id.msg_item_name));
        assertEquals("新的朋友", text(item(list, 3), R.id.msg_item_name));

        // Rows sort by time: the chat at 300, the group at 200, the request at 100. Each click's
        // intent is then used to build the target screen, and once that screen is set up, the
        // row's saved count must read 0.
        Intent open = clickRow(list, 1);
        assertEquals(ChatListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(friend, open.getLongExtra("destid", 0));
        assertEquals("小明", open.getStringExtra("nick"));
        assertEquals(3, open.getLongExtra("num", 0));
        controllers.add(Robolectric.buildActivity(ChatListActivity.class, open).setup());
        assertEquals(0, unread(chat));

        open = clickRow(list, 2);
        assertEquals(ChatGroupActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(group, open.getLongExtra("groupid", 0));
        assertEquals(4, open.getLongExtra("num", 0));
        controllers.add(Robolectric.buildActivity(ChatGroupActivity.class, open).setup());
        assertEquals(0, unread(groupRow));

        open = clickRow(list, 3);
        assertEquals(NewFriendsActivity.class.getName(), open.getComponent().getClassName());
        controllers.add(Robolectric.buildActivity(NewFriendsActivity.class, open).setup());
        assertEquals(0, unread(request));
    }

    /**
     * Long-presses a laid-out row and runs the looper. The menu is then read from
     * MessageFragment's private popupMenu field by reflection, because the test has no other
     * handle on the popup.
     */
    private PopupMenu longPress(RecyclerView list, int position) throws Exception {
        item(list, position).performLongClick();
        idle();
        Field field = MessageFragment.class.getDeclaredField("popupMenu");
        field.setAccessible(true);
        return (PopupMenu) field.get(fragment());
    }

    /** 点菜单里第 index 项 (用户看到的那一项) */
    private static void tap(PopupMenu menu, int index) {
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(index).getItemId(), 0);
    }

    @Test
    public void m3_longPressMarksReadPinsAndDeletes() throws Exception {
        // The row at 200 with 2 unread sits at position 2, under the row at 300.
        MessageEntivity chat = row(friend, 1, 2, "_", 200, 2);
        row(friend + 1, 1, 2, "_", 300, 0);
        RecyclerView list = openList(2);
        PopupMenu menu = longPress(list, 2);
        assertEquals("标为已读", menu.getMenu().getItem(0).getTitle());
        assertEquals("置顶聊天", menu.getMenu().getItem(1).getTitle());
        assertEquals("删除该聊天", menu.getMenu().getItem(2).getTitle());
        // Marking it read hides the badge and saves a count of 0.
        tap(menu, 0);
        Backend.await(() -> item(list, 2).findViewById(R.id.msg_item_num).getVisibility() == View.GONE);
        assertEquals(0, unread(chat));

        // Pinning moves the row to the top and saves one TipEntity with dest_id friend. Unpinning
        // removes that entity, and the row drops back below the newer one.
        tap(longPress(list, 2), 1);
        Backend.await(() -> "内容200".equals(text(item(list, 1), R.id.msg_item_content)));
        assertEquals(1, MessageEntivity.findById(MessageEntivity.class, chat.getId()).getIstop());
        assertEquals(1, TipEntity.find(TipEntity.class, "dest_id=?", "" + friend).size());

        menu = longPress(list, 1);
        assertEquals("取消置顶", menu.getMenu().getItem(1).getTitle());
        tap(menu, 1);
        Backend.await(() -> "内容300".equals(text(item(list, 1), R.id.msg_item_content)));
        assertEquals(0, TipEntity.find(TipEntity.class, "dest_id=?", "" + friend).size());

        // Deleting leaves one row plus the header, 2 items, and the row is gone from the database.
        tap(longPress(list, 2), 2);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertNull(MessageEntivity.findById(MessageEntivity.class, chat.getId()));

        // 这台机器上别的用户 (小明) 的到账通知: 不列成我的团队服务行, 删我的那行时也留着
        MessageEntivity others = row(0, 3, 1111111, friend + "___", 500, 1);
        // row() always sets fromid to me, so it is overwritten here and saved again to make this
        // the other user's row.
        others.setFromid(friend);
        others.save();
        row(0, 3, 39, me + "___", 400, 2);
        // After MAIN_BOTTOM_TIP_NUM is posted, the test waits for my notice row to show its count
        // of 2 at the top.
        EventBus.getDefault().post(Constant.MAIN_BOTTOM_TIP_NUM);
        Backend.await(() -> "2".equals(text(item(list, 1), R.id.msg_item_num)));
        tap(longPress(list, 1), 2);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // Deleting my notice row leaves the other user's row, with uniqueness friend plus "___",
        // in place.
        assertEquals(1, MessageEntivity.find(MessageEntivity.class, "uniqueness=?", friend + "___").size());
    }

    @Test
    public void m4_offlineSyncFillsTheListAtStart() {
        server.sendChat(friend, me, 2, "离线一", 1);
        sleep(5);
        server.sendChat(friend, me, 2, "离线二", 1);
        sleep(5);
        server.sendChat(friend, me, 11, server.userJson(friend), 3);
        // The request is newest and lists first. The chat row shows the later text with a count of
        // 2, while only one ImMessage is stored locally under me_friend.
        RecyclerView list = openList(2);
        Backend.await(() -> "2".equals(text(item(list, 2), R.id.msg_item_num)));
        assertEquals("新的朋友", text(item(list, 1), R.id.msg_item_name));
        assertEquals("小明", text(item(list, 2), R.id.msg_item_name));
        assertEquals("离线二", text(item(list, 2), R.id.msg_item_content));
        assertEquals(1, ImMessage.find(ImMessage.class, "uniqueness=?", me + "_" + friend).size());

        // 打开会话: 离线时来的两条从服务器取来 (num), 都列出
        Intent open = clickRow(list, 2);
        assertEquals(2, open.getLongExtra("num", 0));
        ActivityController<ChatListActivity> chat = Robolectric.buildActivity(ChatListActivity.class, open).setup();
        controllers.add(chat);
        ListView messages = chat.get().findViewById(R.id.chat_list);
        Backend.await(() -> messages.getAdapter().getCount() == 2);
        // The chat screen lists the oldest message first.
        assertEquals("离线一", ((TextView) messages.getAdapter().getView(0, null, messages)).getText().toString());
    }

    /** 离线同步的后台一步在离开主界面后才做完: 它发出的下一步不碰已不在的界面 */
    @Test
    public void m4_offlineStepEndingAfterLeaving() throws Exception {
        // The fragment is kept after its activity is destroyed. Its handler is then sent the
        // private what-code read by reflection, and the looper is run; the test passes as long as
        // nothing throws.
        openList(0);
        MessageFragment f = fragment();
        controllers.remove(0).pause().stop().destroy();
        Field last = MessageFragment.class.getDeclaredField("MESSAGE_OFF_LINE_FOR_LAST");
        last.setAccessible(true);
        f.myHandler.sendEmptyMessage(last.getInt(null)); // 后台线程处理完一页后发的
        idle();
    }

    /** 登录后的 socket (MainActivity 打开时已连上) */
    private void connect() {
        if (main == null) { // 主界面打开时做的 (不开消息列表)
            App.getInstance().connectSocket();
            FriendGroupSync.ready();
        }
        // Waits until the server sees me online and the friend is stored, so that messages sent
        // next arrive over the socket.
        Backend.await(() -> server.isOnline(me) && ImFriendEntivity.findById(ImFriendEntivity.class, friend) != null);
    }

    /** 经 socket 收到一条消息, 等它被处理 (type 为存下的显示类型) */
    private ImMessage receive(long from, long dest, int messageType, String content, int fromType) {
        Map<String, Object> sent = server.sendChat(from, dest, messageType, content, fromType);
        Backend.await(() -> ImMessage.find(ImMessage.class, "msg_id=?", (String) sent.get("msgId")).size() == 1);
        return ImMessage.find(ImMessage.class, "msg_id=?", (String) sent.get("msgId")).get(0);
    }

    @Test
    public void m5_chatKindsAreStoredAndCounted() {
        connect();
        // Each pair is a sent messageType and the type expected once it is stored. Type 34 gets
        // JSON content with msgString; the others get "c" plus their type.
        int[][] kinds = {{2, 0}, {3, 2}, {29, 16}, {28, 109}, {30, 28}, {32, 18}, {34, 22}, {17, 6}, {18, 10},
                {19, 8}, {20, 11}, {21, 13}, {24, 32}, {53, 37}, {54, 38}};
        for (int[] kind : kinds) {
            String content = kind[0] == 34 ? "{\"msgString\":\"表情\"}" : "c" + kind[0];
            assertEquals(kind[1], receive(friend, me, kind[0], content, 1).getType());
        }
        // A file that arrives with filished true is stored with filished false.
        ImMessage file = receive(friend, me, 4, "{\"fileName\":\"a.txt\",\"fileUrl\":\"u\",\"filished\":true}", 1);
        assertEquals(26, file.getType());
        assertTrue(file.getContent().contains("\"filished\":false"));
        // For a voice message, the url from its JSON is kept as the voice URL.
        ImMessage voice = receive(friend, me, 16, "{\"url\":\"v.amr\",\"time\":3}", 1);
        assertEquals(4, voice.getType());
        assertEquals("v.amr", voice.getUserVoiceUrl());
        // My own message from another device is fed twice through onMessage but stored only once.
        Map<String, Object> own = server.sendChat(me, friend, 2, "另一台手机发的", 1);   // 推送与 socket 各送来一次
        ServiceDataAnalyse.onMessage(new Gson().toJson(own));
        ServiceDataAnalyse.onMessage(new Gson().toJson(own));
        assertEquals(1, ImMessage.find(ImMessage.class, "msg_id=?", (String) own.get("msgId")).size());
        List<MessageEntivity> rows = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=? and uniqueness=?", "" + me, "" + friend, "_");
        assertEquals(1, rows.size());
        // A single "_" row from me to friend counts every chat received: 15 kinds plus the file
        // and the voice gives 17. My own message adds nothing to it.
        assertEquals(kinds.length + 2, rows.get(0).getMessageNum());
    }

    /** 阅后即焚 (46) 存下后发出 1003: 它的重载读到已加 1 的行后, 行上的未读数不再加 1 */
    @Test
    public void m5_liveMessageCountsOnceDuringReload() {
        // The row starts at 0 unread and must end at 1, both in the list and on MainActivity's
        // message_num badge.
        row(friend, 1, 2, "_", 100, 0);
        RecyclerView list = openList(1);
        connect();
        receive(friend, me, 46, "c46", 1);
        sleep(300);
        Backend.await(() -> "1".equals(text(item(list, 1), R.id.msg_item_num))
                && "1".equals(((TextView) main.findViewById(R.id.message_num)).getText().toString()));
    }

    /**
     * POSTs to the stub server's /wmsMobile route with the query in the URL and returns the whole
     * body. The \A delimiter makes Scanner read everything as one token; an empty body makes
     * next() throw.
     */
    private String http(String route, String query) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/wmsMobile/" + route + "?" + query).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void m5_friendKinds() throws Exception {
        row(friend, 1, 2, "_", 100, 0);
        RecyclerView list = openList(1);
        connect();
        long stranger = Backend.register("1370000" + (++mobiles), "123456", "陌生人");
        // A stranger's request adds a new-friends row at the top, making 3 items with the header.
        http("chat/requestFriend", "userId=" + stranger + "&destId=" + me + "&destType=1");
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("新的朋友", text(item(list, 1), R.id.msg_item_name));
        assertEquals("陌生人 请求添加你为好友", text(item(list, 1), R.id.msg_item_content));
        // 12: 对方接受了我的申请, 他存到本机
        http("chat/requestFriend", "userId=" + me + "&destId=" + stranger + "&destType=1");
        http("chat/acceptRequest", "userId=" + stranger + "&destId=" + me);
        Backend.await(() -> ImFriendEntivity.findById(ImFriendEntivity.class, stranger) != null);

        // When the friend deletes me, his local record and his "_" conversation row both go,
        // leaving 2 items.
        http("chat/delFriend", "userId=" + friend + "&destId=" + me);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertNull(ImFriendEntivity.findById(ImFriendEntivity.class, friend));
        assertTrue(MessageEntivity.find(MessageEntivity.class, "destid=? and uniqueness=?", "" + friend, "_").isEmpty());
    }

    /** 删了好友的设置页发来 1002: 只删他最新的一行 */
    @Test
    public void m5_deletedFriendRemovesOneRow() {
        // The friend has two rows: the request at 100 and the chat at 300.
        row(friend, 3, 11, "___", 100, 1);
        row(friend, 1, 2, "_", 300, 0);
        RecyclerView list = openList(2);
        // The posted event carries only fromType 1002, destid and fromid. Exactly one of the
        // friend's two rows must remain.
        MessageEntivity deleted = new MessageEntivity();
        deleted.setFromType(1002);
        deleted.setDestid(friend);
        deleted.setFromid(me);
        EventBus.getDefault().post(deleted);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // Waits past the list update so that any further deletion would show up in the count of
        // one.
        sleep(300);
        assertEquals(1, MessageEntivity.count(MessageEntivity.class));
    }

    @Test
    public void m5_groupKinds() throws Exception {
        connect();
        // createGroup answers with JSON whose data.id is the group id. Gson parses untyped numbers
        // as Double, hence the Number cast and longValue.
        Map<?, ?> created = new Gson().fromJson(http("chat/createGroup", "userId=" + friend + "&name=g&ids=" + me), Map.class);
        long group = ((Number) ((Map<?, ?>) created.get("data")).get("id")).longValue();
        Backend.await(() -> ImGroupEntivity.findById(ImGroupEntivity.class, group) != null); // 10: 进了群
        // A group text is stored with type 0 and counted once on the group's "__" row.
        assertEquals(0, receive(friend, group, 2, "群里好", 2).getType());
        assertEquals(1, MessageEntivity.find(MessageEntivity.class, "destid=? and uniqueness=?", "" + group, "__").get(0).getMessageNum());
        // Type 57 is stored unchanged under the me__group uniqueness.
        ImMessage muted = receive(friend, group, 57, "{}", 2);
        assertEquals(57, muted.getType());
        assertEquals(me + "__" + group, muted.getUniqueness());

        long third = Backend.register("1360000" + (++mobiles), "123456", "小红");
        http("chat/addGroupMember", "userId=" + friend + "&groupId=" + group + "&inviteIds=" + third);
        // Adding a member stores one type 30 message for the group, and the new member's type 9
        // message is stored as 31.
        Backend.await(() -> ImMessage.find(ImMessage.class, "type=? and uniqueness=?", "30", me + "__" + group).size() == 1);
        assertEquals(31, receive(third, group, 9, "", 2).getType());
        http("chat/updateGroup", "userId=" + friend + "&groupId=" + group + "&name=" + java.net.URLEncoder.encode("新群名", "UTF-8"));
        Backend.await(() -> "新群名".equals(ImGroupEntivity.findById(ImGroupEntivity.class, group).getName())); // 25

        // Disbanding removes the group record, its messages and its conversation row.
        http("chat/disbandGroup", "userId=" + friend + "&groupId=" + group);
        Backend.await(() -> ImGroupEntivity.findById(ImGroupEntivity.class, group) == null);
        Backend.await(() -> ImMessage.find(ImMessage.class, "uniqueness=?", me + "__" + group).isEmpty());
        assertTrue(MessageEntivity.find(MessageEntivity.class, "destid=? and uniqueness=?", "" + group, "__").isEmpty());

        // A type 59 message sent with fromType 3 must start CheckGroupApplyActivity from the app
        // context, carrying the message as the imMessage extra.
        server.sendChat(third, me, 59, "{\"id\":1,\"groupId\":" + group + ",\"applyName\":\"小红\"}", 3);
        Backend.await(() -> {
            Intent next = shadowOf(App.getInstance()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(CheckGroupApplyActivity.class.getName());
        });
        assertEquals(59, ((ImMessage) shadowOf(App.getInstance()).getNextStartedActivity().getSerializableExtra("imMessage")).getMessageType().intValue());
    }

    /**
     * Waits until the app records an activity start, then consumes it, so the next call sees the
     * start after it.
     */
    private Intent nextStarted() {
        Backend.await(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }

    @Test
    public void m5_callsAnswersAndOtherDeviceLogin() {
        connect();
        // Types 42 and 44 each start AScallActivity, with type extra "2" and "1". The answers 43
        // and 45 are then awaited as two easy.message broadcasts.
        server.sendChat(friend, me, 42, "1", 1);
        Intent call = nextStarted();
        assertEquals(AScallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("2", call.getStringExtra("type"));
        server.sendChat(friend, me, 44, "1", 1);
        assertEquals("1", nextStarted().getStringExtra("type"));
        for (int answer : new int[]{43, 45}) {
            server.sendChat(friend, me, answer, "1", 1);
        }
        Backend.await(() -> shadowOf(App.getInstance()).getBroadcastIntents().stream()
                .filter(i -> "easy.message".equals(i.getAction())).count() == 2);

        // A type 15 message to myself opens LoginActivity with a toast, drops the socket and
        // clears the login state.
        server.sendChat(me, me, 15, "", 1);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("您的账号在另一台设备登录", login.getStringExtra("toast"));
        assertNull(App.socket);
        assertFalse(com.velrodex.easy.wahu.utils.ToolsUtils.getLoginstate());
    }

    @Test
    public void m5_noticeUnknownKindsAndDisabledAccount() {
        connect();
        // Types 999 and 0 are sent before the notice. Once the notice is stored, it is the only
        // row, with "____", and no ImMessage exists.
        server.sendChat(friend, me, 999, "?", 1);
        server.sendChat(friend, me, 0, "?", 1);
        server.sendChat(friend, me, 51, "系统维护通知", 3);
        Backend.await(() -> MessageEntivity.find(MessageEntivity.class, "type=?", "51").size() == 1);
        assertEquals("____", MessageEntivity.find(MessageEntivity.class, "type=?", "51").get(0).getUniqueness());
        assertEquals(1, MessageEntivity.count(MessageEntivity.class));
        assertEquals(0, ImMessage.count(ImMessage.class));

        // Type 62 with fromType 3 opens a screen with the disabled-account toast and drops the
        // socket.
        server.sendChat(friend, me, 62, "", 3);
        assertEquals("您的账号被禁用，请联系管理员", nextStarted().getStringExtra("toast"));
        assertNull(App.socket);
    }

    @Test
    public void c1_readyStoresFriendsAndGroupsAtStart() {
        // The group exists before the app opens, so startup stores it with currentid me. The
        // contacts list then holds 2 items.
        long group = server.createGroup(friend, "同学群", me);
        RecyclerView list = openList(0);
        Backend.await(() -> ImGroupEntivity.findById(ImGroupEntivity.class, group) != null);
        assertEquals("" + me, ImGroupEntivity.findById(ImGroupEntivity.class, group).getCurrentid());
        RecyclerView friends = contacts();
        Backend.await(() -> friends.getAdapter().getItemCount() == 2);
        connect();
        // Two chats build one row with a count of 2. The later group message, kept apart by the 5
        // ms sleep, moves the group to the top.
        receive(friend, me, 2, "一", 1);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        receive(friend, me, 2, "二", 1);
        Backend.await(() -> "2".equals(text(item(list, 1), R.id.msg_item_num)));
        sleep(5);
        receive(friend, group, 2, "群里好", 2);
        Backend.await(() -> list.getAdapter().getItemCount() == 3 && "同学群".equals(text(item(list, 1), R.id.msg_item_name))
                && "小明".equals(text(item(list, 2), R.id.msg_item_name)));
        // 好友存在本机时一对一的未读数才累加
        assertEquals(2, MessageEntivity.find(MessageEntivity.class, "destid=? and uniqueness=?", "" + friend, "_").get(0).getMessageNum());
    }

    @Test
    public void c3_newFriendsAcceptsARequest() throws Exception {
        // Clicking the request row opens NewFriendsActivity. Agreeing stores the stranger with
        // currentid me, relabels the button as 已添加, and grows the contacts list to 3.
        RecyclerView list = openList(0);
        connect();
        long stranger = Backend.register("1370000" + (++mobiles), "123456", "陌生人");
        http("chat/requestFriend", "userId=" + stranger + "&destId=" + me + "&destType=1");
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        ActivityController<NewFriendsActivity> c = Robolectric.buildActivity(NewFriendsActivity.class, clickRow(list, 1)).setup();
        controllers.add(c);
        ListView requests = c.get().findViewById(R.id.lv_content);
        View request = requests.getAdapter().getView(0, null, requests);
        assertEquals("陌生人", text(request, R.id.nick));
        request.findViewById(R.id.agree).performClick();
        Backend.await(() -> ImFriendEntivity.findById(ImFriendEntivity.class, stranger) != null);
        assertEquals("已添加", text(requests.getAdapter().getView(0, null, requests), R.id.agree));
        assertEquals("" + me, ImFriendEntivity.findById(ImFriendEntivity.class, stranger).getCurrentid());
        Backend.await(() -> contacts().getAdapter().getItemCount() == 3);
    }

    /** 主界面的通讯录 */
    private RecyclerView contacts() {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendFragment) return f.getView().findViewById(R.id.list_friend);
        }
        return null;
    }

    @Test
    public void m6_teamServiceNoticesPageByPageCountCleared() {
        // Sixteen notices alternate between types 39 and 1111111, with send times 0 to 15. The
        // first page shows 15, and the swipe loads the 16th, the oldest, 到账0.
        for (int i = 0; i < 16; i++) {
            ImMessage m = new ImMessage();
            m.setUniqueness(me + "___");
            m.setMessageType(i % 2 == 0 ? 39 : 1111111);
            m.setSendTime((long) i);
            m.setContent("到账" + i);
            m.save();
        }
        MessageEntivity account = row(0, 3, 39, me + "___", 100, 3);
        Intent open = clickRow(openList(1), 1);
        assertEquals(AccountActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<AccountActivity> c = Robolectric.buildActivity(AccountActivity.class, open).setup();
        controllers.add(c);
        RecyclerView notices = c.get().findViewById(R.id.recyclerview);
        Backend.await(() -> notices.getAdapter().getItemCount() == 15 && unread(account) == 0);
        // A down at y 10, then an up at y 300 after 50 ms, makes a drag. The test then expects the
        // count to go from 15 to 16.
        notices.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        notices.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 300, 0));
        sleep(1000); // 后台的查询已完成: 主线程运行前, 适配器的列表不变
        assertEquals(15, notices.getAdapter().getItemCount());
        Backend.await(() -> notices.getAdapter().getItemCount() == 16);
        View last = item(notices, 15);
        assertEquals("到账0", text(last, R.id.account_item_content));
    }

    @Test
    public void m7_chatListShowsTextThroughEmojiRow() {
        // A type 34 message with msgString JSON is shown as a ChatRowEmojiText whose content view
        // holds the msgString text.
        RecyclerView conversations = openList(0);
        connect();
        receive(friend, me, 34, "{\"msgString\":\"你好呀\"}", 1);
        Backend.await(() -> conversations.getAdapter().getItemCount() == 2);
        Intent open = clickRow(conversations, 1);
        ActivityController<ChatListActivity> c = Robolectric.buildActivity(ChatListActivity.class, open).setup();
        controllers.add(c);
        ListView list = c.get().findViewById(R.id.chat_list);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(row instanceof ChatRowEmojiText);
        assertEquals("你好呀", ((BQMMMessageText) row.findViewById(R.id.content)).getText().toString());
    }

    /** 王小明接连发来文字和小视频, 随后 Bob 一条: 每条更新的是自己的会话行 */
    @Test
    public void m5_burstFromTwoFriendsUpdatesEachOwnRow() {
        // Bob is made a friend before the app opens, so startup stores him as well.
        long bob = Backend.register("1350000" + (++mobiles), "123456", "Bob");
        server.makeFriends(me, bob);
        RecyclerView list = openList(0);
        connect();
        Backend.await(() -> ImFriendEntivity.findById(ImFriendEntivity.class, bob) != null);
        TextView badge = main.findViewById(R.id.message_num);
        for (int round = 0; round < 6; round++) { // 竞争: 多来几轮
            if (round % 2 == 0) { // 从空列表开始, 头几条消息新建两行
                MessageEntivity.deleteAll(MessageEntivity.class);
                EventBus.getDefault().post(Constant.MAIN_BOTTOM_TIP_NUM);
                Backend.await(() -> list.getAdapter().getItemCount() == 1);
            }
            server.sendChat(friend, me, 2, "文字", 1);
            sleep(5);
            server.sendChat(friend, me, 30, "v", 1);
            sleep(5);
            String last = "Bob" + round;
            server.sendChat(bob, me, 2, last, 1);
            sleep(500); // 三条都在后台处理完, 主线程的更新才运行
            Backend.await(() -> MessageEntivity.find(MessageEntivity.class, "content=?", last).size() == 1);
            sleep(300);
            Backend.await(() -> true); // 主线程上排着的更新都运行
            // Rows are cleared only on even rounds, so n is 1 and then 2. Bob's row shows n, the
            // friend's shows 2n from two messages, and the badge shows 3n: round 1 gives 2, 4 and
            // 6.
            int n = round % 2 + 1;
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("Bob", text(item(list, 1), R.id.msg_item_name));
            assertEquals(last, text(item(list, 1), R.id.msg_item_content));
            assertEquals("" + n, text(item(list, 1), R.id.msg_item_num));
            assertEquals("小明", text(item(list, 2), R.id.msg_item_name));
            assertEquals("[小视频]", text(item(list, 2), R.id.msg_item_content));
            assertEquals("" + 2 * n, text(item(list, 2), R.id.msg_item_num));
            assertEquals("" + 3 * n, badge.getText().toString());
        }
    }

    /** 下面一行的好友来了消息: 他的行移到最上面, 点它打开的是他的会话 */
    @Test
    public void m5_messageMovesItsRowUpAndOpensIt() {
        // The friend's row at 300 sits above Bob's at 200 until Bob's message arrives.
        long bob = Backend.register("1350000" + (++mobiles), "123456", "Bob");
        server.makeFriends(me, bob);
        row(friend, 1, 2, "_", 300, 0);
        row(bob, 1, 2, "_", 200, 0);
        RecyclerView list = openList(2);
        connect();
        Backend.await(() -> ImFriendEntivity.findById(ImFriendEntivity.class, bob) != null);
        receive(bob, me, 2, "新的", 1);
        Backend.await(() -> "新的".equals(text(item(list, 1), R.id.msg_item_content)));
        // The top row must now open Bob's chat, so the click has to follow the moved row.
        assertEquals(bob, clickRow(list, 1).getLongExtra("destid", 0));
    }

    /**
     * Fetches the user's history from the stub server. An IOException becomes an assertion failure
     * so the call can run inside a lambda.
     */
    private String history(long user) {
        try {
            return http("chat/getUserHistoryMsg", "fendId=" + user + "&fromType=1");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Casts the adapter's view to TextView; a row of any other kind throws ClassCastException.
     */
    private static String chatRow(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void c13_textIsSentStoredAndReceived() {
        // Pressing send with empty input adds nothing. After sending, the input is cleared, the
        // chat shows one row, the conversation row holds the text, and the server keeps it in
        // history.
        row(friend, 1, 2, "_", 100, 0);
        RecyclerView conversations = openList(1);
        connect();
        ActivityController<ChatListActivity> c = Robolectric.buildActivity(ChatListActivity.class, clickRow(conversations, 1)).setup();
        controllers.add(c);
        EditText input = c.get().findViewById(R.id.chat_input);
        c.get().findViewById(R.id.chat_send).performClick(); // 空的不发
        input.setText("你好小明");
        c.get().findViewById(R.id.chat_send).performClick();
        assertEquals("", input.getText().toString());
        ListView list = c.get().findViewById(R.id.chat_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("你好小明", chatRow(list, 0));
        assertEquals("你好小明", MessageEntivity.find(MessageEntivity.class, "destid=? and uniqueness=?", "" + friend, "_").get(0).getContent());
        Backend.await(() -> history(friend).contains("你好小明")); // 他不在线: 留作他的离线消息
    }

    @Test
    public void c13_openGroupChatShowsArrivingMessages() throws Exception {
        // The group screen is opened straight from an intent that has only groupid. Arriving
        // messages and a join notice are listed, and after the screen is destroyed the group row's
        // count reads 0.
        long group = server.createGroup(friend, "周末徒步", me);
        connect();
        Backend.await(() -> ImGroupEntivity.findById(ImGroupEntivity.class, group) != null);
        ActivityController<ChatGroupActivity> c = Robolectric.buildActivity(ChatGroupActivity.class,
                new Intent(App.getInstance(), ChatGroupActivity.class).putExtra("groupid", group)).setup();
        controllers.add(c);
        ListView list = c.get().findViewById(R.id.chat_list);
        receive(friend, group, 2, "我带水", 2);
        Backend.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("我带水", chatRow(list, 0));
        long third = Backend.register("1360000" + (++mobiles), "123456", "小红");
        http("chat/addGroupMember", "userId=" + friend + "&groupId=" + group + "&inviteIds=" + third);
        Backend.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("有人加入了群 周末徒步，现有 3 人", chatRow(list, 1));
        controllers.remove(c);
        c.pause().stop().destroy();
        assertEquals(0, MessageEntivity.find(MessageEntivity.class, "destid=? and uniqueness=?", "" + group, "__").get(0).getMessageNum());
    }
}
