// Stands in for the JPush SDK's JPushInterface (push service): there is no push channel, the calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }
}
