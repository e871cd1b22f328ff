/*
 * Connects the AA collection screen's layout to its activity's fields. The constructor finds ten
 * views under the root and stores each on the target. Clicks on the back arrow and on the confirm
 * button are both sent to onViewClicked, which tells them apart by view id. unbind nulls every
 * bound field and removes both listeners, and it may run only once per binding.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;
import com.yuyh.library.view.image.CircleImageView;

public class SendAAActivity_ViewBinding<T extends SendAAActivity> implements Unbinder {
  protected T target;

  private View view2131820565;

  /**
   * Holds the confirm button so unbind can remove its listener after target.sureBt has been
   * nulled.
   */
  private View view2131820813;

  @UiThread
  public SendAAActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names onViewClicked because this screen's click method has that name rather
    // than onClick. A missing id makes the lookup throw and name that field and method.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    view2131820565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDiscribe = Utils.findRequiredViewAsType(source, R.id.tv_discribe, "field 'tvDiscribe'", TextView.class);
    // The two text watchers are added in the activity's initViews, so these fields must be set
    // before that runs.
    target.edNums = Utils.findRequiredViewAsType(source, R.id.ed_nums, "field 'edNums'", EditText.class);
    target.edMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", EditText.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sure_bt, "field 'sureBt' and method 'onViewClicked'");
    target.sureBt = Utils.castView(view, R.id.sure_bt, "field 'sureBt'", Button.class);
    view2131820813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two labels the watchers fill with the headcount text and the per-person share.
    target.tvAmtMoney = Utils.findRequiredViewAsType(source, R.id.tv_amtmoney, "field 'tvAmtMoney'", TextView.class);
    target.tvAmtNums = Utils.findRequiredViewAsType(source, R.id.tv_amtnums, "field 'tvAmtNums'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preVBack = null;
    target.imgIcon = null;
    target.tvName = null;
    target.tvDiscribe = null;
    target.edNums = null;
    target.edMoney = null;
    target.edContent = null;
    target.sureBt = null;
    target.tvAmtMoney = null;
    target.tvAmtNums = null;

    // The stored views are used here because the target's fields have already been nulled.
    view2131820565.setOnClickListener(null);
    view2131820565 = null;
    view2131820813.setOnClickListener(null);
    view2131820813 = null;
  }
}
