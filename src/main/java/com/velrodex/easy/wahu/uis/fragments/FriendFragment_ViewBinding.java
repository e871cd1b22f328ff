/*
 * Connects FriendFragment's list, letter side bar and letter overlay to the views in its layout,
 * and clears them again on unbind.
 */
package com.velrodex.easy.wahu.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.view.SlideView;

/**
 * Binds the contact list, its letter index and the letter overlay.
 */
public class FriendFragment_ViewBinding<T extends FriendFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FriendFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.list_friend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'list_friend'", RecyclerView.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slideview, "field 'slideView'", SlideView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.friend_dialog, "field 'dialog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list_friend = null;
    target.slideView = null;
    target.dialog = null;

    this.target = null;
  }
}
