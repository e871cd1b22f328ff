/*
 * Binds the invite text, the empty-state layout and the list view of MatchingAddressBookActivity
 * from a root view; any missing id, or a view of another class, throws IllegalStateException
 * naming the field. No listeners are attached, so unbind() only nulls those three fields and then
 * target, and a second call finds target null and throws.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

public class MatchingAddressBookActivity_ViewBinding<T extends MatchingAddressBookActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MatchingAddressBookActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvInvitePhone = Utils.findRequiredViewAsType(source, R.id.tv_invite_phone, "field 'tvInvitePhone'", TextView.class);
    target.llNothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'llNothing'", LinearLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvInvitePhone = null;
    target.llNothing = null;
    target.lvContent = null;

    this.target = null;
  }
}
