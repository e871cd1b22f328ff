/*
 * Finds each view the friend settings screen needs in the source view, casts it and stores it in
 * the matching field of the target activity. For six of them it also installs a click listener
 * that forwards to target.onClick. unbind reverses this: it nulls every target field, detaches the
 * six listeners and drops the target, so a second call fails.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;
import com.suke.widget.SwitchButton;

/**
 * Binds the friend settings screen. Back, set remark, the remark row (R.id.rl_remarks, the
 * raw id 2131821012 in @OnClick), blacklist, complain and delete all go to onClick.
 */
public class FriendSetActivity_ViewBinding<T extends FriendSetActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a repeated call.
   */
  protected T target;

  /**
   * This field and the five View fields below keep the clickable views, so unbind can remove their
   * listeners after the target fields are cleared.
   */
  private View preVBackView;

  private View setRemarksView;

  private View deleteFriendView;

  private View rlRemarksView;

  private View rlBlackListView;

  private View rlComplainView;

  @UiThread
  public FriendSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: it is found, cast into the target field, kept in
    // its own field, then given a listener.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout.
    // The description names both the field and the method the view feeds.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onClick'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    preVBackView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so rapid
    // repeated taps reach target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it. All six listeners share this
        // one onClick, which has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    // Views without a click handler are bound by findRequiredViewAsType, which finds and casts in
    // one step.
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvID'", TextView.class);
    // Field names and ids differ here: isNoSeeMyCircle is bound to R.id.is_see_my_circle and
    // isNoSeeHisCircle to R.id.is_see_his_circle.
    target.isNoSeeMyCircle = Utils.findRequiredViewAsType(source, R.id.is_see_my_circle, "field 'isNoSeeMyCircle'", SwitchButton.class);
    target.isNoSeeHisCircle = Utils.findRequiredViewAsType(source, R.id.is_see_his_circle, "field 'isNoSeeHisCircle'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.set_remarks, "field 'set_remarks' and method 'onClick'");
    target.set_remarks = Utils.castView(view, R.id.set_remarks, "field 'set_remarks'", TextView.class);
    setRemarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    // The field names is bound to R.id.name.
    target.names = Utils.findRequiredViewAsType(source, R.id.name, "field 'names'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.remark_name = Utils.findRequiredViewAsType(source, R.id.remark_name, "field 'remark_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_friend, "field 'deleteFriend' and method 'onClick'");
    target.deleteFriend = Utils.castView(view, R.id.delete_friend, "field 'deleteFriend'", Button.class);
    deleteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remarks, "field 'rlRemarks' and method 'onClick'");
    target.rlRemarks = Utils.castView(view, R.id.rl_remarks, "field 'rlRemarks'", RelativeLayout.class);
    rlRemarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_black_list, "field 'rlBlackList' and method 'onClick'");
    target.rlBlackList = Utils.castView(view, R.id.rl_black_list, "field 'rlBlackList'", RelativeLayout.class);
    rlBlackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_complain, "field 'rlComplain' and method 'onClick'");
    target.rlComplain = Utils.castView(view, R.id.rl_complain, "field 'rlComplain'", RelativeLayout.class);
    rlComplainView = view;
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
    // A second unbind arrives here with target already null and throws, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every target field leaves the activity holding no view references from this
    // binding.
    target.preVBack = null;
    target.preTvTitle = null;
    target.right = null;
    target.ok = null;
    target.img = null;
    target.img_sex = null;
    target.tvID = null;
    target.isNoSeeMyCircle = null;
    target.isNoSeeHisCircle = null;
    target.set_remarks = null;
    target.edittext = null;
    target.names = null;
    target.remark = null;
    target.remark_name = null;
    target.deleteFriend = null;
    target.rlRemarks = null;
    target.rlBlackList = null;
    target.rlComplain = null;

    // Setting the listeners to null removes the path from each kept view back to the target
    // through the anonymous listener classes.
    preVBackView.setOnClickListener(null);
    preVBackView = null;
    setRemarksView.setOnClickListener(null);
    setRemarksView = null;
    deleteFriendView.setOnClickListener(null);
    deleteFriendView = null;
    rlRemarksView.setOnClickListener(null);
    rlRemarksView = null;
    rlBlackListView.setOnClickListener(null);
    rlBlackListView = null;
    rlComplainView.setOnClickListener(null);
    rlComplainView = null;

    // Clearing target last makes the null check fail on any later call.
    this.target = null;
  }
}
