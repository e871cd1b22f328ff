/*
 * Shows the signed-in user's conversation list, built from MessageEntivity rows in the local
 * database, and keeps it current from EventBus events, offline sync and user actions. init sets up
 * the list, then pages through system history with getOffLineSystemMsg; each entry of a page goes
 * to ServiceOffLineDataAnalyse on a worker thread, and MyHandler either asks for the next page or,
 * on an empty page, calls getOffLineMsgLastTime, which writes server unread counts and asks for a
 * reload. A reload runs getDataAtThread, freshdata, resetNum and then resetMessageOrder, which
 * rebuild messageEntivities, pos_map and the static msg_num under the fragment's lock, and then
 * posts 1004 so that showNum hands the list to the adapter on the main thread. A single incoming
 * message is instead moved in place through pos_map, with a full reload as the fallback. Taps open
 * the matching chat or system screen, and long presses toggle the read state, toggle pinning or
 * delete the row.
 */
package com.velrodex.easy.wahu.uis.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.AiteEntivity;
import com.velrodex.easy.wahu.entities.EventBusMsg;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.entities.MessageEntivity;
import com.velrodex.easy.wahu.entities.OffLineIMmessage;
import com.velrodex.easy.wahu.entities.OffLineLastTimeMsgEntivity;
import com.velrodex.easy.wahu.entities.TipEntity;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.entities.ValidateEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.uis.activities.AccountActivity;
import com.velrodex.easy.wahu.uis.activities.ChatGroupActivity;
import com.velrodex.easy.wahu.uis.activities.ChatListActivity;
import com.velrodex.easy.wahu.uis.activities.MainActivity;
import com.velrodex.easy.wahu.uis.activities.NewFriendsActivity;
import com.velrodex.easy.wahu.uis.activities.NewGroupActivity;
import com.velrodex.easy.wahu.uis.activities.NewsActivity;
import com.velrodex.easy.wahu.uis.activities.SearchAllActivity;
import com.velrodex.easy.wahu.uis.adapters.MessageAdapter;
import com.velrodex.easy.wahu.uis.widgets.pulltorefresh.WrapContentLinearLayoutManager;
import com.velrodex.easy.wahu.utils.IMMessageToJson;
import com.velrodex.easy.wahu.utils.MyTimeUtils;
import com.velrodex.easy.wahu.utils.ServiceOffLineDataAnalyse;
import com.velrodex.easy.wahu.utils.ThreadPoolManager;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.orhanobut.logger.Logger;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.fragments.BaseFragment;
import com.yuyh.library.utils.toast.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更新消息列表
 */
public class MessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MessageAdapter.MessageListClickListener, MessageAdapter.OnContentClickListener  {

    private static final String TAG = "MessageFragment";
    @BindView(R.id.tv_nomsg)
    TextView tvNomsg;
    @BindView(R.id.fl_search_all)
    FrameLayout flSearchAll;
    /**
     * Handler codes for the offline paging loop: MESSAGE_OFF_LINE_FOR_LAST ends the system-message
     * pages and starts the unread-count request, and MESSAGE_OFF_LINE_FOR_SYSTEM asks for one more
     * page.
     */
    private static final int MESSAGE_OFF_LINE_FOR_LAST = 2131;
    private static final int MESSAGE_OFF_LINE_FOR_SYSTEM = 2132;
    /**
     * Handler code that makes MyHandler run a full reload; getOffLineMsgLastTime sends it after it
     * has written the server's unread counts.
     */
    public static final int REFRESH_TYPE = 100;

    //离线消息参数
    private static final int FROM_TYPE = 3;
    /**
     * Page size sent with FROM_TYPE to getUserHistoryMsg on every system-history request,
     * including each follow-up page.
     */
    private static final int SYSTEM_MSG_PAGE_SIZE = 1000;

    @BindView(R.id.message_list)
    RecyclerView messageList;
    private MessageAdapter mMessageAdapter;
    private PGService mPGservice;
    /**
     * Rows currently shown. freshdata rebuilds them on a worker thread and resetNum reorders them;
     * freshdata, the update posted by onImMessageEvent, showNum, initMenu and doclickitem read or
     * change them while holding the fragment's lock. The 1002 branch of freshdata replaces the
     * list object itself.
     */
    private List<MessageEntivity> messageEntivities = new ArrayList<>();
    private List<MessageEntivity> olddatas = new ArrayList<>();

    /**
     * Menu of the popup built by the last long press; every initMenu call replaces it.
     */
    private Menu menu;
    private int num = 0;
    /**
     * Maps a conversation key to its index in messageEntivities and is rebuilt by
     * resetMessageOrder. The key adds fromId, destId and fromType as numbers before it appends the
     * uniqueness string: fromId 5, destId 7, fromType 1 and uniqueness "_" give "13_".
     */
    private HashMap<String, Integer> pos_map = new HashMap<>();
    List<Integer> freshtime = new ArrayList<>();
    private boolean refresh = false;

    /**
     * Conversation the user last tapped. doclickitem sets it and onResume clears it; while it is
     * set, new messages for that conversation keep an unread count of 0 in onImMessageEvent.
     */
    private MessageEntivity clickMsgEntity;

    private PopupMenu popupMenu;
    private String refreshtags;
    /**
     * Message last handed to allUpdate; fresTag reloads with it again when an event carrying the
     * matching tag arrives.
     */
    private MessageEntivity themessageEntivity;
    /**
     * Tag that a "刷新界面313,<n>" event must carry for fresTag to reload; it is set back to 0 after
     * each match.
     */
    private int refreshtag = 0;
    /**
     * Created in init, on the looper of the thread that runs init. The paging callbacks, the
     * unread-count task and onImMessageEvent all post to it, so init must run before any of them.
     */
    public MyHandler myHandler;
    /**
     * Tap gate for onMessageListClick: 0 lets one tap through and raises the value to 1. Only
     * onResume, or a chat result other than OK for request 1008, sets it back to 0.
     */
    private int downCount;//item点击计数

    /**
     * Total unread count over all shown rows, summed by resetMessageOrder. Being static, it is
     * shared by every instance and can be read without one.
     */
    public static long msg_num = 0;
    private static boolean isOne = true;
    static long startTime = 0;
    static long consumingTime = 0;

    @Override
    public void onRefresh() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_message;
    }

    /**
     * Turns on the adapter's @-mention marker when at least one AiteEntivity row is stored. Only
     * hasNext is checked on the iterator, so the number of rows does not matter.
     */
    private void searchAiteNums() {

        Iterator<AiteEntivity> iterators = AiteEntivity.findAll(AiteEntivity.class);
        if (iterators.hasNext()) {
            Log.i("info", "有@消息了");//有@消息了
            mMessageAdapter.setAiting(true);
        } else {
            Log.i("info", "没有@消息了");
            mMessageAdapter.setAiting(false);
        }
    }

    @Override
    public void onResume() {
        // Reopens the tap gate and forgets the last tapped conversation, so returning from a chat
        // lets the next tap through and new messages for that chat count again. onResume runs on
        // the main looper, so the reload goes to a pool thread.
        super.onResume();
        downCount = 0;
        clickMsgEntity = null;
        getDataAtThread(null, 0);
        Logger.d("消息列表：onResume：：");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.d("消息列表：setUserVisibleHint：：" + isVisibleToUser);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The handler must exist before getOffLineSystemMsg runs below, because that method's
        // worker task sends paging codes to it without a null check.
        myHandler = new MyHandler(this);
        mPGservice = PGService.getInstance();
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus rejects a second registration of the same subscriber, so registration only
            // happens when the fragment is not yet registered.
            EventBus.getDefault().register(this);
        }
        //设置recyclerview
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        messageList.setLayoutManager(wrapContentLinearLayoutManager);
        // Registers this fragment for both adapter callbacks. onMessageListClick subtracts one
        // from its position before calling doclickitem, while onClickContent passes its position
        // unchanged.
        mMessageAdapter = new MessageAdapter(getActivity());
        mMessageAdapter.setItemClickListener(this);
        messageList.setHasTransientState(true);
        messageList.setAdapter(mMessageAdapter);
        messageList.setHasFixedSize(true);
        mMessageAdapter.setOnContentClickListener(this);
        //获取离线信息
        getOffLineSystemMsg(App.getUserId_2(),FROM_TYPE,SYSTEM_MSG_PAGE_SIZE);
        //跳转至全局搜索界面
        flSearchAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the global search screen; no extras are passed to it.
                Intent intent = new Intent(getActivity(), SearchAllActivity.class);
                startActivity(intent);
            }
        });
    }

    //请求离线消息
    private void getOffLineMsgLastTime() {
        // Requests the server's per-conversation offline state, with "1" as the second argument.
        // An empty or missing info list ends here without a reload. Otherwise the counts are
        // written on a pool thread and REFRESH_TYPE is sent afterwards.
        mPGservice.getOffLineMsgLastTime(App.getUserId_2(), "1").subscribe(new AbsAPICallback<OffLineLastTimeMsgEntivity>() {
            @Override
            protected void onResultError(ApiException ex) {
                // On error no counts are written and no reload is requested.
                Logger.d("请求最新的离线消息错误：" + ex.getDisplayMessage());
            }

            @Override
            public void onNext(OffLineLastTimeMsgEntivity entivity) {

                List<OffLineLastTimeMsgEntivity.InfoBean> info = entivity.getInfo();
                Logger.d("请求最新的离线消息:info:" + (info == null ? 0 : info.size()) + "返回数据：" + JSONObject.toJSONString(entivity));
                if (info != null && info.size() != 0) {
                    //解析数据
                    ThreadPoolManager.getCacheInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Holds the lock of freshdata: a reload started meanwhile (the 1003 that
                            // ServiceOffLineDataAnalyse posts) saves back the rows it has read, and
                            // would write the old unread counts over the ones written below.
                            synchronized (MessageFragment.this) {
                            // Each entry names one partner. Its unread count is copied onto the
                            // first stored chat row found for that partner.
                            for (int i = 0; i < info.size(); i++) {
                                OffLineLastTimeMsgEntivity.InfoBean infoBean = info.get(i);
                                long offLineCountMsg = infoBean.getCountMsg();//未读数
                                String fendId = infoBean.getFendId();//好友id
                                String iMessageStr = JSONObject.toJSONString(infoBean.getImMessage());//消息实体
                                Logger.d("请求最新的离线消息:CountMsg:" + offLineCountMsg + "im消息：" + iMessageStr + "frendid:" + fendId);
                                ImMessage imMessage = null;
                                if (iMessageStr != null && !TextUtils.isEmpty(iMessageStr)) {
                                    imMessage = IMMessageToJson.jsonToImMessage(iMessageStr);
                                    // A message whose fromType is set and differs from FROM_TYPE
                                    // goes to ServiceOffLineDataAnalyse flagged as a final item
                                    // (true). A null fromType, or FROM_TYPE itself, is not passed
                                    // on.
                                    if (imMessage != null && imMessage.getFromType() != null && imMessage.getFromType() != FROM_TYPE) {
                                        ServiceOffLineDataAnalyse.onMessage(true, imMessage);
                                    }
                                    // The continue also skips the unread-count write below for
                                    // that partner.
                                    if (imMessage != null && (imMessage.getMessageType() == 63 || imMessage.getMessageType() == 64))
                                        continue;//63、64类型的消息不显示
                                }
                                //返回-2000时使用消息的发送者id
                                if (fendId.equals("-2000")) {
                                    Logger.d("请求最新的离线消息：-2000");
                                    // If the message could not be parsed, the id stays "-2000" and
                                    // the lookup below uses it as is.
                                    if (imMessage != null) {
                                        fendId = imMessage.getFromid() + "";
                                    }
                                    Logger.d("请求最新的离线消息：-2000fendId:" + fendId);
                                }
                                // This local list hides the field of the same name. The excluded
                                // types are the ones freshdata keeps out of the normal chat rows,
                                // so only chat conversations match. No order is given, so get(0)
                                // is whichever row the database returns first.
                                List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class,
                                        "fromid=? and destid=? and type!=? and type!=? and type!=? and type!=? and type!=?",
                                        App.getUserId_2(), fendId, "39", "11", "1111111", "13", "51");
                                Logger.d("请求最新的离线消息设置未读消息数：db中找的" + messageEntivities.size());
                                if (messageEntivities != null && messageEntivities.size() != 0) {
                                    MessageEntivity messageEntivity = messageEntivities.get(0);
                                    if (messageEntivity != null) {
                                        // A server count of 0 leaves the stored count unchanged. A
                                        // count of 3, for example, is saved as 3, replacing the
                                        // stored value rather than adding to it.
                                        if (offLineCountMsg != 0) {
                                            messageEntivity.setMessageNum(offLineCountMsg);
                                            messageEntivity.save();
                                        }
                                        Logger.d("请求最新的离线消息设置未读消息数：" + messageEntivity.getMessageNum() + "内容：" +messageEntivity.getContent() );
                                    }
                                }
                            }
                            }
                            //消息刷新
                            if (myHandler != null) {
                                myHandler.sendEmptyMessage(REFRESH_TYPE);
                            }
                        }
                    });
                }
            }
        });
    }

    //请求系统离线消息
    private void getOffLineSystemMsg(String userId,int fromType,int size) {
        ((MainActivity) getActivity()).showProgress("请稍后...", false);
        // Requests one page of system history for userId and fromType, up to size items, while the
        // host shows a blocking progress dialog; the cast requires the host to be a MainActivity.
        // Pages are requested again and again until one comes back empty. Only then does
        // MESSAGE_OFF_LINE_FOR_LAST hide the dialog and start getOffLineMsgLastTime.
        mPGservice.getUserHistoryMsg(userId,fromType,size).subscribe(new AbsAPICallback<OffLineIMmessage>() {
            @Override
            protected void onResultError(ApiException ex) {
                // The callback can arrive after the fragment has left its activity, so the dialog
                // is only hidden while an activity is attached. An error stops the paging, and the
                // unread-count request is never made.
                if (getActivity() != null) ((MainActivity)getActivity()).hideProgress();
                Logger.d("系统获取历史消息内容：错误：" + ex.getDisplayMessage());
            }
            @Override
            public void onNext(OffLineIMmessage offLineIMmessage) {
                // No info list is read as an empty page: the paging goes on to the offline counts.
                List<OffLineIMmessage.InfoBean> info = offLineIMmessage.getInfo() == null ? new ArrayList<>() : offLineIMmessage.getInfo();
                Logger.d("系统获取历史消息内容："+JSONObject.toJSONString(offLineIMmessage));
                //解析数据
                ThreadPoolManager.getCacheInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Entries are converted in page order, and only the last one is passed
                        // with true: a page of 3 gives false, false, true. A null entry is
                        // skipped, so when the last entry is null that page makes no call with
                        // true.
                        for(int i = 0 ; i< info.size();i++){
                            OffLineIMmessage.InfoBean infoBean = info.get(i);
                            if(infoBean !=null){
                                ImMessage imMessage = IMMessageToJson.OffLineInfoBeanToImMessage(infoBean);//消息实体
                                if(i == (info.size()-1)){
                                    ServiceOffLineDataAnalyse.onMessage(true,imMessage);
                                }else ServiceOffLineDataAnalyse.onMessage(false,imMessage);
                            }
                        }
                        //系统消息已取完时请求离线消息，否则继续请求系统消息
                        if(info.size() == 0 ){
                            myHandler.sendEmptyMessage(MESSAGE_OFF_LINE_FOR_LAST);
                            if(info.size() !=0 ){
                                cleanMsgNum();//清除记录
                            }

                        }else{
                            // Any non-empty page, even one shorter than size, asks for another
                            // page with the same arguments.
                            myHandler.sendEmptyMessage(MESSAGE_OFF_LINE_FOR_SYSTEM);
                        }
                    }
                });
            }
        });
    }
    //清除离线消息记录
    private void cleanMsgNum() {
        // Reports -2000 to setOffLineMsgLastTime. Errors are dropped and a success is only logged.
        mPGservice.setOffLineMsgLastTime(App.getUserId_2(),"-2000").subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
            }
            @Override
            public void onNext(String s) {
                Logger.d("清除消息记录：qun："+s);
            }
        });
    }

    /**
     * Runs on the main thread for each posted ImFriendEntivity, and the database work moves to a
     * pool thread. Only the newest row for this user and this friend, skipping from_type 6, is
     * renamed: to the remark when it is non-empty, otherwise to the friend's nickname.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//订阅备注更改
    public void settitle(ImFriendEntivity imFriendEntivity) {
        Long id = imFriendEntivity.getId();
        String remark = imFriendEntivity.getRemark();
        ThreadPoolManager.getCacheInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=? and from_type!=?",
                        new String[]{App.getInstance().getUserId_2() + "", String.valueOf(id), "6"}, null, "time desc", null);
                if (messageEntivities != null && messageEntivities.size() != 0) {
                    MessageEntivity messageEntivity = messageEntivities.get(0);
                    if (!TextUtils.isEmpty(remark)) {
                        messageEntivity.setNick(remark);
                    } else {
                        messageEntivity.setNick(imFriendEntivity.getNickName());

                    }
                    messageEntivity.setImgUrl(messageEntivity.getImgUrl());
                    messageEntivity.save();
                    // Nothing is reloaded when no matching row exists or mActivity is null. The
                    // reload starts on the UI thread, so getDataAtThread hands it to the pool
                    // again.
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getDataAtThread(null, 0);
                            }
                        });

                    }
                }
            }
        });
    }

    //订阅消息收发
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onImMessageEvent(final MessageEntivity messageEntivity) {

        // Runs on an EventBus background thread and holds the fragment's lock while looking up the
        // row. A known conversation with a valid index is updated in place and moved. An unknown
        // key, a stale index or any exception falls back to allUpdate, which reloads everything
        // from the database.
        try {
            Logger.t(TAG).i("收到的MessageEntivity---" + messageEntivity);
            long fromId = messageEntivity.getFromid();
            long destId = messageEntivity.getDestid();
            int formType = messageEntivity.getFromType();
            String un = messageEntivity.getUniqueness();
            // Same key formula as resetMessageOrder: the three ids are added as numbers before the
            // uniqueness is appended, so the lookup must build the key the same way to find a
            // match.
            final String key = fromId + destId + formType + un;
            Integer position = pos_map.get(key);
            Logger.t(TAG).i("查询更新的" + position);
            if (position != null && position >= 0 && position <= messageEntivities.size() - 1) {
                Logger.t(TAG).i("更新的" + position);
                // Only the check above runs on the EventBus background thread. The list change and
                // the adapter notification are posted to myHandler, so they run on the looper that
                // handler was created on. The index is read again there: an update posted before
                // this one re-sorts the list, and the index read above may then name another row.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Holds the lock of freshdata, which clears and refills the same list on a
                        // worker thread.
                        synchronized (MessageFragment.this) {
                            Integer position = pos_map.get(key);
                            // A negative index is not checked here, because resetMessageOrder only
                            // stores indices from 0 upward.
                            if (position == null || position > messageEntivities.size() - 1) {
                                allUpdate(messageEntivity);
                                return;
                            }
                            MessageEntivity entivity = messageEntivities.get(position);
                            // Only the fields set below are copied from the event onto the shown
                            // object; the nick and the image keep the values read at the last
                            // reload.
                            entivity.setContent(messageEntivity.getContent());
                            if (clickMsgEntity != null) {
                                // A new message for the conversation the user last opened keeps its
                                // unread count at 0. Any other conversation takes the stored count,
                                // which already holds this message: +1 here counted it twice when a
                                // reload had read the row after it was stored.
                                if (clickMsgEntity.getDestid() == entivity.getDestid() && clickMsgEntity.getFromid() == entivity.getFromid()) {
                                    entivity.setMessageNum(0);
                                }else{
                                    entivity.setMessageNum(messageEntivity.getMessageNum());
                                }
                            }else{
                                entivity.setMessageNum(messageEntivity.getMessageNum());
                            }
                            entivity.setType(messageEntivity.getType());
                            entivity.setFromType(messageEntivity.getFromType());
                            entivity.setFromtype(messageEntivity.getFromtype());
                            entivity.setGroupname(messageEntivity.getGroupname());
                            entivity.setIstop(messageEntivity.getIstop());
                            entivity.setIsreceive(messageEntivity.getIsreceive());
                            entivity.setTime(messageEntivity.getTime());
                            // intValue selects remove(int). Passing the Integer itself would call
                            // remove(Object), which removes nothing here because the list holds
                            // MessageEntivity objects.
                            messageEntivities.remove(position.intValue());
                            // resetNum re-sorts right after this with a stable sort by time, so
                            // putting the row at index 0 only decides ties: among rows with equal
                            // times in the same pinned group, the moved row comes first.
                            messageEntivities.add(0, entivity);
                            // Splits the rows by istop, sorts each part newest first and rebuilds
                            // pos_map and msg_num. Passing false skips the per-row database reads
                            // that a full reload does.
                            resetNum(false);
                            // The adapter draws its own copy, so it is handed the re-sorted list.
                            mMessageAdapter.refresh(messageEntivities);
                            // The total is posted after resetNum has recomputed msg_num.
                            EventBus.getDefault().post(321132);
                        }
                    }
                });
            } else {
                // No shown row has this key, for example for the first message of a new
                // conversation, so the list is rebuilt from the database.
                allUpdate(messageEntivity);
                Logger.t(TAG).i("全局更新");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the lookup also ends in a full reload with this message.
            allUpdate(messageEntivity);
        }
    }

    private void allUpdate(MessageEntivity messageEntivity) {
        // Keeps the message for fresTag, then reloads with it, so a fromType of 1002 deletes that
        // conversation's newest row in freshdata. getDataAtThread does not read its type argument,
        // so the extra call for 1002 is one more plain reload.
        themessageEntivity = messageEntivity;
        getDataAtThread(themessageEntivity, 0);
        if (messageEntivity.getFromType() == 1002) {
            getDataAtThread(null, 1);//删除功能
        }
    }

    //备注更改收到的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void friendInfoUpdate(EventBusMsg eventBusMsg) {
        // Only EVENTBUS_MSG_FRIEND_INFO_UPDATE events that carry an ImMessage reload the list.
        // freshdata is called directly here, so its database reads run on the main thread while
        // the fragment's lock is held.
        Log.i(TAG, "friendInfoUpdate: event:" + eventBusMsg.getEventBusMsgType());
        if (eventBusMsg.getEventBusMsgType() == Constant.EVENTBUS_MSG_FRIEND_INFO_UPDATE) {//备注信息更改
            if (eventBusMsg.getObject() != null && eventBusMsg.getObject() instanceof ImMessage) {
                freshdata(null);
            }
        }
    }

    /**
     * 查询是否存在
     *
     * @return 返回数据
     */
    private int getExitMesgPosition(long fromid, long destid, MessageEntivity Entivity) {
        // Finds the first row with the same fromid and destid and copies the count, content and
        // image from Entivity onto it. It returns 0 for a match at index 0 and also for no match
        // or an empty list, so 0 alone does not show that a row was updated.
        int position = 0;
        if (messageEntivities == null || messageEntivities.size() == 0) {
            return position;
        }
        for (int i = 0; i < messageEntivities.size(); i++) {
            MessageEntivity messageEntivity_exit = messageEntivities.get(i);
            if (fromid == messageEntivity_exit.getFromid() && destid == messageEntivity_exit.getDestid()) {
                messageEntivity_exit.setMessageNum(Entivity.getMessageNum());
                messageEntivity_exit.setContent(Entivity.getContent());
                messageEntivity_exit.setImgUrl(Entivity.getImgUrl());
                return i;
            }
        }
        return position;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed fragment. Clearing the handler
        // drops queued paging and reload messages, which would otherwise still run and call back
        // into the fragment.
        EventBus.getDefault().unregister(this);
        myHandler.removeCallbacksAndMessages(null);
    }

    //更新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fresTag(String event) {
        // Every String event reaches both this method and onAiteEvent. A "刷新界面313,<n>" event
        // reloads with the last allUpdate message only when <n> equals refreshtag; for example,
        // "刷新界面313,0" matches the starting value 0. A second field that is not an integer makes
        // parseInt throw.
        if (event.contains("刷新界面313,")) {
            int eventTag = Integer.parseInt(event.split(",")[1]);
            Log.i(TAG, "fresTag: ==" + eventTag + refreshtag);
            if (eventTag == refreshtag) {
                getDataAtThread(themessageEntivity, 0);
                refreshtag = 0;
            }
        }
    }

    public synchronized void getDataAtThread(final MessageEntivity messageEntivity, final int type) {
        // Synchronized on the fragment, like freshdata and showNum. On the main looper it only
        // queues freshdata on the pool, but it still waits while another thread is inside
        // freshdata. On any other thread freshdata runs inline and re-enters the same lock. The
        // type argument is not read.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPoolManager.getCacheInstance().execute(new Runnable() {
                @Override
                public void run() {
                    freshdata(messageEntivity);
                }
            });
        } else {
            freshdata(messageEntivity);
        }
    }

    /**
     * 从数据库刷新会话列表，类型为1002时先删除对应会话
     *
     * @param messageEntivity 对象
     */
    private synchronized void freshdata(MessageEntivity messageEntivity) {
        // Both branches load pinned and unpinned chat rows, leaving out types 39, 11, 1111111, 13
        // and 51, and then add one summary row each for friend requests, notices, payments and
        // group requests. A pass over the result drops bad rows and group rows whose group is
        // gone. resetNum(true) then refreshes names, images and counts and sorts the rows, and the
        // 1004 post asks showNum to push the list to the adapter.
        Log.i(TAG, "freshdata: 刷新");
        List<MessageEntivity> tempMessageList = new ArrayList<>();
        if (messageEntivity == null) {
            List<MessageEntivity> top_messageEntivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and istop=? " +
                            "and type!=? and type!=? and type!=? and type!=? and type!=?",
                    new String[]{App.getInstance().getUserId_2() + "", 1 + "", "39", "11", "1111111", "13", "51"},
                    null, "time desc", null);
            List<MessageEntivity> notop_messageEntivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and istop=? " +
                            "and type!=? and type!=? and type!=? and type!=? and type!=?",
                    new String[]{App.getInstance().getUserId_2() + "", 0 + "", "39", "11", "1111111", "13", "51"},
                    null, "time desc", null);
            // This query has no order, so the friend-request summary is whichever row comes last.
            // The other branch orders by time and takes the newest.
            List<MessageEntivity> friendApplyList = MessageEntivity.find(MessageEntivity.class, "fromid=? and type=?", App.getInstance().getUserId_2() + "", "11");
            List<MessageEntivity> groupApplyList = MessageEntivity.find(MessageEntivity.class, "fromid=? and type=?", new String[]{App.getUserId_2(), "13"}, null, "time desc", null);
            List<MessageEntivity> noticeList = MessageEntivity.find(MessageEntivity.class, "fromid=? and type=?", new String[]{App.getUserId_2(), "51"}, null, "time desc", null);
            Log.i(TAG, "freshdata: 新闻公告：" + noticeList.toString());
            //分开查询，返回合并
            List<MessageEntivity> payList = MessageEntivity.find(MessageEntivity.class, "uniqueness=? and (type=? or type=?)", new String[]{App.getInstance().getUserId_2() + "___", "39", "1111111"}, null, "time desc", null);
            messageEntivities.clear();
            messageEntivities.addAll(top_messageEntivities);
            if (friendApplyList.size() > 0) {
                Log.i(TAG, "run: 置顶===" + friendApplyList.get(friendApplyList.size() - 1));
                tempMessageList.add(friendApplyList.get(friendApplyList.size() - 1));
            }
            if (noticeList.size() > 0) {
                tempMessageList.add(noticeList.get(0));
                Log.i(TAG, "run: 新闻===" + noticeList.get(0));
            }
            if (payList.size() > 0) {
                tempMessageList.add(payList.get(0));
                Log.i(TAG, "run: 支付===" + payList.get(0));
            }
            Log.i(TAG, "freshdata: 加群申请：" + groupApplyList.toString());
            if (groupApplyList.size() > 0) {
                tempMessageList.add(groupApplyList.get(0));
            }
            tempMessageList.addAll(notop_messageEntivities);
            // The order built here (pinned rows, then the summaries, then unpinned rows) does not
            // last: resetNum splits the rows by istop and sorts each part by time, so each summary
            // row lands according to its own time.
            messageEntivities.addAll(tempMessageList);
        } else {
            if (messageEntivity.getFromType() == 1002) {
                // With a fromType of 1002 the field is pointed at that partner's rows, newest
                // first, and the newest row is deleted from the database. The list is cleared just
                // below, so only the delete has a lasting effect.
                messageEntivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=?",
                        new String[]{App.getInstance().getUserId_2() + "", messageEntivity.getDestid() + ""}, null, "time desc", null);
                if (messageEntivities.size() > 0) {
                    MessageEntivity.delete(messageEntivities.get(0));
                    messageEntivities.remove(messageEntivities.get(0));
                }
            }
            List<MessageEntivity> top_messageEntivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and istop=?  and type!=? and type!=? and type!=? and type!=? and type!=?",
                    new String[]{App.getInstance().getUserId_2() + "", 1 + "", "11", "39", "1111111", "13", "51"},
                    null, "time desc", null);
            List<MessageEntivity> notop_messageEntivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and istop=?  and type!=? and type!=? and type!=? and type!=? and type!=?",
                    new String[]{App.getInstance().getUserId_2() + "", 0 + "", "11", "39", "1111111", "13", "51"},
                    null, "time desc", null);
            List<MessageEntivity> friendApplyList = MessageEntivity.find(MessageEntivity.class, "fromid=? and type=?", new String[]{App.getInstance().getUserId_2() + "", "11"}, null, "time desc", null);
            List<MessageEntivity> groupApplyList = MessageEntivity.find(MessageEntivity.class, "fromid=? and type=?", new String[]{App.getUserId_2(), "13"}, null, "time desc", null);

            //分开查询，返回合并
            List<MessageEntivity> payList = MessageEntivity.find(MessageEntivity.class, "uniqueness=? and (type=? or type=?)", new String[]{App.getInstance().getUserId_2() + "___", "39", "1111111"}, null, "time desc", null);
            List<MessageEntivity> noticeList = MessageEntivity.find(MessageEntivity.class, "fromid=? and type=?", new String[]{App.getUserId_2(), "51"}, null, "time desc", null);
            messageEntivities.clear();
            messageEntivities.addAll(top_messageEntivities);
            if (friendApplyList.size() > 0) {
                Log.i("info", "run: ===" + friendApplyList.get(friendApplyList.size() - 1));
                // The query is ordered newest first, so index 0 is the newest request, while the
                // log line above prints the oldest.
                tempMessageList.add(friendApplyList.get(0));
            }
            if (noticeList.size() > 0) {
                tempMessageList.add(noticeList.get(0));
            }
            if (groupApplyList.size() > 0) {
                Log.i("info", "freshdata: " + groupApplyList.toString());
                tempMessageList.add(groupApplyList.get(0));
            }
            if (payList.size() > 0) {
                tempMessageList.add(payList.get(0));
            }
            Log.i("info", "run: toplist=" + top_messageEntivities.toString());
            tempMessageList.addAll(notop_messageEntivities);
            messageEntivities.addAll(tempMessageList);
        }
        List<MessageEntivity> tempMessageEntivities = new ArrayList<>();
        //处理脏数据
        for (int i = 0; i < messageEntivities.size(); i++) {
            MessageEntivity messageEnt = messageEntivities.get(i);
            // Private chats (fromType 1) without a partner id are dropped from the list; their
            // rows stay in the database.
            if (messageEnt != null && messageEnt.getFromType() == 1 && (messageEnt.getDestid() == 0 || (messageEnt.getDestid() + "").equals("null")
                    || (messageEnt.getDestid() + "").equals(""))) {
                messageEntivities.remove(i);
                // remove(i) shifts the remaining rows left, so i-- makes the next pass look at the
                // row that moved into slot i.
                i--;
            } else {
                // Group rows whose group is no longer stored locally, or whose group has no id,
                // are deleted from the database as well as left out of the list.
                if (messageEnt.getFromType() == Constant.FROM_TYPE_GROUP) {
                    ImGroupEntivity groupEntivity = ImGroupEntivity.findById(ImGroupEntivity.class, messageEnt.getDestid());
                    if (groupEntivity == null) {
                        messageEnt.delete();
                    } else if (groupEntivity.getId() == null || (groupEntivity.getId() + "").equals("null") || (groupEntivity.getId() + "").equals("")) {
                        messageEnt.delete();
                    } else {
                        tempMessageEntivities.add(messageEnt);
                    }
                } else {
                    tempMessageEntivities.add(messageEnt);
                }
            }
        }
        messageEntivities.clear();
        messageEntivities.addAll(tempMessageEntivities);
        resetNum(true);
        // Both codes also reach showNum, which ignores 321132 and, for 1004, hands the rebuilt
        // list to the adapter on the main thread.
        EventBus.getDefault().post(321132);
        EventBus.getDefault().post(1004);
    }

    private void sortMessageList(List<MessageEntivity> tempMessage) {
        // Collections.sort is stable, so rows with equal times keep the order they had in the list
        // passed in.
        Collections.sort(tempMessage, new Comparator<MessageEntivity>() {
            @Override
            public int compare(MessageEntivity t2, MessageEntivity t1) {
                // Sorts newest first. Equal times return 0.
                if (t2.getTime() == t1.getTime()) {
                    return 0;
                } else if (t2.getTime() > t1.getTime()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * 数据更新
     */
    public void resetNum(boolean isNeedUpdateData) {
        // Splits the list into pinned rows (istop 1) and all other rows. With isNeedUpdateData
        // each row is also refreshed from the database: group rows take the group's image and
        // name, private rows take the nickname from ToolsUtils.getNick, and the friend-request and
        // notice summaries take the sum of their type's counts. The two parts then go to
        // resetMessageOrder.
        List<MessageEntivity> toplist = new ArrayList<>();
        List<MessageEntivity> notoplist = new ArrayList<>();
        for (int i = 0; i < messageEntivities.size(); i++) {
            if (messageEntivities.get(i).getIstop() == 1) {
                toplist.add(messageEntivities.get(i));
            } else {
                notoplist.add(messageEntivities.get(i));
            }
            if (isNeedUpdateData) {
                int fromType = messageEntivities.get(i).getFromType();
                if (fromType == 2) {
                    //查询数据
                    ImGroupEntivity imGroupEntivity = ImGroupEntivity.findById(ImGroupEntivity.class, messageEntivities.get(i).getDestid());
                    if (imGroupEntivity != null) {
                        if (TextUtils.isEmpty(messageEntivities.get(i).getImgUrl())) {
                            if (TextUtils.isEmpty(imGroupEntivity.getHeadUrl())) {
                                messageEntivities.get(i).setImgUrl("");
                            } else {
                                messageEntivities.get(i).setImgUrl(imGroupEntivity.getHeadUrl());
                            }
                        }
                        messageEntivities.get(i).setImgUrl(imGroupEntivity.getHeadUrl());
                        messageEntivities.get(i).setGroupname(imGroupEntivity.getName());
                        // Only the refreshed columns are written: saving the whole row read by this
                        // reload would put back the text and count of a message stored meanwhile.
                        MessageEntivity.executeQuery("update MESSAGE_ENTIVITY set IMG_URL = ?, GROUPNAME = ? where ID = ?",
                                imGroupEntivity.getHeadUrl(), imGroupEntivity.getName(), "" + messageEntivities.get(i).getId());
                    }
                } else if (fromType == 1) {
                    ImFriendEntivity imFriendEntivity = ImFriendEntivity.findById(ImFriendEntivity.class, messageEntivities.get(i).getDestid());

                    if (imFriendEntivity != null) {
                        String nick = ToolsUtils.getNick(imFriendEntivity);
                        Logger.d("获取昵称：：：刷新" + nick);
                        messageEntivities.get(i).setNick(nick);
                        // Only the NICK column is written, for the same reason as the group update
                        // above.
                        MessageEntivity.executeQuery("update MESSAGE_ENTIVITY set NICK = ? where ID = ?", nick, "" + messageEntivities.get(i).getId());
                    }
                } else if (fromType == 3) {
                    int type = messageEntivities.get(i).getType();
                    switch (type) {
                        case Constant.MESSAGE_TYPR_APPLY_FRIEND:
                            // The summary shows the sum over every type-11 row of this user:
                            // counts of 1, 0 and 2 give 3. The sum is set on the shown object only
                            // and is not saved.
                            List<MessageEntivity> friendApplyList = MessageEntivity.find(MessageEntivity.class, "fromid = ? and type = ? ", App.getInstance().getUserId_2() + "", "11");
                            long num = 0;
                            for (int j = 0; j < friendApplyList.size(); j++) {
                                MessageEntivity entivity = friendApplyList.get(j);
                                long messageNum = entivity.getMessageNum();
                                num = num + messageNum;
                            }
                            messageEntivities.get(i).setMessageNum(num);
                            break;
                        case Constant.MESSAGE_TYPR_SYS_TZ:
                            long nums = 0;
                            // This query has no fromid condition, so the notice counts of every
                            // stored user are summed.
                            List<MessageEntivity> noticeList = MessageEntivity.find(MessageEntivity.class, " type = ? ", "51");
                            for (int q = 0; q < noticeList.size(); q++) {
                                MessageEntivity entivity = noticeList.get(q);
                                long messageNum = entivity.getMessageNum();
                                nums = nums + messageNum;
                            }
                            messageEntivities.get(i).setMessageNum(nums);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        resetMessageOrder(toplist, notoplist);
    }

    /**
     * 对刷新数据进行排序，置顶消息在前
     */
    private void resetMessageOrder(List<MessageEntivity> toplist, List<MessageEntivity> notoplist) {
        // Pinned rows come first, and each part is ordered newest first. pos_map and msg_num are
        // rebuilt from the new order; when two rows share a key the later index wins, and msg_num
        // is the plain sum of the counts, so counts of 2, 0 and 5 give 7.
        messageEntivities.clear();
        sortMessageList(toplist);
        messageEntivities.addAll(toplist);
        sortMessageList(notoplist);
        messageEntivities.addAll(notoplist);
        msg_num = 0;
        pos_map.clear();
        for (int i = 0; i < messageEntivities.size(); i++) {
            long fromId = messageEntivities.get(i).getFromid();
            long destId = messageEntivities.get(i).getDestid();
            int formType = messageEntivities.get(i).getFromType();
            String un = messageEntivities.get(i).getUniqueness();
            pos_map.put(fromId + destId + formType + un, i);
            msg_num = msg_num + messageEntivities.get(i).getMessageNum();
        }
    }

    /**
     * 数据更新消息获取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void showNum(Integer code) {
        // Synchronized on the fragment, so this main-thread handler waits while a worker is inside
        // freshdata.
        Log.i(TAG, "showNum: ==" + code);
        // Non-short-circuit OR: refresh is true for codes 1003 and 1010, which reload the list
        // from the database. Only 1004 updates the adapter and the empty-state view.
        boolean refresh = code == Constant.MAIN_BOTTOM_TIP_NUM | code == Constant.CHAT_BOTTOM_TIP_NUM;
        if (refresh) getDataAtThread(null, 0);
        // freshdata posts 1004 only once the list is final, so the adapter and the empty-state
        // text change only after a reload has finished.
        if (!refresh && code == 1004) {
            Log.i("info", "showNum: ==" + messageEntivities.toString());
            mMessageAdapter.refresh(messageEntivities);
            if (messageEntivities.size() == 0) {
                messageList.setVisibility(View.GONE);
                tvNomsg.setVisibility(View.VISIBLE);
            } else {
                messageList.setVisibility(View.VISIBLE);
                tvNomsg.setVisibility(View.GONE);
            }
        }
    }

    //消息列表点击
    @Override
    public void onMessageListClick(View view, int position) {
        // The first tap after the gate opens is passed on with the adapter position minus one.
        // Position 0 becomes -1, which doclickitem ignores, but the gate still closes. Later taps
        // are dropped until the gate is reset.
        if(downCount == 0){
            downCount ++;
            doclickitem(position-1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    //系统消息类型7时删除对应会话并刷新数据，类型9时更新群头像
    public void onImessageThread(ImMessage imMessage) {
        // A friend-removal system message deletes the private rows (from_type 1) that match its
        // fromid and destid, then reloads; getDataAtThread does not read the type argument 1.
        if (imMessage.getFromType() == Constant.FROM_TYPE_SYS && imMessage.getMessageType() == Constant.MESSAGE_TYPR_BYE_FRIEND) {
            MessageEntivity.deleteAll(MessageEntivity.class, "fromid=? and destid=? and from_type=?", imMessage.getFromid() + "", imMessage.getDestid() + "", "1");
            getDataAtThread(null, 1);
        }
        // This branch does not check fromType; the message's fromid is used as the id of the group
        // whose image is fetched.
        if (imMessage.getMessageType() == Constant.MESSAGE_TYPR_BYE_GROUP) {
            Long groupId = imMessage.getFromid();
            Logger.d("消息列表，头像");
            getGroupById(String.valueOf(groupId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅@@
    public void onAiteEvent(String string) {
        // Receives every String that fresTag also receives. "群头像更新", which getGroupById posts
        // after saving an image, reloads the list, and a "同意加入群组,<id>" event fetches that group.
        // "isnoaite" and "isaiting" switch the adapter's @ marker off and on.
        if (string.equals("群头像更新")) {//群头像
            Logger.d("走了群头像更新");
            getDataAtThread(null, 0);
        } else if (!string.equals("havenet") && !string.equals("nonet") && string.contains("同意加入群组,")) {
            String[] split = string.split(",");
            String  groupid = split[1];
            getGroupById(groupid);
        }

        if (string.equals("isnoaite")) {
            mMessageAdapter.setAiting(false);
        } else if (string.equals("isaiting")) {
            mMessageAdapter.setAiting(true);
        }
    }

    private void getGroupById(final String groupId) {
        Log.i(TAG, "getGroupById: 被邀请加群");

        // Fetches the group and writes its image onto the first group row (uniqueness "__") stored
        // for it under this user. "群头像更新" is posted only when such a row exists, and onAiteEvent
        // turns it into a reload. An error is only logged.
        mPGservice.getGroupById(groupId, App.getInstance().getUserId_2()).subscribe(new AbsAPICallback<ImGroupEntivity>() {
            @Override
            public void onNext(ImGroupEntivity groupEntivity) {
                Logger.d("消息列表 ，群：" + groupEntivity.getHeadUrl());
                List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class, "destid =? and uniqueness = ? and fromid = ?",
                        groupId + "", "__", App.getInstance().getUserId_2());
                if (messageEntivities.size() > 0) {
                    Logger.d("消息列表 ，群：" + messageEntivities.size());
                    MessageEntivity messageEntivity = messageEntivities.get(0);
                    messageEntivity.setImgUrl(groupEntivity.getHeadUrl());
                    messageEntivity.save();
                    EventBus.getDefault().post("群头像更新");
                }
            }

            @Override
            protected void onResultError(ApiException ex) {
                Log.i("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());

            }
        });
    }

    //长按
    @Override
    public void onMessageLongListClick(View view, int position) {
        // initMenu takes the adapter position and reads the row at that position minus one.
        initMenu(view, false, 0, position);
    }

    //初始化长按菜单
    public synchronized void initMenu(View view, boolean isMarked, int type, int position) {
        // Builds the popup for one row and retitles the first three items of popup_menu_mark as
        // the read toggle, the pin toggle and delete. isMarked and type are not read. The row and
        // its count are captured now, so a later reload does not change what the chosen item acts
        // on.
        popupMenu = new PopupMenu(getContext(), view);
        menu = popupMenu.getMenu();

        MenuInflater menuInflater = getActivity().getMenuInflater();
        menuInflater.inflate(R.menu.popup_menu_mark, menu);
        final MenuItem readItem = menu.getItem(0);
        final MenuItem topItem = menu.getItem(1);
        menu.getItem(2).setTitle("删除该聊天");

        final MessageEntivity messageEntivity = messageEntivities.get(position - 1);

        final long messageNum = messageEntivity.getMessageNum();
        if (messageNum != 0) {
            readItem.setTitle("标为已读");
        } else {
            readItem.setTitle("标为未读");
        }

        if (messageEntivity.getIstop() == 0) {
            topItem.setTitle("置顶聊天");
        } else {
            topItem.setTitle("取消置顶");
        }

        //显示
        popupMenu.show();
        //设置点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.add_contacts:
                        MessageEntivity byId = MessageEntivity.findById(MessageEntivity.class, messageEntivity.getId());
                        // Flips the stored count between 0 and 1, based on the count seen when the
                        // menu opened: 4 unread becomes 0, and 0 becomes 1.
                        if (messageNum != 0) {
                            byId.setMessageNum(0);
                        } else {
                            byId.setMessageNum(1);
                        }
                        byId.save();

                        // The reload runs on the pool, so notifyDataSetChanged redraws the
                        // adapter's current data. The new counts appear once showNum handles 1004.
                        getDataAtThread(null, 0);
                        mMessageAdapter.notifyDataSetChanged();
                        break;

                    case R.id.search_group:

                        // A system entry stands for a whole type, so every row of that type is
                        // deleted. Types 11, 39 and 1111111 are limited to this user's rows.
                        if (messageEntivity.getFromType() == Constant.FROM_TYPE_SYS) {
                            if (messageEntivity.getType() == Constant.MESSAGE_TYPR_APPLY_FRIEND) {
                                MessageEntivity.deleteAll(MessageEntivity.class, "fromid=? and type=?", messageEntivity.getFromid() + "", "11");
                            } else if (messageEntivity.getType() == Constant.MESSAGE_TYPR_TRANSFOR_ISCOME || messageEntivity.getType() == Constant.MESSAGE_TYPR_TOPAYFOR) {
                                MessageEntivity.deleteAll(MessageEntivity.class, "uniqueness=? and (type=? or type=?)", messageEntivity.getUniqueness(), "39", "1111111");
                            } else if (messageEntivity.getType() == Constant.MESSAGE_TYPR_SYS_TZ) {
                                MessageEntivity.deleteAll(MessageEntivity.class, " type = ? ", "51");
                            }
                        } else {
                            // Only this one row is deleted.
                            MessageEntivity.delete(messageEntivity);
                        }
                        getDataAtThread(null, 0);
                        break;

                    case R.id.scan:
                        // Pinning goes through the server first; the local rows change only after
                        // success, in setTop or cancleTop.
                        if (messageEntivity.getIstop() == 1) {
                            cancleTop(messageEntivity.getDestid() + "", messageEntivity.getFromType());
                        } else {
                            setTop(messageEntivity.getDestid() + "", messageEntivity.getFromType());
                        }

                        break;

                }
                return false;
            }
        });
    }

    /**
     * After the server accepts, every row of this user and partner whose uniqueness is "_" (type
     * 1) or "__" (type 2) is pinned; any other type matches an empty uniqueness. A TipEntity for
     * the partner is added unless one already exists, and the list is reloaded. Errors are shown
     * as a toast and change nothing locally.
     */
    public void setTop(final String destId, final int type) {
        final UserEntivity userEntivity = ToolsUtils.getUser();
        mPGservice.setTop(destId, type + "", App.getInstance().getUserId_2()).subscribe(new AbsAPICallback<ValidateEntivity>() {
            @Override
            protected void onResultError(ApiException ex) {
                new ToastUtils().showSingleToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(ValidateEntivity data) {
                //置顶成功，本地存储，更新数据
                String types = "";
                if (type == 1) {
                    types = "_";
                } else if (type == 2) {
                    types = "__";
                }
                List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid =? and uniqueness=?", userEntivity.getId() + "", destId, types);
                for (int i = 0; i < messageEntivities.size(); i++) {
                    MessageEntivity messageEntivity = messageEntivities.get(i);
                    messageEntivity.setIstop(1);
                    messageEntivity.save();
                }

                List<TipEntity> tipEntities = TipEntity.find(TipEntity.class, "user_id=? and dest_id =? and dest_type=?", userEntivity.getId() + "", destId, type + "");
                if (tipEntities.size() == 0) {
                    TipEntity tipEntity = new TipEntity();
                    tipEntity.setDestId(destId);
                    tipEntity.setUserId(userEntivity.getId() + "");
                    tipEntity.setDestType(type);
                    tipEntity.save();
                }
                getDataAtThread(null, 0);


            }
        });
    }

    /**
     * Works the same way as setTop in reverse: after the server accepts, every TipEntity for the
     * partner is deleted, the matching rows are unpinned using the same uniqueness rule, and the
     * list is reloaded.
     */
    private void cancleTop(final String destId, final int type) {
        final UserEntivity userEntivity = ToolsUtils.getUser();
        mPGservice.cancleTop(destId, type + "", App.getInstance().getUserId_2()).subscribe(new AbsAPICallback<ValidateEntivity>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(ValidateEntivity validateEntivity) {
                String types = "";
                if (type == 1) {
                    types = "_";
                } else if (type == 2) {
                    types = "__";
                }
                List<TipEntity> tipEntities = TipEntity.find(TipEntity.class, "user_id=? and dest_id =? and dest_type=?", userEntivity.getId() + "", destId, type + "");
                for (int i = 0; i < tipEntities.size(); i++) {
                    tipEntities.get(i).delete();
                }
                List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid =? and uniqueness=?", userEntivity.getId() + "", destId, types);
                for (int i = 0; i < messageEntivities.size(); i++) {
                    MessageEntivity messageEntivity = messageEntivities.get(i);
                    messageEntivity.setIstop(0);
                    messageEntivity.save();
                }
                getDataAtThread(null, 0);
            }
        });
    }
    @Override
    public void onClickContent(final int position) {
        if (!MyTimeUtils.isFastClick(200)) { //防止点击太快
            messageList.post(new Runnable() {
                @Override
                public void run() {
                    doclickitem(position);
                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1008 is the chat opened from doclickitem. A result other than RESULT_OK reopens
        // the tap gate at once, while RESULT_OK leaves it closed until onResume.
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != Activity.RESULT_OK ){
            if(requestCode ==1008){
                downCount =0;
            }
        }
    }

    //处理列表项点击
    private synchronized void doclickitem(int position){
        // Remembers the tapped row in clickMsgEntity and opens its screen according to fromType;
        // negative positions are ignored. Counts set to 0 here change only the shown object,
        // except for notices, whose rows are saved.
        if (position >= 0) {
            clickMsgEntity = messageEntivities.get(position);
            long messageNum = clickMsgEntity.getMessageNum();
            if (clickMsgEntity.getFromType() == 1 || clickMsgEntity.getFromType() == 6) {
                // A row with no partner id cannot open a chat, so it is removed from the list, and
                // the reload that follows drops fromType 1 rows of this kind.
                if(clickMsgEntity.getDestid() ==0) {
                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.friend_data_exception);
                    messageEntivities.remove(position);
                    getDataAtThread(null, 1);//删除功能
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("destid", clickMsgEntity.getDestid());
                    bundle.putString("nick", clickMsgEntity.getNick());
                    // With the customer-service flag set, num is always passed, even when it is 0,
                    // and a fromType 6 chat is marked isChatWithCustomerService. Without the flag,
                    // num is passed only when it is above 0, and a fromType 6 chat is marked
                    // isCustomService.
                    Boolean isCustomService = SPUtils.getInstance("customerConfigInfo").getBoolean("isCustomService");
                    if (isCustomService) {
                        if(clickMsgEntity.getFromType() == 6) {
                            bundle.putBoolean("isChatWithCustomerService",true);
                        }
                        bundle.putLong("num", messageNum);
                    } else {
                        if (clickMsgEntity.getFromType() == 6) {
                            bundle.putBoolean("isCustomService", true);
                        }
                        if (messageNum > 0) {
                            bundle.putLong("num", messageNum);
                        }
                    }
                    // Started for a result with code 1008 so that onActivityResult can reopen the
                    // tap gate.
                    startActivityForResult(ChatListActivity.class, 1008, bundle);
                }

            } else if (clickMsgEntity.getFromType() == Constant.FROM_TYPE_GROUP) {//群组
                Bundle bundle = new Bundle();
                Log.i(TAG, "doclickitem: 跳转" + System.currentTimeMillis());
                bundle.putLong("groupid", clickMsgEntity.getDestid());
                // num is only passed when there are unread messages, and the shown count drops to
                // 0 before the chat opens.
                if (messageNum > 0) {
                    bundle.putLong("num", messageNum);
                }
                clickMsgEntity.setMessageNum(0);
                startActivity(ChatGroupActivity.class, bundle, false);
            } else if (clickMsgEntity.getFromType() == Constant.FROM_TYPE_SYS) {//系统消息
                if (clickMsgEntity.getType() == Constant.MESSAGE_TYPR_APPLY_FRIEND) {
                    clickMsgEntity.setMessageNum(0);
                    startActivity(NewFriendsActivity.class);
                } else if (clickMsgEntity.getType() == Constant.MESSAGE_TYPR_TRANSFOR_ISCOME || clickMsgEntity.getType() == Constant.MESSAGE_TYPR_TOPAYFOR) {
                    clickMsgEntity.setMessageNum(0);
                    // MAIN_BOTTOM_TIP_NUM also makes showNum start a reload from the database.
                    EventBus.getDefault().post(Constant.MAIN_BOTTOM_TIP_NUM);
                    startActivity(AccountActivity.class);
                } else if (clickMsgEntity.getType() == Constant.MESSAGE_TYPR_APPLE_GROUP) {
                    clickMsgEntity.setMessageNum(0);
                    EventBus.getDefault().post(Constant.MAIN_BOTTOM_TIP_NUM);
                    startActivity(NewGroupActivity.class);
                } else if (clickMsgEntity.getType() == Constant.MESSAGE_TYPR_SYS_TZ) {
                    // Every notice row, not only this user's, is marked read and saved in one
                    // transaction.
                    List<MessageEntivity> noticeList = MessageEntivity.find(MessageEntivity.class, " type = ? ", new String[]{"51"}, null, null, null);
                    for (MessageEntivity entivity : noticeList) {
                        entivity.setMessageNum(0);
                    }
                    MessageEntivity.saveInTx(noticeList);
                    clickMsgEntity.setMessageNum(0);
                    EventBus.getDefault().post(Constant.MAIN_BOTTOM_TIP_NUM);
                    startActivity(NewsActivity.class);
                }
            }
        }
    }

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep a destroyed
     * fragment reachable. Messages are handled on the looper of the thread that created the
     * handler in init.
     */
    public static class MyHandler extends Handler {

        private WeakReference<MessageFragment> reference;

        MyHandler(MessageFragment messageFragment) {
            this.reference = new WeakReference<>(messageFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MessageFragment messageFragment = reference.get();
            // After destroy the fragment may still be reachable but no longer has an activity.
            if (messageFragment != null && messageFragment.getActivity() != null) {
                // REFRESH_TYPE reloads the list, MESSAGE_OFF_LINE_FOR_LAST closes the progress
                // dialog and requests the unread counts, and MESSAGE_OFF_LINE_FOR_SYSTEM asks for
                // the next system page with the same arguments that init used.
                switch (msg.what) {
                    case REFRESH_TYPE:
                        reference.get().getDataAtThread(null, 0);
                        break;
                    case MESSAGE_OFF_LINE_FOR_LAST:
                        ((MainActivity) reference.get().getActivity()).hideProgress();
                        reference.get().getOffLineMsgLastTime();
                        break;
                    case MESSAGE_OFF_LINE_FOR_SYSTEM:
                        reference.get().getOffLineSystemMsg(App.getUserId_2(),FROM_TYPE,SYSTEM_MSG_PAGE_SIZE);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
