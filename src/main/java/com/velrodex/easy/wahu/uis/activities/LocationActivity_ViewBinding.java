/*
 * Wires a LocationActivity's views into its fields and sends clicks on the back, right and ok
 * views to its onClick method. The constructor looks up every required view and casts it to the
 * field's type. It keeps the three clickable views in private fields so their listeners can be
 * removed later. unbind can run once: it nulls the fields, removes those three listeners and drops
 * the target, after which another call throws IllegalStateException.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.view.PullToRefreshRecyclerView;

public class LocationActivity_ViewBinding<T extends LocationActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on null to detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener from preVBack; the two fields below serve right
   * and ok the same way.
   */
  private View view2131820565;

  private View view2131820623;

  private View view2131820967;

  @UiThread
  public LocationActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Fetched untyped first so one object can fill the field, be kept for unbind and get a
    // listener.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onClick'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    view2131820565 = view;
    // All three listeners call the same onClick, so that method has to tell the source apart from
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
    view2131820623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    view2131820967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field named recyclerview is filled from the view with id nearby; if the layout's view
    // there is not a PullToRefreshRecyclerView, binding fails here.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.nearby, "field 'recyclerview'", PullToRefreshRecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    // Only the reference to the map view is taken; this binding does no map setup.
    target.gaodemapView = Utils.findRequiredViewAsType(source, R.id.gaodemapView, "field 'gaodemapView'", MapView.class);
    target.loadbar = Utils.findRequiredViewAsType(source, R.id.loadbar, "field 'loadbar'", ProgressBar.class);
    target.loadview = Utils.findRequiredViewAsType(source, R.id.loadview, "field 'loadview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice or after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.preTvTitle = null;
    target.right = null;
    target.ok = null;
    target.recyclerview = null;
    target.img = null;
    target.edittext = null;
    target.gaodemapView = null;
    target.loadbar = null;
    target.loadview = null;

    // Each listener is cleared before its retained view is nulled, because nulling first would
    // leave nothing to clear it through.
    view2131820565.setOnClickListener(null);
    view2131820565 = null;
    view2131820623.setOnClickListener(null);
    view2131820623 = null;
    view2131820967.setOnClickListener(null);
    view2131820967 = null;

    this.target = null;
  }
}
