/*
 * Incoming-call screen. init reads both parties and the call kind from the Intent, shows the
 * caller's name and avatar, sets the App flag for this call kind, and then listens both on
 * EventBus and for the "easy.message" broadcast. Tapping a button sends the reply through
 * IMMessageToJson and then closes the screen. Either listener closes it when the other side drops
 * the call. onDestroy clears both flags and undoes both registrations, so every way out shares one
 * cleanup.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImMessage;
import com.velrodex.easy.wahu.utils.IMMessageToJson;
import com.yuyh.library.uis.activitys.BaseActivity;
import com.yuyh.library.utils.GlideUtils;
import com.yuyh.library.view.image.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 来电界面（ServiceDataAnalyse 收到语音 42 / 视频 44 通话请求时打开）：接听或拒绝，
 * 应答 43（语音）/ 45（视频）发给对方，内容 "1" 接听、"0" 拒绝。对方取消时关闭。
 * extras: userid 自己, destid 对方, type "2" 语音 / "1" 视频, name 对方昵称, headurl 对方头像
 */
public class AScallActivity extends BaseActivity {

    CircleImageView imgFriendIcon;
    TextView tvInvitation;
    ImageView imgCancle;
    ImageView imgAs;
    ImageView iv_background;
    ImageView iv_zhezhao;
    TextView tvName;
    RelativeLayout relativeback;

    private String userid;
    private String destid;
    private boolean isVideo;

    /** 通话中 ServiceDataAnalyse 广播的 "easy.message"：对方取消视频通话 (50) */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any message type may arrive; only the video-cancel type closes the screen, whatever
            // isVideo is.
            ImMessage m = (ImMessage) intent.getSerializableExtra("immessage");
            if (m != null && m.getMessageType() == Constant.MESSAGE_TYPR_CANCLE_CALLVIDEO) {
                finish();
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_ascall;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        userid = intent.getStringExtra("userid");
        destid = intent.getStringExtra("destid");
        // Only "1" means video; any other value, including a missing extra (null), gives a voice
        // call.
        isVideo = "1".equals(intent.getStringExtra("type"));
        String headurl = intent.getStringExtra("headurl");
        tvName.setText(intent.getStringExtra("name"));
        tvInvitation.setText(isVideo ? R.string.ascall_invite_video : R.string.ascall_invite_voice);
        GlideUtils.loadImage(this, headurl, imgFriendIcon);
        // The same avatar also fills the background view.
        GlideUtils.loadImage(this, headurl, iv_background);
        // Only the flag for this call kind is set here, but onDestroy clears both.
        if (isVideo) {
            App.iscallvideoing = true;
        } else {
            App.iscallvoiceing = true;
        }
        // Paired with the unregister calls in onDestroy; unregisterReceiver throws if this
        // registration never happened.
        EventBus.getDefault().register(this);
        registerReceiver(receiver, new IntentFilter("easy.message"));
    }

    /** 通话中对方再发的请求：内容 "0" 表示对方挂断 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(ImMessage m) {
        // Picks the incoming-request type that matches this call, so a voice screen ignores video
        // requests.
        int type = isVideo ? Constant.MESSAGE_TYPR_CALL_VIDEO_FROM : Constant.MESSAGE_TYPR_CALL_VOICE_FROM;
        // The boxed type is checked for null before == unboxes it. "" + turns the id into text, so
        // a null becomes "null" instead of throwing. The id must equal destid and the content must
        // be "0" for the screen to close.
        if (m.getMessageType() != null && m.getMessageType() == type && ("" + m.getDestid()).equals(destid)
                && "0".equals(m.getContent())) {
            finish();
        }
    }

    /**
     * Both buttons send a reply and then close the screen; any other view id skips the reply but
     * still finishes.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_cancle:
                answer("0");
                break;
            case R.id.img_as:
                answer("1");
                break;
        }
        finish();
    }

    /** 把应答发给对方 */
    private void answer(String content) {
        // Long.valueOf throws NumberFormatException if either id extra is missing or not numeric;
        // the reply type follows isVideo.
        IMMessageToJson.send(Long.valueOf(userid), Long.valueOf(destid), Constant.FROM_TYPE_SELF,
                isVideo ? Constant.MESSAGE_TYPR_CALL_VIDEO_AS : Constant.MESSAGE_TYPR_CALL_VOICE_AS, content);
    }

    @Override
    protected void onDestroy() {
        // Both flags are cleared whatever kind of call this was.
        App.iscallvideoing = false;
        App.iscallvoiceing = false;
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
