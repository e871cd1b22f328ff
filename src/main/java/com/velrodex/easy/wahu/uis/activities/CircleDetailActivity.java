/*
 * Shows the current user's circle notifications stored in CircleNums rows, unread ones first, and
 * marks those unread ones read when the screen is destroyed. initViews loads unread rows into
 * datas, which the adapter displays. When a non-empty "key" extra is present, read rows are
 * appended at once; otherwise the ok button appends every read row on demand. A long press opens a
 * dialog that deletes the row and removes it from both lists, so onDestroy does not save it back.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.CircleNums;
import com.velrodex.easy.wahu.uis.adapters.CircleDetailAdapter;
import com.velrodex.easy.wahu.view.PullToRefreshRecyclerView;
import com.orhanobut.logger.Logger;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mabeijianxi.camera.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class CircleDetailActivity extends BaseSwipeBackActivity{
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView recyclerview;
    @BindView(R.id.nocircle)
    LinearLayout nocircle;
    /**
     * Backing list of the adapter; each change to it is followed by notifyDataSetChanged.
     */
    private List<CircleNums> datas = new ArrayList<>();
    private CircleDetailAdapter adapter;
    /**
     * Shares its row objects with datas, which lets the delete dialog remove a row from both lists
     * by one reference.
     */
    private List<CircleNums> unreadEntries=new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected String getTitleText() {
        return "消息";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adapter = new CircleDetailAdapter(this, datas);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setPullRefreshEnabled(false);
        recyclerview.setLoadingMoreEnabled(false);
        ok.setVisibility(View.VISIBLE);
        ok.setEnabled(true);
        ok.setText("历史");
        // The adapter's position indexes datas, so the id passed on belongs to the row shown at
        // that place.
        adapter.setOnlongclikcklistenler(new CircleDetailAdapter.Onlongclikcklistenler() {
            @Override
            public void onlongclick(int position) {
                dialog(datas.get(position).getId(),position);
            }
        });

        // Rows for the current user with isread "0" and any type other than "36", all compared as
        // strings.
        unreadEntries = CircleNums.find(CircleNums.class, "unicid=? and isread=? and type!=?", App.getUserId_2(), "0", "36");
        if (unreadEntries!=null&&unreadEntries.size()!=0){
            Logger.e("===circlenumses"+unreadEntries.toString());
            datas.addAll(unreadEntries);
            adapter.notifyDataSetChanged();
            // The notice is posted only when there were unread rows to show.
            EventBus.getDefault().post("动态已读");
        }
        String mycircle = getIntent().getStringExtra("key");
        // A non-empty "key" extra hides the history button, because read rows of types other than
        // "36" are appended here instead.
        if (mycircle!=null&&!StringUtils.isEmpty(mycircle)) {
            ok.setVisibility(View.GONE);
            ok.setEnabled(false);
            List<CircleNums> readEntries = CircleNums.find(CircleNums.class,"unicid=? and isread=? and type!=?", App.getUserId_2(), "1","36");
            if (readEntries!=null&&readEntries.size()>0){
                for (int j=0;j<readEntries.size();j++){
                    for (int g=0;g<unreadEntries.size();g++){
                        if (readEntries.get(j).getId()==unreadEntries.get(g).getId()){
                            readEntries.remove(j);
                        }
                    }

                }
                datas.addAll(readEntries);
                adapter.notifyDataSetChanged();
            }
            // The empty placeholder appears only in this branch; without the extra, an empty list
            // shows nothing else.
            if (datas.size()==0){
                nocircle.setVisibility(View.VISIBLE);
            }
        }

    }

    @OnClick({R.id.pre_v_back, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.ok:
                // The button hides itself so history is appended only once; this query has no type
                // filter, so it also brings type "36" rows.
                ok.setVisibility(View.GONE);
                ok.setEnabled(false);
                List<CircleNums> readEntries = CircleNums.find(CircleNums.class,"unicid=? and isread=?", App.getUserId_2(), "1");
                if (readEntries!=null&&readEntries.size()>0){
                    // false sorts by newest creattime first, e.g. times 100, 300, 200 become 300,
                    // 200, 100.
                    setOrder(readEntries,false);
                    datas.addAll(readEntries);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    protected void dialog(final long id, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The row is re-read by id, and nothing changes if it no longer exists.
                final CircleNums byId = CircleNums.findById(CircleNums.class, Long.valueOf(id));
                   if (byId!=null){
                       byId.delete();
                   // 删掉的未读条目不再在 onDestroy 里存回
                   unreadEntries.remove(datas.remove(position));
                   adapter.notifyDataSetChanged();
                   }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        // Only entries that were unread when the screen opened (and not deleted) are marked read
        // and saved. Read entries loaded later are left untouched.
        for (int i=0;i<unreadEntries.size();i++){
            CircleNums circleNums = unreadEntries.get(i);
            circleNums.setIsread("1");
            circleNums.save();
        }
        datas.clear();
        unreadEntries.clear();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    /**
     * Sorts in place by creattime; Long.compare avoids the overflow that subtracting two longs
     * could give.
     */
    public void setOrder(List<CircleNums> list, final boolean ascending) {
        Collections.sort(list, new Comparator<CircleNums>() {
            @Override
            public int compare(CircleNums o1, CircleNums o2) {

                long s1 = o1.getCreattime();
                long s2 = o2.getCreattime();
                if (ascending) {
                    return Long.compare(s1, s2);
                } else {
                    return Long.compare(s2, s1);
                }

            }
        });
    }
}
