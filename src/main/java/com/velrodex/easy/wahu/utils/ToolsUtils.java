/*
 * Static helpers used across the app. Login state is a preference flag in Constant.AICAI_SP
 * combined with App.getUserId_2(). Friend lookups here are scoped to the current user through the
 * currentid column. Friends become sortable contact rows via CharacterParserUtil and
 * GetCountryNameSort. The rest wrap Android services for input filters, dialogs, toasts, wake
 * locks and notifications.
 */
package com.velrodex.easy.wahu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CharacterParserUtil;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CountrySortModel;
import com.velrodex.easy.wahu.uis.widgets.sidebar.GetCountryNameSort;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具：登录状态、当前用户与好友、输入、提示。
 */
public class ToolsUtils {
    private static final String LOGIN_STATE = "loginstate";

    /**
     * Callback for the positive button of showDialog; it receives no dialog or button index.
     */
    public interface DialogpositiveCLicklistener {
        void onclick();
    }

    /** 保存登录状态；type 为登录方式（1 手机号） */
    public static void saveLoginstate(Context context, boolean isLogin, int type) {
        // Both values go to the same preferences file; getLoginstate reads only the flag.
        SPUtils.getInstance(Constant.AICAI_SP).put(LOGIN_STATE, isLogin);
        SPUtils.getInstance(Constant.AICAI_SP).put("logintype", type);
    }

    public static boolean getLoginstate() {
        // A stored true alone is not enough: an empty user id also counts as logged out.
        return SPUtils.getInstance(Constant.AICAI_SP).getBoolean(LOGIN_STATE)
                && !TextUtils.isEmpty(App.getUserId_2());
    }

    /** 当前登录的用户，未登录时为 null */
    public static UserEntivity getUser() {
        String id = App.getUserId_2();
        if (TextUtils.isEmpty(id)) return null;
        // The id must be numeric, or Long.parseLong throws NumberFormatException.
        return UserEntivity.findById(UserEntivity.class, Long.parseLong(id));
    }

    public static String getPhpUid() {
        return App.getUserId_2();
    }

    /** 当前用户的好友，null 表示没有这个好友 */
    public static ImFriendEntivity getMyFriendForId(long id) {
        // Matching currentid as well keeps a friend stored for another account on this device from
        // being returned.
        List<ImFriendEntivity> list = ImFriendEntivity.find(ImFriendEntivity.class, "id=? and currentid=?",
                String.valueOf(id), App.getUserId_2());
        return list.isEmpty() ? null : list.get(0);
    }

    public static ImFriendEntivity getFriendById(String id) {
        // The string must parse as a long, e.g. "42"; otherwise NumberFormatException is thrown.
        return getMyFriendForId(Long.parseLong(id));
    }

    /** 当前用户的好友（不含黑名单） */
    public static List<ImFriendEntivity> getWFriendsInfo() {
        return ImFriendEntivity.find(ImFriendEntivity.class, "currentid=? and is_black=?",
                App.getUserId_2(), Constant.IS_NOT_BLACK);
    }

    /** 有备注显示备注，否则显示昵称 */
    public static String getNick(ImFriendEntivity friend) {
        // An empty remark counts as none, e.g. remark "" and nickname "Amy" give "Amy".
        return TextUtils.isEmpty(friend.getRemark()) ? friend.getNickName() : friend.getRemark();
    }

    /** 好友 → 通讯录的一行：显示名（备注或昵称）的拼音与首字母 */
    public static CountrySortModel changeFriendEntvity(ImFriendEntivity friend, CharacterParserUtil parser,
                                                       GetCountryNameSort sort) {
        // The key is the pinyin of the shown name, so adding a remark can move the friend to
        // another group.
        String selling = parser.getSelling(getNick(friend));
        CountrySortModel model = new CountrySortModel(friend.getId(), friend.getNickName(), friend.getRemark(),
                friend.getHeadUrl(), selling);
        // Set here because the constructor leaves it null, e.g. a key starting with "li" gives
        // group "L".
        model.sortLetters = sort.getSortLetterBySortKey(selling);
        return model;
    }

    public static String getNick(CountrySortModel model) {
        // The same remark-first rule as for a friend, applied to a list row.
        return TextUtils.isEmpty(model.getRemark()) ? model.getName() : model.getRemark();
    }

    public static void showToast(Context context, String msg) {
        // A toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String getVersion(Context context) {
        try {
            // Returns the versionName that CheckVersionUtil compares; "" only when the package
            // lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 当前是否有网络 */
    public static boolean currentNetState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null info and so false.
        return info != null && info.isConnected();
    }

    /** 毫秒时间戳 → yyyy-MM-dd HH:mm */
    public static String getStrTimeFlong(String time) {
        // Formats in the device's default time zone; Locale.CHINA affects only the symbols. A
        // non-numeric time throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time)));
    }

    /** 禁止输入特殊字符，并限制长度 */
    public static void setEditTextInhibitInputSpeChat(EditText editText, int maxLength) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole inserted chunk is dropped if any listed character is in it, e.g.
                // pasting "hi!" inserts nothing; only the new text is checked, not dest.
                String speChat = "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]";
                return source.toString().matches(".*" + speChat + ".*") ? "" : null;
            }
        };
        // setFilters replaces any earlier filters, including an XML maxLength; the character check
        // runs before the length cut.
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLength)});
    }

    /** 个性签名用：可以输入标点，但禁止表情符号，并限制长度 */
    public static void setEditTextInhibitInputSpeChat2(EditText editText, int maxLength) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    // Emoji show up as surrogate halves or OTHER_SYMBOL chars, and a single one
                    // drops the whole inserted chunk.
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLength)});
    }

    public static void closeKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void popupKeyboard(EditText editText) {
        // Focus comes first because showSoftInput acts on the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showDialog(Context context, String msg, String negative, String positive,
                                  DialogInterface.OnClickListener negativeListener, final DialogpositiveCLicklistener listener) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton(negative, negativeListener)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // listener must not be null, since the click calls it directly.
                        listener.onclick();
                    }
                })
                .show();
    }

    /** 单聊消息的对方在我的黑名单里时为 true，这样的消息不处理 */
    public static boolean isBlack(com.velrodex.easy.wahu.entities.ImMessage m) {
        // Only single chats (fromType 1) with a destid are checked, with destid taken as the
        // friend's id; group messages are not blocked here.
        if (m.getFromType() == null || m.getFromType() != 1 || m.getDestid() == null) return false;
        ImFriendEntivity friend = getMyFriendForId(m.getDestid());
        // An unknown friend is not blocked; only isBlack "1" counts.
        return friend != null && "1".equals(friend.getIsBlack());
    }

    /** 点亮屏幕（来电时） */
    public static void wakeUpAndUnlock(Context context) {
        android.os.PowerManager pm = (android.os.PowerManager) context.getSystemService(Context.POWER_SERVICE);
        android.os.PowerManager.WakeLock wakeLock = pm.newWakeLock(android.os.PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | android.os.PowerManager.ACQUIRE_CAUSES_WAKEUP, "wahu:call");
        // The timed acquire releases itself after 10 s, so no release call is needed.
        wakeLock.acquire(10000);
    }

    /** 新消息的状态栏通知 (id 0)：标题为发送者，内容为消息的预览，点击打开应用 */
    public static void notification(com.velrodex.easy.wahu.entities.ImMessage m, String text) {
        Context context = App.getInstance();
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating an existing id again keeps the existing
        // channel, so doing this on each call does no harm.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new android.app.NotificationChannel("message", "消息",
                    android.app.NotificationManager.IMPORTANCE_DEFAULT));
        }
        android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // No launch intent leaves a notification that opens nothing; FLAG_IMMUTABLE is needed on
        // newer Android targets.
        android.app.PendingIntent pendingIntent = intent == null ? null : android.app.PendingIntent.getActivity(context, 0, intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context, "message")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(TextUtils.isEmpty(m.getFromname()) ? "新消息" : m.getFromname())
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The fixed id 0 makes each new message replace the previous notification instead of
        // stacking.
        manager.notify(0, builder.build());
    }
}
