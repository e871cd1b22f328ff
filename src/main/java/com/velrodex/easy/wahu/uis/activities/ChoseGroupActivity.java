/*
 * Lists the current user's groups from the local database and opens the group chat for the one
 * tapped. initViews registers for EventBus, sets up the RecyclerView and starts getLoadeGroup,
 * which queries on a new thread and posts the string 1117. onEventMainThread picks that up on the
 * main thread and either shows the empty placeholder or hands the list to the adapter. When a
 * message came in the msg extra, a tap first asks for confirmation and the message is forwarded
 * with the group. Before starting the chat it posts 关闭 and 111 on EventBus, then finishes.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.uis.adapters.GroupAdpter;
import com.velrodex.easy.wahu.utils.OnMulitClicklistener;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.velrodex.easy.wahu.widgets.bqkeyboard.BqTextView;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.DividerItemDecorationUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoseGroupActivity extends BaseSwipeBackActivity implements GroupAdpter.GroupListClickListener{
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.group_list)
    RecyclerView groupList;
    @BindView(R.id.nocircle)
    LinearLayout nocircle;
    /**
     * Replaced wholesale by the database query; onGroupListClick indexes into it, so positions
     * line up only because this same list is given to the adapter.
     */
    private List<ImGroupEntivity> mGroupEntivities=new ArrayList<>();
    private GroupAdpter mGroupAdpter;
    private UserEntivity userEntivity;
    /**
     * Set when the screen is opened to forward a message; null means a plain group pick.
     */
    private  ImMessage forwardMessage;
    @Override
    protected String getTitleText() {
        // Tag 1 gives the group_group title; any other value, including a missing extra, gives
        // select_group.
        int tag=getIntent().getIntExtra("tag",0);
        return tag==1?getString(R.string.group_group):getResources().getString(R.string.select_group);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registration is skipped when already registered, since EventBus rejects registering the
        // same subscriber twice.
        if (EventBus.getDefault().isRegistered(this)) {

        }else{
            EventBus.getDefault().register(this);
        }
        preTvTitle.setText("我的群聊");
        forwardMessage= (ImMessage) getIntent().getSerializableExtra("msg");
        groupList.setLayoutManager(new LinearLayoutManager(this));
        mGroupAdpter = new GroupAdpter(this);
        mGroupAdpter.setItemClickListener(this);
        groupList.setAdapter(mGroupAdpter);
        userEntivity=ToolsUtils.getUser();
        groupList.addItemDecoration(new DividerItemDecorationUtils(this,0,1,getResources().getColor(R.color.black_divider)));
        getLoadeGroup();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_chosegroup;
    }

    @OnClick(R.id.pre_v_back)
    public void onViewClicked() {
        finish();
    }
    @Override
    public void onGroupListClick(View v, int position) {
        final ImGroupEntivity imGroupEntivity=mGroupEntivities.get(position);
        final Bundle bundle=new Bundle();
        bundle.putSerializable("groupSeri",imGroupEntivity);
        // The group travels both as a serialized object and as its id under groupid.
        bundle.putLong("groupid",imGroupEntivity.getId());
        if(forwardMessage!=null){
           dialog(bundle);
        }else{
            EventBus.getDefault().post("关闭");
            EventBus.getDefault().post(111);
            startActivity(ChatGroupActivity.class,bundle);
            finish();
        }
    }
    /**
     * Builds a custom confirm dialog; Send adds the forwarded message to the bundle and then does
     * the same EventBus posts, start and finish as a plain tap, while Cancel only dismisses it.
     */
    protected void dialog(final Bundle bundle){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogview = LayoutInflater.from(this).inflate(R.layout.farwarding_msg_layout, null);
        builder.setView(dialogview);
        TextView tv_send=(TextView) dialogview.findViewById(R.id.tv_send);
        TextView tv_cancle=(TextView) dialogview.findViewById(R.id.tv_cancle);
        BqTextView bqTextView=(BqTextView)dialogview. findViewById(R.id.tv_content);
        ImageView imgContent=(ImageView) dialogview.findViewById(R.id.img_content);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        tv_send.setOnClickListener(new OnMulitClicklistener() {
            @Override
            public void onMultiClick(View v) {
                alertDialog.dismiss();
                bundle.putSerializable("msg",forwardMessage);
                EventBus.getDefault().post("关闭");
                EventBus.getDefault().post(111);
                startActivity(ChatGroupActivity.class,bundle);
                finish();
            }
        });
        tv_cancle.setOnClickListener(new OnMulitClicklistener() {
            @Override
            public void onMultiClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
    private  void getLoadeGroup(){
        showProgress("正在拉取群组列表");
        if(userEntivity!=null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only rows whose currentid equals the logged-in user's id are loaded, so each
                    // account sees just its own groups.
                    mGroupEntivities = ImGroupEntivity.find(ImGroupEntivity.class, "currentid = ?", userEntivity.getId() + "");
                    // Views cannot be touched from this thread, so the result is announced as the
                    // string 1117 and handled in onEventMainThread on the main thread.
                    EventBus.getDefault().post("1117");
                    hideProgress();
                }
            }).start();

        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String  message) {
        if("1117".equals(message)){
            // An empty result shows the placeholder and leaves the adapter untouched.
            if(mGroupEntivities.size()==0){
                nocircle.setVisibility(View.VISIBLE);
            }else{
                nocircle.setVisibility(View.GONE);
                mGroupAdpter.refresh(mGroupEntivities);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in initViews so the finished activity
        // receives no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
