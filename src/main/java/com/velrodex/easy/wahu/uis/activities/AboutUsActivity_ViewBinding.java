/*
 * Fills an AboutUsActivity with seven display views and five clickable text views, and routes
 * every click to its onViewClicked with the tapped view. Display views are bound in one step. Each
 * clickable view is looked up, cast, stored on the target and kept locally so its listener can be
 * detached. unbind undoes all of this once and throws if called again.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.view.AutoSplitTextView;

/**
 * Binds the about screen. The five links go to onViewClicked.
 */
public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View tvXukeView;

  private View tvYinsiView;

  private View tvGuifanView;

  private View tvShejiaoquanView;

  private View tvJianceView;

  @UiThread
  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Display-only views are found and cast in one call, since they need no listener.
    target.currentVersion = Utils.findRequiredViewAsType(source, R.id.current_version, "field 'currentVersion'", TextView.class);
    // Requested as AutoSplitTextView, so a plain TextView with this id fails the bind with
    // IllegalStateException.
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'tvContent1'", AutoSplitTextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tvContent2, "field 'tvContent2'", AutoSplitTextView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tvContent3, "field 'tvContent3'", AutoSplitTextView.class);
    target.tvModel1 = Utils.findRequiredViewAsType(source, R.id.tv_model1, "field 'tvModel1'", TextView.class);
    target.tvModel2 = Utils.findRequiredViewAsType(source, R.id.tv_model2, "field 'tvModel2'", TextView.class);
    target.tvModel3 = Utils.findRequiredViewAsType(source, R.id.tv_model3, "field 'tvModel3'", TextView.class);
    // A view with a click handler is found first, then cast onto the target field, and then kept
    // locally for unbind.
    view = Utils.findRequiredView(source, R.id.tv_xuke, "field 'tvXuke' and method 'onViewClicked'");
    target.tvXuke = Utils.castView(view, R.id.tv_xuke, "field 'tvXuke'", TextView.class);
    tvXukeView = view;
    // Debouncing drops repeat clicks until the current one is handled, so a quick double tap on a
    // link reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "field 'tvYinsi' and method 'onViewClicked'");
    target.tvYinsi = Utils.castView(view, R.id.tv_yinsi, "field 'tvYinsi'", TextView.class);
    tvYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guifan, "field 'tvGuifan' and method 'onViewClicked'");
    target.tvGuifan = Utils.castView(view, R.id.tv_guifan, "field 'tvGuifan'", TextView.class);
    tvGuifanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shejiaoquan, "field 'tvShejiaoquan' and method 'onViewClicked'");
    target.tvShejiaoquan = Utils.castView(view, R.id.tv_shejiaoquan, "field 'tvShejiaoquan'", TextView.class);
    tvShejiaoquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fifth clickable view; like the others it reports the tapped view, so onViewClicked must
    // switch on the view id.
    view = Utils.findRequiredView(source, R.id.tv_jiance, "field 'tvJiance' and method 'onViewClicked'");
    target.tvJiance = Utils.castView(view, R.id.tv_jiance, "field 'tvJiance'", TextView.class);
    tvJianceView = view;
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
    // Guards against a second unbind, which would otherwise touch views that have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twelve target fields are nulled so the activity no longer holds views after unbinding.
    target.currentVersion = null;
    target.tvContent1 = null;
    target.tvContent2 = null;
    target.tvContent3 = null;
    target.tvModel1 = null;
    target.tvModel2 = null;
    target.tvModel3 = null;
    target.tvXuke = null;
    target.tvYinsi = null;
    target.tvGuifan = null;
    target.tvShejiaoquan = null;
    target.tvJiance = null;

    // Each of the five listeners is removed before its view is dropped, so no later click reaches
    // the target.
    tvXukeView.setOnClickListener(null);
    tvXukeView = null;
    tvYinsiView.setOnClickListener(null);
    tvYinsiView = null;
    tvGuifanView.setOnClickListener(null);
    tvGuifanView = null;
    tvShejiaoquanView.setOnClickListener(null);
    tvShejiaoquanView = null;
    tvJianceView.setOnClickListener(null);
    tvJianceView = null;

    this.target = null;
  }
}
