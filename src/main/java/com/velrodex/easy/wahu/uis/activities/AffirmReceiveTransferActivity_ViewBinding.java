/*
 * Binds AffirmReceiveTransferActivity's annotated fields to views found in source through
 * ButterKnife's Utils, which fails when a required id is missing or has a different type. It also
 * sends clicks on affirm_receive to target.onClick through a DebouncingOnClickListener. unbind
 * clears those fields and the listener, and works only once, because a second call throws
 * IllegalStateException.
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

public class AffirmReceiveTransferActivity_ViewBinding<T extends AffirmReceiveTransferActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the affirm_receive view so that unbind can detach its click listener later.
   */
  private View view2131820842;

  @UiThread
  public AffirmReceiveTransferActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.stateTitle = Utils.findRequiredViewAsType(source, R.id.state_title, "field 'stateTitle'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // The view is looked up once and then cast, because the same view serves as both the receive
    // field and the click source.
    view = Utils.findRequiredView(source, R.id.affirm_receive, "field 'receive' and method 'onClick'");
    target.receive = Utils.castView(view, R.id.affirm_receive, "field 'receive'", TextView.class);
    view2131820842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stateHintReceiveNo = Utils.findRequiredViewAsType(source, R.id.state_hint_receive_no, "field 'stateHintReceiveNo'", TextView.class);
    target.stateHintReceived = Utils.findRequiredViewAsType(source, R.id.state_hint_received, "field 'stateHintReceived'", TextView.class);
    target.transferTime = Utils.findRequiredViewAsType(source, R.id.transfer_time, "field 'transferTime'", TextView.class);
    target.receiveTime = Utils.findRequiredViewAsType(source, R.id.receive_time, "field 'receiveTime'", TextView.class);
    target.stateImg = Utils.findRequiredViewAsType(source, R.id.state_img, "field 'stateImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateTitle = null;
    target.money = null;
    target.receive = null;
    target.stateHintReceiveNo = null;
    target.stateHintReceived = null;
    target.transferTime = null;
    target.receiveTime = null;
    target.stateImg = null;

    // The listener is removed before the reference is dropped, so a click that arrives after
    // unbind can no longer reach the activity.
    view2131820842.setOnClickListener(null);
    view2131820842 = null;

    this.target = null;
  }
}
