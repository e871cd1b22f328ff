/*
 * Connects NewFriendTagActivity's annotated fields to views found in the given source view, and
 * routes clicks on the back, complete and add-member views to target.onClick through
 * DebouncingOnClickListener. The constructor does every lookup up front. unbind reverses this by
 * nulling the fields and detaching the three listeners, and calling it a second time throws
 * IllegalStateException.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.uis.widgets.sidebar.SideBar;

public class NewFriendTagActivity_ViewBinding<T extends NewFriendTagActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View preVBackView;

  private View okView;

  private View llAddNewFriendView;

  @UiThread
  public NewFriendTagActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onClick'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    preVBackView = view;
    // The debouncing listener ignores quick repeat clicks before forwarding the view to onClick,
    // which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.etInputTag = Utils.findRequiredViewAsType(source, R.id.et_input_tag, "field 'etInputTag'", EditText.class);
    target.tvTagFriendSize = Utils.findRequiredViewAsType(source, R.id.tv_tag_friend_size, "field 'tvTagFriendSize'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_new_friend, "field 'llAddNewFriend' and method 'onClick'");
    target.llAddNewFriend = Utils.castView(view, R.id.ll_add_new_friend, "field 'llAddNewFriend'", LinearLayout.class);
    llAddNewFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.friendDialog = Utils.findRequiredViewAsType(source, R.id.friend_dialog, "field 'friendDialog'", TextView.class);
    target.friendSidebar = Utils.findRequiredViewAsType(source, R.id.friend_sidebar, "field 'friendSidebar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preTvTitle = null;
    target.preVBack = null;
    target.edittext = null;
    target.right = null;
    target.ok = null;
    target.llRight = null;
    target.etInputTag = null;
    target.tvTagFriendSize = null;
    target.rvContent = null;
    target.llAddNewFriend = null;
    target.friendDialog = null;
    target.friendSidebar = null;

    preVBackView.setOnClickListener(null);
    preVBackView = null;
    okView.setOnClickListener(null);
    okView = null;
    llAddNewFriendView.setOnClickListener(null);
    llAddNewFriendView = null;

    // Clearing target makes any later unbind call fail fast.
    this.target = null;
  }
}
