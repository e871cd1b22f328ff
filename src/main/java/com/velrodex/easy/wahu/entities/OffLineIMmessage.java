/*
 * Gson fills this from the offline history reply, one InfoBean per message in info. Every message
 * field stays a raw string, so ids, times and types must be parsed by whoever reads them. Unlike
 * most reply beans here, the outer list also has a setter, so code can swap in a filtered or
 * rebuilt list after parsing.
 */
package com.velrodex.easy.wahu.entities;

import java.util.List;

/**
 * chat/getUserHistoryMsg 的结果：离线的系统消息，每个字段都是字符串。
 */
public class OffLineIMmessage {
    /**
     * Null if the reply carries no info field, so callers must check before iterating.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One message as it came over the wire; only getters exist, so a changed copy has to be built
     * elsewhere.
     */
    public static class InfoBean {
        private String ext;
        private String devType;
        private String fromId;
        private String destId;
        private String version;
        private String geoId;
        private String msgId;
        private String fromType;
        private String content;
        /**
         * Kept as text, so comparing it with an int message-type constant needs Integer.parseInt
         * first; a non-numeric value would throw there.
         */
        private String messageType;
        private String sendTime;
        private String receiveTime;
        private String status;
        private String imageIconUrl;
        private String fromName;

        public String getExt() {
            return ext;
        }

        public String getDevType() {
            return devType;
        }

        public String getFromId() {
            return fromId;
        }

        public String getDestId() {
            return destId;
        }

        public String getVersion() {
            return version;
        }

        public String getGeoId() {
            return geoId;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getFromType() {
            return fromType;
        }

        public String getContent() {
            return content;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getStatus() {
            return status;
        }

        public String getImageIconUrl() {
            return imageIconUrl;
        }

        public String getFromName() {
            return fromName;
        }
    }
}
