package com.velrodex.easy.wahu.view;

/**
 * PullToRefreshRecyclerView 的回调: 下拉刷新, 上拉加载更多.
 */
public interface PullToRefreshListener {
    void onRefresh();

    void onLoadMore();
}
