/*
 * Plays a single video, given as a path or URL in the "videoUrl" intent extra, in a VideoView with
 * a MediaController attached. A rotating image shows until the player reports it is prepared. A
 * tap on the overlay view toggles the controller, and a long press opens an action sheet whose
 * save item downloads the video on a pool thread. Playback follows the lifecycle: onPause stores
 * the position and pauses, onResume seeks back and restarts, and onDestroy stops playback.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.utils.HttpAssist;
import com.velrodex.easy.wahu.utils.ThreadPoolManager;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.io.File;

/**
 * 功能：网络播放视频
 */
public class PlayVideoActivity extends Activity {
    // 要播放的视频路径
    private String videoUrl = "";
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_extension)
    ImageView ivExtension;
    @BindView(R.id.img_loading)
    ImageView img_loading;
    @BindView(R.id.vv_video)
    VideoView vvVideo;
    @BindView(R.id.v_view)
    View view;
    private MediaController controller;
    // 离开界面时播放到的位置
    private int position;

    @Override
    protected void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(base);
        // The configuration override is applied here, before onCreate inflates any layout, so this
        // screen's strings and resources use the configuration that MultilingualActivity.language
        // returns for this context.
        applyOverrideConfiguration(MultilingualActivity.language(base));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent the field keeps its empty default. With one, the extra replaces
            // it, and a missing extra leaves it null.
            videoUrl = intent.getStringExtra("videoUrl");
        }

        /**
         * 加载动画。
         */
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        operatingAnim.setInterpolator(new LinearInterpolator());
        if (operatingAnim != null) {
            // The rotation keeps running until onPrepared clears it, so it covers the whole
            // buffering time of a network source.
            img_loading.startAnimation(operatingAnim);
        }

        /**
         * 返回键，结束界面
         */
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 扩展功能，尚在开发中。
         */
        ivExtension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("功能开发中...");
            }
        });

        /**
         * 视频播放器被装备好了
         */
        vvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 设置视频的缩放模式
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                // Hiding and clearing the animation here ends the loading indicator at the moment
                // the player can start rendering frames.
                img_loading.setVisibility(View.GONE);
                img_loading.clearAnimation();
            }
        });

        // 创建播放控制器--与VideoView进行关联
        controller = new MediaController(this);
        // controller是作为VideoView的一部分来实例化的，因此无需调用setMediaPlayer
        vvVideo.setMediaController(controller);
        // 播放的视频源
        vvVideo.setVideoPath(videoUrl);
        // 播放
        vvVideo.start();

        /**
         * 添加点击屏幕显示操作界面
         */
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the overlay view flips the controller: if it is shown it is hidden,
                // otherwise it is shown.
                if (controller.isShowing()) {
                    controller.hide();
                } else {
                    controller.show();
                }
            }
        });

        /**
         * 触发长按弹出框
         */
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showBottomDialog();
                // Returning true consumes the long press, so the plain click listener does not
                // also fire and toggle the controller.
                return true;
            }
        });
    }

    /**
     * 弹出保存和收藏的底部弹窗
     */
    private void showBottomDialog() {
        // The item order fixes the meaning of position in the listener below: index 0 is the
        // placeholder toast and index 1 calls downloadVideo.
        final String[] stringItems = {"收藏", "保存视频"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        ToastUtils.showShort("功能开发中...");
                        break;
                    case 1:
                        downloadVideo();
                        break;
                }
                // The sheet is dismissed after every item, including any position the switch does
                // not handle.
                dialog.dismiss();
            }
        });
    }

    /**
     * 下载视频到本地
     */
    private void downloadVideo() {
        ToastUtils.showShort(R.string.saving_in_progress_please_wait);

        // Only a path containing "http" counts as remote. For example, "/sdcard/a.mp4" has none
        // and goes straight to the already-local message, while an http URL is fetched on the
        // cached thread pool so the network work stays off the main thread.
        if (videoUrl.contains("http")) {
            ThreadPoolManager.getCacheInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // fileDown yields either the saved file path or one of two markers, "0" for
                    // failure or the already-exists text. A null or empty result also counts as
                    // failure.
                    String videoPath = HttpAssist.fileDown(videoUrl, 0, null);
                    if (!TextUtils.isEmpty(videoPath)) {
                        if (videoPath.equals("0")) {
                            ToastUtils.showShort(R.string.failed_to_save_video);
                        } else if (videoPath.equals("文件已经存在")) {
                            ToastUtils.showShort("文件已经存在");
                        } else {
                            // The media scanner broadcast registers the new file so media apps can
                            // list it, and the toast then shows the saved path.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoPath))));
                            ToastUtils.showShort(getResources().getString(R.string.weixin_qr_baocun_yes) + videoPath);
                        }
                    } else {
                        ToastUtils.showShort(R.string.failed_to_save_video);
                    }
                }
            });
        } else {
            ToastUtils.showShort(R.string.this_video_is_already_local_to_video);
        }

    }

    @Override
    protected void onResume() {
        // Playback follows the activity lifecycle: it resumes here where onPause left it.
        vvVideo.seekTo(position);
        // On the first resume, position is still 0, so this seeks to the start of the video that
        // onCreate already began playing.
        vvVideo.start();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The position is read before pausing so onResume can seek back to this exact point.
        position = vvVideo.getCurrentPosition();
        vvVideo.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // stopPlayback releases the player, so this view cannot play again unless it is given a
        // video path anew.
        vvVideo.stopPlayback();
        super.onDestroy();
    }
}
