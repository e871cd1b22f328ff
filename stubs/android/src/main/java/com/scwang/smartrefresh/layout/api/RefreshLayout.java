// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout.api.RefreshLayout), not on the registry.
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新布局: 结束下拉刷新或上拉加载.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
