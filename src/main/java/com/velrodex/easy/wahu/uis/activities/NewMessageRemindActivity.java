/*
 * Shows one SwitchButton bound to the stored user's newNotification flag, where "1" means on. A
 * change sends updatePrivateSetting with the user's other two private settings sent back as
 * stored. The new flag is written to the local user only after the server accepts it. When no user
 * is stored, the switch gets no listener at all.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;

import com.suke.widget.SwitchButton;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.entities.ValidateEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.toast.ToastUtils;

/**
 * 新消息提醒：新消息通知的开关，经 updatePrivateSetting 存到服务器和用户上 (同 PrivateSettingActivity 的开关)。
 */
public class NewMessageRemindActivity extends BaseSwipeBackActivity implements SwitchButton.OnCheckedChangeListener {

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_message_remind;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.new_message_remind);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        UserEntivity user = ToolsUtils.getUser();
        if (user != null) {
            SwitchButton newNotification = (SwitchButton) findViewById(R.id.new_notification);
            // 先设好状态再挂监听，打开页面时不发请求
            newNotification.setChecked("1".equals(user.getNewNotification()));
            newNotification.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // e.g. switching on gives "1", and that value is both sent and saved.
        final String value = isChecked ? "1" : "0";
        final UserEntivity user = ToolsUtils.getUser();
        // Without a stored user or a network connection it returns quietly, so the switch stays in
        // its new position while the stored flag keeps the old value.
        if (user == null || !ToolsUtils.currentNetState(this)) {
            return;
        }
        // needAuth and searchMobile are resent from the stored user, so only the notification
        // value changes on the server.
        mCompositeSubscription.add(PGService.getInstance().updatePrivateSetting(user.getNeedAuth(), value,
                user.getSearchMobile(), "" + user.getId()).subscribe(new AbsAPICallback<ValidateEntivity>() {
            @Override
            public void onNext(ValidateEntivity validateEntivity) {
                // Saved only on success; on an error the switch is not moved back, so it can
                // differ from the stored flag until the screen is reopened.
                user.setNewNotification(value);
                user.save();
            }

            @Override
            protected void onResultError(ApiException ex) {
                new ToastUtils().showSingleToast(ex.getDisplayMessage());
            }
        }));
    }
}
