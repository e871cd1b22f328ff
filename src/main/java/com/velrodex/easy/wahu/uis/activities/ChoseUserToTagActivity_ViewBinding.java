/*
 * Binds ChoseUserToTagActivity to its layout. The constructor fills the target's view fields from
 * the root view and routes clicks on the back arrow and the ok text to onViewClicked, and unbind
 * undoes both. Views with click handlers are also kept in this object so unbind can detach their
 * listeners after the target's fields are cleared.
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

public class ChoseUserToTagActivity_ViewBinding<T extends ChoseUserToTagActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from the target so their listeners can still be removed in unbind after the
   * target's references are nulled.
   */
  private View preVBackView;

  private View okView;

  @UiThread
  public ChoseUserToTagActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    View view;
    // Views that carry a click handler are looked up as plain Views first, then cast, so the same
    // reference serves both the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    preVBackView = view;
    // The debouncing listener lets one click through and ignores further clicks until its
    // re-enable runs on the main thread, so a fast double tap on back or ok calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.relativeNoresult = Utils.findRequiredViewAsType(source, R.id.relative_noresult, "field 'relativeNoresult'", LinearLayout.class);
    target.listFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'listFriend'", RecyclerView.class);
    target.friendDialog = Utils.findRequiredViewAsType(source, R.id.friend_dialog, "field 'friendDialog'", TextView.class);
    target.friendSidebar = Utils.findRequiredViewAsType(source, R.id.friend_sidebar, "field 'friendSidebar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preTvTitle = null;
    target.preVBack = null;
    target.edittext = null;
    target.right = null;
    target.ok = null;
    target.llRight = null;
    target.searchEdit = null;
    target.llSearchBar = null;
    target.tvContent = null;
    target.relativeNoresult = null;
    target.listFriend = null;
    target.friendDialog = null;
    target.friendSidebar = null;

    // Removing the listeners means the views no longer reach the anonymous classes, which hold the
    // target.
    preVBackView.setOnClickListener(null);
    preVBackView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
