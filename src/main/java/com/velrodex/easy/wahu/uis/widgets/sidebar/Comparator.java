/*
 * Compares group letters first, treating a null letter as "#" and putting "#" after every other
 * letter; only items with equal letters go on to their sort keys, where null counts as "" and so
 * sorts before any non-empty key.
 */
package com.velrodex.easy.wahu.uis.widgets.sidebar;

/**
 * 按首字母排序, "#" 排在最后, 同一字母内按拼音排序.
 */
public class Comparator<T extends Comparator.SortItem> implements java.util.Comparator<T> {

    /** 能按字母排序的条目 */
    public interface SortItem {
        String getSortLetters();

        String getCountrySortKey();
    }

    @Override
    public int compare(T o1, T o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (!l1.equals(l2)) {
            if (l1.equals("#")) return 1;
            if (l2.equals("#")) return -1;
            return l1.compareTo(l2);
        }
        String k1 = o1.getCountrySortKey() == null ? "" : o1.getCountrySortKey();
        String k2 = o2.getCountrySortKey() == null ? "" : o2.getCountrySortKey();
        return k1.compareTo(k2);
    }
}
