/*
 * Binds the views of a sign-in screen into fields of a SignInRedActivity and sends taps on eleven
 * of them to the activity's single onClick method. The constructor looks each view up under a root
 * view and stores it on the target. For each clickable view it also keeps its own reference and
 * attaches a debouncing listener. unbind undoes all of this: it nulls the target's fields,
 * detaches the listeners and forgets the target. The constructor must run first, and unbind works
 * only once, because a second call throws.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.view.ScrollTextView;

/**
 * The type parameter lets this binder fill any SignInRedActivity subclass, because it only touches
 * fields and onClick that the base class declares.
 */
public class SignInRedActivity_ViewBinding<T extends SignInRedActivity> implements Unbinder {
    /**
     * Activity whose fields are filled and whose onClick gets the taps; unbind sets it to null,
     * and that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Each of these eleven fields keeps one clickable view so that unbind can remove its listener
     * after the target's own field has been nulled.
     */
    private View view2131820967;

    private View view2131821380;

    private View view2131821381;

    private View view2131821384;

    private View view2131821387;

    private View view2131821390;

    private View view2131821393;

    private View view2131821396;

    private View view2131821399;

    private View view2131821402;

    private View view2131821403;

    /**
     * Must be called with a fully inflated source, because every lookup below is required; the
     * first view that is missing stops construction with an exception.
     */
    @UiThread
    public SignInRedActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A single local is reused for every view that needs a listener, so each view's own field
        // must be assigned before the next lookup overwrites it.
        View view;
        // Utils.findRequiredView throws IllegalStateException if no view with this id exists under
        // source. The description string only appears in that error message.
        view = Utils.findRequiredView(source, R.id.ok, "field 'signCalendar' and method 'onClick'");
        // castView checks the view against TextView and throws if it has another type, so a layout
        // change of widget type fails here rather than at a later use.
        target.signCalendar = Utils.castView(view, R.id.ok, "field 'signCalendar'", TextView.class);
        view2131820967 = view;
        // ButterKnife's DebouncingOnClickListener drops a click that comes in while an earlier one
        // is still being handled. Rapid double taps therefore call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same onClick with the tapped view,
                // so the activity can tell the eleven sources apart only by that View argument.
                target.onClick(p0);
            }
        });
        // Display-only views use findRequiredViewAsType, which does the lookup and the type check
        // in one call and gets no listener or extra reference.
        target.tv_sign_in_or_not_today = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_or_not_today, "field 'tv_sign_in_or_not_today'", TextView.class);
        // This lookup expects the project's ScrollTextView rather than a plain TextView, so the
        // layout must use that class for this id.
        target.tv_sign_in_balance = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_balance, "field 'tv_sign_in_balance'", ScrollTextView.class);
        target.tv_sign_in_day_continuous = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day_continuous, "field 'tv_sign_in_day_continuous'", TextView.class);
        // The sign-in-now button is bound in the same way as the first view: target field, kept
        // reference, then the listener.
        view = Utils.findRequiredView(source, R.id.tv_sign_in_now, "field 'tv_sign_in_now' and method 'onClick'");
        target.tv_sign_in_now = Utils.castView(view, R.id.tv_sign_in_now, "field 'tv_sign_in_now'", TextView.class);
        view2131821380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The seven day rows are clickable containers. Each row follows the same four steps as
        // above, from one through seven.
        view = Utils.findRequiredView(source, R.id.ll_sign_in_one, "field 'll_sign_in_one' and method 'onClick'");
        target.ll_sign_in_one = Utils.castView(view, R.id.ll_sign_in_one, "field 'll_sign_in_one'", LinearLayout.class);
        view2131821381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sign_in_two, "field 'll_sign_in_two' and method 'onClick'");
        target.ll_sign_in_two = Utils.castView(view, R.id.ll_sign_in_two, "field 'll_sign_in_two'", LinearLayout.class);
        view2131821384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sign_in_three, "field 'll_sign_in_three' and method 'onClick'");
        target.ll_sign_in_three = Utils.castView(view, R.id.ll_sign_in_three, "field 'll_sign_in_three'", LinearLayout.class);
        view2131821387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sign_in_four, "field 'll_sign_in_four' and method 'onClick'");
        target.ll_sign_in_four = Utils.castView(view, R.id.ll_sign_in_four, "field 'll_sign_in_four'", LinearLayout.class);
        view2131821390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sign_in_five, "field 'll_sign_in_five' and method 'onClick'");
        target.ll_sign_in_five = Utils.castView(view, R.id.ll_sign_in_five, "field 'll_sign_in_five'", LinearLayout.class);
        view2131821393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sign_in_six, "field 'll_sign_in_six' and method 'onClick'");
        target.ll_sign_in_six = Utils.castView(view, R.id.ll_sign_in_six, "field 'll_sign_in_six'", LinearLayout.class);
        view2131821396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sign_in_seven, "field 'll_sign_in_seven' and method 'onClick'");
        target.ll_sign_in_seven = Utils.castView(view, R.id.ll_sign_in_seven, "field 'll_sign_in_seven'", LinearLayout.class);
        view2131821399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The icons and labels inside the seven rows are bound without listeners. Taps on them
        // reach onClick only through the enclosing row, if the layout nests them there.
        target.iv_sign_in_one = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_one, "field 'iv_sign_in_one'", ImageView.class);
        target.iv_sign_in_two = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_two, "field 'iv_sign_in_two'", ImageView.class);
        target.iv_sign_in_three = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_three, "field 'iv_sign_in_three'", ImageView.class);
        target.iv_sign_in_four = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_four, "field 'iv_sign_in_four'", ImageView.class);
        target.iv_sign_in_five = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_five, "field 'iv_sign_in_five'", ImageView.class);
        target.iv_sign_in_six = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_six, "field 'iv_sign_in_six'", ImageView.class);
        target.iv_sign_in_seven = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_seven, "field 'iv_sign_in_seven'", ImageView.class);
        target.tv_sign_in_one = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_one, "field 'tv_sign_in_one'", TextView.class);
        target.tv_sign_in_two = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_two, "field 'tv_sign_in_two'", TextView.class);
        target.tv_sign_in_three = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_three, "field 'tv_sign_in_three'", TextView.class);
        target.tv_sign_in_four = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_four, "field 'tv_sign_in_four'", TextView.class);
        target.tv_sign_in_five = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_five, "field 'tv_sign_in_five'", TextView.class);
        target.tv_sign_in_six = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_six, "field 'tv_sign_in_six'", TextView.class);
        target.tv_sign_in_seven = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_seven, "field 'tv_sign_in_seven'", TextView.class);
        // The two navigation texts at the end are the last clickable views. The order of lookups
        // does not matter, because each one is independent.
        view = Utils.findRequiredView(source, R.id.tv_go_to_balance, "field 'tv_go_to_balance' and method 'onClick'");
        target.tv_go_to_balance = Utils.castView(view, R.id.tv_go_to_balance, "field 'tv_go_to_balance'", TextView.class);
        view2131821402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_to_lucky_wheel, "field 'tv_go_to_lucky_wheel' and method 'onClick'");
        target.tv_go_to_lucky_wheel = Utils.castView(view, R.id.tv_go_to_lucky_wheel, "field 'tv_go_to_lucky_wheel'", TextView.class);
        view2131821403 = view;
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
        // The field is copied into a local so that this.target can be cleared at the end while the
        // local is still used to null the fields.
        T target = this.target;
        // A second unbind finds target already null and throws here before touching any view.
        // Calling unbind twice is therefore an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field lets the activity release its views. Code in the activity that
        // reads these fields after unbind will see null.
        target.signCalendar = null;
        target.tv_sign_in_or_not_today = null;
        target.tv_sign_in_balance = null;
        target.tv_sign_in_day_continuous = null;
        target.tv_sign_in_now = null;
        target.ll_sign_in_one = null;
        target.ll_sign_in_two = null;
        target.ll_sign_in_three = null;
        target.ll_sign_in_four = null;
        target.ll_sign_in_five = null;
        target.ll_sign_in_six = null;
        target.ll_sign_in_seven = null;
        target.iv_sign_in_one = null;
        target.iv_sign_in_two = null;
        target.iv_sign_in_three = null;
        target.iv_sign_in_four = null;
        target.iv_sign_in_five = null;
        target.iv_sign_in_six = null;
        target.iv_sign_in_seven = null;
        target.tv_sign_in_one = null;
        target.tv_sign_in_two = null;
        target.tv_sign_in_three = null;
        target.tv_sign_in_four = null;
        target.tv_sign_in_five = null;
        target.tv_sign_in_six = null;
        target.tv_sign_in_seven = null;
        target.tv_go_to_balance = null;
        target.tv_go_to_lucky_wheel = null;

        // The listeners are anonymous classes that hold the target, so they must be removed from
        // the views, not just dropped from the fields. Otherwise a view outliving the binding
        // would keep the activity reachable.
        view2131820967.setOnClickListener(null);
        view2131820967 = null;
        view2131821380.setOnClickListener(null);
        view2131821380 = null;
        view2131821381.setOnClickListener(null);
        view2131821381 = null;
        view2131821384.setOnClickListener(null);
        view2131821384 = null;
        view2131821387.setOnClickListener(null);
        view2131821387 = null;
        view2131821390.setOnClickListener(null);
        view2131821390 = null;
        view2131821393.setOnClickListener(null);
        view2131821393 = null;
        view2131821396.setOnClickListener(null);
        view2131821396 = null;
        view2131821399.setOnClickListener(null);
        view2131821399 = null;
        view2131821402.setOnClickListener(null);
        view2131821402 = null;
        view2131821403.setOnClickListener(null);
        view2131821403 = null;

        // Clearing the target last marks the binding as spent and makes any later unbind throw at
        // the check above.
        this.target = null;
    }
}
