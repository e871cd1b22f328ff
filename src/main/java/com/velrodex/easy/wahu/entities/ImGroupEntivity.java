/*
 * Sugar ORM record of one group for one logged-in user; being Serializable lets it go into an
 * Intent extra or a Bundle.
 */
package com.velrodex.easy.wahu.entities;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * 群 (表 IM_GROUP_ENTIVITY)，id 为服务器的群 id，currentid 为所属的当前用户；receiveTip 0 为消息免打扰。
 */
public class ImGroupEntivity extends SugarRecord implements Serializable {
    private String name;
    private String headUrl;
    /**
     * Boxed Integer that defaults to 1 on new objects; compare it with equals, or check for null
     * before unboxing.
     */
    private Integer receiveTip = 1;
    /**
     * Filter on this field to keep one account's groups apart from another's.
     */
    private String currentid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public Integer getReceiveTip() {
        return receiveTip;
    }

    public void setReceiveTip(Integer receiveTip) {
        this.receiveTip = receiveTip;
    }

    public String getCurrentid() {
        return currentid;
    }

    public void setCurrentid(String currentid) {
        this.currentid = currentid;
    }
}
