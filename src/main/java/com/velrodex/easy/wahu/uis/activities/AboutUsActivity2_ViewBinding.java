/*
 * Puts the about screen's views into an AboutUsActivity2 and routes clicks on five views to one
 * onViewClicked, which tells them apart by view id. The constructor looks up each view by id and
 * fails at once if it is missing or of the wrong type. It keeps every clicked view so unbind can
 * detach its listener. unbind clears the target's fields and all five listeners, and it may run
 * only once.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

/**
 * Binds the about screen. The back arrow, the two norms, complaint and version check go to onViewClicked.
 */
public class AboutUsActivity2_ViewBinding<T extends AboutUsActivity2> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove its listener; the back view has no field on the target.
   */
  private View preVBackView;

  private View tvGuifanView;

  private View tvShejiaoquanView;

  private View llComplainView;

  private View llCheckVersionView;

  @UiThread
  public AboutUsActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming tvVersion if the layout lacks this id or holds a view of
    // another type.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_guifan, "field 'tvGuifan' and method 'onViewClicked'");
    target.tvGuifan = Utils.castView(view, R.id.tv_guifan, "field 'tvGuifan'", TextView.class);
    tvGuifanView = view;
    // The debouncing listener ignores further clicks, on any debounced view, until the current one
    // has been handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shejiaoquan, "field 'tvShejiaoquan' and method 'onViewClicked'");
    target.tvShejiaoquan = Utils.castView(view, R.id.tv_shejiaoquan, "field 'tvShejiaoquan'", TextView.class);
    tvShejiaoquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound before llComplain; the order does not matter because each lookup stands alone.
    view = Utils.findRequiredView(source, R.id.ll_check_version, "field 'llCheckVersion' and method 'onViewClicked'");
    target.llCheckVersion = Utils.castView(view, R.id.ll_check_version, "field 'llCheckVersion'", LinearLayout.class);
    llCheckVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_complain, "field 'llComplain' and method 'onViewClicked'");
    target.llComplain = Utils.castView(view, R.id.ll_complain, "field 'llComplain'", LinearLayout.class);
    llComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the listener is needed, so the view is found without a cast and stored on no target
    // field.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "method 'onViewClicked'");
    preVBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, which would otherwise call methods on views that have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the target's view references so the activity holds no views after unbinding.
    target.tvVersion = null;
    target.tvGuifan = null;
    target.tvShejiaoquan = null;
    target.llCheckVersion = null;
    target.llComplain = null;

    // Each listener is removed before its view is dropped, so no later click can reach the target.
    preVBackView.setOnClickListener(null);
    preVBackView = null;
    tvGuifanView.setOnClickListener(null);
    tvGuifanView = null;
    tvShejiaoquanView.setOnClickListener(null);
    tvShejiaoquanView = null;
    llComplainView.setOnClickListener(null);
    llComplainView = null;
    llCheckVersionView.setOnClickListener(null);
    llCheckVersionView = null;

    this.target = null;
  }
}
