/*
 * Binds SearchAllActivity's search input, cancel text, result RecyclerView and SmartRefreshLayout,
 * and nulls the four fields on unbind. No listeners are set here, so unbind has nothing to detach
 * and only clears fields and the target.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the circle search screen: input, cancel and the load-more list.
 */
public class SearchAllActivity_ViewBinding<T extends SearchAllActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchAllActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etSearchInput = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'etSearchInput'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // SmartRefreshLayout comes from the com.scwang.smartrefresh library, and the view under this
    // id must be that class or the cast throws.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearchInput = null;
    target.tvCancel = null;
    target.rvContent = null;
    target.srlRefresh = null;

    this.target = null;
  }
}
