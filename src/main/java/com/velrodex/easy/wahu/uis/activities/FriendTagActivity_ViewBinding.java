/*
 * Finds nine views of the tag list screen in the source view, casts each to its expected type and
 * stores it on the target activity, without installing click listeners. unbind nulls the same nine
 * fields and then the target.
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
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the tag list screen: title bar, the new-tag entry and the refreshable list.
 */
public class FriendTagActivity_ViewBinding<T extends FriendTagActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FriendTagActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Unlike the friend settings binding, preVBack gets no click listener from this class.
    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.llAddNewTag = Utils.findRequiredViewAsType(source, R.id.ll_add_new_tag, "field 'llAddNewTag'", LinearLayout.class);
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // e.g. if rv_content were not a RecyclerView.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.preTvTitle = null;
    target.right = null;
    target.ok = null;
    target.edittext = null;
    target.llAddNewTag = null;
    target.rvContent = null;
    target.srlRefresh = null;
    target.llRight = null;

    this.target = null;
  }
}
