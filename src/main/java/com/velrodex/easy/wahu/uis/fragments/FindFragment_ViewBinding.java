/*
 * Wires views of a FindFragment layout to the fragment's fields and routes taps to it. The
 * constructor looks up each view by id in the given root, casts it and stores it on the target.
 * Five of them also get a debounced click listener that forwards to target.onClick, and the
 * binding keeps its own reference to those five so unbind can detach the listeners later. unbind
 * may run only once: it clears the target fields, removes the listeners and drops the target.
 */
package com.velrodex.easy.wahu.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  /**
   * Null once unbind has run, which is how unbind rejects a second call.
   */
  protected T target;

  /**
   * This and the next four fields hold the clickable views only so unbind can remove their
   * listeners after the target's own fields are cleared.
   */
  private View circleLayoutView;

  private View yaoyiyaoView;

  private View nearbyView;

  private View scanView;

  private View llSignRedPacketView;

  @UiThread
  public FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from source, so a
    // layout without this view stops binding here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.circle_layout, "field 'circleLayout' and method 'onClick'");
    target.circleLayout = Utils.castView(view, R.id.circle_layout, "field 'circleLayout'", RelativeLayout.class);
    circleLayoutView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a quick
    // double tap reaches onClick once; the tapped view is passed on as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yaoyiyao_layout, "field 'yaoyiyao' and method 'onClick'");
    target.yaoyiyao = Utils.castView(view, R.id.yaoyiyao_layout, "field 'yaoyiyao'", LinearLayout.class);
    yaoyiyaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nearby_layout, "field 'nearby' and method 'onClick'");
    target.nearby = Utils.castView(view, R.id.nearby_layout, "field 'nearby'", LinearLayout.class);
    nearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_layout, "field 'scan' and method 'onClick'");
    target.scan = Utils.castView(view, R.id.scan_layout, "field 'scan'", LinearLayout.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views get no listener, so the binding keeps no reference to them for unbind.
    target.find_num= Utils.findRequiredViewAsType(source, R.id.find_num, "field 'find_num'", TextView.class);
    target.find_news= Utils.findRequiredViewAsType(source, R.id.find_news, "field 'find_news'", TextView.class);
    target.imgFriend= Utils.findRequiredViewAsType(source, R.id.img_friend, "field 'imgFriend'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sign_red_packet, "field 'll_sign_red_packet' and method 'onClick'");
    target.ll_sign_red_packet = Utils.castView(view, R.id.ll_sign_red_packet, "field 'll_sign_red_packet'", LinearLayout.class);
    llSignRedPacketView = view;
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
    // A second unbind throws here instead of touching listeners that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleLayout = null;
    target.yaoyiyao = null;
    target.nearby = null;
    target.scan = null;
    target.find_num=null;
    target.find_news=null;
    target.imgFriend=null;
    target.ll_sign_red_packet=null;
    circleLayoutView.setOnClickListener(null);
    circleLayoutView = null;
    yaoyiyaoView.setOnClickListener(null);
    yaoyiyaoView = null;
    nearbyView.setOnClickListener(null);
    nearbyView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    llSignRedPacketView.setOnClickListener(null);
    llSignRedPacketView = null;
    this.target = null;
  }
}
