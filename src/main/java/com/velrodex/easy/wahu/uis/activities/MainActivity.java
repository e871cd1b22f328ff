package com.velrodex.easy.wahu.uis.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bilibili.magicasakura.widgets.TintImageView;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.MessageEntivity;
import com.velrodex.easy.wahu.uis.fragments.FindFragment;
import com.velrodex.easy.wahu.uis.fragments.FriendFragment;
import com.velrodex.easy.wahu.uis.fragments.MessageFragment;
import com.velrodex.easy.wahu.utils.FriendGroupSync;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.velrodex.easy.wahu.view.MylimitViewPager;
import com.yuyh.library.uis.activitys.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：消息、通讯录、发现三个标签页，设置进入系统设置
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.message_layout)
    RelativeLayout messageLayout;
    @BindView(R.id.friend_layout)
    RelativeLayout friendLayout;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.friend)
    TextView friend;
    @BindView(R.id.group)
    TextView group;
    @BindView(R.id.set)
    TextView set;
    @BindView(R.id.message_num)
    TextView message_num;
    @BindView(R.id.friend_num)
    TextView friend_num;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.id_viewpager)
    MylimitViewPager idViewpager;
    @BindView(R.id.plus_search)
    TintImageView plusSearch;
    @BindView(R.id.rich_scan)
    ImageView rich_scan;
    @BindView(R.id.plus_add)
    TintImageView plusAdd;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mes_jiazai)
    ImageView mejiazai;
    @BindView(R.id.net_state)
    RelativeLayout netState;
    @BindView(R.id.close_img)
    ImageView close_img;
    @BindView(R.id.find_num)
    TextView find_num;
    @BindView(R.id.find_layout)
    RelativeLayout find_layout;
    @BindView(R.id.set_layout)
    RelativeLayout set_layout;
    @BindView(R.id.bar_rel)
    RelativeLayout bar_rel;
    @BindView(R.id.find_news)
    TextView findnews;
    @BindView(R.id.img_shangcheng)
    ImageView imgshangcheng;

    /** "+" 菜单：添加好友、扫一扫、搜索群组 */
    public PopupMenu popupMenu;
    private List<Fragment> fragments = new ArrayList<>();
    private TextView[] tabs;
    private int[] titles = {R.string.main_tab_message, R.string.main_tab_friend, R.string.main_tab_find};

    /** 网络变化时通知 "havenet" / "nonet" */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EventBus.getDefault().post(ToolsUtils.currentNetState(context) ? "havenet" : "nonet");
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        if (App.socket == null) App.getInstance().connectSocket(); // 切换语言后重启时
        FriendGroupSync.ready(); // 好友与群存到本机 (登录后与带着登录启动时)
        tabs = new TextView[]{message, friend, group};
        fragments.add(new MessageFragment());
        fragments.add(new FriendFragment());
        fragments.add(new FindFragment());
        idViewpager.setOffscreenPageLimit(2);
        idViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        idViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netState.setVisibility(View.GONE);
            }
        });
        selectTab(0);
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMessageNum(countUnread());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_layout:
                idViewpager.setCurrentItem(0, false); // onPageSelected 选中标签
                break;
            case R.id.friend_layout:
                idViewpager.setCurrentItem(1, false); // onPageSelected 选中标签
                break;
            case R.id.find_layout:
                idViewpager.setCurrentItem(2, false); // onPageSelected 选中标签
                break;
            case R.id.set_layout:
                startActivity(PrivacyActivity.class);
                break;
            case R.id.plus_search:
                startActivity(SearchAllActivity.class);
                break;
            case R.id.plus_add:
                showAddMenu();
                break;
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        title.setText(titles[position]);
    }

    private void showAddMenu() {
        popupMenu = new PopupMenu(this, plusAdd);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu_mark, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.add_contacts:
                        startActivity(SeachFriendsActivity.class);
                        break;
                    case R.id.search_group:
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", "group");
                        startActivity(SeachFriendsActivity.class, bundle);
                        break;
                    case R.id.scan:
                        // 没有扫码界面（发现页的扫一扫同样）
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /** 当前用户所有会话的未读数 */
    private long countUnread() {
        long num = 0;
        for (MessageEntivity entivity : MessageEntivity.find(MessageEntivity.class, "fromid=?", App.getUserId_2())) {
            num += entivity.getMessageNum();
        }
        return num;
    }

    private void showMessageNum(long num) {
        message_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        message_num.setText(num > 99 ? Constant.MAX_UNREAD_NUM : String.valueOf(num));
    }

    /** 未读数变化：1003 按数据库重算，321132 为消息页刚算好的总数；1006 退出到登录界面 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNumEvent(Integer code) {
        if (code == Constant.MAIN_BOTTOM_TIP_NUM) {
            showMessageNum(countUnread());
        } else if (code == 321132) {
            showMessageNum(MessageFragment.msg_num);
        } else if (code == Constant.MAIN_ACTIVITY_TO_LOGIN) {
            PrivacyActivity.doExit(this);
        }
    }

    /** 通讯录索引条按下时禁止翻页；网络状态提示条 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(String event) {
        if ("禁止滑动".equals(event)) {
            idViewpager.setScrollable(false);
        } else if ("允许滑动".equals(event)) {
            idViewpager.setScrollable(true);
        } else if ("nonet".equals(event)) {
            netState.setVisibility(View.VISIBLE);
        } else if ("havenet".equals(event)) {
            netState.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
