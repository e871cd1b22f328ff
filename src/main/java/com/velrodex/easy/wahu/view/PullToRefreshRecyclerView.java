/*
 * RecyclerView that calls the listener's onRefresh when a drag starting at the top ends more than
 * 100 px lower, and onLoadMore when a downward scroll reaches the end. A shared busy flag is set
 * by either callback and cleared only by setRefreshComplete, so neither callback fires again until
 * the caller reports completion; each can also be switched off on its own.
 */
package com.velrodex.easy.wahu.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可下拉刷新、上拉加载的 RecyclerView: 在顶部下拉松手后回调 onRefresh, 滚到底部回调 onLoadMore;
 * 刷新结束由 setRefreshComplete 告知.
 */
public class PullToRefreshRecyclerView extends RecyclerView {
    private PullToRefreshListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from a callback until setRefreshComplete; without that call, neither refresh nor
     * load-more fires again.
     */
    private boolean refreshing;
    /**
     * -1 means no ACTION_DOWN seen in the current gesture; reset after every ACTION_UP.
     */
    private float downY = -1;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a scroll with positive dy that leaves the list unable to go further down
                // counts, so scrolling up at the end or a list too short to scroll never loads
                // more.
                if (dy > 0 && loadingMoreEnabled && !refreshing && listener != null && !canScrollVertically(1)) {
                    refreshing = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** 刷新或加载结束 */
    public void setRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at y = 50 and up at y = 180 give 130, above 100, so onRefresh runs
                // if the list cannot scroll further up.
                float pulled = e.getY() - downY;
                if (pullRefreshEnabled && !refreshing && listener != null && downY >= 0
                        && pulled > 100 && !canScrollVertically(-1)) {
                    refreshing = true;
                    listener.onRefresh();
                }
                downY = -1;
                break;
        }
        // Always passes the event on, so normal scrolling and flinging work whether or not a
        // refresh fired.
        return super.onTouchEvent(e);
    }
}
