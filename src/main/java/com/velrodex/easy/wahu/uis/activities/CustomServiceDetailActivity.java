/*
 * Fetches the support contact for the current user and caches the whole response as JSON in shared
 * preferences. It then shows the contact's nickname and only after that reveals the chat button.
 * Tapping the button opens a one-to-one chat, passing the contact's id and nickname and a flag
 * that marks it as the support conversation.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.CustomerData;
import com.velrodex.easy.wahu.nets.PGService;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/**
 * 客服：getCustomer 得到客服的名字 (存进 customerConfigInfo 的 info，客服会话的名字和头像从这里读)，
 * 发消息打开与客服的单聊 (同 MessageFragment 打开客服会话，带 isCustomService)。
 */
public class CustomServiceDetailActivity extends BaseSwipeBackActivity {
    /**
     * Null until getCustomer succeeds. onClick reads it without a null check, and the chat button
     * is made visible only once it is set.
     */
    private CustomerData.InfoBean customer;

    @Override
    public int getContentViewId() {
        return R.layout.activity_custom_service_detail;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.customer_service);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.btn_chat).setOnClickListener(this);
        // The subscription goes into mCompositeSubscription, the container the base activity holds
        // for this screen's requests.
        mCompositeSubscription.add(PGService.getInstance().getCustomer(Constant.DEVICE, App.getUserId_2())
                .subscribe(new AbsAPICallback<CustomerData>() {
                    @Override
                    public void onNext(CustomerData customerData) {
                        // The whole response is stored, not just its info part, under key info in
                        // the customerConfigInfo store, and it overwrites any earlier copy.
                        SPUtils.getInstance("customerConfigInfo").put("info", new Gson().toJson(customerData));
                        customer = customerData.getInfo();
                        ((TextView) findViewById(R.id.tv_name)).setText(customer.getCustomerNickName());
                        findViewById(R.id.btn_chat).setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // On failure this code leaves the name unset and never shows the chat
                        // button, so the chat cannot be opened from here.
                        showToast(getResources().getString(R.string.the_request_failed));
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btn_chat) {
            super.onClick(view);
            return;
        }
        Bundle bundle = new Bundle();
        // customerId arrives as a String and is parsed here; a non-numeric id would throw
        // NumberFormatException.
        bundle.putLong("destid", Long.parseLong(customer.getCustomerId()));
        bundle.putString("nick", customer.getCustomerNickName());
        bundle.putBoolean("isCustomService", true);
        startActivity(ChatListActivity.class, bundle);
    }
}
