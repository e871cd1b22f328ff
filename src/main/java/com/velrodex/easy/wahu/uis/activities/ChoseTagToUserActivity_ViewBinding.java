/*
 * Connects a ChoseTagToUserActivity to its layout. The constructor looks up each required view
 * under the given root and stores it in the matching field of the target. unbind later clears
 * those same fields so the activity no longer holds the views. Both steps run on the UI thread and
 * must come in that order, once each.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class ChoseTagToUserActivity_ViewBinding<T extends ChoseTagToUserActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChoseTagToUserActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted field name only feeds that error message.
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.etInputTag = Utils.findRequiredViewAsType(source, R.id.et_input_tag, "field 'etInputTag'", EditText.class);
    target.tvAllTag = Utils.findRequiredViewAsType(source, R.id.tv_all_tag, "field 'tvAllTag'", TextView.class);
    target.tflAllTag = Utils.findRequiredViewAsType(source, R.id.tfl_all_tag, "field 'tflAllTag'", TagFlowLayout.class);
    target.tvChoseTag = Utils.findRequiredViewAsType(source, R.id.tv_chose_tag, "field 'tvChoseTag'", TextView.class);
    target.tflChoseTag = Utils.findRequiredViewAsType(source, R.id.tfl_chose_tag, "field 'tflChoseTag'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preTvTitle = null;
    target.preVBack = null;
    target.edittext = null;
    target.right = null;
    target.ok = null;
    target.llRight = null;
    target.etInputTag = null;
    target.tvAllTag = null;
    target.tflAllTag = null;
    target.tvChoseTag = null;
    target.tflChoseTag = null;

    // Dropping the target last is what lets the check above catch a repeated call.
    this.target = null;
  }
}
