/*
 * Parses one message the user sent from a desktop session, gives it a row type by message kind,
 * and saves it as sent and read. It then posts the saved message and its conversation-list entry
 * on EventBus.
 */
package com.velrodex.easy.wahu.utils;

import com.google.gson.Gson;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.entities.MessageEntivity;
import com.velrodex.easy.wahu.entities.MsgEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 自己在电脑端发出的消息：按发送方向 (fromid 为自己) 存入本地并更新会话列表。
 */
public class ServicePcDataAnalyse {

    public static void onMessage(String message, ImMessage received) {
        ImMessage imMessage = IMMessageToJson.jsonToPcImMessage(message);
        if (imMessage == null) {
            return;
        }
        switch (imMessage.getMessageType()) {
            // Text is wrapped as MsgEntity JSON and relabeled as the emoji kind, so it is stored
            // and shown like any emoji message, with row type 21.
            case Constant.MESSAGE_TYPR_TEXT: {//文本转成自定义json消息
                MsgEntity msgEntity = new MsgEntity();
                msgEntity.setMsgString(imMessage.getContent());
                imMessage.setContent(new Gson().toJson(msgEntity));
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
            case Constant.MESSAGE_TYPR_VOICE:
                imMessage.setType(5);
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
            case Constant.MESSAGE_TYPR_BQEMOJI:
                imMessage.setType(21);
                break;
            // Other kinds are dropped before anything is saved or posted.
            default:
                return;
        }
        if (imMessage.getFromType() == Constant.FROM_TYPE_GROUP) {
            // Group rows get the uniqueness fromid__destid, e.g. 5 and 9 give "5__9"; other rows
            // keep what the parser set.
            imMessage.setUniqueness(imMessage.getFromid() + "__" + imMessage.getDestid());
        }
        imMessage.setSendState(1);
        // Marked read because the user wrote it.
        imMessage.setRead(true);
        imMessage.save();
        // Posting after save lets subscribers find the stored row; the message goes out before its
        // list entry.
        EventBus.getDefault().post(imMessage);
        MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 1);
        EventBus.getDefault().post(messageEntivity);
    }
}
