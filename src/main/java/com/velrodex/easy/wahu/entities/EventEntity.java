/*
 * EventBus payload made of an id and a type, both strings set by the constructor, plus optional
 * group content.
 */
package com.velrodex.easy.wahu.entities;

/**
 * EventBus 事件：id、类型和附带的内容。
 */
public class EventEntity {
    private String id;
    private String type;
    /**
     * Not set by the constructor, so it stays null unless setGroupcontent is called.
     */
    private String groupcontent;

    public EventEntity(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroupcontent() {
        return groupcontent;
    }

    public void setGroupcontent(String groupcontent) {
        this.groupcontent = groupcontent;
    }
}
