/*
 * Shows one friend's settings screen for the friend id passed in the "uid" string extra. It draws
 * the avatar, sex icon, ID and name or remark from the locally cached friend record, then fetches
 * two moments-visibility flags from the server. The switch listeners are attached only after that
 * fetch succeeds, so each later toggle sends both flags: the changed one plus the other's last
 * known value. Remark changes arrive as posted ImFriendEntivity events, so the screen registers
 * with EventBus in initViews and unregisters in onDestroy. Blocking and deleting call the server
 * first, and only on success change local tables, post refresh events and close or update the
 * screen.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.entities.MessageEntivity;
import com.velrodex.easy.wahu.entities.ValidateEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.orhanobut.logger.Logger;
import com.suke.widget.SwitchButton;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.GlideUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class FriendSetActivity extends BaseSwipeBackActivity implements SwitchButton.OnCheckedChangeListener {

    /**
     * Used as the log tag in setViewText.
     */
    public static final String TAG = "朋友资料设置界面";

    @BindView(R.id.pre_v_back)
    ImageView preVBack;

    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;

    @BindView(R.id.right)
    ImageView right;

    @BindView(R.id.ok)
    TextView ok;

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.tv_id)
    TextView tvID;

    @BindView(R.id.is_see_my_circle)
    com.suke.widget.SwitchButton isNoSeeMyCircle;
    @BindView(R.id.is_see_his_circle)
    com.suke.widget.SwitchButton isNoSeeHisCircle;
    @BindView(R.id.set_remarks)
    TextView set_remarks;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.name)
    TextView names;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.remark_name)
    TextView remark_name;
    @BindView(R.id.delete_friend)
    Button deleteFriend;

    @BindView(R.id.rl_remarks)
    RelativeLayout rlRemarks;
    @BindView(R.id.rl_black_list)
    RelativeLayout rlBlackList;
    @BindView(R.id.rl_complain)
    RelativeLayout rlComplain;
    /**
     * Cached friend record looked up by uid in initViews; it is only read when uid is not 0.
     */
    private ImFriendEntivity friend;
    private String headUrl;
    PGService mPgService;
    private MessageEntivity messageEntivity;
    /**
     * Friend id parsed from the "uid" extra; every server call and local lookup on this screen
     * uses it, as a Long or as its decimal string.
     */
    Long uid;
    String name = "";
    private List<ImMessage> friendschanges = new ArrayList<>();

    /**
     * Last known server values of the two flags, where "1" means on. They stay null until the
     * fetch returns a non-empty body, and each toggle overwrites its own one before both are sent.
     */
    private String noShowHimInit;
    private String noShowMeInit;
    // 判断是否是我的好友
    private boolean isMyFriend = false;

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.set_data);
    }


    @Override
    protected void initViews(final Bundle savedInstanceState) {
        // Registering here lets changeData receive posted ImFriendEntivity objects while this
        // screen is alive.
        EventBus.getDefault().register(this);
        mPgService = PGService.getInstance();
        name = getIntent().getStringExtra("name");
        String uidExtra = getIntent().getStringExtra("uid");
        // Long.parseLong throws NumberFormatException when the extra is absent or not a decimal
        // number, so callers must pass the id as a string such as "1024", which becomes 1024L.
        uid = Long.parseLong(uidExtra);
        // With uid 0 the friend lookup and header drawing are skipped, but the flag fetch below
        // still runs with "0".
        if (0L!=uid) {
            friend = ToolsUtils.getMyFriendForId(uid);
            setHeadView();
            setViewText();
        }
        Logger.d("朋友资料设置界面设置资料：" + uid);

        initSwitchButton();
    }

    private void initSwitchButton() {
        //状态初始化
        initButtonFromService();
    }

    private void setHeadView() {
        headUrl = friend.getHeadUrl();
        GlideUtils.loadCircleCacheImage(this.getApplicationContext(), headUrl, img);
    }

    /**
     * The sex icon is picked by comparing the friend's sex with the localized male and female
     * strings; any other value leaves the layout's default image. The local name shadows the field
     * of the same name.
     */
    private void setViewText() {
        String name = friend.getName();
        //设置性别
        if (getResources().getString(R.string.male).equals(friend.getSex())) {
            img_sex.setImageResource(R.drawable.manimg);
        } else if (getResources().getString(R.string.female).equals(friend.getSex())) {
            img_sex.setImageResource(R.drawable.womenimg);
        }

        String remarks = friend.getRemark();
        tvID.setText("ID号：" + friend.getId());
        android.util.Log.i(TAG, "setViewText: " + friend.getRemark() + "-------" + friend.getName());
        // A non-empty remark takes the large line and the name moves to the small line; otherwise
        // both lines show the name. For example, remark "Boss" and name "Li" give "Boss" and "Li
        // ", with four trailing spaces.
        if (remarks != null && !remarks.equals("")) {
            remark_name.setText(remarks);
            names.setText(name + "    ");
        } else {
            remark_name.setText(name);
            names.setText(name + "    ");
        }
    }

    /**
     * Requests the flags for the pair (friend id, own id) and keeps the progress indicator up
     * until one of the callbacks hides it.
     */
    private void initButtonFromService() {
        showProgress("");
        Subscription subscription = mPgService.getFriendCircleSet(String.valueOf(uid), App.getUserId_2()).subscribe(new AbsAPICallback<String>() {

            @Override
            public void onNext(String s) {
                Logger.d("朋友资料设置界面初始化状态:" + s);
                // A null or empty body turns both switches off and leaves the stored flags null.
                if ("".equals(s) || s == null) {
                    isNoSeeMyCircle.setChecked(false);
                    isNoSeeHisCircle.setChecked(false);
                } else {
                    com.alibaba.fastjson.JSONObject js = JSON.parseObject(s);
                    noShowHimInit = js.getString("noShowHim");
                    noShowMeInit = js.getString("noShowMe");
                    // The "his circle" switch mirrors noShowHim and the "my circle" switch mirrors
                    // noShowMe. Any value but "1", including a missing key, leaves the switch off.
                    // For example, {"noShowHim":"1","noShowMe":"0"} checks only the first.
                    isNoSeeHisCircle.setChecked("1".equals(noShowHimInit) ? true : false);
                    isNoSeeMyCircle.setChecked("1".equals(noShowMeInit) ? true : false);
                }
                //----------------------------------------------初始化状态获取并设置完成----------------------------------------------
                isNoSeeHisCircle.setOnCheckedChangeListener(FriendSetActivity.this);
                // Attaching the listeners only after setChecked keeps the stored state from being
                // sent straight back. On an error they are never attached, so later toggles send
                // nothing.
                isNoSeeMyCircle.setOnCheckedChangeListener(FriendSetActivity.this);
                hideProgress();
            }

            @Override
            protected void onResultError(ApiException ex) {
                new ToastUtils().showSingleToast(ex.getDisplayMessage());
                hideProgress();
            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Dispatches on the switch id. Each branch records the new value of its own flag, then sends
     * it together with the other flag's last known value. For example, turning "my circle" on
     * while noShowHimInit is "0" calls setFriendCircle("0", "1").
     */
    @Override
    public void onCheckedChanged(com.suke.widget.SwitchButton view, boolean isChecked) {
        Logger.d("朋友资料设置界面状态改变:" + "isNoSeeHisCircle:" + isChecked);

        switch (view.getId()) {
            case R.id.is_see_his_circle:
                isNoSeeHisCircle.setChecked(isChecked);
                noShowHimInit = isChecked ? "1" : "0";
                if (isChecked) {
                    setFriendCircle("1", noShowMeInit);
                } else {
                    setFriendCircle("0", noShowMeInit);
                }
                break;
            case R.id.is_see_my_circle:
                isNoSeeMyCircle.setChecked(isChecked);
                noShowMeInit = isChecked ? "1" : "0";
                if (isChecked) {
                    setFriendCircle(noShowHimInit, "1");
                } else {
                    setFriendCircle(noShowHimInit, "0");
                }
                break;
        }
    }

    /**
     * Sends both flags for this pair. There is no progress indicator, and the subscription is not
     * added to mCompositeSubscription. Success does nothing, and a failure only shows a toast, so
     * the switch and the stored flag keep the new value.
     */
    private void setFriendCircle(String noShowHim, String noShowMe) {
        Logger.d("朋友资料设置界面设置参数：:  " + noShowHim + "noShowMe::  " + noShowMe);
        mPgService.setFriendCircle(noShowHim, noShowMe, String.valueOf(uid), App.getUserId_2()).subscribe(new AbsAPICallback<Object>() {
            @Override
            public void onNext(Object o) {
            }

            @Override
            protected void onResultError(ApiException ex) {
                new ToastUtils().showSingleToast(ex.getDisplayMessage());
            }
        });
    }

    /**
     * Runs on the main thread for every posted ImFriendEntivity, whichever friend it describes. An
     * empty remark is ignored so the current text stays, and only the large name line is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(ImFriendEntivity friendEntivity) {
        if (!TextUtils.isEmpty(friendEntivity.getRemark())) {
            remark_name.setText(friendEntivity.getRemark());
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_friend_set;
    }

    /**
     * Each handled id has its own branch below; any other id falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.pre_v_back, R.id.set_remarks, R.id.rl_black_list, R.id.rl_complain, R.id.delete_friend, 2131821012})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                // Closes the screen through the swipe-back finish instead of an immediate finish.
                scrollToFinishActivity();
                break;
            case R.id.set_remarks:
                Bundle bundle = new Bundle();
                bundle.putString("destid", uid + "");
                bundle.putString("remark", remark_name.getText().toString().trim());
                // Trimming strips the four spaces setViewText appends, so a shown "Li    " is
                // passed as "Li".
                bundle.putString("nickname", names.getText().toString().trim());
                startActivity(AlterRemarkActivity.class, bundle);
                break;
            case R.id.rl_black_list:
                // The block request runs only from the dialog's positive button; the null argument
                // gives the other button no action here.
                ToolsUtils.showDialog(FriendSetActivity.this, "拉黑此人拒收对方消息?", "再想想", "确定", null, new ToolsUtils.DialogpositiveCLicklistener() {


                    @Override
                    public void onclick() {
                        // The friend goes in as destid and the current user as fromid, the same
                        // pairing setBlock uses for its conversation query.
                        setBlock(uid + "", App.getUserId_2());
                    }
                });
                break;
            case R.id.rl_complain:
                startActivity(FanKuiActivity.class);
                break;
            case R.id.delete_friend:
                dialog();
                break;
        }
    }

    /**
     * On server success this removes the first stored conversation row for this pair, marks the
     * friend blacklisted in the local table if the row is there, posts update events and closes
     * the screen. On failure it logs and shows the server's message.
     */
    private void setBlock(String destid, String fromid) {
        Subscription subscription = mPgService.setBlock(destid, fromid).subscribe(new AbsAPICallback<ValidateEntivity>() {
            @Override
            public void onNext(ValidateEntivity o) {
                showToast(getResources().getString(R.string.add_black_list_success));
                List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class,
                        "fromid=? and destid=? and uniqueness=?", fromid, destid, "_");
                if (messageEntivities.size() > 0) {
                    messageEntivities.get(0).delete();
                }
                // Looked up by the uid field rather than the destid argument; these hold the same
                // value because the only caller passes uid.
                ImFriendEntivity imFriendEntivity = ImFriendEntivity.findById(ImFriendEntivity.class, uid);
                if (imFriendEntivity != null) {
                    imFriendEntivity.setIsBlack("1");
                    imFriendEntivity.save();
                }
                // The string event carries the blocked friend's id after the prefix, for example
                // "拉黑_1024".
                EventBus.getDefault().post("拉黑_" + destid);
                EventBus.getDefault().post(Constant.BLACK_BROADCAST_ADD_GROUP_FOUND_REFRESH);
                EventBus.getDefault().post(Constant.CHAT_BOTTOM_TIP_NUM);
                // Finishing after the posts means the events are already queued for their
                // subscribers when this screen closes.
                scrollToFinishActivity();
            }

            @Override
            protected void onResultError(ApiException ex) {
                Log.i("-----", "--001" + "ex.getDisplayMessage()" + "--" + ex.getDisplayMessage());
                new ToastUtils().showSingleToast(ex.getDisplayMessage());
            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Only the positive button deletes, passing uid as a decimal string; both buttons dismiss the
     * dialog explicitly.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("删除联系人将同时删除与他的聊天记录？");
        builder.setTitle("删除提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delFriend(uid + "");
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

    public void delFriend(final String friendId) {
        showProgress("正在删除好友...");
        // The progress indicator shown above is hidden in both callbacks, so it never stays up
        // after the request ends.
        Subscription subscription = mPgService.delFriend(friendId, App.getUserId_2()).subscribe(new AbsAPICallback<ValidateEntivity>() {
            @Override
            protected void onResultError(ApiException ex) {
                new ToastUtils().showSingleToast(ex.getDisplayMessage());
                hideProgress();
            }

            @Override
            public void onNext(ValidateEntivity data) {
                // The cached friend record is removed on the main thread before any chat cleanup
                // starts.
                ImFriendEntivity imFriendEntivity = ImFriendEntivity.findById(ImFriendEntivity.class, Long.parseLong(friendId));
                if (imFriendEntivity != null) {
                    imFriendEntivity.delete();
                }

                messageEntivity = new MessageEntivity();
                //1.设置会话界面清除标志
                messageEntivity.setFromType(1002);
                //2.获取要清除聊天记录的ID
                messageEntivity.setDestid(Long.parseLong(friendId));
                //3.获得当前用户ID
                try {
                    // If the user id is not numeric, the exception is swallowed: no marker id is
                    // set, no cleanup thread starts and no events are posted, but the toast and
                    // hideProgress below still run.
                    long fromid = Long.parseLong(App.getUserId_2());
                    messageEntivity.setFromid(fromid);
                    //耗时线程中执行删除当前会话记录
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Chat rows are keyed "ownId_friendId", for example "7_1024", and
                            // every match is deleted. The conversation query below matches
                            // uniqueness "_" the same way setBlock does, and removes only the
                            // first row.
                            List<ImMessage> imMessages = ImMessage.find(ImMessage.class, "uniqueness=? ", fromid + "_" + friendId);
                            if (imMessages.size() > 0) {            //查询并删除聊天记录
                                for (int i = 0; i < imMessages.size(); i++) {
                                    imMessages.get(i).delete();
                                }
                            }
                            List<MessageEntivity> conversations = MessageEntivity.find(MessageEntivity.class,
                                    "uniqueness=? and fromid=? and destid=? ", new String("_"), App.getUserId_2(), messageEntivity.getDestid() + "");

                            if (conversations.size() != 0) {            //会话界面的清除
                                conversations.get(0).delete();
                            }
                            // The events are posted after the deletions, on the worker thread, so
                            // any subscriber that reads the tables sees them already cleaned.
                            EventBus.getDefault().post(messageEntivity);
                            EventBus.getDefault().post(Constant.BLACK_BROADCAST_FOUND_REFRESH);
                            EventBus.getDefault().post(Constant.BYB_FRIEND);
                            EventBus.getDefault().post(Constant.BLACK_BROADCAST_ADD_GROUP_FOUND_REFRESH);
                        }
                    }).start();
                } catch (Exception e) {
                }
                // Shows the server's info text without waiting for the background cleanup to
                // finish.
                new ToastUtils().showSingleToast(data.getInfo());
                hideProgress();
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        //移除所有粘性事件
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
