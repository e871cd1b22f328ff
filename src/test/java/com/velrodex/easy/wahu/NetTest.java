package com.velrodex.easy.wahu;

import android.content.Intent;

import com.velrodex.easy.wahu.uis.activities.ScanQRLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;

/** 网络的连接: 服务器拒绝的请求 (S4 见 receiveFromSocket) */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

    @Test
    public void refusedCallShowsServerText() {
        Backend.registerAndLogin("13900000001", "123456", "Ann");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanQRLoginActivity.class)
                .putExtra("qrSign", "999");
        ScanQRLoginActivity screen = Robolectric.buildActivity(ScanQRLoginActivity.class, intent).setup().get();
        screen.findViewById(R.id.tv_login).performClick();
        try { Backend.await(() -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast())); } catch (AssertionError e) {
            System.out.println("DBG toasts=" + ShadowToast.shownToastCount() + " text=" + ShadowToast.getTextOfLatestToast() + " server=" + System.getProperty("wahu.server") + " token=" + com.velrodex.easy.wahu.app.App.token);
            android.widget.Toast t = ShadowToast.getLatestToast();
            if (t != null && t.getView() != null) System.out.println("DBG view " + t.getView());
            throw e; }
        assertFalse(screen.isFinishing());
    }
}
