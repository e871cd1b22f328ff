/*
 * Connects a local-friend picking screen's layout to its activity's fields. The constructor finds
 * eight views under the root and stores each on the target. Three of them, the back arrow, the ok
 * text and the group selector, send clicks to the target's one onClick method, which must tell
 * them apart by view id. unbind nulls every bound field, then uses the three stored views to
 * remove their listeners. It may run only once per binding.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.uis.widgets.sidebar.SideBar;

public class SelecteLocalFriendActivity_ViewBinding<T extends SelecteLocalFriendActivity> implements Unbinder {
  protected T target;

  private View view2131820565;

  private View view2131820967;

  /**
   * Holds the group-selector view so its listener can still be removed in unbind after
   * target.selectorGroup has been nulled.
   */
  private View view2131821330;

  @UiThread
  public SelecteLocalFriendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, naming the field and method, so a layout
    // mismatch shows up when the binding is built.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onClick'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    view2131820565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.list_friend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'list_friend'", RecyclerView.class);
    target.friend_dialog = Utils.findRequiredViewAsType(source, R.id.friend_dialog, "field 'friend_dialog'", TextView.class);
    target.friend_sidebar = Utils.findRequiredViewAsType(source, R.id.friend_sidebar, "field 'friend_sidebar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    view2131820967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    // This screen stores the refresh layout in swipeRefreshWidget, so the field name differs from
    // the group screen's binding even though the id is the same.
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.selector_group, "field 'selectorGroup' and method 'onClick'");
    target.selectorGroup = Utils.castView(view, R.id.selector_group, "field 'selectorGroup'", TextView.class);
    view2131821330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at this point, a repeated unbind call throws here and never
    // reaches the listener calls below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preVBack = null;
    target.list_friend = null;
    target.friend_dialog = null;
    target.friend_sidebar = null;
    target.ok = null;
    target.search_edit = null;
    target.swipeRefreshWidget = null;
    target.selectorGroup = null;

    // The stored view fields are used because the target no longer holds references to these
    // views.
    view2131820565.setOnClickListener(null);
    view2131820565 = null;
    view2131820967.setOnClickListener(null);
    view2131820967 = null;
    view2131821330.setOnClickListener(null);
    view2131821330 = null;
  }
}
