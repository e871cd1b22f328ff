/*
 * Wires an ImagePagerActivity's views into its fields and sends clicks on six of them to its
 * onViewClicked method, then undoes all of it in unbind. The constructor looks up each required
 * view in the source tree and casts it to the field's widget type. For a clickable view it also
 * keeps the view in a private field, so the listener can be removed later. unbind works only once
 * after construction: it nulls every target field, clears the six listeners and drops the target,
 * so a second call throws.
 */
package com.velrodex.easy.wahu.uis.activities;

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

/**
 * T is bounded by ImagePagerActivity, so every field assignment and the onViewClicked call below
 * resolve against that class or a subclass of it.
 */
public class ImagePagerActivity_ViewBinding<T extends ImagePagerActivity> implements Unbinder {
  /**
   * Set in the constructor and non-null until unbind, which uses null here as its "already
   * cleared" marker.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener from preVBack; the five fields below do the same
   * for pariseLayout, pinglunLayout, detailLayout, imgDelete and tvChange.
   */
  private View view2131820565;

  private View view2131821063;

  private View view2131821066;

  private View view2131821069;

  private View view2131821076;

  private View view2131821077;

  /**
   * Each description string names the target field, and for clickable views the method too, for
   * use in the error raised when a required view is absent or has another type.
   */
  @UiThread
  public ImagePagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first, so the same object can be cast into the field, kept for
    // unbind and given a listener; every clickable view below follows this pattern.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    view2131820565 = view;
    // All six listeners forward to the one onViewClicked, which must tell the source apart by the
    // view passed in; the debouncing wrapper keeps rapid repeat taps from all being forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get a single typed lookup, with no listener and no retained reference.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", RelativeLayout.class);
    target.btParise = Utils.findRequiredViewAsType(source, R.id.bt_parise, "field 'btParise'", TextView.class);
    target.btComment = Utils.findRequiredViewAsType(source, R.id.bt_comment, "field 'btComment'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvParise = Utils.findRequiredViewAsType(source, R.id.tv_parise, "field 'tvParise'", TextView.class);
    target.dtail = Utils.findRequiredViewAsType(source, R.id.dtail, "field 'dtail'", RelativeLayout.class);
    target.tvtext = Utils.findRequiredViewAsType(source, R.id.tvtext, "field 'tvtext'", TextView.class);
    target.titleNums = Utils.findRequiredViewAsType(source, R.id.title_nums, "field 'titleNums'", TextView.class);
    target.imgPrasise = Utils.findRequiredViewAsType(source, R.id.img_prasise, "field 'imgPrasise'", ImageView.class);
    // From here on, clickable and display-only views are interleaved; what makes a view clickable
    // is that it is fetched untyped and kept in one of the private view fields.
    view = Utils.findRequiredView(source, R.id.parise_layout, "field 'pariseLayout' and method 'onViewClicked'");
    target.pariseLayout = Utils.castView(view, R.id.parise_layout, "field 'pariseLayout'", LinearLayout.class);
    view2131821063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgPinlun = Utils.findRequiredViewAsType(source, R.id.img_pinlun, "field 'imgPinlun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pinglun_layout, "field 'pinglunLayout' and method 'onViewClicked'");
    target.pinglunLayout = Utils.castView(view, R.id.pinglun_layout, "field 'pinglunLayout'", LinearLayout.class);
    view2131821066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_layout, "field 'detailLayout' and method 'onViewClicked'");
    target.detailLayout = Utils.castView(view, R.id.detail_layout, "field 'detailLayout'", RelativeLayout.class);
    view2131821069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onViewClicked'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    view2131821076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    view2131821077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reaching here a second time, or without a constructed binding, fails fast instead of
    // touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references into the view tree it was bound to.
    target.preVBack = null;
    target.tvYear = null;
    target.tvTime = null;
    target.activityTitle = null;
    target.btParise = null;
    target.btComment = null;
    target.tvComment = null;
    target.tvParise = null;
    target.dtail = null;
    target.tvtext = null;
    target.titleNums = null;
    target.imgPrasise = null;
    target.pariseLayout = null;
    target.imgPinlun = null;
    target.pinglunLayout = null;
    target.detailLayout = null;
    target.imgDelete = null;
    target.deleteLayout = null;
    target.tvChange = null;

    // Each listener is removed before its retained view is dropped, since nulling first would
    // leave no handle to clear it; removing it also breaks the view's link back to target through
    // the listener.
    view2131820565.setOnClickListener(null);
    view2131820565 = null;
    view2131821063.setOnClickListener(null);
    view2131821063 = null;
    view2131821066.setOnClickListener(null);
    view2131821066 = null;
    view2131821069.setOnClickListener(null);
    view2131821069 = null;
    view2131821076.setOnClickListener(null);
    view2131821076 = null;
    view2131821077.setOnClickListener(null);
    view2131821077 = null;

    // Clearing target last lets the guard above reject any later call.
    this.target = null;
  }
}
