/*
 * Assigns five required views of the video screen to the target's fields and attaches no
 * listeners. unbind therefore only nulls those fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

/**
 * Binds the video screen views. Their listeners are set by the activity itself.
 */
public class PlayVideoActivity_ViewBinding<T extends PlayVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlayVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivExtension = Utils.findRequiredViewAsType(source, R.id.iv_extension, "field 'ivExtension'", ImageView.class);
    target.img_loading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'img_loading'", ImageView.class);
    // Must be a VideoView; any other view under vv_video fails binding.
    target.vvVideo = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'vvVideo'", VideoView.class);
    // Any view type is accepted here, since the field is a plain View.
    target.view = Utils.findRequiredViewAsType(source, R.id.v_view, "field 'view'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.ivExtension = null;
    target.img_loading = null;
    target.vvVideo = null;
    target.view = null;

    this.target = null;
  }
}
