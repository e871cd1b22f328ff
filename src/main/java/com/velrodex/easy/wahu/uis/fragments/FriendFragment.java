/*
 * Shows the current user's friends as ContactsAdapter rows of CountrySortModel, sorted with a
 * CountryComparator, with a letter bar that scrolls to the first friend under a letter and adapter
 * callbacks that open other screens. init registers for EventBus, builds the views and calls
 * refresh(), which reads the user's non-blacklisted friends from the database on a worker thread
 * and posts the converted rows to the handler, which sorts and shows them on its own thread.
 * String, EventEntity, EventBusMsg and ImMessage events, and the static needRefresh flag checked
 * in onResume, trigger further reloads. downCount gates the click callbacks so one tap opens one
 * screen.
 */
package com.velrodex.easy.wahu.uis.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.EventBusMsg;
import com.velrodex.easy.wahu.entities.EventEntity;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.uis.activities.CustomServiceDetailActivity;
import com.velrodex.easy.wahu.uis.activities.FriendDetailActivity;
import com.velrodex.easy.wahu.uis.activities.FriendTagActivity;
import com.velrodex.easy.wahu.uis.activities.InviteFriendActivity;
import com.velrodex.easy.wahu.uis.activities.MyGroupActivity;
import com.velrodex.easy.wahu.uis.activities.NewFriendsActivity;
import com.velrodex.easy.wahu.uis.adapters.ContactsAdapter;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CharacterParserUtil;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CountryComparator;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CountrySortModel;
import com.velrodex.easy.wahu.uis.widgets.sidebar.GetCountryNameSort;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.velrodex.easy.wahu.view.SlideView;
import com.google.gson.Gson;
import com.yuyh.library.uis.fragments.BaseFragment;
import com.yuyh.library.utils.DividerItemDecorationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 好友列表
 */
public class FriendFragment extends BaseFragment implements ContactsAdapter.FriendListClickListener {

    @BindView(R.id.list_friend)
    RecyclerView list_friend;

    // 通讯录列表对象
    private ContactsAdapter mAdapter;

    // 线性布局管理器
    private LinearLayoutManager linearlayoutmanager;

    /**
     * Static, so every instance shares it and it can be set through setNeedRefresh without a
     * fragment reference; onResume consumes it with one refresh and clears it.
     */
    private static boolean needRefresh = false;
    private List<ImFriendEntivity> mBFriends = new ArrayList<>();
    private CharacterParserUtil characterParserUtil;
    /**
     * These are the sorted rows shown by the adapter. It is only replaced on the main thread, by
     * the handler, with the list that refresh() builds on a worker thread.
     */
    private List<CountrySortModel> mFriends = new ArrayList<>();
    private CountryComparator pinyinComparator;
    private GetCountryNameSort countryChangeUtil;
    private String TAG = "FriendFragment";

    @BindView(R.id.slideview)
    SlideView slideView;
    @BindView(R.id.friend_dialog)
    TextView dialog;
    /**
     * The what code of the handler message that carries a freshly built list.
     */
    private static final int REFRESH_FRIEND_LIST = 1000;
    PGService mPgService;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_friend;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The check keeps a repeated init from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must come before refresh: the worker thread reads characterParserUtil and
        // countryChangeUtil, and the handler uses pinyinComparator and mAdapter, all created
        // there.
        initView();
        mPgService = PGService.getInstance();
        refresh();
        slideView.setOnTouchListener(new SlideView.OnTouchListener() {
            @Override
            public void onTouch(String letter) {
                // Takes the first row whose sortLetters equals the touched letter. The +1 skips
                // adapter row 0, which onFriendClick also treats as not a friend: a first match at
                // index 3 scrolls to adapter position 4. With no match the list does not move.
                for (int i = 0; i < mFriends.size(); i++) {
                   if(mFriends.get(i).sortLetters.equals(letter)){
                       Log.i(TAG, "onTouch: ===" + i);
                       smoothMoveToPosition(i + 1);
                       break;
                   }
                }
            }
        });
        slideView.setTouchDown(new SlideView.touchDown() {
            @Override
            public void onDown() {
                // One string event is posted on touch down and another on touch up, so subscribers
                // know while the letter bar is held.
                EventBus.getDefault().post("禁止滑动");
            }
        });
        slideView.setTouchUp(new SlideView.touchUp() {
            @Override
            public void onUp() {
                EventBus.getDefault().post("允许滑动");
            }
        });

    }

    /**
     * Scrolls toward adapter position n. If n is on screen, getChildAt(n - firstItem) is its view
     * among the visible children, and scrolling by its top offset lifts it to the top edge: with
     * rows 10 to 18 visible and n = 13, child 3 is used. Otherwise smoothScrollToPosition does the
     * scrolling.
     */
    private void smoothMoveToPosition(int n) {
        int firstItem = linearlayoutmanager.findFirstVisibleItemPosition();
        int lastItem = linearlayoutmanager.findLastVisibleItemPosition();
        //然后区分情况
        //当要置顶的项在当前显示的第一个项的前面时
        if (n <= firstItem) {
            list_friend.smoothScrollToPosition(n);
           //当要置顶的项已经在屏幕上显示时
        } else if (n <= lastItem) {
            int top = list_friend.getChildAt(n - firstItem).getTop();
            list_friend.smoothScrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            list_friend.smoothScrollToPosition(n);
        }
    }

    /**
     * Click gate: each callback opens a screen only while this is 0 and then raises it, so a burst
     * of taps launches one screen. onResume resets it, and so does a non-OK return from the friend
     * detail screen.
     */
    private int downCount;

    @Override
    public void onResume() {
        super.onResume();
        downCount = 0;
        if (needRefresh) {
            refresh();
            setNeedRefresh(false);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in init; the subscriber methods below receive no events
        // after this.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // "1101" and "1001" reload from the database. "1116" redraws the adapter from mFriends.
        if (event.equals(Constant.BLACK_BROADCAST_ADD_GROUP_FOUND_REFRESH)) {
            refresh();
        }
        if (event.equals(Constant.BLACK_BROADCAST_FOUND_REFRESH)) {
            refresh();
        }
        if (event.equals(Constant.FRAGMENT_FRIEND_REFRESH)) {
            mAdapter.refresh(mFriends);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changfriendinfo(EventEntity event) {
        // Type "4" carries a user as JSON in groupcontent. The matching local friend takes the
        // user's name as its remark and is saved before the reload, so refresh reads the new
        // value; an id with no local friend changes nothing.
        if (event.getType().equals("4")) {
            String groupcontent = event.getGroupcontent();
            UserEntivity userEntivity = new Gson().fromJson(groupcontent, UserEntivity.class);
            ImFriendEntivity myfriendenvity = ToolsUtils.getMyFriendForId(userEntivity.getId());
            Log.i(TAG, "changfriendinfo: ==" + myfriendenvity);
            if (myfriendenvity != null){
                myfriendenvity.setRemark(userEntivity.getName());
                myfriendenvity.save();
                refresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void friendInfoUpdate(EventBusMsg eventBusMsg) {
        Log.i(TAG, "friendInfoUpdate: event:" + eventBusMsg.getEventBusMsgType());
        // Reloads only for a friend-info update whose payload is an ImMessage; other types and
        // payloads are ignored.
        if (eventBusMsg.getEventBusMsgType() == Constant.EVENTBUS_MSG_FRIEND_INFO_UPDATE) {
            if (eventBusMsg.getObject() != null && eventBusMsg.getObject() instanceof ImMessage) {
                refresh();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImessageThread(ImMessage  imMessage) {
        // A system message of type MESSAGE_TYPR_BYE_FRIEND deletes the local friend record found
        // by destid, then reloads; if no record has that id nothing happens.
        if (imMessage.getFromType()==Constant.FROM_TYPE_SYS && imMessage.getMessageType()==Constant.MESSAGE_TYPR_BYE_FRIEND) {
            ImFriendEntivity imFriendEntivity = ImFriendEntivity.findById(ImFriendEntivity.class, imMessage.getDestid());
            if (imFriendEntivity != null){
                imFriendEntivity.delete();
                refresh();
            }
        }
    }

    /**
     * REFRESH_FRIEND_LIST swaps in msg.obj as the list and sorts it. refresh() sends it with
     * the list it has built.
     */
    public Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The no-argument Handler uses the looper of the thread that created the fragment, so
            // lists posted from refresh's worker thread are handled there.
            switch (msg.what) {
                case REFRESH_FRIEND_LIST:
                    mFriends = (List<CountrySortModel>) msg.obj;
                    // Sorting right after the swap means the adapter is only ever given the sorted
                    // list.
                    Collections.sort(mFriends, pinyinComparator);
                    mAdapter.refresh(mFriends);
                    break;
            }
        }
    };

    String userId = "";

    /**
     * Each call queries the database on a new thread. Overlapping calls are serialized by locking
     * on the fragment.
     */
    public void refresh() {
        // A new thread per call; a call that starts while another is querying waits on the lock
        // below, and each posts its own list, so the last message handled decides what is shown.
        new Thread(new Runnable() {
            public void run() {
                UserEntivity userEntivity = ToolsUtils.getUser();
                // The id is turned into a string to serve as the currentid query argument.
                userId = userEntivity.getId() + "";
                synchronized (FriendFragment.this) {
                    // The shared entity list is cleared and then replaced by the query result,
                    // which holds only rows whose currentid is this user and whose is_black is
                    // "0".
                    imFriendEntivities.clear();
                    imFriendEntivities = ImFriendEntivity.find(ImFriendEntivity.class, "currentid=? and is_black=?", userId, "0");
                    List<CountrySortModel> friends = new ArrayList<>();
                    for (int i = 0; i < imFriendEntivities.size(); i++) {
                        // Each entity becomes one CountrySortModel built with the shared parser
                        // and name-sort helpers, so the new list has one row per friend.
                        CountrySortModel countrySortModel = ToolsUtils.changeFriendEntvity(imFriendEntivities.get(i), characterParserUtil, countryChangeUtil);
                        friends.add(countrySortModel);
                    }
                    // Neither mFriends nor the adapter is touched from this thread: the handler
                    // swaps the new list in, sorts it and redraws on the main thread.
                    handler.obtainMessage(REFRESH_FRIEND_LIST, friends).sendToTarget();
                }
            }
        }).start();
    }

    private List<ImFriendEntivity> imFriendEntivities = new ArrayList<ImFriendEntivity>();

    private void initView() {
        pinyinComparator = new CountryComparator();
        countryChangeUtil = new GetCountryNameSort();
        characterParserUtil = new CharacterParserUtil();
        linearlayoutmanager = new LinearLayoutManager(getActivity());
        list_friend.setLayoutManager(linearlayoutmanager);
        mFriends = new ArrayList<>();
        // The adapter starts with an empty list; friend rows arrive only when the handler
        // processes refresh's message.
        mAdapter = new ContactsAdapter(getActivity(), mFriends);
        mAdapter.setItemClickListener(this);
        mAdapter.notifyDataSetChanged();
        list_friend.setAdapter(mAdapter);
        list_friend.addItemDecoration(new DividerItemDecorationUtils(getActivity(), 0, 1, getResources().getColor(R.color.black_divider)));
    }

    @Override
    public void onFriendClick(View view, int position) {
        if (downCount == 0) {
            downCount++;
            if (position > 0) {// 0 是新朋友的位置，忽略，点击条目跳转到详情
                Bundle bundle = new Bundle();
                // position - 1 maps the adapter row back to its mFriends index because row 0 is
                // not a friend: tapping row 5 opens mFriends[4]. Request code 1008 lets
                // onActivityResult reopen the gate when the detail screen returns without OK.
                bundle.putLong("id", mFriends.get(position - 1).getId());
                bundle.putInt("type", 1);
                startActivityForResult(FriendDetailActivity.class, 1008, bundle);
            }
        }
    }

    @Override
    public void onNewFriendsClcik(int position) {
        if (downCount == 0) {
            downCount++;
            startActivity(new Intent(getContext(), NewFriendsActivity.class));
        }
    }

    @Override
    public void onGroupsClcik(int position) {
        if (downCount == 0) {
            downCount++;
            Intent intent = new Intent(getContext(), MyGroupActivity.class);
            intent.putExtra("tag", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onCustomServiceClick(int position) {
        if (downCount == 0) {
            downCount++;
            Intent intent = new Intent(getContext(), CustomServiceDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onInviteFriend() {
        if (downCount == 0) {
            downCount++;
            Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void onTagClick(int position) {
        if (downCount == 0) {
            downCount++;
            Intent intent = new Intent(getActivity(), FriendTagActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Only sets the shared flag; the reload itself happens at the next onResume.
     */
    public static void setNeedRefresh(boolean needRefresh) {
        FriendFragment.needRefresh = needRefresh;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-OK return from request 1008 resets the gate here; any other return leaves it
        // for onResume.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 1008) {
                downCount = 0;
            }
        }
    }
}
