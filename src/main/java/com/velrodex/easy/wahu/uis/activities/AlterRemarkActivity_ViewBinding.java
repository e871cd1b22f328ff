/*
 * Binds AlterRemarkActivity's title, commit, edit and back fields to views in source using
 * ButterKnife's Utils. Clicks on right_commit and left_back go to target.onClick through
 * debouncing listeners. unbind clears the fields, detaches both listeners and drops target, so a
 * second call throws IllegalStateException.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;

public class AlterRemarkActivity_ViewBinding<T extends AlterRemarkActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the right_commit view and the listener attached to it, so that unbind can remove the
   * listener.
   */
  private View view2131821502;

  private View view2131821500;

  @UiThread
  public AlterRemarkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'title'", TextView.class);
    // The commit view is found once and then cast, because it serves both as a field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.right_commit, "field 'commit' and method 'onClick'");
    target.commit = Utils.castView(view, R.id.right_commit, "field 'commit'", TextView.class);
    view2131821502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.alterEdit = Utils.findRequiredViewAsType(source, R.id.alter_edit, "field 'alterEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.left_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.left_back, "field 'back'", ImageView.class);
    view2131821500 = view;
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.commit = null;
    target.alterEdit = null;
    target.back = null;

    // Both listeners are set to null before the references are dropped.
    view2131821502.setOnClickListener(null);
    view2131821502 = null;
    view2131821500.setOnClickListener(null);
    view2131821500 = null;

    this.target = null;
  }
}
