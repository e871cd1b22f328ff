/*
 * Binds three views of a MessageFragment layout by id: the constructor looks each one up in the
 * root view, checks its type and assigns it to the target, failing if any is missing. No listeners
 * are set, so unbind only clears the three fields and the target, and throws if called a second
 * time.
 */
package com.velrodex.easy.wahu.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", RecyclerView.class);
    target.tvNomsg = Utils.findRequiredViewAsType(source, R.id.tv_nomsg, "field 'tvNomsg'", TextView.class);
    target.flSearchAll = Utils.findRequiredViewAsType(source, R.id.fl_search_all, "field 'flSearchAll'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.messageList = null;
    target.tvNomsg = null;
    target.flSearchAll = null;

    this.target = null;
  }
}
