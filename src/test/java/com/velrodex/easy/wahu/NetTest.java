/*
 * Robolectric tests that run the app against the in-process stub server reached through Backend.
 * The first test registers a sender and logs in a receiver, then waits until the client socket is
 * connected and the stub sees the receiver online. It then posts a text message through the stub's
 * HTTP endpoint and checks that the message is stored locally and shown in MainActivity's list.
 * The second test opens ScanQRLoginActivity with a qrSign that the stub refuses, and checks that
 * the server's text reaches a toast while the screen stays open.
 */
package com.velrodex.easy.wahu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.server.StubServer;
import com.velrodex.easy.wahu.uis.activities.MainActivity;
import com.velrodex.easy.wahu.uis.activities.ScanQRLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 经 socket 收到另一个用户的消息; 服务器拒绝的请求把服务器的话交给界面 */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

    @After
    public void closeSocket() {
        // App.socket is a static field shared by all tests; it is null when a test never
        // connected.
        if (App.socket != null) {
            App.socket.disconnect();
            // Clearing the static field keeps a later test from seeing this test's disconnected
            // socket.
            App.socket = null;
        }
    }

    @Test
    public void s4_messageFromAnotherUserIsStoredAndListed() throws IOException {
        StubServer server = Backend.server();
        long bob = Backend.register("13900000002", "123456", "Bob");
        long me = Backend.registerAndLogin("13900000003", "123456", "Ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message is posted only after the client is connected and the stub reports the
        // receiver online, so there is a live connection to deliver it on.
        Backend.await(() -> App.socket.connected() && server.isOnline(me));

        // 另一个用户经替身的 HTTP 接口发来一条文本消息
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/stub/send").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The form body carries the sender and receiver ids and the type fields; the content
            // is URL-encoded as UTF-8 so the Chinese text survives form decoding.
            out.write(("fromId=" + bob + "&destId=" + me + "&messageType=2&fromType=1&content="
                    + URLEncoder.encode("你好", "UTF-8")).getBytes("UTF-8"));
        }
        // getResponseCode sends the request and waits for it; 200 means the stub accepted the
        // message.
        assertEquals(200, c.getResponseCode());

        RecyclerView list = main.findViewById(R.id.message_list);
        // Waits until the list holds two items; the new message is read at position 1 below.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // The stored row is looked up with destid equal to the sender's id, not the receiver's.
        assertEquals(1, ImMessage.find(ImMessage.class, "content=? and destid=?", "你好", "" + bob).size());
        // A RecyclerView binds view holders only after measure and layout; without them,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("你好", ((TextView) row.findViewById(R.id.msg_item_content)).getText().toString());
    }

    @Test
    public void refusedCallShowsServerText() {
        Backend.registerAndLogin("13900000001", "123456", "Ann");
        // The stub answers this sign with a refusal, and its text is what the toast must show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanQRLoginActivity.class)
                .putExtra("qrSign", "999");
        ScanQRLoginActivity screen = Robolectric.buildActivity(ScanQRLoginActivity.class, intent).setup().get();
        screen.findViewById(R.id.tv_login).performClick();
        Backend.await(() -> "二维码已失效".equals(Backend.toast()));
        // A refused call must leave the screen open rather than finish it.
        assertFalse(screen.isFinishing());
    }
}
