package com.velrodex.easy.wahu.uis.widgets.sidebar;

/**
 * 通讯录的拼音排序.
 */
public class CountryComparator extends Comparator<CountrySortModel> {
}
