/*
 * Looks up the call screen's views in a source view, assigns them to the target activity's fields,
 * and wires the img_cancle and img_as image views to the activity's single onViewClicked handler.
 * The constructor must run before those fields are used. unbind() later nulls every assigned field
 * and detaches both click listeners. It may be called only once, because a second call finds
 * target null and throws.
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

import com.velrodex.easy.wahu.R;
import com.yuyh.library.view.image.CircleImageView;

public class AScallActivity_ViewBinding<T extends AScallActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can remove the click listener from the img_cancle view; view2131820856 does
   * the same for img_as.
   */
  private View view2131820855;

  private View view2131820856;

  @UiThread
  public AScallActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field in the error raised when the required view is missing or
    // has the wrong type.
    target.imgFriendIcon = Utils.findRequiredViewAsType(source, R.id.img_friend_icon, "field 'imgFriendIcon'", CircleImageView.class);
    target.tvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_invitation, "field 'tvInvitation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_cancle, "field 'imgCancle' and method 'onViewClicked'");
    target.imgCancle = Utils.castView(view, R.id.img_cancle, "field 'imgCancle'", ImageView.class);
    view2131820855 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable, posted to the
    // main thread, has run, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_as, "field 'imgAs' and method 'onViewClicked'");
    target.imgAs = Utils.castView(view, R.id.img_as, "field 'imgAs'", ImageView.class);
    view2131820856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    target.iv_zhezhao = Utils.findRequiredViewAsType(source, R.id.iv_zhezhao, "field 'iv_zhezhao'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.relativeback = Utils.findRequiredViewAsType(source, R.id.relativeback, "field 'relativeback'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgFriendIcon = null;
    target.tvInvitation = null;
    target.imgCancle = null;
    target.imgAs = null;
    target.iv_background = null;
    target.iv_zhezhao = null;
    target.tvName = null;
    target.relativeback = null;

    // Both listeners capture target, so clearing them drops those references along with this
    // object's own.
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820856.setOnClickListener(null);
    view2131820856 = null;

    this.target = null;
  }
}
