/*
 * Connects NewStartActivity's splash view and background image fields to the views with those ids
 * in the given source view, and sets both fields back to null on unbind.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.widgets.SplashView;

public class NewStartActivity_ViewBinding<T extends NewStartActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewStartActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.svSplash = Utils.findRequiredViewAsType(source, R.id.sv_splash, "field 'svSplash'", SplashView.class);
    target.ivSplashBg = Utils.findRequiredViewAsType(source, R.id.iv_splash_bg, "field 'ivSplashBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.svSplash = null;
    target.ivSplashBg = null;

    this.target = null;
  }
}
