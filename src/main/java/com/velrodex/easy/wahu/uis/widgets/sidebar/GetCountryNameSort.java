/*
 * Uses only the first character of the key, upper-cased with Locale.ROOT, so "zhang" gives "Z"
 * while "3abc" and "" give "#".
 */
package com.velrodex.easy.wahu.uis.widgets.sidebar;

import java.util.Locale;

/**
 * 由拼音得到分组字母.
 */
public class GetCountryNameSort {

    /** 拼音首字母 (大写) 是 A-Z 时返回它, 否则返回 "#" */
    public String getSortLetterBySortKey(String sortKey) {
        if (sortKey == null || sortKey.length() == 0) {
            return "#";
        }
        String letter = sortKey.substring(0, 1).toUpperCase(Locale.ROOT);
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
