/*
 * Connects a contact-picking screen for sending a business card to its activity's fields. The
 * constructor finds eight views under the root and stores each on the target. Only the back arrow
 * and the search bar send clicks to the target's onClick. The ok text is bound without a listener.
 * unbind nulls every bound field, removes the two listeners, and may run only once per binding.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class SendBusinessCardActivity_ViewBinding<T extends SendBusinessCardActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back arrow, and view2131820956 holds the search bar, so their listeners can be
   * removed after the target's fields are cleared.
   */
  private View view2131820565;

  private View view2131820956;

  @UiThread
  public SendBusinessCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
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
    // The ok text is only looked up and stored here; no click listener is attached, so any
    // reaction to it depends on code in the activity.
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    // The whole search bar layout is clickable and goes through the same onClick as the back
    // arrow, so onClick must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_search_bar, "field 'llSearchBar' and method 'onClick'");
    target.llSearchBar = Utils.castView(view, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
    view2131820956 = view;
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
    // A second unbind call fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preVBack = null;
    target.list_friend = null;
    target.friend_dialog = null;
    target.friend_sidebar = null;
    target.ok = null;
    target.search_edit = null;
    target.swipeRefreshWidget = null;
    target.llSearchBar = null;

    // Only two listeners were added in the constructor, so only these two views need detaching.
    view2131820565.setOnClickListener(null);
    view2131820565 = null;
    view2131820956.setOnClickListener(null);
    view2131820956 = null;
  }
}
