/*
 * Binds AlterNickSign's title, commit, edit, back and tips fields to views in source. It routes
 * clicks on both right_commit and left_back to target.onClick, each through its own
 * DebouncingOnClickListener. unbind clears the fields, detaches both listeners and drops target,
 * so calling it again throws IllegalStateException.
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

public class AlterNickSign_ViewBinding<T extends AlterNickSign> implements Unbinder {
  protected T target;

  /**
   * Holds the right_commit view so that unbind can remove its listener.
   */
  private View view2131821502;

  /**
   * Holds the left_back view so that unbind can remove its listener.
   */
  private View view2131821500;

  @UiThread
  public AlterNickSign_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'title'", TextView.class);
    // The same view is both the commit field and a click source, so it is found once and then
    // cast.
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
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.commit = null;
    target.alterEdit = null;
    target.back = null;
    target.tvTips = null;

    // Both click listeners are detached so that clicks after unbind no longer reach the activity.
    view2131821502.setOnClickListener(null);
    view2131821502 = null;
    view2131821500.setOnClickListener(null);
    view2131821500 = null;

    this.target = null;
  }
}
