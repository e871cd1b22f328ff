/*
 * Carries an int type and an optional payload through EventBus; the constructor sets only the
 * type, so object stays null until setObject is called.
 */
package com.velrodex.easy.wahu.entities;

/**
 * EventBus 事件：类型 (Constant.EVENTBUS_MSG_*) 和附带的对象。
 */
public class EventBusMsg {
    private int eventBusMsgType;
    /**
     * Untyped; it must be cast according to eventBusMsgType.
     */
    private Object object;

    public EventBusMsg(int eventBusMsgType) {
        this.eventBusMsgType = eventBusMsgType;
    }

    public int getEventBusMsgType() {
        return eventBusMsgType;
    }

    public void setEventBusMsgType(int eventBusMsgType) {
        this.eventBusMsgType = eventBusMsgType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
