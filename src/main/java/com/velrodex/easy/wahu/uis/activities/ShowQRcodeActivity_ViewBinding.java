/*
 * Butter Knife binding for ShowQRcodeActivity. The constructor finds the confirm button, the back
 * image and the QR image in the source view, stores them on the target and sends clicks on the
 * first two to target.onClick. unbind clears those fields and listeners, and it can run only once.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

/**
 * Binds the QR image and its buttons. Save and back go to onClick.
 */
public class ShowQRcodeActivity_ViewBinding<T extends ShowQRcodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View sureView;

  private View preVBackView;

  @UiThread
  public ShowQRcodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", Button.class);
    sureView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'pre_v_back' and method 'onClick'");
    target.pre_v_back = Utils.castView(view, R.id.pre_v_back, "field 'pre_v_back'", ImageView.class);
    preVBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The QR image is bound without a listener.
    target.image_qr = Utils.findRequiredViewAsType(source, R.id.image_qr, "field 'image_qr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sure = null;
    target.pre_v_back = null;
    target.image_qr = null;

    // Detaching the listeners drops the views' references to the target.
    sureView.setOnClickListener(null);
    sureView = null;
    preVBackView.setOnClickListener(null);
    preVBackView = null;

    this.target = null;
  }
}
