/*
 * Screen for inviting friends, either from the phone's contacts or by sharing through a social
 * platform. The annotated fields are bound to views of R.layout.activity_invite_friend, and clicks
 * on six listed ids reach onViewClicked. That method closes the screen, opens ContactActivity once
 * contact-reading permission is held, or passes a ShareSDK platform name to ShareUtil.showShare.
 * The base class takes the title from getTitleText and the layout from getContentViewId, while
 * initViews adds no setup.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.utils.ShareUtil;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

public class InviteFriendActivity extends BaseSwipeBackActivity{

    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.ll_invite_by_wx)
    LinearLayout llInviteByWx;
    @BindView(R.id.ll_invite_by_space)
    LinearLayout llInviteBySpace;
    @BindView(R.id.ll_invite_by_col)
    LinearLayout llInviteByCol;
    @BindView(R.id.ll_invite_by_phone)
    LinearLayout llInviteByPhone;
    @BindView(R.id.ll_invite_by_sina)
    LinearLayout llInviteBySina;

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.invite_friend);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_invite_friend;
    }

    /**
     * Only these six ids are routed here; edittext, ok, right and llRight are bound but get no
     * click handling in this class.
     */
    @OnClick({R.id.pre_v_back, R.id.ll_invite_by_phone, R.id.ll_invite_by_wx, R.id.ll_invite_by_space, R.id.ll_invite_by_col, R.id.ll_invite_by_sina})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                // Closing goes through the base class's scroll-out exit rather than a plain
                // finish.
                scrollToFinishActivity();
                break;
            case R.id.ll_invite_by_phone:
                // Runtime permission checks exist only from API 23; on older devices the check is
                // skipped and the contact screen opens directly.
                if (Build.VERSION.SDK_INT>= 23){
                    int check = checkSelfPermission(Manifest.permission.READ_CONTACTS);
                    if (check != PackageManager.PERMISSION_GRANTED) {

                        // After asking, the click ends here with a toast, so this handler opens
                        // the contact screen only on a tap made once the permission has been
                        // granted.
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
                        showToast(getResources().getString(R.string.open_premission));
                        return;
                    }
                }
                // Started from the application context, so the new activity is not launched from
                // this one's context.
                Intent contactIntent = new Intent(getApplicationContext(), ContactActivity.class);
                startActivity(contactIntent);


                break;
            case R.id.ll_invite_by_wx:

               // Each sharing case looks up the platform only to read its name back;
               // ShareUtil.showShare gets that name plus this activity, and the four cases differ
               // only in the platform constant.
               Platform plat =  ShareSDK.getPlatform(Wechat.NAME);
                ShareUtil.showShare(plat.getName(), this);
                break;
            case R.id.ll_invite_by_space:
                Platform wechatMoments =  ShareSDK.getPlatform(WechatMoments.NAME);
                ShareUtil.showShare(wechatMoments.getName(), this);
                break;
            case R.id.ll_invite_by_col:
                Platform wechatFavorite =  ShareSDK.getPlatform(WechatFavorite.NAME);
                ShareUtil.showShare(wechatFavorite.getName(), this);
                break;
            case R.id.ll_invite_by_sina:
                Platform sinaWeibo =  ShareSDK.getPlatform(SinaWeibo.NAME);
                ShareUtil.showShare(sinaWeibo.getName(), this);
                break;
        }
    }

}
