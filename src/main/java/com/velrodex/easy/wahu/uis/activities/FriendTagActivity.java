/*
 * Shows the user's friend tags in a pull-to-refresh list and lets the user open, create or delete
 * one. Every onResume asks the refresh layout to refresh after 500 ms, which resets to page 1 and
 * fetches. The first load and any return from NewFriendTagActivity reload the list this way.
 * currentPage and currentGetDataType are set by the refresh listener before getData and read again
 * in its callback to choose between replacing and appending, and to choose which indicator to
 * finish. A long press opens a reused popup whose delete action removes the tag on the server and
 * then from the list.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.entities.FriendTagEntity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.uis.adapters.FriendTagAdapter;
import com.velrodex.easy.wahu.utils.NoDoubleClickUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签管理
 */
public class FriendTagActivity extends BaseSwipeBackActivity implements FriendTagAdapter.FriendTagListener {
    /**
     * Values for the "mode" extra of NewFriendTagActivity: EDIT_MODE goes with tagId and tagName,
     * while NEW_CREATE_MODE is sent alone.
     */
    public static final int EDIT_MODE = 1;
    public static final int NEW_CREATE_MODE = 2;
    /**
     * Private markers stored in currentGetDataType so finishIndicator knows which indicator the
     * pending request started.
     */
    private static final int REFRESH = 3;
    private static final int LOAD_MORE = 4;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;

    @BindView(R.id.right)
    ImageView right;

    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.ll_add_new_tag)
    LinearLayout llAddNewTag;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    private FriendTagAdapter adapter;
    /**
     * The same list object is handed to the adapter in initView and changed in place before
     * notifyDataSetChanged, so it must not be reassigned afterwards.
     */
    private List<FriendTagEntity> data;
    /**
     * Page sent to the server, 1-based; a refresh resets it to 1 and each load more raises it, so
     * 1 becomes 2 before the request.
     */
    private int currentPage = 1;
    private int currentGetDataType = REFRESH; // 默认是刷新得到的数据

    @BindView(R.id.ll_right)
    LinearLayout llRight;

    private PopupWindow popupWindow;
    private TextView tvDelete;

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.tag);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initView();
        event();
    }

    /**
     * Both callbacks set the page and the type before calling getData because the response handler
     * reads them.
     */
    private void event() {
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentGetDataType = LOAD_MORE;
                currentPage++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentGetDataType = REFRESH;
                currentPage = 1;
                getData();
            }
        });
    }

    /**
     * 获得标签列表
     */
    private void getData() {
        // The page goes to the server as a decimal string such as "1".
        PGService.getInstance().getFriendTagList(currentPage + "").subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                // 失败
                finishIndicator(false);
                // The error message is expected to be JSON like {"data":{"info":"..."}}, whose
                // info is shown. Anything else throws JSONException and shows the generic failure
                // text. A null ex shows nothing, though the indicator was already finished.
                if(ex!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(ex.getDisplayMessage());
                        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                        ToastUtils.showShort(dataJsonObject.getString("info"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(R.string.failed_to_get_label_list);
                    }
                }
            }

            @Override
            public void onNext(String o) {
                try {
                    Gson gson = new Gson();
                    // The body must be a JSON array of tag objects for the TypeToken to map it
                    // into FriendTagEntity items.
                    List<FriendTagEntity> tmpData = gson.fromJson(o, new TypeToken<List<FriendTagEntity>>() {
                    }.getType());
                    // Page 1 replaces the list and later pages append. An empty or "null" body
                    // makes Gson return null; addAll then throws into the catch, which finishes
                    // the indicator, redraws the list page 1 may have cleared and shows the
                    // failure toast.
                    if (currentPage == 1) {
                        data.clear();
                    }
                    data.addAll(tmpData);
                    finishIndicator(true);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    finishIndicator(false);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showShort(R.string.failed_to_get_label_list);
                }
            }
        });
    }

    /** Finishes only the indicator that started this request. */
    private void finishIndicator(boolean success) {
        if (currentGetDataType == REFRESH) {
            srlRefresh.finishRefresh(success);
        } else {
            srlRefresh.finishLoadMore(success);
        }
    }

    /**
     * Wires the create button, a divider list and the adapter, and turns off both automatic and
     * manual load more.
     */
    private void initView() {
        llAddNewTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendTagActivity.this, NewFriendTagActivity.class);
                // Create mode passes no tag id or name, unlike goToEditTag.
                intent.putExtra("mode", NEW_CREATE_MODE);
                startActivity(intent);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvContent.setLayoutManager(manager);
        rvContent.addItemDecoration(new DividerItemDecorationUtils(getApplicationContext(),
                0, 1, getResources().getColor(R.color.black_divider)));
        //添加数据
        data = new ArrayList<>();
        adapter = new FriendTagAdapter(this, data);
        adapter.setListener(this);

        rvContent.setAdapter(adapter);
        //不进行自动加载
        srlRefresh.setEnableAutoLoadMore(false);
        srlRefresh.setEnableLoadMore(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows creation, so the first load comes from this delayed refresh and
        // not from initViews.
        srlRefresh.autoRefresh(500);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_friend_tag;
    }

    @Override
    public void onClickItem(int position) {
        // 跳转到标签修改界面
        goToEditTag(position);
    }

    /**
     * 长按标签项时调用
     *
     * @param v
     * @param position
     */
    @Override
    public void onLongClickItem(View v, int position) {
        showMenu(v, position);
    }

    /**
     * 显示下拉菜单
     *
     * @param v
     * @param position
     */
    private void showMenu(View v, int position) {
        //设置下拉菜单弹出
        if (popupWindow == null) {
            //设置contentView
            View contentView = LayoutInflater.from(FriendTagActivity.this).inflate(R.layout.menu_delete, null);
            //绑定子控件
            tvDelete = (TextView) contentView.findViewById(R.id.tv_delete);
            // The popup is built once, 100 by 40 dp, and reused. Being focusable lets a touch
            // outside it dismiss it rather than reach the views below.
            popupWindow = new PopupWindow(contentView,
                    ConvertUtils.dp2px(100),
                    ConvertUtils.dp2px(40));
            //设置设置焦点，这样其他区域就不能点击了
            popupWindow.setFocusable(true);
        }
        // When the inflated menu has no tv_delete view, the popup is dropped and showMenu runs
        // again to rebuild it.
        if (tvDelete == null) {
            //删除按钮不可用时重新创建菜单
            popupWindow = null;
            showMenu(v, position);
        } else {
            // The listener is replaced on every long press so the reused popup deletes the
            // position that was pressed last.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the request so the menu closes while the
                    // progress indicator shows.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    deleteTag(position);
                }
            });
            //设置在v的下面显示
            popupWindow.showAsDropDown(v, 0, 0, Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * 删除一个标签
     *
     * @param position
     */
    private void deleteTag(int position) {

        // When isDoubleClick reports true, the call does nothing.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            showProgress(getResources().getString(R.string.deleting),false);
            // The long-press index is used both to read the tag id here and to remove the row when
            // the server confirms.
            FriendTagEntity entity = data.get(position);
            PGService.getInstance().deleteTag(entity.getId()).subscribe(new AbsAPICallback<String>() {
                @Override
                protected void onResultError(ApiException ex) {
                    hideProgress();
                    // 删除失败
                    if(ex!=null){
                        // Same error parsing as getData: the server's data.info is shown, or the
                        // generic deletion failure text when the message is not in that form.
                        try {
                            JSONObject jsonObject = new JSONObject(ex.getDisplayMessage());
                            JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                            ToastUtils.showShort(dataJsonObject.getString("info"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.tag_deletion_failed);
                        }
                    }
                }

                @Override
                public void onNext(String o) {
                    // 删除成功
                    data.remove(position);
                    // The row is removed only after the server confirms, so a failed deletion
                    // leaves the list unchanged.
                    adapter.notifyDataSetChanged();
                    hideProgress();
                }
            });
        }
    }

    /**
     * 跳转到标签编辑界面，进行标签更改
     *
     * @param position
     */
    private void goToEditTag(int position) {
        // Edit mode passes the id and name of the tag at the tapped position so the next screen
        // can prefill and update it.
        Intent intent = new Intent(FriendTagActivity.this, NewFriendTagActivity.class);
        intent.putExtra("tagId", data.get(position).getId());
        intent.putExtra("mode", EDIT_MODE);
        intent.putExtra("tagName", data.get(position).getName());
        startActivity(intent);
    }
}
