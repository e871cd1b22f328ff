/*
 * Shows the discover tab and keeps its circle badges in step with the locally stored CircleNums
 * rows. init draws the badges and registers for EventBus events. After that, each posted
 * CircleNums re-queries the store, and a "动态已读" string hides the unread count. onDestroyView
 * unregisters, and onClick routes taps on the entry rows to their activities by view id.
 */
package com.velrodex.easy.wahu.uis.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.CircleNums;
import com.velrodex.easy.wahu.uis.activities.CircleDetailActivity;
import com.velrodex.easy.wahu.uis.activities.LocationActivity;
import com.velrodex.easy.wahu.uis.activities.ScannerActivity;
import com.velrodex.easy.wahu.uis.activities.ShakeActivity;
import com.velrodex.easy.wahu.uis.activities.SignInRedActivity;
import com.yuyh.library.uis.fragments.BaseFragment;
import com.yuyh.library.utils.GlideUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 发现：朋友圈（未读的评论和赞 find_num，好友新动态 find_news 及其头像）、附近的人、签到红包等入口
 */
public class FindFragment extends BaseFragment {

    RelativeLayout circleLayout;
    LinearLayout yaoyiyao;
    LinearLayout nearby;
    LinearLayout scan;
    TextView find_num;
    TextView find_news;
    ImageView imgFriend;
    LinearLayout ll_sign_red_packet;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_find;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        showCircleNums();
        // The check stops a second register call, which EventBus rejects, when init runs again for
        // the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** 新的朋友圈消息 (36 动态, 37 评论, 38 赞) */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleNums(CircleNums circleNums) {
        // The event's own contents are ignored; the counts are always re-read from the store.
        showCircleNums();
    }

    /** CircleDetailActivity 打开时发 (那时才读，记为已读要等它关闭)：评论和赞的角标消失 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleRead(String event) {
        if ("动态已读".equals(event)) {
            find_num.setVisibility(View.GONE);
        }
    }

    private void showCircleNums() {
        // Skips the work while the badge views are not set, so an early event or call never
        // touches a null view.
        if (find_num == null) {
            return;
        }
        String me = App.getUserId_2();
        // Counts this user's unread rows whose type is anything but 36, that is, the comments and
        // likes of the legend above.
        List<CircleNums> unread = CircleNums.find(CircleNums.class, "unicid=? and isread=? and type!=?", me, "0", "36");
        find_num.setVisibility(unread.isEmpty() ? View.GONE : View.VISIBLE);
        // The count text is set even when it is zero and hidden.
        find_num.setText("" + unread.size());
        List<CircleNums> news = CircleNums.find(CircleNums.class, "unicid=? and isread=? and type=?",
                new String[]{me, "0", "36"}, null, "creattime desc", "1");
        find_news.setVisibility(news.isEmpty() ? View.GONE : View.VISIBLE);
        imgFriend.setVisibility(news.isEmpty() ? View.GONE : View.VISIBLE);
        if (!news.isEmpty()) {
            GlideUtils.loadImage(getContext(), news.get(0).getFromuserimgurl(), imgFriend);
        }
    }

    public void onClick(View view) {
        // Ids not listed here fall through and do nothing.
        switch (view.getId()) {
            case R.id.circle_layout:
                startActivity(CircleDetailActivity.class);
                break;
            case R.id.nearby_layout:
                startActivity(LocationActivity.class);
                break;
            case R.id.ll_sign_red_packet:
                startActivity(SignInRedActivity.class);
                break;
            case R.id.yaoyiyao_layout:
                startActivity(ShakeActivity.class);
                break;
            case R.id.scan_layout:
                startActivity(ScannerActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register in init, so events stop once the views are
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
