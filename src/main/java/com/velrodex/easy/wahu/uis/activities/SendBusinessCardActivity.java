/*
 * Picks one contact to send as a business card: tapping a row returns it at once instead of
 * toggling a selection. The result is RESULT_OK with id as a long, name from ToolsUtils.getNick
 * and headUrl.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CountrySortModel;
import com.velrodex.easy.wahu.utils.ToolsUtils;

/**
 * 发送名片：点一个好友即选定，返回 RESULT_OK，extras: id (long)、name (备注或昵称)、headUrl
 */
public class SendBusinessCardActivity extends SelecteFriendBaseActivity {

    SwipeRefreshLayout swipeRefreshWidget;
    LinearLayout llSearchBar;

    @Override
    public int getContentViewId() {
        return R.layout.activity_send_business_card;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.send_card_title);
    }

    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshWidget;
    }

    @Override
    public void onClick(View view) {
        // A tap on the search bar area raises the keyboard for the search field.
        if (view.getId() == R.id.ll_search_bar) {
            ToolsUtils.popupKeyboard(search_edit);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void add(CountrySortModel model, int position) {
        Intent intent = new Intent();
        // Unboxed so the caller can read it with getLongExtra.
        intent.putExtra("id", model.getId().longValue());
        intent.putExtra("name", ToolsUtils.getNick(model));
        intent.putExtra("headUrl", model.getHeadUrl());
        // The result is set before the screen closes so that it reaches the caller.
        setResult(RESULT_OK, intent);
        scrollToFinishActivity();
    }
}
