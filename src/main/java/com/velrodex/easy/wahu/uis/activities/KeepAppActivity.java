/*
 * Shows a one-pixel activity in the top-left corner that closes itself once the screen is on or
 * when a "finish" broadcast arrives. onCreate shrinks the window, registers the receiver and
 * checks the screen, and onResume checks again. onDestroy unregisters the receiver registered in
 * onCreate, so the two must stay paired.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.velrodex.easy.wahu.R;

public class KeepAppActivity extends AppCompatActivity{

    private BroadcastReceiver endReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("info", "====keepappactvity===oncreate");
//        1像素
        Window window = this.getWindow();
        // Top-left gravity with zero offsets and a 1×1 size leaves the window as a single pixel at
        // the corner.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);

            setContentView(R.layout.activity_keep_app);

        endReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                //接收到广播关闭自己
                KeepAppActivity.this.finish();
            }
        };
        // Any broadcast with the action "finish" ends this activity; the receiver stays registered
        // from here until onDestroy.
        registerReceiver(endReceiver, new IntentFilter("finish"));
        // Checked at creation so the activity finishes at once if the screen is already lit.
        checkScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("info", "====keepappactvity===onResume");

        //进入界面首先判断屏幕开关状态
        checkScreen();
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.i("info", "====keepappactvity===onPause");

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(endReceiver);
        super.onDestroy();
    }

    /**
     * isScreenOn is true while the screen is lit, and then the activity finishes, so it survives
     * only while the screen is off.
     */
    private void checkScreen() {
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();//如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
        if (isScreenOn) {
            finish();
        }
    }

}
