/*
 * Handles one offline message per call. A message already stored under the same msg_id and
 * uniqueness, or one from a blacklisted chat, is skipped. A type found in RECEIVED_TYPES is saved
 * with its row type and, like the three listed notice types, sent to IMMessageToJson with mode 2.
 * The unread refresh on isLast is posted even when that message was skipped or null.
 */
package com.velrodex.easy.wahu.utils;

import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 离线消息的处理，ServiceDataAnalyse 的离线版：收到的聊天消息按类型存入本地并更新会话列表；
 * 好友申请 (11)、加群申请 (13)、公告 (51) 只更新会话列表。已存过的消息不再处理。
 * 一页的最后一条 (isLast) 处理后发出 1003，刷新未读数。
 */
public class ServiceOffLineDataAnalyse {
    /** 线上的消息类型 → 收到的聊天行类型，与 ServiceDataAnalyse 相同 */
    private static final Map<Integer, Integer> RECEIVED_TYPES = new HashMap<>();

    static {
        // Pairs of {incoming messageType, stored row type}; several incoming types share row type
        // 0.
        int[][] types = {{2, 0}, {3, 2}, {4, 26}, {8, 30}, {16, 4}, {17, 6}, {18, 10}, {19, 8}, {20, 11}, {21, 13},
                {22, 14}, {24, 32}, {28, 109}, {29, 16}, {30, 28}, {32, 18}, {34, 22}, {39, 0}, {1111111, 0},
                {40, 34}, {46, 36}, {53, 37}, {54, 38}};
        for (int[] type : types) {
            RECEIVED_TYPES.put(type[0], type[1]);
        }
    }

    public static void onMessage(boolean isLast, ImMessage imMessage) {
        if (imMessage != null && imMessage.getMessageType() != null && imMessage.getFromType() != null) {
            // Both keys are compared as strings, so a null id or uniqueness is matched as "null".
            List<ImMessage> saved = ImMessage.find(ImMessage.class, "msg_id=? and uniqueness=?",
                    imMessage.getMsgId() + "", imMessage.getUniqueness() + "");
            if (saved.isEmpty() && !ToolsUtils.isBlack(imMessage)) {
                int messageType = imMessage.getMessageType();
                Integer type = RECEIVED_TYPES.get(messageType);
                if (type != null) {
                    imMessage.setType(type);
                    // Only mapped types are saved; the notice types reach the list without a
                    // stored row.
                    imMessage.save();
                }
                if (type != null || messageType == Constant.MESSAGE_TYPR_APPLY_FRIEND || messageType == Constant.MESSAGE_TYPR_APPLE_GROUP
                        || messageType == Constant.MESSAGE_TYPR_SYS_TZ) {
                    IMMessageToJson.ImMessageToMessageEntivity(imMessage, 2);
                }
            }
        }
        if (isLast) {
            EventBus.getDefault().post(Constant.MAIN_BOTTOM_TIP_NUM);
        }
    }
}
