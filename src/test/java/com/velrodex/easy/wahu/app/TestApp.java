package com.velrodex.easy.wahu.app;

import com.velrodex.easy.wahu.utils.ServiceDataAnalyse;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric 用它代替 App (名字 "Test" + App): 每个测试前清掉上一个测试留下的静态状态。
 * 同一 JVM 里每个测试都有新的 App, 但 App.socket、ServiceDataAnalyse 记下的 App、EventBus (连同登记在上面的界面)、ButterKnife 的点击开关和 SPUtils 是静态的。
 */
public class TestApp extends App implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        // Robolectric 建好应用后把设备的配置 (en-US) 直接写进应用的 Resources, 盖掉了 App.attachBaseContext 用上的语言
        android.content.res.Configuration config = new android.content.res.Configuration(getResources().getConfiguration());
        config.updateFrom(com.velrodex.easy.wahu.uis.activities.MultilingualActivity.language(this));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        if (socket != null) {
            socket.disconnect();
            socket = null;
        }
        isManualLogout = false;
        payModeBeanList = null;
        token = "";
        try {
            Field app = ServiceDataAnalyse.class.getDeclaredField("mApp");
            app.setAccessible(true);
            app.set(null, this);
            // 上一个测试 (或上一个测试类) 没有关掉的界面还登记在静态的 EventBus 上: 它们的消息页也会在 1003 时重载,
            // 把读到的旧未读数写回去。每个测试用一个新的 EventBus
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            com.velrodex.easy.wahu.utils.FriendGroupSync.register(); // App.onCreate 在旧的 EventBus 上注册的
            // 上一个测试结束时主线程队列被清空, EventBus 的主线程投递可能还以为自己的消息在排队
            Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
            poster.setAccessible(true);
            Object handlerPoster = poster.get(EventBus.getDefault());
            Field active = handlerPoster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.setBoolean(handlerPoster, false);
            // ButterKnife 点击后关掉点击, 由主线程的消息再打开: 上一个测试可能没等到那条消息
            Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
            // utilcode 的 SPUtils 记着上一个测试的 SharedPreferences
            Field sps = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            sps.setAccessible(true);
            ((java.util.Map<?, ?>) sps.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
