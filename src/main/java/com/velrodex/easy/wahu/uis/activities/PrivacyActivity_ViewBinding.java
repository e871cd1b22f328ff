/*
 * Binds three fields and gives seven views (the exit button and six settings rows) a debounced
 * listener that calls target.onClick. The row views have no fields in the target and are held only
 * here, so unbind can later detach their listeners. Because every listener calls the same method
 * with the clicked view, the activity must tell them apart by id.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

/**
 * Binds the settings rows and the log-out button, all going to onClick. The back arrow keeps the base class listener.
 */
public class PrivacyActivity_ViewBinding<T extends PrivacyActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these View fields exists only so unbind can clear the listener set on that view.
   */
  private View exitView;

  private View llAccountSafeView;

  private View llMessageNotfiyView;

  private View llPrivateView;

  private View llHelpFeedbackView;

  private View aboutUsView;

  private View llClearCacheView;

  private View llMultilingualView;

  @UiThread
  public PrivacyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Bound without a listener; its clicks are not handled by this binding.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'backImg'", ImageView.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClick'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", Button.class);
    exitView = view;
    // Debounced, so a rapid second tap on the exit button is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Only a method is bound here; the row is not assigned to any field of the target.
    view = Utils.findRequiredView(source, R.id.ll_account_safe, "method 'onClick'");
    llAccountSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the row view on, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_notfiy, "method 'onClick'");
    llMessageNotfiyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_private, "method 'onClick'");
    llPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_feedback, "method 'onClick'");
    llHelpFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onClick'");
    llClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last of the seven forwarding listeners, all going to the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_multilingual, "method 'onClick'");
    llMultilingualView = view;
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
    // Guards against a second unbind after the target has been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backImg = null;
    target.exit = null;
    target.tvVersion = null;

    // All seven listeners set in the constructor are detached, so the views stop holding the
    // target.
    exitView.setOnClickListener(null);
    exitView = null;
    llAccountSafeView.setOnClickListener(null);
    llAccountSafeView = null;
    llMessageNotfiyView.setOnClickListener(null);
    llMessageNotfiyView = null;
    llPrivateView.setOnClickListener(null);
    llPrivateView = null;
    llHelpFeedbackView.setOnClickListener(null);
    llHelpFeedbackView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    llClearCacheView.setOnClickListener(null);
    llClearCacheView = null;
    llMultilingualView.setOnClickListener(null);
    llMultilingualView = null;

    this.target = null;
  }
}
