/*
 * Wires PrivateSettingActivity's views after its layout is inflated: the constructor looks up each
 * view by id, stores it in the activity's fields, and sends clicks on the back arrow and the
 * black_list row to target.onClick. unbind reverses this. It may run only once, because a second
 * call finds target null and throws.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;
import com.suke.widget.SwitchButton;

/**
 * Binds the two privacy switches. The back arrow and the blacklist row go to onClick.
 */
public class PrivateSettingActivity_ViewBinding<T extends PrivateSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.ivBack because unbind nulls that field before it detaches the listener.
   */
  private View preVBackView;

  private View blackListView;

  @UiThread
  public PrivateSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.pre_v_back, "field 'ivBack'", ImageView.class);
    preVBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.isVerify = Utils.findRequiredViewAsType(source, R.id.is_verify, "field 'isVerify'", SwitchButton.class);
    target.isFindByPhone = Utils.findRequiredViewAsType(source, R.id.is_find_by_phone, "field 'isFindByPhone'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.black_list, "method 'onClick'");
    blackListView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.isVerify = null;
    target.isFindByPhone = null;

    preVBackView.setOnClickListener(null);
    preVBackView = null;
    blackListView.setOnClickListener(null);
    blackListView = null;

    this.target = null;
  }
}
