/*
 * Looks up the required views in source by id, casts them and assigns them to the target
 * activity's fields. The back arrow also gets a debounced click listener that forwards to
 * target.onClick. unbind undoes this in turn: it clears the fields, detaches that listener and
 * drops the target, so a second call throws IllegalStateException.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the notice list and the title bar. The back arrow goes to onClick.
 */
public class NewsActivity_ViewBinding<T extends NewsActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set on it.
   */
  private View preVBackView;

  @UiThread
  public NewsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Binding fails if the id is missing from the layout or the view has another type; the quoted
    // text names the field in that error.
    target.news_recyclerview = Utils.findRequiredViewAsType(source, R.id.news_recyclerview, "field 'news_recyclerview'", RecyclerView.class);
    target.news_smart_refresh = Utils.findRequiredViewAsType(source, R.id.news_smart_refresh, "field 'news_smart_refresh'", SmartRefreshLayout.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onClick'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    preVBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on the back arrow
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.news_recyclerview = null;
    target.news_smart_refresh = null;
    target.preVBack = null;
    target.preTvTitle = null;
    target.edittext = null;
    target.ok = null;
    target.right = null;

    // Detached before the reference is dropped, so the view stops holding the target through the
    // anonymous listener.
    preVBackView.setOnClickListener(null);
    preVBackView = null;

    this.target = null;
  }
}
