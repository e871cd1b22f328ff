package com.velrodex.easy.wahu.utils;

import com.google.gson.Gson;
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
            case 2: {//文本转成自定义json消息
                MsgEntity msgEntity = new MsgEntity();
                msgEntity.setMsgString(imMessage.getContent());
                imMessage.setContent(new Gson().toJson(msgEntity));
                imMessage.setMessageType(34);
                imMessage.setType(21);
                break;
            }
            case 3:
                imMessage.setType(3);
                break;
            case 4:
                imMessage.setType(25);
                break;
            case 16:
                imMessage.setType(5);
                break;
            case 28:
                imMessage.setType(108);
                break;
            case 29:
                imMessage.setType(15);
                break;
            case 30:
                imMessage.setType(27);
                break;
            case 34:
                imMessage.setType(21);
                break;
            default:
                return;
        }
        if (imMessage.getFromType() == 2) {
            imMessage.setUniqueness(imMessage.getFromid() + "__" + imMessage.getDestid());
        }
        imMessage.setSendState(1);
        imMessage.setRead(true);
        imMessage.save();
        EventBus.getDefault().post(imMessage);
        MessageEntivity messageEntivity = IMMessageToJson.ImMessageToMessageEntivity(imMessage, 1);
        EventBus.getDefault().post(messageEntivity);
    }
}
