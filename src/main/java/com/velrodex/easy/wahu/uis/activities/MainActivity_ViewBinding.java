/*
 * Looks up MainActivity's views in a root view, stores them into the activity's fields, and sends
 * clicks on seven of them to the activity's onClick(View), all inside the constructor. Each
 * clickable view is also kept in a private field here so that unbind() can later detach its
 * listener. unbind() nulls every activity field, removes each listener and only then clears
 * target, so it may run once per binding; a second call throws IllegalStateException.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bilibili.magicasakura.widgets.TintImageView;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.view.MylimitViewPager;

/**
 * Accepts MainActivity or any subclass as target; target is the activity whose fields are written
 * and whose onClick receives every click bound here.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind() can call setOnClickListener(null) on the same view object; the
   * activity field holds the cast copy of it.
   */
  private View messageLayoutView;

  private View friendLayoutView;

  private View plusSearchView;

  private View plusAddView;

  private View find_layoutView;

  private View set_layoutView;

  private View shangc_layoutView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view serves both as the field and as the click source, so it is found once, cast
    // for the field and kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.message_layout, "field 'messageLayout' and method 'onClick'");
    target.messageLayout = Utils.castView(view, R.id.message_layout, "field 'messageLayout'", RelativeLayout.class);
    messageLayoutView = view;
    // The debouncing listener drops clicks that arrive before its re-enable step has run on the
    // main thread, then hands the clicked view to the activity's single onClick; all seven
    // listeners call that same method with the view as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_layout, "field 'friendLayout' and method 'onClick'");
    target.friendLayout = Utils.castView(view, R.id.friend_layout, "field 'friendLayout'", RelativeLayout.class);
    friendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in one step and are never kept here, so
    // unbind() only has to null their activity fields.
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.friend = Utils.findRequiredViewAsType(source, R.id.friend, "field 'friend'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", TextView.class);
    target.set = Utils.findRequiredViewAsType(source, R.id.set, "field 'set'", TextView.class);
    target.message_num = Utils.findRequiredViewAsType(source, R.id.message_num, "field 'message_num'", TextView.class);
    target.friend_num = Utils.findRequiredViewAsType(source, R.id.friend_num, "field 'friend_num'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    // Bound as the app's own MylimitViewPager, so the layout must use that class for this id or
    // the cast throws.
    target.idViewpager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'idViewpager'", MylimitViewPager.class);
    view = Utils.findRequiredView(source, R.id.plus_search, "field 'plusSearch' and method 'onClick'");
    target.plusSearch = Utils.castView(view, R.id.plus_search, "field 'plusSearch'", TintImageView.class);
    plusSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rich_scan = Utils.findRequiredViewAsType(source, R.id.rich_scan, "field 'rich_scan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.plus_add, "field 'plusAdd' and method 'onClick'");
    target.plusAdd = Utils.castView(view, R.id.plus_add, "field 'plusAdd'", TintImageView.class);
    plusAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mejiazai = Utils.findRequiredViewAsType(source, R.id.mes_jiazai, "field 'mejiazai'", ImageView.class);
    target.netState = Utils.findRequiredViewAsType(source, R.id.net_state, "field 'netState'", RelativeLayout.class);
    target.close_img = Utils.findRequiredViewAsType(source, R.id.close_img, "field 'close_img'", ImageView.class);
    target.find_num = Utils.findRequiredViewAsType(source, R.id.find_num, "field 'find_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.find_layout, "field 'find_layout' and method 'onClick'");
    target.find_layout = Utils.castView(view, R.id.find_layout, "field 'find_layout'", RelativeLayout.class);
    find_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_layout, "field 'set_layout' and method 'onClick'");
    target.set_layout = Utils.castView(view, R.id.set_layout, "field 'set_layout'", RelativeLayout.class);
    set_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bar_rel = Utils.findRequiredViewAsType(source, R.id.bar_rel, "field 'bar_rel'", RelativeLayout.class);
    target.findnews = Utils.findRequiredViewAsType(source, R.id.find_news, "field 'findnews'", TextView.class);
    target.imgshangcheng = Utils.findRequiredViewAsType(source, R.id.img_shangcheng, "field 'imgshangcheng'", ImageView.class);
    // Only a listener is attached here; the activity gets no field for this layout, so unbind()
    // removes its listener but clears no field for it.
    view = Utils.findRequiredView(source, R.id.shangc_layout, "method 'onClick'");
    shangc_layoutView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Activity fields are cleared first, so the activity no longer holds these views once
    // unbinding ends.
    target.messageLayout = null;
    target.friendLayout = null;
    target.message = null;
    target.friend = null;
    target.group = null;
    target.set = null;
    target.message_num = null;
    target.friend_num = null;
    target.mainLayout = null;
    target.idViewpager = null;
    target.plusSearch = null;
    target.rich_scan = null;
    target.plusAdd = null;
    target.title = null;
    target.mejiazai = null;
    target.netState = null;
    target.close_img = null;
    target.find_num = null;
    target.find_layout = null;
    target.set_layout = null;
    target.bar_rel = null;
    target.findnews = null;
    target.imgshangcheng = null;

    // Each anonymous listener holds the final target, so removing it from its view stops the view
    // from reaching the activity through the listener.
    messageLayoutView.setOnClickListener(null);
    messageLayoutView = null;
    friendLayoutView.setOnClickListener(null);
    friendLayoutView = null;
    plusSearchView.setOnClickListener(null);
    plusSearchView = null;
    plusAddView.setOnClickListener(null);
    plusAddView = null;
    find_layoutView.setOnClickListener(null);
    find_layoutView = null;
    set_layoutView.setOnClickListener(null);
    set_layoutView = null;
    shangc_layoutView.setOnClickListener(null);
    shangc_layoutView = null;

    // Cleared last; its null state is what the check at the start of unbind() tests.
    this.target = null;
  }
}
