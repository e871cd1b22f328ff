/*
 * Robolectric tests for the blacklist, phone-contact invite, customer service, feedback and
 * complaint, and notification settings screens. Before each test a fresh user is registered and
 * logged in, and its id is kept in me. Each test starts a screen with open, clicks its way
 * forward, and follows the Intent the previous screen recorded through next. Both helpers add
 * their controllers to opened, which are torn down after the test. Results are checked in three
 * places: the views, the local database through ToolsUtils or the saved entities, and the stub
 * server through Backend.server().
 */
package com.velrodex.easy.wahu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.uis.activities.*;
import com.velrodex.easy.wahu.uis.fragments.FriendFragment;
import com.velrodex.easy.wahu.utils.ToolsUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 黑名单、手机联系人、客服; 反馈与投诉; 新消息提醒 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /**
     * Static, so it keeps counting across tests in the same JVM; it is mixed with the clock to
     * vary the mobile numbers.
     */
    private static int seq;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private long me;

    private static String mobile() {
        // Example: when seq becomes 1 and nanoTime/1000 % 500 is 37, the sum is 1 + 370 = 371,
        // which is padded to "0371", giving "13500000371".
        return "1350000" + String.format("%04d", ++seq + (System.nanoTime() / 1000 % 500) * 10);
    }

    @Before
    public void login() {
        // me is the logged-in user's id, used by the tests as the current user on the server and
        // in the local rows.
        me = Backend.registerAndLogin(mobile(), "123456", "我");
    }

    @After
    public void closeAll() {
        // Each controller goes through pause, stop and destroy in that order, including the bare
        // host activity that the customer-service test adds.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> cls) {
        // The Intent is built with the application as its context, because no previous screen
        // exists.
        ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(App.getInstance(), cls));
        opened.add(c);
        // setup drives the activity through create, start and resume so that its views exist
        // before the test reads them.
        return c.setup().get();
    }

    /** 上一个界面打开的 Intent, 在它要的界面上打开 */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity returns the oldest recorded start and removes it; if nothing was
        // started it is null, and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with both class names if the click opened a different screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        opened.add(c);
        return c.setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Running the main looper's queued tasks lets work that the click posted finish before the
        // test asserts.
        shadowOf(getMainLooper()).idle();
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    @Test
    public void c5_blacklistRemovesFriendOnServerAndDevice() {
        long bob = Backend.register(mobile(), "123456", "Bob");
        Backend.server().makeFriends(me, bob);
        // A one-element array lets the subscriber lambda record the result, since locals captured
        // by lambdas must be effectively final.
        boolean[] blocked = {false};
        PGService.getInstance().setBlock("" + bob, "" + me).subscribe(v -> blocked[0] = true);
        Backend.await(() -> blocked[0]);
        // A local friend row marked with isBlack "1" mirrors the server state, so the blacklist
        // screen has Bob to list.
        ImFriendEntivity f = new ImFriendEntivity();
        f.setId(bob);
        f.setName("Bob");
        f.setCurrentid("" + me);
        f.setIsBlack("1");
        f.save();

        PrivateSettingActivity privacy = open(PrivateSettingActivity.class);
        click(privacy.findViewById(R.id.black_list));
        BlackFriendActivity black = next(privacy, BlackFriendActivity.class);
        ListView list = black.findViewById(R.id.lv_content);
        // getView with a null convertView builds the first row directly, without laying out the
        // ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bob", text(row.findViewById(R.id.tv_name)));
        click(row.findViewById(R.id.tv_remove));
        // Removing Bob empties the list; the test waits for that before checking both copies of
        // the flag.
        Backend.await(() -> list.getAdapter().getCount() == 0);
        // The local copy of the flag must be back to "0".
        assertEquals("0", ToolsUtils.getFriendById("" + bob).getIsBlack());
        ImFriendEntivity[] seen = {null};
        // The server's copy of the flag is fetched fresh and must also read "0".
        PGService.getInstance().getUserById("" + me, "" + bob).subscribe(u -> seen[0] = u);
        Backend.await(() -> seen[0] != null);
        assertEquals("0", seen[0].getIsBlack());
    }

    @Test
    public void c5_contactOpensSmsWithInviteText() {
        // The permission is granted before the screen opens, so the contacts can be read.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The cursor's columns are display_name and data1; FriendsTest.Contacts is registered
        // under the contacts authority and serves these rows.
        MatrixCursor rows = new MatrixCursor(new String[]{"display_name", "data1"});
        rows.addRow(new Object[]{"小艾", "138-0000 1111"});
        FriendsTest.Contacts.rows = rows;
        Robolectric.setupContentProvider(FriendsTest.Contacts.class, ContactsContract.AUTHORITY);
        InviteFriendActivity invite = open(InviteFriendActivity.class);
        click(invite.findViewById(R.id.ll_invite_by_phone));
        ContactActivity contacts = next(invite, ContactActivity.class);
        ListView list = contacts.findViewById(R.id.lv_content);
        assertEquals("小艾", text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)));
        list.performItemClick(null, 0, 0);
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The phone number "138-0000 1111" arrives with its separators stripped, as "13800001111".
        assertEquals("smsto:13800001111", sms.getDataString());
        assertEquals(contacts.getString(R.string.invite_share_text), sms.getStringExtra("sms_body"));
    }

    @Test
    public void c5_customServiceOpensChatWithTheService() {
        // A bare AppCompatActivity hosts the fragment; commitNow attaches it synchronously, so
        // getView() is non-null on the next lines.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        opened.add(host);
        FriendFragment fragment = new FriendFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView friends = fragment.getView().findViewById(R.id.list_friend);
        Backend.await(() -> friends.getAdapter().getItemCount() == 1);
        // Measures with both specs at 0, which is UNSPECIFIED, then lays out at 480x4000 so that
        // the holder at position 0 is bound.
        friends.measure(0, 0);
        friends.layout(0, 0, 480, 4000);
        click(friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_custom_service));
        CustomServiceDetailActivity service = next(host.get(), CustomServiceDetailActivity.class);
        // The service's name fills in asynchronously, so the test waits for it rather than
        // asserting at once.
        Backend.await(() -> "哇呼客服".equals(text(service.findViewById(R.id.tv_name))));
        click(service.findViewById(R.id.btn_chat));
        Intent chat = shadowOf(service).getNextStartedActivity();
        assertEquals(ChatListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("哇呼客服", chat.getStringExtra("nick"));
        assertTrue(chat.getBooleanExtra("isCustomService", false));
        // Passing me as the default makes a missing destid fail this check too.
        assertTrue(chat.getLongExtra("destid", me) != me);
    }

    @Test
    public void c6_feedbackNeedsTextAndComplaintGoesToSuggestions() {
        PrivacyActivity settings = open(PrivacyActivity.class);
        click(settings.findViewById(R.id.ll_help_feedback));
        FanKuiActivity feedback = next(settings, FanKuiActivity.class);
        click(feedback.findViewById(R.id.btn_commit));
        // An empty submit must show the not_null toast; it is checked straight after the click,
        // with no wait.
        assertEquals(feedback.getString(R.string.not_null), Backend.toast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望能发语音");
        click(feedback.findViewById(R.id.btn_commit));
        // A filled submit finishes the screen once it is sent.
        Backend.await(feedback::isFinishing);

        AboutUsActivity2 about = open(AboutUsActivity2.class);
        click(about.findViewById(R.id.ll_complain));
        FanKuiActivity complaint = next(about, FanKuiActivity.class);
        // Opened from the about screen, the same FanKuiActivity shows the complaint title.
        assertEquals(complaint.getString(R.string.complain), text(complaint.findViewById(R.id.pre_tv_title)));
        ((EditText) complaint.findViewById(R.id.et_content)).setText("有人发广告");
        click(complaint.findViewById(R.id.btn_commit));
        Backend.await(complaint::isFinishing);

        // The stub's records for me, in the order they were sent: the feedback first, then the
        // complaint stored as a suggestion.
        List<Map<String, Object>> sent = Backend.server().feedbacks(me);
        assertEquals("feedback", sent.get(0).get("kind"));
        assertEquals("希望能发语音", sent.get(0).get("content"));
        assertEquals("suggestion", sent.get(1).get("kind"));
        assertEquals("有人发广告", sent.get(1).get("content"));
    }

    @Test
    public void c8_newMessageSwitchIsSavedOnServerAndUser() throws Exception {
        PrivacyActivity settings = open(PrivacyActivity.class);
        click(settings.findViewById(R.id.ll_message_notfiy));
        NewMessageRemindActivity remind = next(settings, NewMessageRemindActivity.class);
        SwitchButton notify = remind.findViewById(R.id.new_notification);
        // New-message notification starts switched on.
        assertTrue(notify.isChecked());
        // Switches the button off without animation.
        notify.toggle(false);
        Backend.await(() -> "0".equals(ToolsUtils.getUser().getNewNotification()));
        JSONObject user = new JSONObject(Backend.server().userJson(me));
        assertEquals("0", user.getString("newNotification"));
        // needAuth must stay "1"; changing one setting must not reset the other.
        assertEquals("1", user.getString("needAuth"));
    }
}
