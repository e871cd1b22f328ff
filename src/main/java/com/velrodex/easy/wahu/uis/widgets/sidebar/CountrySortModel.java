/*
 * Holds one contact row: the constructor fills the id, names, head URL and sort key but leaves
 * sortLetters null, which the comparator treats as "#", so callers set the public field
 * afterwards, as ToolsUtils.changeFriendEntvity does.
 */
package com.velrodex.easy.wahu.uis.widgets.sidebar;

/**
 * 通讯录列表的一行 (由 ToolsUtils.changeFriendEntvity 从好友生成): 按 sortLetters 分组, 按 countrySortKey (拼音) 排序.
 */
public class CountrySortModel implements Comparator.SortItem {
    private Long id;
    public String name;
    public String remark;
    public String headUrl;
    public String countrySortKey;
    public String sortLetters;
    /**
     * Selection state, false until setSelecte is called; the comparator does not read it.
     */
    private boolean selecte;

    public CountrySortModel(Long id, String name, String remark, String headUrl, String countrySortKey) {
        this.id = id;
        this.name = name;
        this.remark = remark;
        this.headUrl = headUrl;
        this.countrySortKey = countrySortKey;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    @Override
    public String getCountrySortKey() {
        return countrySortKey;
    }

    @Override
    public String getSortLetters() {
        return sortLetters;
    }

    public boolean isSelecte() {
        return selecte;
    }

    public void setSelecte(boolean selecte) {
        this.selecte = selecte;
    }
}
