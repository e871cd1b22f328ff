/*
 * Binds a ChoseGroupActivity to its layout. The back arrow, the title and ok text views, the group
 * RecyclerView and the nocircle layout are looked up in the source view and put on the target.
 * Only the back arrow gets a listener, which calls the no-argument onViewClicked. unbind nulls the
 * five fields, removes that listener and clears the target, throwing if it is called twice.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

/**
 * Binds the group picker; back goes to onViewClicked().
 */
public class ChoseGroupActivity_ViewBinding<T extends ChoseGroupActivity> implements Unbinder {
  protected T target;

  /**
   * The back arrow is the only clickable view bound here, so it is the single view kept for
   * unbind.
   */
  private View preVBackView;

  @UiThread
  public ChoseGroupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    preVBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onViewClicked here takes no argument.
        target.onViewClicked();
      }
    });
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    // ok is bound as a field only, so any click on it must be wired by the activity itself.
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", RecyclerView.class);
    target.nocircle = Utils.findRequiredViewAsType(source, R.id.nocircle, "field 'nocircle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call throws here before it reaches the already cleared preVBackView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.preTvTitle = null;
    target.ok = null;
    target.groupList = null;
    target.nocircle = null;

    preVBackView.setOnClickListener(null);
    preVBackView = null;

    this.target = null;
  }
}
