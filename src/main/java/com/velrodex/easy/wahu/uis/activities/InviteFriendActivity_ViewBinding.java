/*
 * Wires the invite screen's views into an InviteFriendActivity. The constructor finds eleven views
 * in the source layout and assigns them to the target's fields. It attaches click handlers to six
 * of them, and each handler calls the target's single onViewClicked with the clicked view. unbind
 * undoes this: it clears the target's fields, detaches the six listeners and drops the target, so
 * it can run only once per binding.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

/**
 * Binds the invite screen; back and the five invite rows go to onViewClicked.
 */
public class InviteFriendActivity_ViewBinding<T extends InviteFriendActivity> implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept apart from the target's fields so that unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View preVBackView;

  private View llInviteByWxView;

  private View llInviteBySpaceView;

  private View llInviteByColView;

  private View llInviteByPhoneView;

  private View llInviteBySinaView;

  @UiThread
  public InviteFriendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using this description, if the id is absent from the layout. A
    // layout missing any bound id therefore fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    preVBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled, so a double tap starts one action. The handler passes the clicked view,
    // and onViewClicked must tell the six sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views get fields only, without click listeners.
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_invite_by_wx, "field 'llInviteByWx' and method 'onViewClicked'");
    target.llInviteByWx = Utils.castView(view, R.id.ll_invite_by_wx, "field 'llInviteByWx'", LinearLayout.class);
    llInviteByWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_by_space, "field 'llInviteBySpace' and method 'onViewClicked'");
    target.llInviteBySpace = Utils.castView(view, R.id.ll_invite_by_space, "field 'llInviteBySpace'", LinearLayout.class);
    llInviteBySpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_by_col, "field 'llInviteByCol' and method 'onViewClicked'");
    target.llInviteByCol = Utils.castView(view, R.id.ll_invite_by_col, "field 'llInviteByCol'", LinearLayout.class);
    llInviteByColView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_by_phone, "field 'llInviteByPhone' and method 'onViewClicked'");
    target.llInviteByPhone = Utils.castView(view, R.id.ll_invite_by_phone, "field 'llInviteByPhone'", LinearLayout.class);
    llInviteByPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_by_sina, "field 'llInviteBySina' and method 'onViewClicked'");
    target.llInviteBySina = Utils.castView(view, R.id.ll_invite_by_sina, "field 'llInviteBySina'", LinearLayout.class);
    llInviteBySinaView = view;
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
    // A second unbind throws here, because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.preTvTitle = null;
    target.right = null;
    target.llRight = null;
    target.edittext = null;
    target.ok = null;
    target.llInviteByWx = null;
    target.llInviteBySpace = null;
    target.llInviteByCol = null;
    target.llInviteByPhone = null;
    target.llInviteBySina = null;

    // The listeners are removed so the views no longer hold the anonymous handlers, which
    // reference the target activity.
    preVBackView.setOnClickListener(null);
    preVBackView = null;
    llInviteByWxView.setOnClickListener(null);
    llInviteByWxView = null;
    llInviteBySpaceView.setOnClickListener(null);
    llInviteBySpaceView = null;
    llInviteByColView.setOnClickListener(null);
    llInviteByColView = null;
    llInviteByPhoneView.setOnClickListener(null);
    llInviteByPhoneView = null;
    llInviteBySinaView.setOnClickListener(null);
    llInviteBySinaView = null;

    this.target = null;
  }
}
