/*
 * Hosts the main three-page pager (messages, contacts, discover) along with a tab bar, an add
 * menu, an unread badge and a network banner. init registers with EventBus, connects the socket if
 * needed and builds the pages. It also registers a connectivity receiver whose broadcasts become
 * "havenet"/"nonet" string events. onStringEvent and onNumEvent receive these and other posted
 * events on the main thread and update the banner, pager scrolling and badge. The tab highlight
 * follows the pager through onPageSelected. The receiver and the EventBus registration are both
 * released in onDestroy.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.yuyh.library.utils.ScreenUtil;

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

    /** "+" 菜单 main_pup_layout：添加朋友、发起群聊、群组、扫一扫 (分享隐藏) */
    private PopupWindow popupWindow;
    /**
     * Pages in pager order; each index matches the same index in tabs and titles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TextView[] tabs;
    /**
     * The title string for each page, indexed by the same position as tabs.
     */
    private int[] titles = {R.string.main_tab_message, R.string.main_tab_friend, R.string.main_tab_find};

    /** 网络变化时通知 "havenet" / "nonet" */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each connectivity broadcast triggers a fresh check of the current state instead of
            // reading the intent's extras.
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
        // With three pages, a limit of 2 keeps every fragment alive whichever page is shown.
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
        // The tab highlight and the title follow the pager, whether it moved by a swipe or by
        // setCurrentItem.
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
        // Called directly because the listener does not fire for the page shown at the start.
        selectTab(0);
        // Because this broadcast is sticky, registering delivers it at once and posts the current
        // network state; the receiver is unregistered in onDestroy.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is recomputed from the database each time this screen returns, so counts
        // changed elsewhere appear.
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
                // The settings tab opens a separate screen instead of a page.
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
        // Exactly one tab ends up selected. position must be 0 to 2, or the titles lookup throws.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        title.setText(titles[position]);
    }

    /** 同 NewsDetailActivity 的弹出菜单，这里显示分享以外的四项 */
    private void showAddMenu() {
        View view = getLayoutInflater().inflate(R.layout.main_pup_layout, null);
        // A new popup is built on every tap. It is 140dp wide and focusable, so it takes touches
        // and Back first.
        popupWindow = new PopupWindow(view, ScreenUtil.dp2px(140f), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        view.findViewById(R.id.tb_share).setVisibility(View.GONE);
        // screens and ids are paired by index: the first row opens SeachFriendsActivity and the
        // fourth opens ScannerActivity.
        final Class<?>[] screens = {SeachFriendsActivity.class, SelecteLocalFriendActivity.class, MyGroupActivity.class, ScannerActivity.class};
        int[] ids = {R.id.tb_addcontact, R.id.tb_creatgroup, R.id.tb_group, R.id.tb_saoyisao};
        for (int i = 0; i < ids.length; i++) {
            // Copied into a final local so that each listener keeps its own screen.
            final Class<?> screen = screens[i];
            view.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    startActivity(screen);
                }
            });
        }
        // Anchored below the plus icon, shifted 100dp left and 12dp down.
        popupWindow.showAsDropDown(plusAdd, -ScreenUtil.dp2px(100f), ScreenUtil.dp2px(12f));
    }

    /** 当前用户所有会话的未读数 */
    private long countUnread() {
        long num = 0;
        // Each matching row's count is added. With no rows the result is 0, and the badge hides.
        for (MessageEntivity entivity : MessageEntivity.find(MessageEntivity.class, "fromid=?", App.getUserId_2())) {
            num += entivity.getMessageNum();
        }
        return num;
    }

    private void showMessageNum(long num) {
        message_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        // A count above 99, such as 150, shows Constant.MAX_UNREAD_NUM instead of the number; a
        // count of 0 hides the badge.
        message_num.setText(num > 99 ? Constant.MAX_UNREAD_NUM : String.valueOf(num));
    }

    /** 未读数变化：1003 按数据库重算，321132 为消息页刚算好的总数；1006 退出到登录界面 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNumEvent(Integer code) {
        // The Integer event is unboxed for each comparison; codes that match none of the branches
        // are ignored.
        if (code == Constant.MAIN_BOTTOM_TIP_NUM) {
            showMessageNum(countUnread());
        } else if (code == 321132) {
            // Uses the total that MessageFragment stored in msg_num instead of querying the
            // database again.
            showMessageNum(MessageFragment.msg_num);
        } else if (code == Constant.MAIN_ACTIVITY_TO_LOGIN) {
            // Logs out through the same exit path as the settings screen.
            PrivacyActivity.doExit(this);
        }
    }

    /** 通讯录索引条按下时禁止翻页；网络状态提示条 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(String event) {
        // The comparisons start from the literal, so an unknown string matches nothing and is
        // ignored.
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
        // Released before super so that neither the receiver nor the subscriber outlives the
        // activity.
        unregisterReceiver(netReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
