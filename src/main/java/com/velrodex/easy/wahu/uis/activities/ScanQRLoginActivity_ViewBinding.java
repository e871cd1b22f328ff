/*
 * Stores the title, back, login and cancel views of ScanQRLoginActivity's layout in its fields and
 * clears them again in unbind. The constructor must run after the layout exists. After unbind the
 * fields are null, and a second unbind throws.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

/**
 * Binds the QR login views. Their listeners are set by the activity itself.
 */
public class ScanQRLoginActivity_ViewBinding<T extends ScanQRLoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScanQRLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent or the
    // widget class differs.
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preTvTitle = null;
    target.preVBack = null;
    target.tvLogin = null;
    target.tvCancel = null;

    this.target = null;
  }
}
