/*
 * Binds a CheckGroupApplyActivity to its layout. Two text fields (tvBz, tvYz), the disagree and
 * agree buttons and a progress bar are looked up in the source view and stored on the target. Both
 * buttons share the target's onClick(View), which tells them apart by the view it receives. unbind
 * nulls the five fields, detaches both listeners and drops the target, and a second call throws.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

/**
 * Binds the join-application dialog; agree and disagree go to onClick.
 */
public class CheckGroupApplyActivity_ViewBinding<T extends CheckGroupApplyActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from the target's fields so unbind can still reach these views after nulling
   * tvDisagree and tvAgree.
   */
  private View tvDisagreeView;

  private View tvAgreeView;

  @UiThread
  public CheckGroupApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBz = Utils.findRequiredViewAsType(source, R.id.tv_bz, "field 'tvBz'", TextView.class);
    target.tvYz = Utils.findRequiredViewAsType(source, R.id.tv_yz, "field 'tvYz'", TextView.class);
    // One lookup fills both the field and the listener, so the field and the click always refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onClick'");
    target.tvDisagree = Utils.castView(view, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
    tvDisagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType and castView throw if the view is missing or of another type than
    // declared, for example if pb_progress were not a ProgressBar.
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guards against a second unbind, where the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBz = null;
    target.tvYz = null;
    target.tvDisagree = null;
    target.tvAgree = null;
    target.pbProgress = null;

    // Removing the listeners drops the references the anonymous classes hold to the target.
    tvDisagreeView.setOnClickListener(null);
    tvDisagreeView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;

    this.target = null;
  }
}
