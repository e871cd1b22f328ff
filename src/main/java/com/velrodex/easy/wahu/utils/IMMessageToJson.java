/*
 * Converts chat messages between their wire forms (socket JSON strings, offline-record beans and
 * outgoing JSONObject payloads) and ImMessage, and merges each ImMessage into the locally stored
 * conversation list kept as MessageEntivity rows. The incoming parsers build a uniqueness key from
 * the conversation kind, and jsonToImMessage and OffLineInfoBeanToImMessage first swap the ids so
 * that fromid is the receiver and destid the sender. ImMessageToMessageEntivity then finds an
 * existing row by fromid, destid, from_type and uniqueness, and either merges the message into it
 * (preview, unread count, time, avatar) or inserts a new row. Alerts go through
 * notificationControl, which shares the static lastClickTime with isNotification to drop alerts
 * closer than SPACE_TIME apart. send builds an outgoing message and emits it through
 * changeJSONObject.
 */
package com.velrodex.easy.wahu.utils;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.CircleEntivity;
import com.velrodex.easy.wahu.entities.CircleNums;
import com.velrodex.easy.wahu.entities.CustomerData;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.entities.MessageEntivity;
import com.velrodex.easy.wahu.entities.OffLineIMmessage;
import com.velrodex.easy.wahu.entities.ShengqingGroupBean;
import com.velrodex.easy.wahu.entities.TipEntity;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class IMMessageToJson {
    private static String TAG = "IMMessageToJson";

    private Integer version;
    private Integer devType;
    private Integer geoId;
    private String msgId;
    private Long fromId;
    private Integer fromType;
    private Long destId;
    private String message;
    private Integer messageType;
    private Long sendTime;
    private Long receiveTime;
    private Integer status;
    private Long id;

    /**
     * Time of the most recent isNotification call, shared by all callers under the class lock. It
     * starts at 0, so the first check in a process always passes.
     */
    private static long lastClickTime = 0l;
    /**
     * Minimum gap in milliseconds between two alerts. A check 500 ms after the previous one fails;
     * a check 900 ms after it passes.
     */
    private static final int SPACE_TIME = 800;

    /**
     * Builds the outgoing socket payload. Every value is appended to "" and therefore stored as a
     * string: sendTime 1700 becomes "1700", and a null fromName becomes the text "null". A null
     * message gives null, and so does any exception thrown while filling the object.
     */
    public static JSONObject changeJSONObject(ImMessage m) {
        JSONObject o = new JSONObject();

        if (null == m) {
            return null;
        }

        try {
            o.put("version", m.getVersion() + "");
            o.put("devType", m.getDevType() + "");
            o.put("geoId", m.getGeoId() + "");
            o.put("msgId", m.getMsgId() + "");
            o.put("fromId", m.getFromid() + "");
            o.put("fromType", m.getFromType() + "");
            o.put("destId", m.getDestid() + "");
            o.put("content", m.getContent() + "");
            o.put("messageType", m.getMessageType() + "");
            o.put("sendTime", m.getSendTime() + "");
            o.put("receiveTime", m.getReceiveTime() + "");
            o.put("status", m.getStatus() + "");
            o.put("imageIconUrl", m.getImageIconUrl() + "");
            o.put("fromName", m.getFromname() + "");
        } catch (Exception e) {
            // A failure discards the whole object, so callers get either a complete payload or
            // null, never a partial one.
            o = null;
        }
        return o;
    }

    /**
     * Parses a message received on the socket. Keys that are missing fall back to the opt*
     * defaults, 0 or "". Only malformed JSON makes it return null. It is synchronized on the
     * class, so it never runs at the same time as the other synchronized static conversions here.
     */
    public synchronized static ImMessage jsonToImMessage(String json) {
        UserEntivity user = ToolsUtils.getUser();
        ImMessage m = new ImMessage();
        try {
            JSONObject jo = new JSONObject(json);

            m.setExt(jo.optString("ext"));
            m.setDevType(jo.optInt("devType"));

            //收到的消息：发送方作为 destid，接收方作为 fromid
            m.setDestid(jo.optLong("fromId"));

            // The receiver's id goes into fromid. For group traffic, the group lookups later in
            // this class read the group id from this field.
            m.setFromid(jo.optLong("destId"));

            m.setFileUrl(jo.optString("fileUrl"));
            m.setVersion(jo.optInt("version"));
            m.setGeoId(jo.optInt("geoId"));
            m.setMsgId(jo.optString("msgId"));
            m.setFromType(jo.optInt("fromType"));
            String content = jo.optString("content");
            // Content that is exactly the four characters "null" is stored with a trailing space,
            // so the stored value no longer equals the literal "null".
            if ("null".equals(content)) {
                content = "null ";
            }
            m.setContent(content);
            // The content string also fills the voice path and file URL, which replaces the
            // fileUrl value read from its own key earlier.
            m.setUserVoicePath(jo.optString("content"));
            m.setFileUrl(jo.optString("content"));
            m.setUserVoicePath(jo.optString("content"));
            m.setMessageType(jo.optInt("messageType"));
            m.setSendTime(jo.optLong("sendTime"));
            m.setReceiveTime(jo.optLong("receiveTime"));
            m.setStatus(jo.optInt("status"));
            m.setImageIconUrl(jo.optString("imageIconUrl"));
            m.setFromname(jo.optString("fromName"));
            Log.e("群消息======", "====设置消息 RRRRRRRRRRRRRRRRR===" + m.toString());
            //1一对一 2群 3系统 6客服
            if (m.getFromType() == 1 || m.getFromType() == 6)//1一对一
            {//用_分割的唯一标识
                // One-to-one and customer-service messages get the key fromid_destid. For example,
                // receiver 10 and sender 20 give "10_20".
                m.setUniqueness(m.getFromid() + "_" + m.getDestid());
            } else if (m.getFromType() == Constant.FROM_TYPE_GROUP || (m.getFromType() == Constant.FROM_TYPE_SYS && Constant.MESSAGE_TYPR_ADD_GROUP == m.getMessageType())) {
                // Group messages, and system add-group notices, get the key userId__fromid. For
                // example, user 10 in group 300 gives "10__300". The key stays unset when no user
                // is logged in.
                if (user != null) {
                    m.setUniqueness(user.getId() + "__" + m.getFromid());
                }
            } else if (m.getMessageType() == Constant.MESSAGE_TYPR_TRANSFOR_ISCOME || m.getMessageType() == Constant.MESSAGE_TYPR_TOPAYFOR) {
                // Money-arrival and pay-for messages share one key per user, userId followed by
                // three underscores, so they all belong to a single conversation.
                if (user != null) {
                    m.setUniqueness(user.getId() + "___");//系统消息特殊处理
                }
            }
            // A returned red packet overrides the key chosen above. fromid becomes the sender held
            // in destid, and the key becomes userId__sender.
            if (Constant.MESSAGE_TYPR_REDPACKET_BACK == m.getMessageType()) {//红包退还
                m.setFromid(m.getDestid());
                ImFriendEntivity currentUser = ToolsUtils.getUser();
                if (currentUser != null) {
                    m.setUniqueness(currentUser.getId() + "__" + m.getDestid());
                }
            }
            // When the sender is a saved friend, the friend's stored avatar replaces the
            // imageIconUrl carried in the JSON.
            ImFriendEntivity imFriendEntivity = ImFriendEntivity.findById(ImFriendEntivity.class, m.getDestid());
            if (imFriendEntivity != null)
                m.setImageIconUrl(imFriendEntivity.getHeadUrl());
            Log.e("群消息======", "====设置消息 BBBBBBBBBBBBBBBBBBBBBBBBBBBBB===" + m.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            m = null;
        }
        return m;
    }

    /**
     * Parses a message the same way as jsonToImMessage, with two differences: fromId and destId
     * keep their original roles, and ext is not read. The uniqueness keys below are therefore
     * built in sender-then-receiver order.
     */
    public synchronized static ImMessage jsonToPcImMessage(String json) {
        UserEntivity user = ToolsUtils.getUser();
        ImMessage m = new ImMessage();
        try {
            JSONObject jo = new JSONObject(json);
            m.setDevType(jo.optInt("devType"));

            // destid stays the message's receiver, with no swap. The friend avatar lookup at the
            // end therefore uses the receiver's id.
            m.setDestid(jo.optLong("destId"));

            m.setFromid(jo.optLong("fromId"));

            m.setFileUrl(jo.optString("fileUrl"));
            m.setVersion(jo.optInt("version"));
            m.setGeoId(jo.optInt("geoId"));
            m.setMsgId(jo.optString("msgId"));
            m.setFromType(jo.optInt("fromType"));
            String content = jo.optString("content");
            if ("null".equals(content)) {
                content = "null ";
            }
            m.setContent(content);
            m.setUserVoicePath(jo.optString("content"));
            m.setFileUrl(jo.optString("content"));
            m.setUserVoicePath(jo.optString("content"));
            m.setMessageType(jo.optInt("messageType"));
            m.setSendTime(jo.optLong("sendTime"));
            m.setReceiveTime(jo.optLong("receiveTime"));
            m.setStatus(jo.optInt("status"));
            m.setImageIconUrl(jo.optString("imageIconUrl"));
            m.setFromname(jo.optString("fromName"));
            Log.e("群消息======", "====设置消息 RRRRRRRRRRRRRRRRR===" + m.toString());

            //1一对一 2群 3系统 6客服
            if (m.getFromType() == 1 || m.getFromType() == 6)//1一对一
            {//用_分割的唯一标识
                m.setUniqueness(m.getFromid() + "_" + m.getDestid());
            } else if (m.getFromType() == Constant.FROM_TYPE_GROUP || (m.getFromType() == Constant.FROM_TYPE_SYS && Constant.MESSAGE_TYPR_ADD_GROUP == m.getMessageType())) {
                if (user != null) {
                    m.setUniqueness(user.getId() + "__" + m.getFromid());
                }
            } else if (m.getMessageType() == Constant.MESSAGE_TYPR_TRANSFOR_ISCOME || m.getMessageType() == Constant.MESSAGE_TYPR_TOPAYFOR) {
                if (user != null) {
                    m.setUniqueness(user.getId() + "___");//系统消息特殊处理
                }
            }
            if (Constant.MESSAGE_TYPR_REDPACKET_BACK == m.getMessageType()) {//红包退还
                m.setFromid(m.getDestid());
                ImFriendEntivity currentUser = ToolsUtils.getUser();
                if (currentUser != null) {
                    m.setUniqueness(currentUser.getId() + "__" + m.getDestid());
                }
            }

            ImFriendEntivity imFriendEntivity = ImFriendEntivity.findById(ImFriendEntivity.class, m.getDestid());
            if (imFriendEntivity != null)
                m.setImageIconUrl(imFriendEntivity.getHeadUrl());
            Log.e("群消息======", "====设置消息 BBBBBBBBBBBBBBBBBBBBBBBBBBBBB===" + m.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            m = null;
        }
        return m;

    }


    /***
     * 将 ImMessage 转换为消息列表项并保存
     */
    public synchronized static MessageEntivity ImMessageToMessageEntivity(ImMessage m, int fromType) {
        // Turns one message into a conversation-list row and persists it. The fromType parameter
        // is 2 for messages from someone else, which are the only ones that raise unread counts
        // and alerts here, and 1 otherwise. Steps: choose ids and the uniqueness marker by the
        // message's fromType, resolve nick and avatar, look up the existing row, then merge into
        // it or insert a new row. The returned object is always the persisted row.
        long startTime = System.currentTimeMillis();

        // In the group and system branches the user is used without a null check, so those
        // branches need a logged-in user.
        UserEntivity user = ToolsUtils.getUser();
        MessageEntivity entivity = new MessageEntivity();

        entivity.setType(m.getMessageType());
        entivity.setContent(m.getContent());
        entivity.setFromType(m.getFromType());
        entivity.setNick(m.getFromname());
        entivity.setFromtype(fromType);
        Log.i("info", "ImMessageToMessageEntivity: ===");
        // The row time is receiveTime unless that is null or 0. For example, receiveTime 0 with
        // sendTime 5000 gives 5000.
        if (null == m.getReceiveTime() || 0L == m.getReceiveTime())
            entivity.setTime(m.getSendTime());
        else
            entivity.setTime(m.getReceiveTime());

        //1一对一 2群 3系统 6客服
        if (m.getFromType() == 1)//1一对一
        {
            // One-to-one rows use the plain marker "_". The pair itself is told apart by the
            // fromid and destid columns in the lookup below.
            entivity.setFromid(m.getFromid());
            entivity.setDestid(m.getDestid());
            entivity.setUniqueness("_");
        } else if (m.getFromType() == Constant.FROM_TYPE_GROUP) {
            // A group row is always owned by the current user, and its destid is the group. For
            // the user's own messages (fromtype 1) that is the message destid; for received ones
            // it is fromid, where the incoming parse put the group.
            entivity.setFromid(user.getId());
            if (entivity.getFromtype() == 1) {
                entivity.setDestid(m.getDestid());
            } else {
                entivity.setDestid(m.getFromid());
            }
            // A returned red packet always points the row at the message destid, whatever the
            // direction.
            if (Constant.MESSAGE_TYPR_REDPACKET_BACK == m.getMessageType()) {//红包退还
                entivity.setDestid(m.getDestid());
            }
            entivity.setUniqueness("__");
        } else if (m.getFromType() == Constant.FROM_TYPE_SYS) {
            if (Constant.MESSAGE_TYPR_ADD_GROUP == m.getMessageType()) {
                entivity.setFromid(m.getFromid());
                entivity.setDestid(m.getDestid());
            }
            // For a group application, the row is owned by the current user and aimed at the
            // message fromid. The groupname is set to fromid_destid, for example "300_10", and
            // becomes an extra lookup condition, so each such pair keeps its own row. A
            // non-numeric user id makes parseLong throw out of this method.
            if (Constant.MESSAGE_TYPR_APPLE_GROUP == m.getMessageType()) {// 申请群
                entivity.setFromid(Long.parseLong(App.getUserId_2()));
                entivity.setDestid(m.getFromid());
                entivity.setGroupname(m.getFromid() + "_" + m.getDestid());
            } else {
                entivity.setFromid(m.getFromid());
                entivity.setDestid(m.getDestid());
            }

            // Money-arrival and pay-for rows use the same userId plus three underscores as the
            // parsers.
            if (m.getMessageType() == Constant.MESSAGE_TYPR_TRANSFOR_ISCOME | m.getMessageType() == Constant.MESSAGE_TYPR_TOPAYFOR) {//系统消息特殊处理
                Log.i("info", "进入了===");
                entivity.setUniqueness(user.getId() + "___");
            } else if (m.getMessageType() == Constant.MESSAGE_TYPR_SYS_TZ) {
                // System notices of type SYS_TZ use four underscores. All other system messages
                // share three.
                entivity.setUniqueness("____");
            } else {
                entivity.setUniqueness("___");   //系统消息也应该有一个唯一标示
            }

        } else if (m.getFromType() == 6) {
            entivity.setFromid(m.getFromid());
            entivity.setDestid(m.getDestid());
            entivity.setUniqueness("_");
        }
        // This has to run after fromid and destid are set, because setTop queries the pin table by
        // those two ids.
        setTop(entivity);
        // Nick and avatar come from the friend record for the row's destid. Which branch runs
        // depends on whether that record exists.
        ImFriendEntivity imFriendEntivity = ToolsUtils.getFriendById("" + entivity.getDestid());
        if (imFriendEntivity != null)
        {
            if (m.getFromType() == 6) {
                if (fromType == 1) {
                    // For customer-service messages the user sent, nick and avatar come from the
                    // JSON kept under "info" in the customerConfigInfo preferences. When that is
                    // empty, the values from the message stay.
                    SPUtils spUtils = SPUtils.getInstance("customerConfigInfo");
                    String str = spUtils.getString("info");
                    if (!TextUtils.isEmpty(str)) {
                        CustomerData customerData = new Gson().fromJson(str, CustomerData.class);
                        entivity.setNick(customerData.getInfo().getCustomerNickName());
                        entivity.setImgUrl(customerData.getInfo().getCustomerHeadUrl());
                    }
                } else {
                    entivity.setNick(m.getFromname());
                    entivity.setImgUrl(m.getImageIconUrl());
                }
            } else {
                // Group rows get the friend's nick but not the friend's avatar. A new group row
                // fetches its avatar from the server further down.
                String nick = ToolsUtils.getNick(imFriendEntivity);
                entivity.setNick(nick);
                if (m.getFromType() != Constant.FROM_TYPE_GROUP) {
                    entivity.setImgUrl(imFriendEntivity.getHeadUrl());
                }
            }
        } else {
            if (m.getFromType() != Constant.FROM_TYPE_GROUP) {
                if (m.getFromType() == 6) {
                    SPUtils spUtils = SPUtils.getInstance("customerConfigInfo");
                    // When the isCustomService flag is set, only received messages take the
                    // sender's name and avatar. When it is not set, the configured customer
                    // identity is used.
                    boolean isCustom = spUtils.getBoolean("isCustomService");
                    if (isCustom) {
                        if (fromType == 2) {
                            entivity.setNick(m.getFromname());
                            entivity.setImgUrl(m.getImageIconUrl());
                        }
                    } else {
                        SPUtils sp2 = SPUtils.getInstance("customerConfigInfo");
                        String str = sp2.getString("info");
                        if (!TextUtils.isEmpty(str)) {
                            CustomerData customerData = new Gson().fromJson(str, CustomerData.class);
                            entivity.setNick(customerData.getInfo().getCustomerNickName());
                            entivity.setImgUrl(customerData.getInfo().getCustomerHeadUrl());
                        }
                    }
                } else {
                    // Unknown peers get fixed placeholder nick and avatar values.
                    entivity.setNick("未知");
                    entivity.setImgUrl("00");
                }
            }

        }
        long endTime = System.currentTimeMillis();
        Logger.i("离线消息转换耗时" + (endTime - startTime) + "离线MessageType" + m.getMessageType());

        // There are four lookups. They differ by whether from_type must equal 6 or must differ
        // from it, and by the extra groupname condition for group applications. All of them skip
        // rows of type 39 or 1111111, which only the money-arrival path further down uses.
        List<MessageEntivity> entivities = new ArrayList<>();
        //查找本地已有的会话
        if (m.getFromType() == 6) {
            if (Constant.MESSAGE_TYPR_APPLE_GROUP == m.getMessageType()) {// 申请群
                entivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=? and from_type=? and uniqueness =? and type!=? and type!=? and groupname=?",
                        entivity.getFromid() + "", entivity.getDestid() + "", 6 + "", entivity.getUniqueness(), 39 + "", 1111111 + "", entivity.getGroupname());
            } else {
                entivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=? and from_type=? and uniqueness =? and type!=? and type!=?",
                        entivity.getFromid() + "", entivity.getDestid() + "", 6 + "", entivity.getUniqueness(), 39 + "", 1111111 + "");
            }

        } else {
            if (Constant.MESSAGE_TYPR_APPLE_GROUP == m.getMessageType()) {// 申请群
                entivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=? and from_type!=? and uniqueness =? and type!=? and type!=? and  groupname=?",
                        entivity.getFromid() + "", entivity.getDestid() + "", 6 + "", entivity.getUniqueness(), 39 + "", 1111111 + "", entivity.getGroupname());
            } else {
                entivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=? and from_type!=? and uniqueness =? and type!=? and type!=?",
                        entivity.getFromid() + "", entivity.getDestid() + "", 6 + "", entivity.getUniqueness(), 39 + "", 1111111 + "");
            }
        }
        Log.i("immessagetojson", "ImMessageToMessageEntivity: 本地已有：" + entivities.toString());
        //有数据更新
        if (entivities.size() > 0 && m.getMessageType() != Constant.MESSAGE_TYPR_TRANSFOR_ISCOME && m.getMessageType() != Constant.MESSAGE_TYPR_TOPAYFOR) {
            //查看这条消息的时间比去数据库存取的更新  再做更新
            MessageEntivity stored = entivities.get(0);
            // stored's time is changed only near the end of this block, so every "newer than"
            // check here compares against the row's old time.
            if (entivity.getTime() > stored.getTime()) {
                stored.setContent(entivity.getContent());
            }
            // The existing unread count. Each branch below adds at most one to it.
            long num = stored.getMessageNum();


            Log.i("info", "type==" + entivity.getFromtype());
            // Builds the preview text for received messages. Types not listed leave it empty, and
            // an empty preview still replaces the content when the message is newer. For example,
            // a newer leave-group message blanks the preview.
            if (entivity.getFromtype() == 2) {//不是自己的消息 未读消息需要加1
                String msgString = "";
                if (m.getMessageType() == Constant.MESSAGE_TYPR_IMAGE) {
                    msgString = "[图片]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_TEXT | m.getMessageType() == Constant.MESSAGE_TYPR_APPLY_FRIEND | m.getMessageType() == Constant.MESSAGE_TYPR_BQEMOJI) {
                    msgString = m.getContent();
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_SYS_TZ) {
                    msgString = m.getContent();
                } else if (Constant.MESSAGE_TYPR_APPLE_GROUP == m.getMessageType()) {//申请消息
                    try {
                        // A group application's preview is its content JSON with fromId rewritten
                        // to the message destid. If parsing fails, the preview stays empty.
                        ShengqingGroupBean sgb = new Gson().fromJson(m.getContent(), ShengqingGroupBean.class);
                        sgb.setFromId(m.getDestid() + "");
                        msgString = new Gson().toJson(sgb);
                    } catch (Exception e) {
                        Log.i("info", "ImMessageToMessageEntivity: e", e);
                    }
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_ISBLACK) {
                    msgString = "[消息已发出,但被对方拒收]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_ISDELETE) {
                    msgString = "[您已不是对方好友,如继续聊天请先验证]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_INVITE_GROUP) {
                    msgString = "[被邀请加入群]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_ADD_GROUP) {
                    entivity.setFromType(2);
                    msgString = "[有人加入了群]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_BYE_GROUP) {
                    entivity.setFromType(2);
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_VOICE) {
                    msgString = "[语音]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_LOCATION) {
                    msgString = "[位置]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_REDPACKET_BACK) {
                    msgString = "[您的红包被退还]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_TRANSFRE_BACK) {
                    msgString = "[您的转账被退还]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_TRANSFRE_OK) {
                    msgString = "[您的转账被领取]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_GET_REDPACKET) {
                    msgString = "[您的红包被领取]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_TRANSFRE) {
                    msgString = "[转账]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_REDPACKTE) {
                    msgString = "[红包]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_WITHDRAW) {
                    msgString = "[撤回了一条消息]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_FILE) {
                    msgString = "[文件]";
                }
                else if (m.getMessageType() == Constant.MESSAGE_TYPR_VEDIO) {
                    msgString = "[小视频]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_TOPAYFOR) {
                    msgString = "[付款]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_AAMONEY_GET) {
                    msgString = "[AA收款]";
                } else if (m.getMessageType() == 46) {
                    msgString = "[阅后即焚]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_CALL_VOICE_FROM | m.getMessageType() == Constant.MESSAGE_TYPR_CALL_VOICE_AS) {
                    msgString = "[语音通话]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPR_CALL_VIDEO_AS | m.getMessageType() == Constant.MESSAGE_TYPR_CALL_VIDEO_FROM) {
                    msgString = "[视频通话]";
                } else if (m.getMessageType() == Constant.MESSAGE_TYPE_BUSINESS_CARD) {
                    msgString = "[名片]";
                }
                // When the message is newer, this replaces the raw content set at the top of the
                // block with the preview.
                if (entivity.getTime() > stored.getTime()) {
                    stored.setContent(msgString);
                }

                if (m.getFromType() == 1) {
                    // Unread count rises only when the peer is a saved friend. A receiveTip of "0"
                    // still counts the message but sets noTip, which suppresses the alert.
                    ImFriendEntivity friend = ImFriendEntivity.findById(ImFriendEntivity.class, m.getDestid());
                    if (friend != null) {

                        num += 1;
                        stored.setMessageNum(num);
                        if ("0".equals(friend.getReceiveTip())) {
                            notificationControl(m, msgString, true);
                        } else {
                            notificationControl(m, msgString, false);
                        }

                    }
                } else if (m.getFromType() == Constant.FROM_TYPE_GROUP) {//群
                    // The group must exist locally with a non-null receiveTip before the count
                    // rises. Red packets notify directly, skipping both throttle and mute, except
                    // when the message destid equals the current user's id. receiveTip 0 mutes the
                    // group, and talk-permission notices are counted without an alert.
                    ImGroupEntivity group = ImGroupEntivity.findById(ImGroupEntivity.class, m.getFromid());
                    if (group != null && group.getReceiveTip() != null) {
                        num += 1;
                        stored.setMessageNum(num);
                        if (m.getMessageType() == Constant.MESSAGE_TYPR_REDPACKTE) {//红包
                            if (!(m.getDestid() + "").equals(App.getUserId_2())) {
                                ToolsUtils.notification(m, msgString);
                            }
                        } else {
                            if (group.getReceiveTip() == 0) {
                                notificationControl(m, msgString, true);
                            } else if (m.getMessageType() == Constant.MESSAGE_TYPE_GROUP_NO_TALK || m.getMessageType() == Constant.MESSAGE_TYPE_GROUP_TALK) {
                                // 不通知
                            } else {
                                notificationControl(m, msgString, false);
                            }
                        }
                    }


                } else if (m.getFromType() == Constant.FROM_TYPE_SYS) {
                    // For system messages, the count rises unless a pending friend-request row
                    // already holds unread items. The alert is always sent directly, without the
                    // throttle.
                    boolean isAddFriend = disposeMoreRequestAddFriend(m);
                    if (isAddFriend) {
                        num += 1;
                    }

                    stored.setMessageNum(num);
                    ToolsUtils.notification(m, msgString);
                } else if (m.getFromType() == 6) {
                    // Customer-service messages always add one and go through the throttled alert.
                    num += 1;
                    stored.setMessageNum(num);
                    notificationControl(m, msgString, false);
                }
            }

            if (entivity.getTime() > stored.getTime()) {
                stored.setType(entivity.getType());
            }

            stored.setFromType(2);
            stored.setFromtype(fromType);
            // For a received customer-service message, App.isIamCustomService selects the sender's
            // own identity. Otherwise the configured identity is used, with the message's values
            // as fallback.
            if (m.getFromType() == 6) {
                if (fromType == 2) {
                    if (App.isIamCustomService) {

                        stored.setImgUrl(m.getImageIconUrl());
                        stored.setNick(m.getFromname());
                    } else {
                        SPUtils sp2 = SPUtils.getInstance("customerConfigInfo");
                        String str = sp2.getString("info");
                        if (!TextUtils.isEmpty(str)) {
                            CustomerData customerData = new Gson().fromJson(str, CustomerData.class);
                            stored.setImgUrl(customerData.getInfo().getCustomerHeadUrl());
                            stored.setNick(customerData.getInfo().getCustomerNickName());
                        } else {
                            stored.setImgUrl(m.getImageIconUrl());
                            stored.setNick(m.getFromname());
                        }
                    }
                }
            } else {
                // Non-group rows take the nick and avatar resolved above, while group rows keep
                // their stored ones.
                if (entivity.getFromType() != Constant.FROM_TYPE_GROUP) {
                    stored.setImgUrl(entivity.getImgUrl());
                    stored.setNick(entivity.getNick());
                }
            }

            // The final fromType is the new message's, and it replaces the 2 set a few lines
            // earlier.
            stored.setFromType(entivity.getFromType());
            // The time only moves forward. A replayed older message leaves the row's time as it
            // is.
            if (entivity.getTime() > stored.getTime()) {
                stored.setTime(entivity.getTime());
            }

            // The pin flag is recomputed from the pin table on every message rather than kept from
            // the stored row.
            stored.setIstop(entivity.getIstop());
            // Ids and the marker are rewritten for one-to-one, group and customer-service rows.
            // System rows keep their stored ids.
            if (m.getFromType() == 1) {
                stored.setFromid(m.getFromid());
                stored.setDestid(m.getDestid());
                stored.setUniqueness(entivity.getUniqueness());
            } else if (m.getFromType() == Constant.FROM_TYPE_GROUP) {
                ImFriendEntivity user2 = ToolsUtils.getUser();
                stored.setFromid(user2.getId());
                if (entivity.getFromtype() == 1) {
                    Log.i("info", "发送的消息 id= " + m.getFromid() + "destid==" + m.getDestid());
                    stored.setDestid(m.getDestid());
                } else {
                    stored.setDestid(m.getFromid());
                }
                stored.setUniqueness(entivity.getUniqueness());
            } else if (m.getFromType() == 6) {
                stored.setFromid(m.getFromid());
                stored.setDestid(m.getDestid());
                stored.setUniqueness(entivity.getUniqueness());
            }
            // The merged row is saved and returned in place of the unsaved draft, so the caller
            // holds the persisted record.
            MessageEntivity.save(stored);
            entivity=stored;
        } else//之前没有数据，直接保存一条新的
        {
            // Money-arrival and pay-for messages that had no match all collect in the newest row
            // of type 39 or 1111111 (ordered by time desc), whatever its ids. That row gains one
            // unread, takes the new time and type, and a fixed alert text goes out.
            if (m.getMessageType() == Constant.MESSAGE_TYPR_TRANSFOR_ISCOME | m.getMessageType() == Constant.MESSAGE_TYPR_TOPAYFOR) {//系统消息特殊处理
                List<MessageEntivity> entivities_mesg = MessageEntivity.find(MessageEntivity.class, "type=? or type=?", new String[]{39 + "", 1111111 + ""}, null, "time desc", null);
                Log.i("info", "mesagesize==" + entivities_mesg.size());
                if (entivities_mesg.size() > 0) {
                    MessageEntivity mesg = entivities_mesg.get(0);
                    long num = mesg.getMessageNum();
                    num += 1;
                    mesg.setMessageNum(num);

                    if (null == m.getReceiveTime() || 0L == m.getReceiveTime())
                        mesg.setTime(m.getSendTime());
                    else
                        mesg.setTime(m.getReceiveTime());
                    mesg.setType(m.getMessageType());

                    mesg.setUniqueness(App.getUserId_2() + "___");
                    MessageEntivity.save(mesg);
                    ToolsUtils.notification(m, "您有一笔款项到账");
                    entivity = mesg;
                } else {
                    // The first money row starts at an unread count of 1.
                    entivity.setMessageNum(1L);
                    entivity.save();
                    ToolsUtils.notification(m, "您有一笔款项到账");

                }
            } else {
                //只保存一条数据
                entivity.setMessageNum(1L);
                // A new conversation row always starts with one unread, whatever the direction.
                entivity.save();
                // Group rows first show the message icon, and then the group avatar is fetched
                // asynchronously by group id. onNext changes and saves this same object, so the
                // reference returned to the caller can change after this method returns. On error
                // the failure is only logged.
                if (entivity.getFromType() == Constant.FROM_TYPE_GROUP) {//获取群头像
                    entivity.setImgUrl(m.getImageIconUrl());
                    final MessageEntivity groupEntivity = entivity;
                    PGService.getInstance().getGroupById("" + entivity.getDestid(), App.getUserId_2())
                            .subscribe(new AbsAPICallback<ImGroupEntivity>() {
                                @Override
                                public void onNext(ImGroupEntivity imGroupEntivity) {
                                    groupEntivity.setImgUrl(imGroupEntivity.getHeadUrl());
                                    groupEntivity.save();
                                    Log.i("info", "ImMessageToMessageEntivity: 第一次消息" + groupEntivity.toString());
                                }

                                @Override
                                protected void onResultError(ApiException ex) {
                                    Log.i("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
                                }
                            });
                }
                // The preview for a received new row follows the same type mapping as the merge
                // path. Content is then replaced and saved again, and the throttled alert is
                // always asked for, never muted here.
                if (entivity.getFromtype() == 2) {
                    String msgString = "";
                    if (m.getMessageType() == Constant.MESSAGE_TYPR_IMAGE) {
                        msgString = "[图片]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_TEXT | m.getMessageType() == Constant.MESSAGE_TYPR_APPLY_FRIEND | m.getMessageType() == Constant.MESSAGE_TYPR_BQEMOJI) {
                        // Non-group text messages take the avatar carried in the message.
                        if (m.getFromType() != 2) {
                            entivity.setImgUrl(m.getImageIconUrl());
                        }
                        msgString = m.getContent();
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_ISBLACK) {
                        msgString = "[消息已发出,但被对方拒收]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_ISDELETE) {
                        msgString = "[您已不是对方好友]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_ADD_GROUP) {
                        msgString = "[有人加入了群]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_VOICE) {
                        msgString = "[语音]";
                    } else if (Constant.MESSAGE_TYPR_APPLE_GROUP == m.getMessageType()) {//申请消息
                        try {
                            ShengqingGroupBean sgb = new Gson().fromJson(m.getContent(), ShengqingGroupBean.class);
                            sgb.setFromId(m.getDestid() + "");
                            msgString = new Gson().toJson(sgb);

                            // A group application's rewritten content is saved right away, then
                            // saved once more after the mapping.
                            entivity.setContent(msgString);
                            entivity.save();
                        } catch (Exception e) {
                            Log.i("info", "ImMessageToMessageEntivity: e", e);
                        }
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_INVITE_GROUP) {
                        msgString = "[被邀请加入群]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_LOCATION) {
                        msgString = "[位置]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_REDPACKET_BACK) {
                        msgString = "[您的红包被退还]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_TRANSFRE_BACK) {
                        msgString = "[您的转账被退还]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_TRANSFRE_OK) {
                        msgString = "[您的转账被领取]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_GET_REDPACKET) {
                        msgString = "[您的红包被领取]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_TRANSFRE) {
                        msgString = "[转账]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_REDPACKTE) {
                        msgString = "[红包]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_WITHDRAW) {
                        msgString = "[撤回了一条消息]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_FILE) {
                        msgString = "[文件]";
                    }
                    else if (m.getMessageType() == Constant.MESSAGE_TYPR_VEDIO) {
                        msgString = "[小视频]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_TOPAYFOR) {
                        msgString = "[付款]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_AAMONEY_GET) {
                        msgString = "[AA收款]";
                    } else if (m.getMessageType() == 46) {
                        msgString = "[阅后即焚]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_CALL_VOICE_FROM | m.getMessageType() == Constant.MESSAGE_TYPR_CALL_VOICE_AS) {
                        msgString = "[语音通话]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_CALL_VIDEO_AS | m.getMessageType() == Constant.MESSAGE_TYPR_CALL_VIDEO_FROM) {
                        msgString = "[视频通话]";
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPR_SYS_TZ) {
                        msgString = m.getContent();
                    } else if (m.getMessageType() == Constant.MESSAGE_TYPE_BUSINESS_CARD) {
                        msgString = "[名片]";
                    }

                    //替换内容
                    entivity.setContent(msgString);
                    entivity.save();
                    notificationControl(m, msgString, false);
                }

                Logger.d("onMessage:转换后的消息列表 messageEntivity:" + entivity.toString());
            }
        }
        return entivity;
    }

    /**
     * Returns false only when the current user already has a type 11 row for this destid with a
     * nonzero count. For example, count 0 gives true and the caller raises it to 1; a later
     * request sees count 1 and gets false. Repeated requests from one person therefore add at most
     * one unread.
     */
    private static boolean disposeMoreRequestAddFriend(ImMessage m) {
        boolean isAddFriend = true;
        List<MessageEntivity> addCount = MessageEntivity.find(MessageEntivity.class, "fromid = ? and type = ? and destid = ? ", App.getUserId_2() + "", "11", m.getDestid() + "");
        if (addCount != null && addCount.size() > 0) {
            long messageNum = addCount.get(0).getMessageNum();
            if (messageNum == 0)
                isAddFriend = true;
            else
                isAddFriend = false;
        }
        return isAddFriend;
    }

    /**
     * Returns true when more than SPACE_TIME has passed since the previous call. The timestamp is
     * updated on every call, including ones that return false. For example, calls at 0, 500 and
     * 1400 ms (after an earlier one) give false, false and true, and a steady stream every 500 ms
     * never passes.
     */
    public static synchronized boolean isNotification() {
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastClickTime;
        Logger.d("消息通知：：时间差：" + duration);
        boolean isNotify = duration > SPACE_TIME;

        lastClickTime = currentTime;
        return isNotify;
    }

    /**
     * When noTip is set it returns before isNotification is reached, so muted messages do not use
     * up the throttle. Otherwise: in the background, a system notification; in the foreground with
     * the message list hidden, a notification; with the list showing, sound and vibration only.
     */
    private static void notificationControl(ImMessage m, String msgString, boolean noTip) {
        Logger.d("消息通知：：时间差：" + "Fragment" + MyFragmentUtils.isMessageFragmentShow());
        if (noTip || !isNotification()) {
            return;
        }
        if (noTip) {
            return;
        } else {
            if (!AppUtils.isAppForeground()) {//后台
                Logger.d("通知消息：：已有消息窗口");
                ToolsUtils.notification(m, msgString);
            } else {
                //是否已有消息窗口.  有 播放声音 震动   否 通知
                if (!MyFragmentUtils.isMessageFragmentShow()) {
                    ToolsUtils.notification(m, msgString);
                } else {
                    Logger.d("通知消息：：已有消息窗口：声音和震动");
                    SoundControl.playSound(App.getInstance().getApplicationContext());//声音+震动
                }
            }
        }

    }

    /**
     * Looks up the pin table by user_id equal to the row's fromid and dest_id equal to its destid,
     * and uses the first match. istop becomes 1 only for destType 1 or 2 with matching ids. Any
     * other destType, or no match, leaves 0.
     */
    private static void setTop(MessageEntivity messageEntivity) {
        //查询置顶表有无置顶信息
        List<TipEntity> tipEntities = TipEntity.find(TipEntity.class, "user_id=? and dest_id=?", messageEntivity.getFromid() + "", messageEntivity.getDestid() + "");
        messageEntivity.setIstop(0);
        if (tipEntities.size() > 0) {

            //置顶
            TipEntity tipEntity = tipEntities.get(0);
            //判断 消息列表对象是 群还是一对一
            if (tipEntity.getDestType() == 1)
            {
                if ((tipEntity.getDestId() + "").equals(messageEntivity.getDestid() + "") && (tipEntity.getUserId() + "").equals(messageEntivity.getFromid() + ""))
                    messageEntivity.setIstop(1);
                else
                    messageEntivity.setIstop(0);
            } else if (tipEntity.getDestType() == 2) {//群
                if ((tipEntity.getDestId() + "").equals(messageEntivity.getDestid() + "") && (tipEntity.getUserId() + "").equals(messageEntivity.getFromid() + ""))
                    messageEntivity.setIstop(1);
                else
                    messageEntivity.setIstop(0);
            }
        }
    }

    /**
     * 消息转为朋友圈对象
     */
    public static synchronized CircleEntivity ImMessageToCircleEntivity(ImMessage m, int fromType) {
        CircleEntivity entivity = new CircleEntivity();

        entivity.setType(m.getType());
        entivity.setNick(m.getFromname());     //评论人 名字

        return null;
    }

    public static synchronized void saveCircleNum() {
    }

    /**
     * push 按照msg type 转为对应朋友圈的对象
     */
    public static synchronized CircleNums ImMessageToCircleNum(ImMessage m) {
        // Builds and saves a moments-activity row from the message content JSON. It needs the keys
        // feedId, imgs and feedmsg, plus msg for every type except praise. JSONObject.getString
        // throws on a missing key, so in that case the partly filled row is returned without being
        // saved.
        String content = m.getContent();
        Integer messageType = m.getMessageType();
        String fromname = m.getFromname();
        Long fromid = m.getFromid();      //消息发送人id
        Long destid = m.getDestid();      //接收方id
        String headUrl = m.getImageIconUrl();    //发送方头像
        Long receiveTime = m.getReceiveTime();
        Long sendTime = m.getSendTime();
        CircleNums entivity = new CircleNums();
        entivity.setType(messageType);
        entivity.setCreattime(sendTime);
        entivity.setIsread("0");
        App.getInstance();
        entivity.setUnicid(App.getUserId_2());       //当前用户id

        entivity.setFromusername(fromname);         //对方昵称
        entivity.setFromuserimgurl(headUrl);//对方头像
        try {
            JSONObject json = new JSONObject(content);
            String feedId = json.getString("feedId");   //feed  id
            // Praise messages carry no msg text, so that key is read only for the other types.
            if (messageType != Constant.MESSAGE_TYPR_CIRCLE_PRASIE) {
                String msg = json.getString("msg");//留言内容
                entivity.setMsg(msg);
            }
            String imgUrl = json.getString("imgs");
            entivity.setImgurl(imgUrl);
            entivity.setFeedid(feedId);

            String feedmsg = json.getString("feedmsg");   //关联feed内容
            entivity.setFeedmsg(feedmsg);
            entivity.save();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entivity;

    }

    /**
     * 离线消息
     */
    public static ImMessage OffLineInfoBeanToImMessage(OffLineIMmessage.InfoBean j) {
        // Converts an offline-message record, in which every field is a string. Empty fields
        // become 0 or "". Ids are swapped the same way as in jsonToImMessage. A number that does
        // not parse, such as devType "abc", throws NumberFormatException, which is caught and
        // turned into a null return.
        UserEntivity user = ToolsUtils.getUser();
        ImMessage m = new ImMessage();
        try {
            if (j.getExt() != null) {
                m.setExt(j.getExt());
            } else {
                m.setExt("");
            }
            if (TextUtils.isEmpty(j.getDevType())) {
                m.setDevType(0);
            } else {
                m.setDevType(Integer.valueOf(j.getDevType()));
            }
            // The sender goes into destid and the receiver into fromid, matching the socket parser
            // so both feed the same conversation rows.
            if (TextUtils.isEmpty(j.getFromId())) {
                m.setDestid(0L);
            } else {
                m.setDestid(Long.valueOf(j.getFromId()));
            }
            if (TextUtils.isEmpty(j.getDestId())) {
                m.setFromid(0L);
            } else {
                m.setFromid(Long.valueOf(j.getDestId()));
            }
            if (TextUtils.isEmpty(j.getVersion())) {
                m.setVersion(0);
            } else {
                m.setVersion(Integer.valueOf(j.getVersion()));
            }
            if (TextUtils.isEmpty(j.getGeoId())) {
                m.setGeoId(0);
            } else {
                m.setGeoId(Integer.valueOf(j.getGeoId()));
            }
            if (TextUtils.isEmpty(j.getMsgId())) {
                m.setMsgId("");
            } else {
                m.setMsgId(j.getMsgId());
            }
            if (TextUtils.isEmpty(j.getFromType())) {
                m.setFromType(0);
            } else {
                m.setFromType(Integer.valueOf(j.getFromType()));
            }
            if (TextUtils.isEmpty(j.getContent())) {
                m.setContent("");
                m.setUserVoicePath("");
                m.setFileUrl("");
                m.setUserVoicePath("");
            } else {
                m.setContent(j.getContent());
                m.setUserVoicePath(j.getContent());
                m.setFileUrl(j.getContent());
                m.setUserVoicePath(j.getContent());
            }
            if (TextUtils.isEmpty(j.getMessageType())) {
                m.setMessageType(0);
            } else {
                m.setMessageType(Integer.valueOf(j.getMessageType()));
            }
            if (TextUtils.isEmpty(j.getSendTime())) {
                m.setSendTime(0L);
            } else {
                m.setSendTime(Long.valueOf(j.getSendTime()));
            }
            if (TextUtils.isEmpty(j.getReceiveTime())) {
                m.setReceiveTime(0L);
            } else {
                m.setReceiveTime(Long.valueOf(j.getReceiveTime()));
            }
            if (TextUtils.isEmpty(j.getStatus())) {
                m.setStatus(0);
            } else {
                m.setStatus(Integer.valueOf(j.getStatus()));
            }
            if (TextUtils.isEmpty(j.getImageIconUrl())) {
                m.setImageIconUrl("");
            } else {
                m.setImageIconUrl(j.getImageIconUrl());
            }
            if (TextUtils.isEmpty(j.getFromName())) {
                m.setFromname("");
            } else {
                m.setFromname(j.getFromName());
            }

            //               1一对一 2群 3系统 6客服
            if (m.getFromType() == 1 || m.getFromType() == 6)//1一对一
            {//用_分割的唯一标识
                m.setUniqueness(m.getFromid() + "_" + m.getDestid());
            } else if (m.getFromType() == Constant.FROM_TYPE_GROUP || (m.getFromType() == Constant.FROM_TYPE_SYS && Constant.MESSAGE_TYPR_ADD_GROUP == m.getMessageType())) {
                if (user != null) {
                    m.setUniqueness(user.getId() + "__" + m.getFromid());
                }
            } else if (m.getMessageType() == Constant.MESSAGE_TYPR_TRANSFOR_ISCOME || m.getMessageType() == Constant.MESSAGE_TYPR_TOPAYFOR) {
                if (user != null) {
                    m.setUniqueness(user.getId() + "___");//系统消息特殊处理
                }
            }
            // A returned red packet takes the same key rewrite here, using the user fetched at the
            // start of the method.
            if (Constant.MESSAGE_TYPR_REDPACKET_BACK == m.getMessageType()) {//红包退还
                m.setFromid(m.getDestid());
                if (user != null) {
                    m.setUniqueness(user.getId() + "__" + m.getDestid());
                }
            }

            ImFriendEntivity imFriendEntivity = ImFriendEntivity.findById(ImFriendEntivity.class, m.getDestid());
            if (imFriendEntivity != null)
                m.setImageIconUrl(imFriendEntivity.getHeadUrl());
        } catch (Exception e) {
            e.printStackTrace();
            m = null;
        }
        return m;
    }

    /** 新的一条消息，发件人名字与头像为当前用户的，经 socket 发给对方 (没连上时不发)，返回它 */
    public static ImMessage send(long fromid, long destid, int fromType, int messageType, String content) {
        // A random UUID gives every send its own msgId.
        ImMessage m = new ImMessage();
        m.setMsgId(UUID.randomUUID().toString());
        m.setFromid(fromid);
        m.setDestid(destid);
        m.setFromType(fromType);
        m.setMessageType(messageType);
        m.setContent(content);
        m.setDevType(Constant.DEV_TYPE);
        m.setVersion(Constant.VERSION_MESSAGE_CHART);
        m.setGeoId(0);
        m.setStatus(0);
        // receiveTime 0 makes ImMessageToMessageEntivity fall back to this sendTime when it sets
        // the row time.
        m.setSendTime(System.currentTimeMillis());
        m.setReceiveTime(0L);
        UserEntivity user = ToolsUtils.getUser();
        if (user != null) {
            m.setFromname(user.getName());
            m.setImageIconUrl(user.getHeadUrl());
        }
        // The message is returned whether or not it was emitted, so the caller can still store it.
        if (App.getInstance().getSocket() != null) {
            // The payload comes from changeJSONObject, so all values travel as strings on the
            // Constant.EVENT event.
            App.getInstance().getSocket().emit(Constant.EVENT, changeJSONObject(m));
        }
        return m;
    }

}
