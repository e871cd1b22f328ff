/*
 * Connects RechargeActivity's view fields to the views in its layout and forwards clicks on next
 * and on both recharge rows to the activity's onClick through debouncing listeners. The
 * constructor does every lookup at once and keeps the three clickable views. unbind later uses
 * them to detach the listeners, then sets every bound field to null.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

/**
 * Generic in T so that a subclass of RechargeActivity is bound by the same code.
 */
public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
    protected T target;
    /**
     * These three references are kept only so that unbind can remove the click listeners.
     */
    private View nextView;
    private View rlRechargeWechatView;
    private View rlRechargeAlipayView;

    @UiThread
    public RechargeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The findRequired calls throw if an id is absent from source, so a layout missing any of
        // these views fails when binding rather than later on use.
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
        nextView = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
        // thread. This sits on top of the NoDoubleClickUtils check inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.moneyType = Utils.findRequiredViewAsType(source, R.id.money_type, "field 'moneyType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_recharge_wechat, "field 'rl_recharge_wechat' and method 'onClick'");
        target.rl_recharge_wechat = Utils.castView(view, R.id.rl_recharge_wechat, "field 'rl_recharge_wechat'", RelativeLayout.class);
        rlRechargeWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_recharge_alipay, "field 'rl_recharge_alipay' and method 'onClick'");
        target.rl_recharge_alipay = Utils.castView(view, R.id.rl_recharge_alipay, "field 'rl_recharge_alipay'", RelativeLayout.class);
        rlRechargeAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.recharge_alipay_choose = Utils.findRequiredViewAsType(source, R.id.recharge_alipay_choose, "field 'recharge_alipay_choose'", ImageView.class);
        target.recharge_wechat_choose = Utils.findRequiredViewAsType(source, R.id.recharge_wechat_choose, "field 'recharge_wechat_choose'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.money = null;
        target.next = null;
        target.moneyType = null;
        target.rl_recharge_wechat = null;
        target.rl_recharge_alipay = null;
        target.recharge_alipay_choose = null;
        target.recharge_wechat_choose = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // back into the activity.
        nextView.setOnClickListener(null);
        nextView = null;
        rlRechargeWechatView.setOnClickListener(null);
        rlRechargeWechatView = null;
        rlRechargeAlipayView.setOnClickListener(null);
        rlRechargeAlipayView = null;

        this.target = null;
    }
}
