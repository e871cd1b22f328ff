/*
 * One search-result row, built by hand through setters rather than parsed. itemType starts at 0
 * until set, so a row must get a type before an adapter can choose a layout for it; typeTemp and
 * key stay null until set.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 搜索结果的一行 (SearchAdapter): itemType 2001 为分类标题 typeTemp, 1004/1005 为朋友圈动态, key 为搜索词.
 */
public class SearchDataBean {
    private int itemType;
    private String typeTemp;
    private String key;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTypeTemp() {
        return typeTemp;
    }

    public void setTypeTemp(String typeTemp) {
        this.typeTemp = typeTemp;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
