// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener), not on the registry.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
