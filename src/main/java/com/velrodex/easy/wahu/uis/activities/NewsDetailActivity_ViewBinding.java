/*
 * Looks up the required views in source, type-checks them and assigns them to the target's fields.
 * The back arrow gets a debounced listener that calls target.onViewClicked with no arguments.
 * unbind nulls every field, detaches that listener and drops the target, so a repeated unbind
 * throws IllegalStateException.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.view.GraidentTextView;
import com.velrodex.easy.wahu.view.MyWebView;

/**
 * Binds the notice page and the title bar. The back arrow goes to onViewClicked.
 */
public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set on it.
   */
  private View preVBackView;

  @UiThread
  public NewsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Checked against the app's own MyWebView type, so a plain WebView under this id fails
    // binding.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    preVBackView = view;
    // Repeated taps within the debounce window produce only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, so onViewClicked cannot tell views apart and serves
        // only this arrow.
        target.onViewClicked();
      }
    });
    // The isloading id is bound to the tvLoading field and must be a GraidentTextView.
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.isloading, "field 'tvLoading'", GraidentTextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.webview = null;
    target.edittext = null;
    target.ok = null;
    target.preTvTitle = null;
    target.preVBack = null;
    target.tvLoading = null;
    target.right = null;

    // Removing the listener breaks the view's reference back to the target before both are
    // dropped.
    preVBackView.setOnClickListener(null);
    preVBackView = null;

    this.target = null;
  }
}
