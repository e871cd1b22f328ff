/*
 * Shows a paged list of system notices fetched from PGService, with pull-to-refresh and load-more
 * on a SmartRefreshLayout. pageNo tracks the last page requested and is shared by the refresh and
 * load-more paths. Both paths write into mNewsBeanList, which the adapter reads directly. Each
 * time the screen resumes it fetches page 1 again. Tapping an item opens NewsDetailActivity with
 * that notice's id and title.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.NewsBean;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.uis.adapters.NewsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseSwipeBackActivity implements NewsAdapter.OnNewsItemClickListener {
    private static final String TAG = "NewsActivity";
    @BindView(R.id.news_recyclerview)
    RecyclerView news_recyclerview;
    @BindView(R.id.news_smart_refresh)
    SmartRefreshLayout news_smart_refresh;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.right)
    ImageView right;
    /**
     * The same list instance is handed to NewsAdapter, so changes here only appear on screen after
     * notifyDataSetChanged.
     */
    List<NewsBean.ListBean> mNewsBeanList = new ArrayList<>();
    NewsAdapter newsAdapter;
    private int pageNo = 1; // 当前加载的页面
    /**
     * A reply holding exactly this many items is taken to mean more pages may follow.
     */
    int pagesize = 15; // 每页加载的新闻条数

    @Override
    public int getContentViewId() {
        return R.layout.activity_news;
    }

    @Override
    protected String getTitleText() {
        return "系统消息";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        newsAdapter = new NewsAdapter(NewsActivity.this, mNewsBeanList);
        newsAdapter.setOnNewsClickListener(this);
        news_recyclerview.setAdapter(newsAdapter);
        news_recyclerview.setLayoutManager(new LinearLayoutManager(NewsActivity.this));
        right.setVisibility(View.GONE);
        news_smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request is sent, so the first load-more asks
                // for page 2. A failed load-more takes it back down.
                pageNo++;
                loadMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing and notifying before the request empties the screen at once; if the
                // refresh then returns no items, the list stays empty.
                mNewsBeanList.clear();
                newsAdapter.notifyDataSetChanged();
                pageNo = 1;
                refreshData();
            }
        });
    }

    private void loadMoreData() {
        // Page size and page number are sent to the service as strings.
        PGService.getInstance().getTongzhi(pagesize + "", pageNo + "").subscribe(new AbsAPICallback<NewsBean>() {
            @Override
            protected void onResultError(ApiException ex) {
                // Undoes the increment made in onLoadMore, so the next attempt asks for the same
                // page again.
                pageNo--;
                news_smart_refresh.finishLoadMore(false); // 数据加载失败，调用这个方法。
            }

            @Override
            public void onNext(NewsBean newsBean) {
                if (newsBean != null && newsBean.getList() != null && newsBean.getList().size() >= 0) {
                    mNewsBeanList.addAll(newsBean.getList());
                    newsAdapter.notifyDataSetChanged();
                    // With pagesize 15, a reply of 15 items leaves load-more enabled. A reply of 7
                    // or 0 items marks the end, so no further page is requested.
                    if (newsBean.getList().size() == pagesize) {
                        news_smart_refresh.finishLoadMore(); // 加载完成，刷新样式
                    } else {
                        news_smart_refresh.finishLoadMoreWithNoMoreData(); // 加载完成，没有数据了
                    }
                } else {
                    pageNo--;
                    news_smart_refresh.finishLoadMore(false); // 数据加载失败，调用这个方法。
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        PGService.getInstance().getTongzhi(pagesize + "", pageNo + "").subscribe(new AbsAPICallback<NewsBean>() {
            @Override
            protected void onResultError(ApiException ex) {
                news_smart_refresh.finishRefresh(false); // 设置true为刷新成功
            }

            @Override
            public void onNext(NewsBean newsBean) {
                // The refresh indicator is marked successful as soon as any reply arrives, even
                // one with no items.
                news_smart_refresh.finishRefresh(true); // 设置true为刷新成功
                if (newsBean != null) {
                    Log.i(TAG, "onNext: 新闻列表：" + newsBean.toString());
                    // A missing or empty list leaves the current items untouched.
                    if (newsBean.getList() != null && newsBean.getList().size() > 0) {
                        // 刷新时用第一页替换旧数据，避免重复
                        mNewsBeanList.clear();
                        mNewsBeanList.addAll(newsBean.getList());
                        // The notify is posted rather than called directly, and it is skipped if
                        // the RecyclerView is computing a layout at that moment, since notifying
                        // the adapter during layout throws.
                        App.applicationHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!news_recyclerview.isComputingLayout()) {
                                    newsAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen restarts paging from page 1, so a later load-more asks for page
        // 2.
        pageNo = 1;
        refreshData();
    }

    @Override
    @OnClick(R.id.pre_v_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int pos) {
        // pos indexes mNewsBeanList directly, so it must match the adapter position over the same
        // list.
        NewsBean.ListBean listBean = mNewsBeanList.get(pos);
        String id = listBean.getId();

        Bundle bundle = new Bundle();
        // NewsDetailActivity reads these extras under the same "id" and "title" keys.
        bundle.putString("id", id);
        bundle.putString("title", listBean.getTitle());
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
