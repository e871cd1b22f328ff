/*
 * Stores SeachFriendsActivity's search input, txt_clean text, RecyclerView and ListView results,
 * no-result layout and content text in its fields, and routes taps on pre_v_back to the
 * argument-less onClick(). unbind clears the seven fields, removes that listener and drops the
 * target, and it may run only once.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

/**
 * Binds the search screen; back goes to onClick().
 */
public class SeachFriendsActivity_ViewBinding<T extends SeachFriendsActivity> implements Unbinder {
  protected T target;

  /**
   * pre_v_back has no activity field, so this is the only reference unbind can use to detach its
   * listener.
   */
  private View preVBackView;

  @UiThread
  public SeachFriendsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.txt_clean = Utils.findRequiredViewAsType(source, R.id.txt_clean, "field 'txt_clean'", TextView.class);
    target.friendsList = Utils.findRequiredViewAsType(source, R.id.friends_list, "field 'friendsList'", RecyclerView.class);
    target.activitySeachFriends = Utils.findRequiredViewAsType(source, R.id.activity_seach_friends, "field 'activitySeachFriends'", LinearLayout.class);
    target.relativeNoresult = Utils.findRequiredViewAsType(source, R.id.relative_noresult, "field 'relativeNoresult'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "method 'onClick'");
    preVBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since the target method takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEdit = null;
    target.txt_clean = null;
    target.friendsList = null;
    target.activitySeachFriends = null;
    target.relativeNoresult = null;
    target.tvContent = null;
    target.listView = null;

    preVBackView.setOnClickListener(null);
    preVBackView = null;

    this.target = null;
  }
}
