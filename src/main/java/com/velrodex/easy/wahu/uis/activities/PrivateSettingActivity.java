/*
 * A privacy settings screen with two switches, is_verify and is_find_by_phone, backed by the
 * stored user entity, where "1" means on and any other value means off. Each toggle updates its
 * field and, when the network is up, sends all three settings with the user id through PGService.
 * On success the values are written back to the stored user on a new thread. On error the API's
 * display message is toasted. The black_list row opens BlackFriendActivity.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.entities.ValidateEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.suke.widget.SwitchButton;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.toast.ToastUtils;

public class PrivateSettingActivity extends BaseSwipeBackActivity implements SwitchButton.OnCheckedChangeListener {
    private static final String TAG = "PrivateSettingActivity";
    @BindView(R.id.pre_v_back)
    ImageView ivBack;
    @BindView(R.id.is_verify)
    SwitchButton isVerify;
    @BindView(R.id.is_find_by_phone)
    SwitchButton isFindByPhone;

    /**
     * These fields hold the user's current settings as strings. value holds the last toggle's "1"
     * or "0".
     */
    private String userId;
    private String newNotification;
    private String needAuth;
    private String searchMobile;
    private String value;

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.set_privacy);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        UserEntivity user = ToolsUtils.getUser();
        // If no user is stored, the switches keep their layout defaults and get no listener, so
        // toggling them sends nothing.
        if (user != null) {
            userId = "" + user.getId();
            newNotification = user.getNewNotification();
            searchMobile = user.getSearchMobile();
            needAuth = user.getNeedAuth();
            // The switches are set before the listeners are attached, so loading the stored state
            // never reaches onCheckedChanged or sends an update.
            isFindByPhone.setChecked(judgeValue(searchMobile));
            isVerify.setChecked(judgeValue(needAuth));
            isVerify.setOnCheckedChangeListener(this);
            isFindByPhone.setOnCheckedChangeListener(this);
        }
    }


    @OnClick({R.id.pre_v_back, R.id.black_list})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                scrollToFinishActivity();
                break;
            case R.id.black_list:
                startActivity(BlackFriendActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_private_setting;
    }

    /**
     * Only the exact string "1" gives true; null, "0" and any other value give false.
     */
    public boolean judgeValue(String value) {
        if ("1".equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (isChecked) {
            value = "1";
        } else {
            value = "0";
        }
        // Only the toggled field changes, but updatePrivateSetting sends all three values. For
        // example, turning is_verify on while searchMobile is "0" sends needAuth "1" and
        // searchMobile "0", with newNotification unchanged.
        switch (view.getId()) {
            case R.id.is_verify:
                needAuth = value;
                updatePrivateSetting();
                break;
            case R.id.is_find_by_phone:
                searchMobile = value;
                updatePrivateSetting();
                break;
            default:
                break;
        }

    }

    public void updatePrivateSetting() {
        // When ToolsUtils reports no network, the request is skipped: the switch keeps its new
        // position and the field its new value, but nothing is sent or saved.
        if (ToolsUtils.currentNetState(PrivateSettingActivity.this)) {
            Log.i(TAG, "updatePrivateSetting: needauth==" + needAuth);
        PGService.getInstance().updatePrivateSetting(needAuth, newNotification, searchMobile, userId)
                .subscribe(new AbsAPICallback<ValidateEntivity>() {
                    @Override
                    public void onNext(ValidateEntivity validateEntivity) {
                        // After the server accepts the update, a new thread reloads the stored
                        // user, copies the three fields onto it and saves it, so the save stays
                        // off the callback's thread.
                        new Thread() {
                            public void run() {
                                super.run();
                                searchMobile = "" + searchMobile;
                                UserEntivity userEntivity = ToolsUtils.getUser();
                                if (userEntivity != null) {
                                    userEntivity.setSearchMobile(searchMobile);
                                    userEntivity.setNeedAuth(needAuth);
                                    userEntivity.setNewNotification(newNotification);
                                    userEntivity.save();
                                }
                            }
                        }.start();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        Log.i("info", "ex==" + ex.getDisplayMessage() + ex.getCode());
                        // On failure only the message is shown; the switch and field keep the
                        // value that was not saved.
                        new ToastUtils().showSingleToast(ex.getDisplayMessage());
                    }
                });
    }
    }


}
