/*
 * Plain holder of an int type, which defaults to 0, and a nickname; nothing in this class saves or
 * parses it.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 朋友圈消息。
 */
public class CircleEntivity {
    private int type;
    private String nick;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
