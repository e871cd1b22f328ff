/*
 * Searches friend-circle posts by keyword, one page at a time. Enter resets to page one and calls
 * getCircleFriendsData, and pulling up for more raises currentPage and repeats the call with the
 * stored key. A first page replaces the list with a header entry followed by the posts, and later
 * pages append. The adapter shares the dataBeans list, so every change is made to that list and
 * then followed by notifyDataSetChanged.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.MyCircleItem;
import com.velrodex.easy.wahu.entities.SearchDataBean;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.uis.adapters.SearchAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchAllActivity extends BaseSwipeBackActivity {

    @BindView(R.id.et_search_input)
    EditText etSearchInput;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private List<SearchDataBean> dataBeans;
    private SearchAdapter adapter;
    /**
     * 1-based page number; load-more raises it before the request, and a failed request lowers it
     * again.
     */
    private int currentPage = 1;
    /**
     * The last searched keyword, kept so load-more asks for the next page of the same search.
     */
    private String key = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_all;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        dataBeans = new ArrayList<>();
        etSearchInput.setOnKeyListener(onKeyListener);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        adapter = new SearchAdapter(this, dataBeans);
        rvContent.setAdapter(adapter);
        // Only pulling up for more is enabled; pull-to-refresh stays off, so new searches come
        // only from Enter.
        srlRefresh.setEnableLoadMore(true);
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Before any search, key is still empty, so a load-more at that point asks for
                // page 2 of an empty keyword.
                currentPage++;
                getCircleFriendsData(key);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getCircleFriendsData(final String keyWord) {
        this.key = keyWord;
        // Sends the keyword, the page number as a string and the current user id.
        PGService.getInstance().getcircle(keyWord, currentPage + "", App.getUserId_2())
                .subscribe(new AbsAPICallback<MyCircleItem>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        srlRefresh.finishLoadMore();
                        // A failed load-more gives its page back, so the next load-more asks for it again.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        // Code -1 shows a toast using the JSON's data string; other errors show the
                        // network error string.
                        if (ex.getCode() == -1) {
                            try {
                                JSONObject msgJson = new JSONObject(ex.getDisplayMessage());
                                ToastUtils.showShort(msgJson.getString("data"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showShort(R.string.net_visit_exception);
                        }
                    }

                    @Override
                    public void onNext(MyCircleItem myCircleItem) {
                        srlRefresh.finishLoadMore();
                        List<MyCircleItem.ListBean> listBeans = myCircleItem.getList();
                        // An empty first page clears the previous search's results; an empty later
                        // page changes nothing.
                        if (listBeans.size() == 0 && currentPage == 1) {
                            dataBeans.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (listBeans.size() != 0) {
                            // When the reply's total page count equals the current page, load-more
                            // is turned off; for example, totalPage "3" on page 3 ends paging
                            // until the next Enter search.
                            if (Integer.valueOf(myCircleItem.getTotalPage()) == currentPage) {
                                srlRefresh.setEnableLoadMore(false);
                            }
                            // The first page starts a new list: a header entry of type 2001 titled
                            // with the circle-of-friends string, followed by the posts. Later
                            // pages only append posts.
                            if (currentPage == 1) {
                                SearchDataBean searchDataBean = new SearchDataBean();
                                searchDataBean.setItemType(2001);
                                searchDataBean.setTypeTemp(getResources().getString(R.string.circle_of_friends));
                                dataBeans.clear();
                                dataBeans.add(searchDataBean);
                                for (int i = 0; i < listBeans.size(); i++) {
                                    MyCircleItem.ListBean listBean = listBeans.get(i);
                                    // A post with no feed images and an empty file list gets type
                                    // 1004, and any other post gets 1005. Each post also stores
                                    // the searched keyword.
                                    if (TextUtils.isEmpty(listBean.getFeedImgs()) && listBean.getFileInfoList().size() == 0) {
                                        listBean.setItemType(1004);
                                    } else {
                                        listBean.setItemType(1005);
                                    }
                                    listBean.setKey(keyWord);
                                    dataBeans.add(listBean);
                                }
                            } else {
                                for (int i = 0; i < listBeans.size(); i++) {
                                    MyCircleItem.ListBean listBean = listBeans.get(i);
                                    if (TextUtils.isEmpty(listBean.getFeedImgs()) && listBean.getFileInfoList().size() == 0) {
                                        listBean.setItemType(1004);
                                    } else {
                                        listBean.setItemType(1005);
                                    }
                                    listBean.setKey(keyWord);
                                    dataBeans.add(listBean);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {       //搜索键盘的点击事件
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {             //当点击回车键时调用搜索方法
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                String keyWord = etSearchInput.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWord)) {
                    // A new Enter search resets paging to page one, so its results replace the
                    // list rather than append to it, and load-more is on again for it.
                    currentPage = 1;
                    srlRefresh.setEnableLoadMore(true);
                    getCircleFriendsData(keyWord);
                }
                // Enter down is consumed even when the box is blank, so blank input just does
                // nothing.
                return true;
            }
            return false;
        }
    };
}
