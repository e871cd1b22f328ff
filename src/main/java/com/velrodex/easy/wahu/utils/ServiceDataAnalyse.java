/*
 * Routes each incoming instant-message payload to storage, UI events or screen changes. The
 * payload arrives either as a push string or as the first socket argument. onMessage parses the
 * text into an ImMessage and first checks device type, account notices and group notices. It then
 * drops duplicates and blacklisted senders, and finally runs one of two switches: one for messages
 * whose destid equals the current user id, and one for all others. Many paths set a display type,
 * save the record, post it on the default EventBus and post a converted MessageEntivity, while
 * App's static fields hold the shared socket, call flags, start time and rtcdestid.
 */
package com.velrodex.easy.wahu.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.AiteEntivity;
import com.velrodex.easy.wahu.entities.CircleNums;
import com.velrodex.easy.wahu.entities.EventBusMsg;
import com.velrodex.easy.wahu.entities.EventEntity;
import com.velrodex.easy.wahu.entities.FileMsgEntivity;
import com.velrodex.easy.wahu.entities.GroupApplyEntivity;
import com.velrodex.easy.wahu.entities.GroupFriendEntivity;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.entities.MessageEntivity;
import com.velrodex.easy.wahu.entities.MsgEntity;
import com.velrodex.easy.wahu.entities.PersonInfoEntity;
import com.velrodex.easy.wahu.entities.ReadedEntity;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.entities.VoiceEntivity;
import com.velrodex.easy.wahu.uis.activities.AScallActivity;
import com.velrodex.easy.wahu.uis.activities.CheckGroupApplyActivity;
import com.velrodex.easy.wahu.uis.activities.LoginActivity;
import com.velrodex.easy.wahu.uis.activities.PayActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds only static members, and the shown code creates no instance. All work goes through
 * onMessage.
 */
public class ServiceDataAnalyse {
    /**
     * Serves as the log tag for general entries and as the prefix for the call-related tags, such
     * as TAG + "语音".
     */
    public static String TAG = "ServiceDataAnalyse";
    /**
     * Captures whatever App.getInstance() returns when this class is first initialized. Every
     * later startActivity call and Intent in this class reuses that same reference, so the App
     * instance must exist before the class is first touched.
     */
    private static App mApp = App.getInstance();


    /**
     * Decodes one message and dispatches it. It returns nothing and reports results only through
     * database saves, EventBus posts, broadcasts and started activities. When jpushmessage is
     * null, args must hold at least one element, otherwise reading args[0] throws. Many branches
     * return early, so only the cases that break out of the second switch reach the timing log at
     * the end.
     */
    public static void onMessage(String jpushmessage, final Object... args) {
        // Marks the start of the handling-time measurement, which is logged at the end of the
        // non-direct switch.
        long startTime = System.currentTimeMillis();
        // A non-null push string wins even when args are also given. args[0] is converted with
        // toString, so any object type is accepted there.
        String message = jpushmessage != null ? jpushmessage : args[0].toString();
        Log.i(TAG, "onMessage:打印 " + message);
        /***转换消息***/
        ImMessage imMessage = IMMessageToJson.jsonToImMessage(message);
        // A payload that cannot be turned into an ImMessage ends here, with no log beyond the raw
        // one above.
        if (imMessage != null) {
            Logger.d(TAG + "接收到消息onMessage: 转换后+++" + imMessage.toString());
            //判断是否是电脑端
            Integer devType = imMessage.getDevType();
            Long destid = imMessage.getDestid();
            // Both fields are unboxed in the comparison below. Returning here avoids a
            // NullPointerException and drops any message that lacks either field.
            if (devType == null || destid == null) {
                return;
            }
            // Integer.parseInt throws NumberFormatException if the stored user id is not numeric.
            // The Long destid is unboxed and compared as a number, so 100L matches "100". Only
            // device type 3 messages addressed to this user go to ServicePcDataAnalyse; the rest
            // fall through to the type checks below.
            if (imMessage.getDevType() == 3 && imMessage.getDestid() == Integer.parseInt(App.getUserId_2())) {
                Logger.d("收到Pc端发送消息：" + message);
                ServicePcDataAnalyse.onMessage(message, imMessage);

            } else if (imMessage.getMessageType() == 62) {

                // Type 62 ends the session in a fixed order. The manual-logout flag is set first,
                // then the push alias is replaced and push delivery stopped. Next the login state
                // is stored as logged out and the socket closed. Finally the login screen opens
                // with a toast text saying the account is disabled.
                App.isManualLogout = true;
                JPushInterface.setAlias(App.getInstance().getApplicationContext(),
                        11, "11");
                JPushInterface.stopPush(App.getInstance().getApplicationContext());
                Intent intent = new Intent(mApp, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("toast", "您的账号被禁用，请联系管理员");
                ToolsUtils.saveLoginstate(mApp, false, 1);
                // setFlags replaces the flag added above, so the final flags are NEW_TASK plus
                // CLEAR_TASK. CLEAR_TASK empties the existing task, so the login screen becomes
                // its only activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Runs disconnect, then close, then clears App.socket. The null check keeps this
                // step from throwing when no socket was ever created.
                if (App.getInstance().getSocket() != null) {
                    App.getInstance().getSocket().disconnect();
                    App.getInstance().getSocket().close();
                    App.socket = null;
                }
                mApp.startActivity(intent);

            } else if(imMessage.getMessageType()==Constant.MESSAGE_TYPE_GROUP_INVITE_RESULT){
                Logger.d("收到61的消息："+"message"+message.toString());

                // Parses the content with fastjson into a GroupApplyEntivity, then rewrites the
                // message as a conversation between this user and the group. For user 100 and
                // group 7, the sender becomes 100, the receiver 7 and the uniqueness "100__7",
                // with display type 61. The record is saved before it is posted, so listeners see
                // the stored version.
                String content = imMessage.getContent();
                GroupApplyEntivity groupApplyEntivity= JSONObject.parseObject(content,GroupApplyEntivity.class);
                Logger.d("收到61的消息："+"groupApplyEntivity"+groupApplyEntivity.toString());
                imMessage.setFromid(ToolsUtils.getUser().getId());
                imMessage.setDestid(groupApplyEntivity.getGroupId());
                imMessage.setType(61);
                String uniqueness = imMessage.getFromid() + "__" + imMessage.getDestid();
              Logger.d("收到61消息："+"uniquenes"+uniqueness);
                imMessage.setUniqueness(uniqueness);
                imMessage.save();
                EventBus.getDefault().post(imMessage);


            }else if (imMessage.getMessageType() == Constant.MESSAGE_TYPE_NOTIFI_APPLY) {
                // Stores nothing and only shows a toast. Status 2 gives the approval text and
                // every other status value gives the rejection text. applyName and the message's
                // ext fill the gaps in the text.
                GroupApplyEntivity groupApplyEntivity= JSONObject.parseObject(imMessage.getContent(),GroupApplyEntivity.class);
                String applyName = groupApplyEntivity .getApplyName();
                groupApplyEntivity .getRemark();
                groupApplyEntivity .getUserName();
                String ext = imMessage.getExt();
                if (groupApplyEntivity .getStatus() == 2) {
                    //同意
                    ToastUtils.showShort("您邀请" + applyName + "加入群" + ext + "审核通过");
                } else {
                    //拒绝
                    ToastUtils.showShort("您邀请" + applyName + "加入群" + ext + "被拒绝");
                }

            } else {
                // Fetched once for this branch. Its id forms uniqueness keys below and is read
                // later on a background thread in the disband case, so the variable must stay
                // effectively final.
                UserEntivity userEntivity = ToolsUtils.getUser();
                // Group talk and no-talk notices use fromid as the group id. For user 100 and
                // group 7 the key is "100__7", with type 57 or 58. Both the ImMessage and its
                // flag-2 MessageEntivity conversion are posted after the save.
                if (imMessage.getMessageType() == Constant.MESSAGE_TYPE_GROUP_TALK) {
                    imMessage.setType(57);
                    imMessage.setUniqueness(userEntivity.getId() + "__" + imMessage.getFromid());
                    imMessage.save();
                    EventBus.getDefault().post(imMessage);
                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                    EventBus.getDefault().post(messageEntivity);
                } else if (imMessage.getMessageType() == Constant.MESSAGE_TYPE_GROUP_NO_TALK) {
                    imMessage.setType(58);
                    imMessage.setUniqueness(userEntivity.getId() + "__" + imMessage.getFromid());
                    imMessage.save();
                    EventBus.getDefault().post(imMessage);
                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                    EventBus.getDefault().post(messageEntivity);
                } else if (imMessage.getMessageType() == Constant.MESSAGE_TYPE_GROUP_INVITE_APPLY) {
                    // The activity is started from the application context, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
                    // context. The whole message travels as the "imMessage" extra, and nothing is
                    // saved.
                    Intent intent = new Intent(App.getInstance().getApplicationContext(), CheckGroupApplyActivity.class);
                    intent.putExtra("imMessage", imMessage);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getInstance().getApplicationContext().startActivity(intent);

                }

                else {

                    // A system notice of this type addressed to this user posts an EventEntity
                    // carrying fromid and marker "1". It then returns before the duplicate check,
                    // so it is never saved.
                    if (imMessage.getMessageType() == Constant.MESSAGE_TYPR_BYE_GROUP && imMessage.getFromType() == Constant.FROM_TYPE_SYS && (imMessage.getDestid() + "").equals(App.getUserId_2())) {
                        EventEntity event = new EventEntity(imMessage.getFromid() + "", "1");
                        EventBus.getDefault().post(event);
                        return;
                    }
                    // Invitations of this type are posted as they arrive, and the method returns
                    // here, before the duplicate and blacklist checks.
                    if (imMessage.getMessageType() == Constant.MESSAGE_TYPR_INVITE_GROUP) {//邀请加入群
                        EventBus.getDefault().post(imMessage);
                        return;
                    }

                    // Applies only when the sender type is system. The message and a plain text
                    // event are posted and nothing is saved; other sender types go on to the
                    // checks below.
                    if (imMessage.getMessageType() == Constant.MESSAGE_TYPR_APPLY_GROUP_AGREE && imMessage.getFromType() == Constant.FROM_TYPE_SYS) {
                        EventBus.getDefault().post(imMessage);
                        EventBus.getDefault().post("加群请求被通过");
                        return;

                    }


                    //判断消息是否重复
                    List<ImMessage> imMessages = ImMessage.find(ImMessage.class, "msg_id=? and (uniqueness=? or uniqueness=?)", imMessage.getMsgId(), imMessage.getFromid() + "_" + imMessage.getDestid(), imMessage.getDestid() + "_" + imMessage.getFromid());
                    // A message counts as a duplicate if a row with the same msg_id exists under
                    // either key form, in either order: the second switch stores it sender first,
                    // the direct branch below receiver first. For example, from 200 to 100 checks
                    // "200_100", "100_200", "200__100" and "100__200". Duplicates are only logged.
                    List<ImMessage> im = ImMessage.find(ImMessage.class, "msg_id=? and (uniqueness=? or uniqueness=?)", imMessage.getMsgId(), imMessage.getFromid() + "__" + imMessage.getDestid(), imMessage.getDestid() + "__" + imMessage.getFromid());
                    // If either query returns any row, handling ends here and the message is only
                    // logged.
                    if (imMessages.size() > 0) {
                        Log.i("info", "消息重复了");

                    } else if (im.size() > 0) {
                        Log.i("info", "消息重复了");
                    } else {
                        // Messages for which ToolsUtils.isBlack returns true are dropped without
                        // any log.
                        if(!ToolsUtils.isBlack(imMessage)){
                            // Long.equals compares values, so fromid 100 equals destid 100. A
                            // profile change sent by this user to this user posts marker "3" with
                            // the content and returns without saving.
                            if (imMessage.getFromid().equals(imMessage.getDestid()) && (imMessage.getFromid() + "").equals(App.getUserId_2()) && imMessage.getMessageType() == Constant.MESSAGE_TYPR_FRIENDINFO_CHANGE) {//自己的更新自己的个人信息
                                EventEntity groupevent = new EventEntity("", "3");
                                groupevent.setGroupcontent(imMessage.getContent());
                                EventBus.getDefault().post(groupevent);
                                return;
                            }

                            // A profile change from another user addressed to this one posts
                            // marker "4". Both profile checks run before the direct branch, so
                            // neither kind of message reaches the switches.
                            if ((imMessage.getDestid() + "").equals(App.getUserId_2()) && !(imMessage.getFromid() + "").equals(App.getUserId_2()) && imMessage.getMessageType() == Constant.MESSAGE_TYPR_FRIENDINFO_CHANGE) {//别人更新了个人信息
                                EventEntity groupevent = new EventEntity("", "4");
                                groupevent.setGroupcontent(imMessage.getContent());
                                EventBus.getDefault().post(groupevent);
                                return;
                            }

                            //发给自己的消息（8、25、17、19 除外）按小心消息处理
                            Integer messageType = imMessage.getMessageType();
                            // These four types skip the direct branch even when addressed to this
                            // user, so they always go to the second switch instead.
                            if (imMessage.getMessageType() == Constant.MESSAGE_TYPR_ADD_GROUP
                                    || messageType == Constant.MESSAGE_TYPR_GROUP_CHANGE
                                    || messageType == Constant.MESSAGE_TYPR_REDPACKTE
                                    || messageType == Constant.MESSAGE_TYPR_GET_REDPACKET
                                    ) {
                            } else if ((imMessage.getDestid() + "").equals(App.getUserId_2())) {
                                Log.i("info", "接收小心消息 id= " + imMessage.getFromid() + "destid==" + imMessage.getDestid());

                                switch (messageType) {
                                    case Constant.MESSAGE_TYPR_TEXT: {
                                        //文本转成自定义json消息
                                        String text = imMessage.getContent();
                                        MsgEntity msgEntity = new MsgEntity();
                                        msgEntity.setMsgString(text);
                                        String json = new Gson().toJson(msgEntity);
                                        imMessage.setContent(json);
                                        imMessage.setMessageType(Constant.MESSAGE_TYPR_BQEMOJI);
                                        imMessage.setType(21);
                                        break;
                                    }
                                    case Constant.MESSAGE_TYPR_IMAGE:
                                        imMessage.setType(3);
                                        break;
                                    case Constant.MESSAGE_TYPR_FILE:
                                        imMessage.setType(25);
                                        break;
                                    case Constant.MESSAGE_TYPR_OTHER_LOGIN: {//该账号在另一台设备登录
                                        // Performs the same session end as type 62, with a
                                        // different toast text. In addition, the type constant
                                        // itself is posted on EventBus before the login screen
                                        // opens, and the return skips saving.
                                        JPushInterface.setAlias(App.getInstance().getApplicationContext(),
                                                11, "11");
                                        JPushInterface.stopPush(App.getInstance().getApplicationContext());

                                        EventBus.getDefault().post(Constant.MESSAGE_TYPR_OTHER_LOGIN);
                                        App.isManualLogout = true;
                                        Intent intent = new Intent(mApp, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("toast", "您的账号在另一台设备登录");
                                        ToolsUtils.saveLoginstate(mApp, false, 1);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        if (App.getInstance().getSocket() != null) {
                                            App.getInstance().getSocket().disconnect();
                                            App.getInstance().getSocket().close();
                                            App.socket = null;
                                        }
                                        mApp.startActivity(intent);
                                        return;
                                    }
                                    case Constant.MESSAGE_TYPR_VOICE:
                                        imMessage.setType(5);
                                        break;
                                    case Constant.MESSAGE_TYPR_REDPACKTE:
                                        imMessage.setType(7);
                                        break;
                                    case Constant.MESSAGE_TYPR_GET_REDPACKET:
                                        imMessage.setType(7);
                                        break;
                                    case Constant.MESSAGE_TYPE_BUSINESS_CARD:
                                        imMessage.setType(108);
                                        break;
                                    case Constant.MESSAGE_TYPR_LOCATION:
                                        imMessage.setType(15);
                                        break;
                                    case Constant.MESSAGE_TYPR_VEDIO:
                                        imMessage.setType(27);
                                        break;
                                    // These types keep the display type they had after parsing.
                                    // They still pass through the shared save and post steps after
                                    // the switch.
                                    case Constant.MESSAGE_TYPR_WITHDRAW:
                                    case Constant.MESSAGE_TYPR_CALL_VOICE_FROM:
                                    case Constant.MESSAGE_TYPR_CALL_VOICE_AS:
                                    case Constant.MESSAGE_TYPR_CALL_VIDEO_FROM:
                                    case Constant.MESSAGE_TYPR_CALL_VIDEO_AS:
                                        break;
                                    case Constant.MESSAGE_TYPR_BQEMOJI: {//自定义json消息
                                        // A payload with a non-empty msgCodes becomes type 19, and
                                        // anything else becomes type 21. If Gson cannot read the
                                        // text, or returns null so that getMsgCodes throws, the
                                        // catch returns and the message is not saved.
                                        String text = imMessage.getContent();
                                        try {
                                            MsgEntity receivedMsg = new Gson().fromJson(text, MsgEntity.class);
                                            if (receivedMsg.getMsgCodes() != null && !"".equals(receivedMsg.getMsgCodes())) {
                                                imMessage.setType(19);
                                            } else {
                                                imMessage.setType(21);
                                            }
                                        } catch (Exception e) {
                                            Log.i("info", "解析失败");
                                            return;
                                        }

                                        break;
                                    }
                                    // This type is dropped with no save and no event.
                                    case Constant.MESSAGE_GROUP_NO_TALK_QUN_ZHU:
                                        return;
                                    case Constant.MESSAGE_GROUP_ME_NO_TALK_USER:  //禁言
                                        // Reads "status" from the content JSON. For sender 300 and
                                        // status "1" it posts "status:1_300" and stores "1" under
                                        // "300_speakStatus" in the "no_speak_info" preferences;
                                        // any other status is stored as "2". A missing key or bad
                                        // JSON is printed and nothing is stored. In every case the
                                        // method returns without saving the message.
                                        try {
                                            org.json.JSONObject jsonObject = new org.json.JSONObject(imMessage.getContent());
                                            EventBus.getDefault().post("status:" + jsonObject.getString("status") + "_" + imMessage.getFromid());
                                            if (jsonObject.getString("status").equals("1")) {
                                                SPUtils.getInstance("no_speak_info").put(imMessage.getFromid() + "_speakStatus", "1");
                                            } else {
                                                SPUtils.getInstance("no_speak_info").put(imMessage.getFromid() + "_speakStatus", "2");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        return;
                                    default:
                                        // Any other type is stored with display type -1, so it is
                                        // still saved and posted.
                                        imMessage.setType(-1);
                                        break;
                                }
                                // Every direct message saved here gets send state 1 and is marked
                                // unread.
                                imMessage.setSendState(1);
                                imMessage.setRead(false);
                                // The key starts with the receiver. For destid 100 and fromid 200,
                                // sender type 1 gives "100_200" and the group sender type gives
                                // "100__200". Any other sender type keeps the uniqueness set
                                // during parsing.
                                if (imMessage.getFromType() == 1) {
                                    imMessage.setUniqueness(imMessage.getDestid() + "_" + imMessage.getFromid());
                                } else if (imMessage.getFromType() == Constant.FROM_TYPE_GROUP) {
                                    imMessage.setUniqueness(imMessage.getDestid() + "__" + imMessage.getFromid());
                                }
                                imMessage.save();    //消息队列小心类型存储到本地数据库
                                EventBus.getDefault().post(imMessage);
                                // Converts with flag 1, unlike the flag 2 used in the other
                                // branches. The return keeps direct messages out of the second
                                // switch and out of the timing log.
                                IMMessageToJson.ImMessageToMessageEntivity(imMessage, 1);
                                return;
                            }
                            // Handles messages addressed to someone other than this user, plus the
                            // four types excluded above. Content is read once here for the cases
                            // that parse it. Cases that break reach the timing log; cases that
                            // return do not.
                            String content = imMessage.getContent();
                            switch (messageType) {
                                // Only posted, never saved.
                                case Constant.MESSAGE_TYPR_READY:
                                    EventBus.getDefault().post(imMessage);
                                    break;

                                case Constant.MESSAGE_TYPR_TEXT: {
                                    // Non-direct text keeps its raw content with display type 0,
                                    // unlike the direct branch, which wraps it into JSON.
                                    imMessage.setType(0);
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_IMAGE: {
                                    // Images are stored as display type 2 here, while the direct
                                    // branch uses type 3.
                                    imMessage.setType(2);
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_FILE: {//文件消息
                                    // Re-serializes the file payload with its finished flag set to
                                    // false before saving. Gson exceptions from unreadable content
                                    // are not caught here, so they leave onMessage.
                                    imMessage.setType(26);
                                    FileMsgEntivity fileMsgEntivity = new Gson().fromJson(content, FileMsgEntivity.class);
                                    fileMsgEntivity.setFilished(false);
                                    String data = new Gson().toJson(fileMsgEntivity);
                                    imMessage.setContent(data);

                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);

                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_BYE_FRIEND: {//别人解除好友关系
                                    Logger.d("解除好友关系");
                                    // Looks up the friend row by destid, so destid is the id of
                                    // the friend being removed. The first matching conversation
                                    // row with the single-underscore key is deleted and the tip
                                    // counter refreshed. deleteAll then removes any remaining rows
                                    // with the same fromid, destid and key, and BYB_FRIEND is
                                    // posted even when no rows matched.
                                    ImFriendEntivity imFriendEntivity = ImFriendEntivity.findById(ImFriendEntivity.class, imMessage.getDestid());
                                    if (imFriendEntivity != null) {
                                        imFriendEntivity.delete();
                                        EventBus.getDefault().post(Constant.BLACK_BROADCAST_ADD_GROUP_FOUND_REFRESH);
                                    }

                                    List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class,
                                            "fromid=? and destid=? and uniqueness =?", imMessage.getFromid() + "", imMessage.getDestid() + "", "_");
                                    if (messageEntivities.size() > 0) {
                                        messageEntivities.get(0).delete();//清除历史消息表数据
                                        EventBus.getDefault().post(Constant.MAIN_BOTTOM_TIP_NUM);
                                    }

                                    MessageEntivity.deleteAll(MessageEntivity.class, "fromid=? and destid=? and uniqueness=?", imMessage.getFromid() + "", imMessage.getDestid() + "", "_");
                                    EventBus.getDefault().post(Constant.BYB_FRIEND);

                                    break;
                                }

                                case Constant.MESSAGE_TYPR_ADD_GROUP: {
                                    // Group-join notices are stored as type 30 and posted together
                                    // with their conversation entity.
                                    imMessage.setType(30);
                                    imMessage.save();

                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);

                                    imMessage.getContent();
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_BYE_GROUP: {//别人退出群组
                                    Logger.d("有人退出群组::imMessage.getDestid()::" + imMessage.getDestid());
                                    // When this user is the one leaving, cleanup runs on a new
                                    // thread and the method returns at once. It does not wait for
                                    // the thread and skips the timing log. fromid is the group id
                                    // here.
                                    if ((imMessage.getDestid() + "").equals(App.getUserId_2())) {
                                        Logger.d("有人退出群组内部");
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Deletes only the first group row whose id matches.
                                                // It then deletes the conversation row keyed "__"
                                                // for this user and group, then every stored message
                                                // keyed "<user>__<group>", for example "100__7". The
                                                // refresh events are posted from this worker thread,
                                                // not the caller's.
                                                List<ImGroupEntivity> groupEntivities = ImGroupEntivity.find(ImGroupEntivity.class, "currentid=?", App.getUserId_2());
                                                for (int i = 0; i < groupEntivities.size(); i++) {
                                                    ImGroupEntivity groupEntivity = groupEntivities.get(i);
                                                    if ((groupEntivity.getId() + "").equals(imMessage.getFromid() + "")) {
                                                        groupEntivities.get(i).delete();
                                                        break;
                                                    }
                                                }
                                                List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=? and uniqueness=?", App.getUserId_2(), imMessage.getFromid() + "", "__");
                                                if (messageEntivities.size() > 0) {
                                                    MessageEntivity.delete(messageEntivities.get(0));
                                                }
                                                List<ImMessage> imMessages = ImMessage.find(ImMessage.class, "uniqueness=?", App.getUserId_2() + "__" + imMessage.getFromid());
                                                if ((imMessages.size()) > 0) {
                                                    for (int i = 0; i < imMessages.size(); i++) {
                                                        imMessages.get(i).delete();//清除群聊天历史消息表数据
                                                    }
                                                }

                                                EventBus.getDefault().post(Constant.BLACK_BROADCAST_ADD_GROUP_FOUND_REFRESH);
                                                EventBus.getDefault().post(Constant.CHAT_BOTTOM_TIP_NUM);
                                            }
                                        }).start();
                                        return;
                                    }

                                    // Handles another member leaving. Their membership row is
                                    // removed by group id fromid and user id destid, and the
                                    // notice is stored as type 31 under the group conversation
                                    // key.
                                    GroupFriendEntivity.deleteAll(GroupFriendEntivity.class, "belong_group_id=? and uid=?", imMessage.getFromid() + "", imMessage.getDestid() + "");
                                    imMessage.setType(31);
                                    imMessage.setUniqueness(userEntivity.getId() + "__" + imMessage.getFromid());
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_INVITE_GROUP: {//邀请加入群
                                    Long destid1 = imMessage.getDestid();
                                    Long fromid1 = imMessage.getFromid();
                                    // If this user is the receiver, sender and receiver are
                                    // swapped, so the stored row reads from this user to the
                                    // inviter. The content is replaced by a fixed text and the
                                    // sender type set to group, so the row is filed as a group
                                    // item.
                                    if ((imMessage.getDestid() + "").equals(App.getUserId_2())) {
                                        imMessage.setFromid(destid1);
                                        imMessage.setDestid(fromid1);
                                    }
                                    Log.i("info", "MESSAGE_TYPR_INVITE_GROUP====" + imMessage.toString());
                                    imMessage.setFromType(Constant.FROM_TYPE_GROUP);
                                    imMessage.setVersion(0);
                                    imMessage.setType(39);
                                    imMessage.setContent("您被邀请加入群");

                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);

                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_APPLY_FRIEND: {
                                    // Friend requests are only converted and posted; the ImMessage
                                    // itself is not saved.
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_APPLE_ADD_FRIEND_AGREE:
                                    EventBus.getDefault().post(imMessage);
                                    break;
                                case Constant.MESSAGE_TYPR_APPLE_GROUP: {
                                    // Group applications are handled the same way: a conversation
                                    // entity is posted and no message row is stored.
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_APPLY_GROUP_AGREE:
                                    EventBus.getDefault().post(imMessage);
                                    break;
                                case Constant.MESSAGE_TYPR_OTHER_LOGIN:
                                    EventBus.getDefault().post(Constant.MAIN_ACTIVITY_TO_LOGIN);
                                    break;
                                case Constant.MESSAGE_TYPR_VOICE: {//接收到语音消息
                                    Log.i("info", "Service++语音消息");
                                    Log.i("info", "json==" + content);
                                    try {
                                        imMessage.setType(4);
                                        VoiceEntivity voiceEntivity = new Gson().fromJson(content, VoiceEntivity.class);
                                        imMessage.setUserVoiceUrl(voiceEntivity.getUrl());
                                        imMessage.setUserVoiceTime(voiceEntivity.getTime());
                                    } catch (Exception e) {
                                        imMessage.setType(0);
                                        imMessage.setContent(content);
                                    }
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_REDPACKTE: {
                                    // A destid equal to this user gives type 7, any other gives
                                    // type 6. The receive time comes from the local clock rather
                                    // than from the payload.
                                    if ((imMessage.getDestid() + "").equals(App.getUserId_2())) {
                                        imMessage.setType(7);
                                    } else {
                                        imMessage.setType(6);
                                    }
                                    imMessage.setReceiveTime(System.currentTimeMillis());
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case 18: {
                                    // Stored as display type 10, with the local receive time.
                                    imMessage.setType(10);
                                    imMessage.setReceiveTime(System.currentTimeMillis());
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_GET_REDPACKET: {
                                    if ((imMessage.getDestid() + "").equals(App.getUserId_2())) {
                                        imMessage.setType(7);
                                    } else {
                                        imMessage.setType(6);
                                    }
                                    imMessage.setType(8);
                                    imMessage.setReceiveTime(System.currentTimeMillis());
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_TRANSFRE_OK: {
                                    // Each money notice in this group has its own display type
                                    // (11, 13 and 14). Each is stamped with the local receive time
                                    // before saving.
                                    imMessage.setType(11);
                                    imMessage.setReceiveTime(System.currentTimeMillis());
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_TRANSFRE_BACK: {
                                    imMessage.setType(13);
                                    imMessage.setReceiveTime(System.currentTimeMillis());
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_REDPACKET_BACK: {
                                    imMessage.setType(14);
                                    imMessage.setReceiveTime(System.currentTimeMillis());
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_FRIEND_ADD:
                                    EventBus.getDefault().post(imMessage);
                                    break;
                                case Constant.MESSAGE_TYPR_REDPACKET_NOFINISH: {
                                    // Stored as type 32, with the same timestamp, save and post
                                    // steps as the cases above.
                                    imMessage.setType(32);
                                    imMessage.setReceiveTime(System.currentTimeMillis());
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_GROUP_CHANGE://群默认变更通知
                                    // Only logged and posted; subscribers receive the raw parsed
                                    // message.
                                    Log.i(TAG, "onMessage: MESSAGE_TYPR_GROUP_CHANGE" + imMessage.toString());
                                    EventBus.getDefault().post(imMessage);
                                    break;
                                case Constant.MESSAGE_TYPR_FRIENDINFO_CHANGE: {//好友资料更新
                                    Log.i("info", "fromid===" + imMessage.getDestid());
                                    EventBusMsg eventBusMsg = new EventBusMsg(Constant.EVENTBUS_MSG_FRIEND_INFO_UPDATE);
                                    // If the content yields no entity, nothing is updated and no
                                    // event is posted. Otherwise the friend row found by destid
                                    // gets the new name and head image. Each single-underscore
                                    // conversation row for this pair gets the new nick and image
                                    // in one transaction, and every message from this user to that
                                    // friend gets the new icon.
                                    PersonInfoEntity personInfoEntity = new Gson().fromJson(imMessage.getContent(),
                                            new TypeToken<PersonInfoEntity>() {}.getType());
                                    ImFriendEntivity myimFriend = ImFriendEntivity.findById(ImFriendEntivity.class, imMessage.getDestid());
                                    if (personInfoEntity != null) {
                                        if (myimFriend != null) {
                                            myimFriend.setName(personInfoEntity.getName());
                                            myimFriend.setHeadUrl(personInfoEntity.getHeadUrl());
                                            myimFriend.save();
                                        }
                                        List<MessageEntivity> messageEntities = MessageEntivity.find(MessageEntivity.class,
                                                " fromid = ? and destid = ? and uniqueness = ? ",
                                                imMessage.getFromid() + "", imMessage.getDestid() + "", "_");
                                        if (messageEntities != null && messageEntities.size() > 0) {
                                            for (int i = 0; i < messageEntities.size(); i++) {
                                                MessageEntivity msgEntity = messageEntities.get(i);
                                                msgEntity.setNick(personInfoEntity.getName());
                                                msgEntity.setImgUrl(personInfoEntity.getHeadUrl());
                                            }
                                            MessageEntivity.saveInTx(messageEntities);
                                        }
                                        List<ImMessage> imMessageList = ImMessage.find(ImMessage.class,
                                                " fromid = ? and destid = ? ", "" + App.getUserId_2(),
                                                imMessage.getDestid() + "");
                                        if (imMessageList.size() > 0) {
                                            for (int i = 0; i < imMessageList.size(); i++) {
                                                imMessageList.get(i).setImageIconUrl(personInfoEntity.getHeadUrl());
                                            }
                                            ImMessage.saveInTx(imMessageList);
                                        }
                                        eventBusMsg.setObject(imMessage);
                                        EventBus.getDefault().post(eventBusMsg);
                                    }
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_GROUP_CHANGE_UNAME:
                                    EventBus.getDefault().post(imMessage);
                                    break;
                                case Constant.MESSAGE_TYPE_BUSINESS_CARD: {
                                    // Business cards, locations and videos differ only in display
                                    // type: 109, 16 and 28.
                                    imMessage.setType(109);
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_LOCATION: {
                                    imMessage.setType(16);
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity entivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(entivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_VEDIO: {
                                    imMessage.setType(28);
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_WITHDRAW: {
                                    // Recall notices are saved as type 18 and posted with their
                                    // conversation entity.
                                    imMessage.setType(18);
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_READ: {//已读回执

                                    // Reads only the first element's "id" from the content array;
                                    // an empty array saves nothing. The receipt row takes the
                                    // message's parsed uniqueness. The message is posted even
                                    // after a JSON error, but the message itself is never saved.
                                    imMessage.setType(23);
                                    ReadedEntity readedEntity = new ReadedEntity();
                                    try {
                                        JSONArray jsonArray = new JSONArray(imMessage.getContent());
                                        if (jsonArray.length() > 0) {
                                            org.json.JSONObject jsobj = jsonArray
                                                    .getJSONObject(0);
                                            String msgid = jsobj.getString("id");

                                            readedEntity.setMsgid(msgid);
                                            readedEntity.setUniqueness(imMessage.getUniqueness());
                                            readedEntity.save();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    EventBus.getDefault().post(imMessage);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_BQEMOJI: {//群聊自定义json消息，可能带@
                                    Log.i("info", "====" + imMessage.toString());

                                    try {
                                        // Group custom JSON with a non-empty msgCodes becomes type
                                        // 20, and otherwise type 22. Only the first @ id is
                                        // checked. With aiteId [100, 200] and user 100, a mention
                                        // row is saved with the message id and group id fromid,
                                        // and "isaiting" is posted; with [200, 100] nothing is
                                        // saved.
                                        MsgEntity receivedMsg = new Gson().fromJson(content, MsgEntity.class);
                                        if (receivedMsg.getMsgCodes() != null && !"".equals(receivedMsg.getMsgCodes())) {
                                            imMessage.setType(20);
                                        } else {
                                            imMessage.setType(22);
                                            if (receivedMsg.getAiteId() != null) {
                                                if (receivedMsg.getAiteId().size() > 0) {
                                                    Long firstAiteId = receivedMsg.getAiteId().get(0);
                                                    if ((firstAiteId + "").equals(App.getUserId_2())) {
                                                        AiteEntivity aiteEntivity = new AiteEntivity();
                                                        aiteEntivity.setMsgId(imMessage.getMsgId());
                                                        aiteEntivity.setDestId(imMessage.getFromid());
                                                        aiteEntivity.save();
                                                        aiteEntivity.getId();
                                                        EventBus.getDefault().post("isaiting");
                                                    }
                                                }
                                            }
                                        }
                                        imMessage.save();
                                        EventBus.getDefault().post(imMessage);
                                        MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                        if (messageEntivity != null) {
                                            EventBus.getDefault().post(messageEntivity);
                                        }
                                    } catch (Exception e) {
                                        // Any failure in parsing, saving or posting lands here.
                                        // The message may then be left unsaved and unposted.
                                        Log.i(TAG, "onMessage: 消息解析异常", e);
                                    }

                                    break;
                                }
                                case Constant.MESSAGE_TYPR_CIRCLE:
                                case Constant.MESSAGE_TYPR_CIRCLE_COMMON:
                                case Constant.MESSAGE_TYPR_CIRCLE_PRASIE: {
                                    // Types 36 to 38 are converted to counters and posted; the
                                    // counter is stored only when its content could be read.
                                    CircleNums circleNums = IMMessageToJson.ImMessageToCircleNum(imMessage);
                                    EventBus.getDefault().post(circleNums);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_TRANSFOR_ISCOME: {
                                    // Saved with whatever type it had after parsing, then posted
                                    // with its conversation entity.
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_AAMONEY_GET: {
                                    // AA collection notices become type 34.
                                    imMessage.setType(34);
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity msg = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(msg);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_TRANSFOR_TOPAY: {
                                    // Opens the payment screen with the message as the "topay"
                                    // extra. Nothing is saved or posted.
                                    Intent intent = new Intent(mApp, PayActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("topay", imMessage);
                                    mApp.startActivity(intent);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_CALL_VOICE_FROM: {//语音通话请求
                                    Log.i(TAG + "语音", "imessage==aaaaa=806==" + imMessage.toString());
                                    imMessage.getSendTime();
                                    // Measures milliseconds since App.starttime. The request is
                                    // saved as type 105 and shown in the list before this gate, so
                                    // a blocked request is still recorded. With starttime 10000
                                    // and a current time of 12500, elapsed is 2500 and the method
                                    // returns; at 14000, elapsed is 4000 and handling goes on.
                                    long elapsed = System.currentTimeMillis() - App.starttime;
                                    Log.i(TAG + "语音", "时间差===" + elapsed);
                                    imMessage.setType(105);
                                    imMessage.save();
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    if (messageEntivity != null) {
                                        EventBus.getDefault().post(messageEntivity);
                                    }
                                    Logger.d("别人语音请求转换为消息列表：" + messageEntivity);
                                    // rtcdestid is set before the gate, so even a request blocked
                                    // by the gate updates it. It is set again just before the call
                                    // screen opens.
                                    App.rtcdestid = "" + imMessage.getDestid();
                                    // 距离 App.starttime 不足 3 秒的请求不弹出通话界面
                                    if (elapsed <= 3000L) {
                                        Log.i(TAG + "语音", "时间差=== 走了return" + elapsed + " messageType :" + App.messageType
                                                + "当前时间：" + System.currentTimeMillis());
                                        return;
                                    }
                                    // With no call in progress, content "1" opens the incoming
                                    // call screen with type "2", and content "0" only logs.
                                    // Content values are compared with equals, so a null content
                                    // would throw here.
                                    if (!App.iscallvideoing && !App.iscallvoiceing) {
                                        if (imMessage.getContent().equals("1")) {
                                            Log.i(TAG + "语音", "正常处理");
                                            Intent intent = new Intent(mApp, AScallActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("userid", App.getUserId_2());
                                            intent.putExtra("destid", "" + imMessage.getDestid());
                                            intent.putExtra("type", "2");
                                            intent.putExtra("name", imMessage.getFromname());
                                            intent.putExtra("headurl", imMessage.getImageIconUrl());
                                            App.rtcdestid = "" + imMessage.getDestid();
                                            mApp.startActivity(intent);
                                            break;
                                        }
                                        if (imMessage.getContent().equals("0")) {
                                            Log.i(TAG + "语音", "等于0 的情况:打开接收界面:");
                                        }
                                        break;
                                    }
                                    // During another call, the request is only posted, and only
                                    // when its content is "0" or "1".
                                    if (imMessage.getContent().equals("0") || imMessage.getContent().equals("1")) {
                                        EventBus.getDefault().post(imMessage);
                                    }
                                    Log.i(TAG + "语音", "App.iscallvideoing || App.iscallvoiceing" + App.iscallvideoing
                                            + " || " + App.iscallvoiceing);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_CALL_VOICE_AS: {//语音应答
                                    Log.i(TAG + "语音应答", "imessage==aaaaa=838==" + imMessage.toString());
                                    // Saves the answer as type 106 and posts its conversation
                                    // entity. It is then sent both as an "easy.message" broadcast
                                    // and as an EventBus post, in that order.
                                    imMessage.setType(106);
                                    imMessage.save();
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    Intent intent = new Intent("easy.message");
                                    intent.putExtra("immessage", imMessage);
                                    App.getInstance().sendBroadcast(intent);
                                    EventBus.getDefault().post(imMessage);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_CALL_VIDEO_FROM: {//视频通话请求
                                    Log.i(TAG + "视频", "imessage==aaaaa=745==" + imMessage.toString());
                                    imMessage.getSendTime();
                                    // Applies the same 3000 ms gate as voice requests, written the
                                    // other way round. An elapsed time of 3000 or less reaches the
                                    // return at the end of this case and skips the timing log.
                                    long elapsed = System.currentTimeMillis() - App.starttime;
                                    imMessage.setType(101);
                                    imMessage.save();
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    App.rtcdestid = "" + imMessage.getDestid();
                                    if (elapsed > 3000L) {
                                        if (!App.iscallvideoing && !App.iscallvoiceing) {
                                            if (imMessage.getContent().equals("1")) {
                                                // Wakes and unlocks the device before the call
                                                // screen opens with type "1".
                                                ToolsUtils.wakeUpAndUnlock(App.getInstance().getApplicationContext());
                                                Intent intent = new Intent(mApp, AScallActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("userid", App.getUserId_2());
                                                intent.putExtra("destid", "" + imMessage.getDestid());
                                                intent.putExtra("type", "1");
                                                intent.putExtra("name", imMessage.getFromname());
                                                intent.putExtra("headurl", imMessage.getImageIconUrl());
                                                App.rtcdestid = "" + imMessage.getDestid();
                                                mApp.startActivity(intent);
                                                break;
                                            }
                                            if (imMessage.getContent().equals("0")) {}
                                            break;
                                        }
                                        // During another call, the broadcast always goes out. The
                                        // EventBus post follows only for content "0" or "1".
                                        Intent intent = new Intent("easy.message");
                                        intent.putExtra("immessage", imMessage);
                                        App.getInstance().sendBroadcast(intent);
                                        if (!imMessage.getContent().equals("0") && !imMessage.getContent().equals("1")) {
                                            break;
                                        }
                                        EventBus.getDefault().post(imMessage);
                                        break;
                                    }
                                    return;
                                }
                                case Constant.MESSAGE_TYPR_CALL_VIDEO_AS: {//视频应答
                                    Log.i(TAG + "视频应答", "imessage==aaaaa=778==" + imMessage.toString());
                                    // Video call answers are stored as type 103. Here the
                                    // ImMessage is posted before its conversation entity and
                                    // before the broadcast.
                                    imMessage.setType(103);
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    Intent intent = new Intent("easy.message");
                                    intent.putExtra("immessage", imMessage);
                                    App.getInstance().sendBroadcast(intent);
                                    break;
                                }
                                case 46: {
                                    // Type 46 is stored as display type 36 and also refreshes the
                                    // bottom tip counter.
                                    imMessage.setType(36);
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    EventBus.getDefault().post(Constant.MAIN_BOTTOM_TIP_NUM);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_CALL_ANSWER:
                                    // Call answer and ICE messages are only logged here; nothing
                                    // is stored or forwarded.
                                    Log.i("info", "onMessage: ===48");
                                    break;
                                case Constant.MESSAGE_TYPR_CALL_ICE:
                                    Log.i("info", "onMessage: ===49");
                                    break;
                                case Constant.MESSAGE_TYPR_CANCLE_CALLVIDEO: {
                                    // A cancel is only broadcast; nothing is saved or posted on
                                    // EventBus.
                                    Intent intent = new Intent("easy.message");
                                    intent.putExtra("immessage", imMessage);
                                    App.getInstance().sendBroadcast(intent);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_SYS_TZ: {
                                    // System notices reach the list only through their
                                    // conversation entity; the message itself is not saved.
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    EventBus.getDefault().post(messageEntivity);
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_ISBLACK: {//被拉黑
                                    Log.i(TAG, "onMessage: 被拉黑" + imMessage.toString());
                                    // Stored as type 37 here and type 38 in the next case. The
                                    // conversion result is posted only when it is non-null.
                                    imMessage.setType(37);
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    if (messageEntivity != null) {
                                        EventBus.getDefault().post(messageEntivity);
                                    }
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_ISDELETE: {//被删除
                                    Log.i(TAG, "onMessage: 被删除" + imMessage.toString());
                                    imMessage.setType(38);
                                    imMessage.save();
                                    EventBus.getDefault().post(imMessage);
                                    MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                                    if (messageEntivity != null) {
                                        EventBus.getDefault().post(messageEntivity);
                                    }
                                    break;
                                }
                                case Constant.MESSAGE_TYPR_DISBAND_GROUP: {//清除该群的本地数据
                                    // Copies the group id into a final string for the worker
                                    // thread. The thread matches the group row and the
                                    // conversation row on userEntivity's id, and the stored
                                    // messages on App.getUserId_2.
                                    final String groupId = "" + imMessage.getFromid();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Deletes only the first matching group row, then the
                                            // "__" conversation row, then every message under the
                                            // group key. Unlike the leave case, this also posts
                                            // DISBAND_GROUP, and the outer code breaks, so the
                                            // timing log can run before the thread finishes.
                                            List<ImGroupEntivity> groupEntivities = ImGroupEntivity.find(ImGroupEntivity.class, "currentid=?", "" + userEntivity.getId());
                                            for (int i = 0; i < groupEntivities.size(); i++) {
                                                ImGroupEntivity groupEntivity = groupEntivities.get(i);
                                                if ((groupEntivity.getId() + "").equals(groupId)) {
                                                    groupEntivities.get(i).delete();
                                                    break;
                                                }
                                            }
                                            List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=? and uniqueness=?", "" + userEntivity.getId(), groupId, "__");
                                            if (messageEntivities.size() > 0) {
                                                MessageEntivity.delete(messageEntivities.get(0));
                                            }
                                            List<ImMessage> imMessages = ImMessage.find(ImMessage.class, "uniqueness=?", App.getUserId_2() + "__" + groupId);
                                            if (imMessages.size() > 0) {
                                                for (int i = 0; i < imMessages.size(); i++) {
                                                    imMessages.get(i).delete();//清除群聊天历史消息表数据
                                                }
                                            }
                                            EventBus.getDefault().post(Constant.BLACK_BROADCAST_ADD_GROUP_FOUND_REFRESH);
                                            EventBus.getDefault().post(Constant.CHAT_BOTTOM_TIP_NUM);
                                            EventBus.getDefault().post(Constant.DISBAND_GROUP);
                                        }
                                    }).start();
                                    break;
                                }
                                case Constant.MESSAGE_GROUP_CHANGE_CHECK_USER_INFO:
                                    try {
                                        // Stores the "status" string in the default preferences
                                        // under "isEachOtherCheckUserInfo_" plus fromid, for
                                        // example "isEachOtherCheckUserInfo_7" for sender 7. A
                                        // JSON error stores nothing.
                                        org.json.JSONObject jsonObject = new org.json.JSONObject(imMessage.getContent());
                                        String status = jsonObject.getString("status");
                                        SPUtils.getInstance().put("isEachOtherCheckUserInfo_" + imMessage.getFromid(), status);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case Constant.MESSAGE_TYPE_FRIEND_REMARK_UPDATE: {//好友备注更新
                                    // Takes the friend's remark and each conversation row's nick
                                    // from nickName in the parsed content. The event is posted
                                    // whether or not any rows changed.
                                    EventBusMsg eBusMsg = new EventBusMsg(Constant.EVENTBUS_MSG_FRIEND_INFO_UPDATE);
                                    PersonInfoEntity infoEntity = new Gson().fromJson(imMessage.getContent(),
                                            new TypeToken<PersonInfoEntity>() {}.getType());
                                    ImFriendEntivity friendEntivity = ImFriendEntivity.findById(ImFriendEntivity.class, imMessage.getDestid());
                                    if (infoEntity != null && friendEntivity != null) {
                                        friendEntivity.setRemark(infoEntity.getNickName());
                                        friendEntivity.save();
                                    }
                                    List<MessageEntivity> msgEntities = MessageEntivity.find(MessageEntivity.class,
                                            "fromid=? and destid=? and uniqueness =?",
                                            imMessage.getFromid() + "", imMessage.getDestid() + "", "_");
                                    if (msgEntities != null && msgEntities.size() > 0) {
                                        for (int i = 0; i < msgEntities.size(); i++) {
                                            MessageEntivity entivity = msgEntities.get(i);
                                            entivity.setNick(infoEntity.getNickName());
                                        }
                                        MessageEntivity.saveInTx(msgEntities);
                                    }
                                    eBusMsg.setObject(imMessage);
                                    EventBus.getDefault().post(eBusMsg);
                                    break;
                                }
                                default:
                                    // Unknown types are ignored here, but they still reach the
                                    // timing log.
                                    break;
                            }
                            // Logged only for cases that break out of the second switch, measured
                            // from the start of onMessage.
                            long endTime = System.currentTimeMillis();
                            Log.d("ServiceDataAnalyse", "处理此消息消耗的时间：" + (endTime - startTime));
                        }

                    }
                }

            }
        }
    }


    //获取当前Activity堆栈名
    private static String getRunningActivityName(Context context) {
        // Asks ActivityManager for one running task and returns its top activity's class name.
        // get(0) throws if the returned list is empty.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
    }


}
