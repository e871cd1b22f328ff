/*
 * Gson fills this from the unread-count reply. Each InfoBean pairs a count with an id and the
 * newest message. Because imMessage is typed Object, Gson gives back a generic structure (maps and
 * lists), not a message class, and callers must convert it themselves.
 */
package com.velrodex.easy.wahu.entities;

import java.util.List;

/**
 * chat/getUserOffLineCount 的结果：每个好友或群的离线未读数和最后一条消息。
 */
public class OffLineLastTimeMsgEntivity {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {
        /**
         * A long; a missing field reads as 0.
         */
        private long countMsg;
        /** 好友或群的 id，"-2000" 时取消息的发送者 */
        private String fendId;
        /** 线上格式的消息 */
        private Object imMessage;

        public long getCountMsg() {
            return countMsg;
        }

        public String getFendId() {
            return fendId;
        }

        public Object getImMessage() {
            return imMessage;
        }
    }
}
