/*
 * Fills RemarkAndTagSettingActivity's nine view fields from its inflated layout: the title-bar
 * back, title, ok and right views, two EditTexts, the tag list text and two LinearLayouts. unbind
 * clears the same nine fields and then the target, and no click listener is attached in between.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

/**
 * Binds the remark field and the tag row; the screen sets its own listeners.
 */
public class RemarkAndTagSettingActivity_ViewBinding<T extends RemarkAndTagSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RemarkAndTagSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // keep all nine ids with these widget classes.
    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    // edittext and etInputRemark are two separate EditTexts under different ids, so keep them
    // distinct when changing the layout.
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.tvTagList = Utils.findRequiredViewAsType(source, R.id.tv_tag_list, "field 'tvTagList'", TextView.class);
    target.llCreateChoseTag = Utils.findRequiredViewAsType(source, R.id.ll_create_chose_tag, "field 'llCreateChoseTag'", LinearLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.etInputRemark = Utils.findRequiredViewAsType(source, R.id.et_input_remark, "field 'etInputRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.preTvTitle = null;
    target.ok = null;
    target.right = null;
    target.edittext = null;
    target.tvTagList = null;
    target.llCreateChoseTag = null;
    target.llRight = null;
    target.etInputRemark = null;

    this.target = null;
  }
}
