/*
 * Robolectric tests for the main screen's "+" popup, the scanner, shake, and rows in a chat.
 * main() registers and logs in a fresh user and opens MainActivity. next follows the Intent a
 * screen recorded into the expected activity. cameraSees writes a frame image and puts its path
 * into the system property CameraFrame.SETTING, which the scanner's camera reads. The shake test
 * fakes a location, an accelerometer and a second user's shake, and the chat test pushes messages
 * through the stub server's socket.
 */
package com.velrodex.easy.wahu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.camera.CameraFrame;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.nets.PGNets;
import com.velrodex.easy.wahu.server.StubServer;
import com.velrodex.easy.wahu.uis.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 主界面 "+" 菜单, 扫一扫, 摇一摇, 聊天里的转账和小视频 */
@RunWith(RobolectricTestRunner.class)
public class ScanShakeTest {

    /** 相机 (替身) 看到的一帧: text 的二维码, null 时是一张白纸 */
    static void cameraSees(String text) throws Exception {
        // new BitMatrix(100) is 100x100 with no bits set, which is all white; a QR code is encoded
        // at the same 100x100 size.
        BitMatrix code = text == null ? new BitMatrix(100) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 100, 100);
        File frame = File.createTempFile("frame", ".pgm");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            // Binary PGM header: "P5", then width, height and maximum grey value; for a 100x100
            // code this is "P5 100 100 255\n".
            out.write(("P5 " + code.getWidth() + " " + code.getHeight() + " 255\n").getBytes());
            for (int y = 0; y < code.getHeight(); y++) {
                // One byte per pixel in row-major order: a set bit is written as 0 (black) and an
                // unset bit as 255 (white); write(int) keeps only the low byte.
                for (int x = 0; x < code.getWidth(); x++) out.write(code.get(x, y) ? 0 : 255);
            }
        }
        // The property stays set for the rest of the JVM, so later readers see this frame until it
        // is replaced.
        System.setProperty(CameraFrame.SETTING, frame.getPath());
    }

    private static MainActivity main() {
        // Example: if nanoTime % 100000000 is 12345678, the mobile number is 13612345678, in the
        // 136 range.
        Backend.registerAndLogin("" + (13600000000L + System.nanoTime() % 100000000), "123456", "我");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work that MainActivity posted run before the test clicks.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** from 刚打开的页面 */
    private static Activity next(Activity from, Class<? extends Activity> expected) {
        // Takes and removes the oldest recorded start; its controller is not kept, so these
        // screens are not torn down.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void s3_plusPopupOpensItsFourEntries() {
        MainActivity main = main();
        // ids and screens are paired by index: each popup entry must open the screen at the same
        // index.
        int[] ids = {R.id.tb_addcontact, R.id.tb_creatgroup, R.id.tb_group, R.id.tb_saoyisao};
        Class<?>[] screens = {SeachFriendsActivity.class, SelecteLocalFriendActivity.class, MyGroupActivity.class, ScannerActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // Each pass opens the popup anew and reads the latest popup window.
            click(main.findViewById(R.id.plus_add));
            View popup = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
            assertEquals(View.GONE, popup.findViewById(R.id.tb_share).getVisibility());
            click(popup.findViewById(ids[i]));
            // Each recorded start is consumed here, so each pass sees only the Intent its own
            // click started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void c9_findTabScansAndSaysWhenNoCodeIsSeen() throws Exception {
        MainActivity main = main();
        // A blank frame is set before the scanner opens, so it finds no code.
        cameraSees(null);
        click(main.findViewById(R.id.scan_layout));
        Activity scanner = next(main, ScannerActivity.class);
        assertEquals(App.getInstance().getString(R.string.scan_no_code), ((TextView) scanner.findViewById(R.id.tv_scan_tip)).getText().toString());
        // With no code found, the scanner starts nothing.
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void c10_shakeFindsWhoShookLatelyAndOpensHisProfile() {
        MainActivity main = main();
        long other = Backend.register("" + (13500000000L + System.nanoTime() % 100000000), "123456", "小红");
        // With the permission granted, GPS enabled and a simulated fix at 31.20, 121.50,
        // ShakeActivity has a location to send.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.20);
        here.setLongitude(121.50);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        SensorManager sensors = (SensorManager) App.getInstance().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is registered with the shadow sensor manager so the shake screen has
        // one to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);

        click(main.findViewById(R.id.yaoyiyao_layout));
        Activity shake = next(main, ShakeActivity.class);
        TextView tip = shake.findViewById(R.id.tv_shake_tip);
        Runnable shakeIt = () -> shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{18f, 12f, 9.8f}).build());
        shakeIt.run();
        // The first shake finds nobody, because no other user has shaken yet.
        Backend.await(() -> App.getInstance().getString(R.string.shake_nobody).equals(tip.getText().toString()));

        // The other user's shake is recorded directly through the API, blocking until it is done,
        // at 0.001 degrees of latitude away.
        PGNets.getInstance().getApiP().yaoyiyao("31.201", "121.50", "" + other).toBlocking().first();
        shakeIt.run();
        View user = shake.findViewById(R.id.shake_user);
        Backend.await(() -> user.getVisibility() == View.VISIBLE);
        assertEquals("小红", ((TextView) user.findViewById(R.id.nearby_name)).getText().toString());
        // 0.001 degrees of latitude times about 111 km per degree gives about 111 m, shown as
        // "111m".
        assertEquals("111m", ((TextView) user.findViewById(R.id.nearby_distance)).getText().toString());
        click(user);
        Intent profile = shadowOf(shake).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(other, profile.getLongExtra("id", 0));
        // The profile opens with the other user's id and type 0.
        assertEquals(0, profile.getIntExtra("type", -1));
    }

    @Test
    public void c11_myTransferRowOpensItAsSenderTextRowOpensNothing() {
        StubServer server = Backend.server();
        long friend = Backend.register("" + (13400000000L + System.nanoTime() % 100000000), "123456", "小红");
        long me = Backend.registerAndLogin("" + (13300000000L + System.nanoTime() % 100000000), "123456", "我");
        // No MainActivity is opened here, so the socket is connected explicitly and the test waits
        // until the stub sees the user online.
        App.getInstance().connectSocket();
        Backend.await(() -> server.isOnline(me));
        // The friend sends a text message and then a transfer whose content is JSON with transId
        // 77.
        server.sendChat(friend, me, 2, "你好", 1);
        server.sendChat(friend, me, 20, "{\"transId\":\"77\",\"amount\":\"1.00\"}", 1);
        // Waits until both messages are stored locally before opening the chat.
        Backend.await(() -> ImMessage.count(ImMessage.class) == 2);

        Activity chat = Robolectric.buildActivity(ChatListActivity.class, new Intent(App.getInstance(), ChatListActivity.class)
                .putExtra("destid", friend).putExtra("nick", "小红")).setup().get();
        ListView list = chat.findViewById(R.id.chat_list);
        // Example: if position 0 holds the transfer, text is 1 and the transfer is clicked at 1 -
        // text = 0.
        int text = ((ImMessage) list.getItemAtPosition(0)).getType() == 0 ? 0 : 1; // 同一毫秒发出时次序不定
        list.performItemClick(null, text, 0);
        // Clicking the text row starts nothing.
        assertNull(shadowOf(chat).getNextStartedActivity());
        list.performItemClick(null, 1 - text, 0);
        Intent transfer = shadowOf(chat).getNextStartedActivity();
        assertEquals(AffirmReceiveTransferActivity.class.getName(), transfer.getComponent().getClassName());
        // The transfer screen receives the transId from the message content as transferId, with
        // type 0.
        assertEquals("77", transfer.getStringExtra("transferId"));
        assertEquals(0, transfer.getIntExtra("type", -1));
    }
}
