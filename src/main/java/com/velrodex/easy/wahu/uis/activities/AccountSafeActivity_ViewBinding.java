/*
 * Binds an AccountSafeActivity to its layout. It looks up the back arrow and three text fields
 * (id, phone number, bind status) and attaches the back arrow and the alter_psd, alter_pay_psd and
 * ll_ali_login rows to the target's single onClick(View), which tells them apart by the view
 * passed in. The three rows are held only in this class, so unbind nulls the four target fields,
 * removes the four listeners here and then drops the target.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

/**
 * Binds the account and security rows. The back arrow and the three rows go to onClick.
 */
public class AccountSafeActivity_ViewBinding<T extends AccountSafeActivity> implements Unbinder {
  protected T target;

  /**
   * There is one view field per clickable view, held only so unbind can remove its listener. The
   * three rows have no matching field on the target.
   */
  private View preVBackView;

  private View alterPsdView;

  private View alterPayPsdView;

  private View llAliLoginView;

  @UiThread
  public AccountSafeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.pre_v_back, "field 'ivBack'", ImageView.class);
    preVBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes right after another bound
    // click, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvBindStatus = Utils.findRequiredViewAsType(source, R.id.tv_bind_status, "field 'tvBindStatus'", TextView.class);
    // Only the click is bound for this row, which is why the description passed to
    // findRequiredView names just the method.
    view = Utils.findRequiredView(source, R.id.alter_psd, "method 'onClick'");
    alterPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alter_pay_psd, "method 'onClick'");
    alterPayPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_login, "method 'onClick'");
    llAliLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guards against a second unbind, where every view field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvId = null;
    target.tvPhoneNum = null;
    target.tvBindStatus = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous classes that point at the target.
    preVBackView.setOnClickListener(null);
    preVBackView = null;
    alterPsdView.setOnClickListener(null);
    alterPsdView = null;
    alterPayPsdView.setOnClickListener(null);
    alterPayPsdView = null;
    llAliLoginView.setOnClickListener(null);
    llAliLoginView = null;

    this.target = null;
  }
}
