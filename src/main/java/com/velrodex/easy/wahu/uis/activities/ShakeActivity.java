/*
 * Detects a shake with the accelerometer, then sends the last known location and the user id to
 * the yaoyiyao service and shows the person it returns. The listener is registered in onResume and
 * removed in onPause, so readings arrive only while the screen is in front. The shaking flag
 * blocks new requests from the first strong reading until a reply or an error comes back. found
 * holds the returned person and is read when the user row is tapped to open FriendDetailActivity.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.YaoyiYao;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ErrorParsingUtil;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.GlideUtils;

/**
 * 摇一摇：加速度超过两倍重力算一次摇动，带着位置 (同附近的人) 调 yaoyiyao；摇到的人显示出来，点开他的详细资料。
 */
public class ShakeActivity extends BaseSwipeBackActivity implements SensorEventListener {
    /**
     * Threshold on the magnitude of the total acceleration, about 19.6 m/s². A phone at rest reads
     * about 9.8, so it never passes.
     */
    private static final float SHAKE = 2 * SensorManager.GRAVITY_EARTH;

    private SensorManager sensorManager;
    private TextView tvTip;
    private View userView;
    /** 一次摇动的结果回来之前不再请求 */
    private boolean shaking;
    /**
     * Set only in onNext, when a user id came back, before userView is made visible.
     */
    private YaoyiYao found;

    @Override
    public int getContentViewId() {
        return R.layout.activity_shake;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.find_yaoyiyao);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        tvTip = (TextView) findViewById(R.id.tv_shake_tip);
        userView = findViewById(R.id.shake_user);
        userView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The user id arrives as a String and is parsed to the long the detail screen
                // reads; type 0 is passed through unchanged.
                bundle.putLong("id", Long.parseLong(found.getUserId()));
                bundle.putInt("type", 0);
                startActivity(FriendDetailActivity.class, bundle);
            }
        });
        // Fine location is only requested here. shake() reads the last location itself and shows a
        // toast when there is none.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A device without an accelerometer gets no listener, so a shake never triggers.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        // Readings stop while the screen is paused, so no request can start in the background.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Acceleration on the three axes in m/s², gravity included.
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Example: (0, 0, 9.8) has magnitude 9.8 and is ignored. (15, 5, 12) has magnitude about
        // 19.85, which passes 19.6 and starts a shake, unless a request is already running.
        if (!shaking && Math.sqrt(x * x + y * y + z * z) > SHAKE) {
            shake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void shake() {
        Location location = LocationActivity.lastLocation(this);
        // Without a location the flag is not set, so the next strong reading tries again.
        if (location == null) {
            showToast(getString(R.string.location_no_location));
            return;
        }
        // Set before the request so that readings during the call are ignored.
        shaking = true;
        // Hide the previous result while the search runs.
        userView.setVisibility(View.GONE);
        tvTip.setText(R.string.shake_searching);
        // Coordinates are sent as decimal strings built by concatenation.
        mCompositeSubscription.add(PGService.getInstance().yaoyiyao("" + location.getLatitude(), "" + location.getLongitude(),
                App.getUserId_2()).subscribe(new AbsAPICallback<YaoyiYao>() {
            @Override
            public void onNext(YaoyiYao yaoyiYao) {
                // Cleared first, so the next shake can run whatever the reply holds.
                shaking = false;
                // An empty or null user id means nobody was found, and the row hidden above stays
                // hidden.
                if (TextUtils.isEmpty(yaoyiYao.getUserId())) {
                    tvTip.setText(R.string.shake_nobody);
                    return;
                }
                found = yaoyiYao;
                tvTip.setText(R.string.shake_hint);
                ((TextView) userView.findViewById(R.id.nearby_name)).setText(yaoyiYao.getNickName());
                ((TextView) userView.findViewById(R.id.nearby_distance)).setText(yaoyiYao.getDistance() + "m");
                GlideUtils.loadImage(ShakeActivity.this, yaoyiYao.getHeadUrl(), (ImageView) userView.findViewById(R.id.nearby_head));
                userView.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onResultError(ApiException ex) {
                // The error path clears the flag as well; otherwise every later shake would stay
                // blocked.
                shaking = false;
                tvTip.setText(R.string.shake_hint);
                ErrorParsingUtil.error(ex, R.string.bind_request_failed);
            }
        }));
    }
}
