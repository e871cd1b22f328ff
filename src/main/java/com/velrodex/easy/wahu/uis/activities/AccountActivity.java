/*
 * Shows the account message list: ImMessage records for the current user with message type 39 or
 * 1111111, newest first, loaded one page at a time. Each getData call queries one page on a worker
 * thread, appends it to datas on the UI thread and posts the string "刷新" on EventBus. onsendvedio,
 * registered in initViews and unregistered in onDestroy, then refreshes the adapter and ends the
 * pull-to-refresh animation. Opening the screen also cancels notification 0 and, through
 * clearMessage, zeroes the unread count and posts Constant.MAIN_BOTTOM_TIP_NUM.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.app.NotificationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.entities.MessageEntivity;
import com.velrodex.easy.wahu.uis.adapters.AccountAdapter;
import com.velrodex.easy.wahu.uis.widgets.pulltorefresh.WrapContentLinearLayoutManager;
import com.velrodex.easy.wahu.view.PullToRefreshListener;
import com.velrodex.easy.wahu.view.PullToRefreshRecyclerView;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountActivity extends BaseSwipeBackActivity {


    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView recyclerview;
    /**
     * Passed to AccountAdapter as its backing list, so each new page is appended in place rather
     * than replacing the list.
     */
    private List<ImMessage> datas =new ArrayList<>();
    private AccountAdapter accountAdapter;
    /**
     * Zero-based page index; the query skips page * number rows, so page 2 with number 15 starts
     * at row 30.
     */
    int  page=0;
    int  number=15;
    @Override
    public int getContentViewId() {
        return R.layout.activity_account;
    }

    @Override
    protected String getTitleText() {
        return "哇呼团队服务";
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        // Registered before the first getData, so the "刷新" event from the initial load has a
        // subscriber.
        EventBus.getDefault().register(this);
        // The worker thread delivers its results through the main thread, which runs them only
        // after initViews returns, so the adapter created next already exists by then.
        getData();
        accountAdapter = new AccountAdapter(this, datas);
        recyclerview.setAdapter(accountAdapter);
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setLoadingMoreEnabled(false);
        recyclerview.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down fetches the next older page instead of reloading, because rows are
                // ordered by send_time descending and each page is appended at the end.
                page=page+1;
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(0);
        clearMessage();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        datas.clear();
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onsendvedio(String  message) {
        // The method subscribes by type, so it receives every String posted on the default bus;
        // only "刷新" triggers a refresh.
        if (message.equals("刷新")){
            accountAdapter.notifyDataSetChanged();
            recyclerview.setRefreshComplete();
        }
    }

    /**
     * The query matches uniqueness equal to the user id followed by three underscores and
     * message_type 39 or 1111111, ordered by send_time desc, with the limit written as
     * "offset,count"; page 1 gives "15,15".
     */
    private void getData(){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //查询
                        List<ImMessage>   messages = ImMessage.find(ImMessage.class, "uniqueness==? and (message_type=? or message_type=?)", new String[]{App.getUserId_2()+"___", "39", "1111111"}, null, "send_time desc", page * number + "" + "," + number + "");


                            Log.i("info", "img===" + messages.toString() + "\n" + App.getUserId_2());
                        // An empty page still posts "刷新" so the spinner stops, and it disables
                        // further pulls because no older rows remain.
                        if (messages.size()!=0){
                            // A page shorter than number, for example 9 of 15 rows, is taken as
                            // the last one, so pulling is turned off while that page is still
                            // shown.
                            if (messages.size()<number){
                                recyclerview.setPullRefreshEnabled(false);
                            }
                            // The adapter reads datas on the UI thread, so the page is added
                            // there and "刷新" then notifies it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    datas.addAll(messages);
                                    EventBus.getDefault().post("刷新");
                                }
                            });
                        }else {
                            EventBus.getDefault().post("刷新");
                            recyclerview.setPullRefreshEnabled(false);
                        }



                }
            }).start();




    }

    @Override
    public void onStop() {

        super.onStop();
    }
    /**
     * On a worker thread, resets to zero the unread count of only the first MessageEntivity of
     * type 39 or 1111111 and saves it. Constant.MAIN_BOTTOM_TIP_NUM is posted whether or not a
     * record matched.
     */
    private void clearMessage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MessageEntivity>   messageEntivities=MessageEntivity.find(MessageEntivity.class, "type=? or type=?",  "39","1111111" );
                if (messageEntivities.size()>0){
                    MessageEntivity messageEntivity=messageEntivities.get(0);
                    messageEntivity.setMessageNum(0);
                    MessageEntivity.save(messageEntivity);
                }
                EventBus.getDefault().post(Constant.MAIN_BOTTOM_TIP_NUM);

            }
        }).start();


    }
    @OnClick(R.id.pre_v_back)
    public void onViewClicked() {
        finish();
    }
}
