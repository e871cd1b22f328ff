/*
 * Sign-in reward screen. It loads the user's sign-in info and marks each day of the current week,
 * Monday to Sunday, as signed or not, and it shows today's state, the run of days and the balance.
 * Tapping sign in calls signIn; on success it shows the amount and reloads the week, so the button
 * and the icons update. The title bar action fetches this month's signed dates and lists them in a
 * dialog, and another button opens MyWalletActivity.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.SignInEntity;
import com.velrodex.easy.wahu.entities.SignInfoEntity;
import com.velrodex.easy.wahu.entities.SignInfoListEntity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ErrorParsingUtil;
import com.velrodex.easy.wahu.view.ScrollTextView;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 签到红包：本周的签到情况（周一到周日），今日签到，连续天数和余额；标题栏右边看本月的签到日历
 */
public class SignInRedActivity extends BaseSwipeBackActivity {

    TextView signCalendar;
    TextView tv_sign_in_or_not_today;
    ScrollTextView tv_sign_in_balance;
    TextView tv_sign_in_day_continuous;
    TextView tv_sign_in_now;
    LinearLayout ll_sign_in_one;
    LinearLayout ll_sign_in_two;
    LinearLayout ll_sign_in_three;
    LinearLayout ll_sign_in_four;
    LinearLayout ll_sign_in_five;
    LinearLayout ll_sign_in_six;
    LinearLayout ll_sign_in_seven;
    ImageView iv_sign_in_one;
    ImageView iv_sign_in_two;
    ImageView iv_sign_in_three;
    ImageView iv_sign_in_four;
    ImageView iv_sign_in_five;
    ImageView iv_sign_in_six;
    ImageView iv_sign_in_seven;
    TextView tv_sign_in_one;
    TextView tv_sign_in_two;
    TextView tv_sign_in_three;
    TextView tv_sign_in_four;
    TextView tv_sign_in_five;
    TextView tv_sign_in_six;
    TextView tv_sign_in_seven;
    TextView tv_go_to_balance;
    TextView tv_go_to_lucky_wheel;

    /**
     * Seven icons, Monday to Sunday. They are filled in initViews and walked in step with the date
     * in showWeek.
     */
    private ImageView[] dayIcons;
    /**
     * Must match the strings in info.getList(), because days are matched by plain string equality.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_in_red;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.sign_in_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Label and show the title bar action that opens the month calendar.
        signCalendar.setText(R.string.sign_in_calendar);
        signCalendar.setVisibility(View.VISIBLE);
        dayIcons = new ImageView[]{iv_sign_in_one, iv_sign_in_two, iv_sign_in_three, iv_sign_in_four,
                iv_sign_in_five, iv_sign_in_six, iv_sign_in_seven};
        TextView[] dayTexts = {tv_sign_in_one, tv_sign_in_two, tv_sign_in_three, tv_sign_in_four,
                tv_sign_in_five, tv_sign_in_six, tv_sign_in_seven};
        // The array needs at least seven entries. Label i is placed over icon i, which showWeek
        // treats as Monday plus i days.
        String[] week = getResources().getStringArray(R.array.sign_in_week);
        for (int i = 0; i < dayTexts.length; i++) {
            dayTexts[i].setText(week[i]);
        }
        // The week is fetched once here; signIn fetches it again after a success.
        loadWeek();
    }

    /** 本周的签到情况 */
    private void loadWeek() {
        mCompositeSubscription.add(PGService.getInstance().getUserSignInInfo().subscribe(new AbsAPICallback<SignInfoEntity>() {
            @Override
            public void onNext(SignInfoEntity info) {
                showWeek(info);
            }

            @Override
            protected void onResultError(ApiException ex) {
                ErrorParsingUtil.error(ex, R.string.bind_request_failed);
            }
        }));
    }

    private void showWeek(SignInfoEntity info) {
        // "1" means today is already signed. Any other value, null included, counts as not signed.
        boolean signed = "1".equals(info.getIsSignToday());
        tv_sign_in_or_not_today.setText(signed ? R.string.sign_in_today_yes : R.string.sign_in_today_no);
        tv_sign_in_now.setText(signed ? R.string.sign_in_done : R.string.sign_in_now);
        // Disabled once today is signed, so the button can't send a second sign-in.
        tv_sign_in_now.setEnabled(!signed);
        tv_sign_in_day_continuous.setText(getString(R.string.sign_in_continuous, info.getContinuousDays()));
        tv_sign_in_balance.setText(getString(R.string.sign_in_balance, info.getBalance()));
        // 从本周一起，逐日看是否签到
        Calendar day = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (d + 5) % 7 is the number of days
        // since Monday. Monday (2) gives 0, Wednesday (4) gives 2 and Sunday (1) gives 6, so
        // stepping back that far lands on this week's Monday.
        day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        for (ImageView icon : dayIcons) {
            // A null list leaves every day unsigned. Otherwise each day is looked up as a
            // yyyy-MM-dd string.
            boolean done = info.getList() != null && info.getList().contains(dayFormat.format(day.getTime()));
            icon.setImageResource(done ? R.drawable.sign_in_yes : R.drawable.sign_in_no);
            // One day forward per icon, so the seven icons cover Monday to Sunday.
            day.add(Calendar.DATE, 1);
        }
    }

    private void signIn() {
        mCompositeSubscription.add(PGService.getInstance().signIn(Constant.DEVICE).subscribe(new AbsAPICallback<SignInEntity>() {
            @Override
            public void onNext(SignInEntity entity) {
                showToast(getString(R.string.sign_in_got, entity.getAmount()));
                // Reloading the week updates today's state and disables the button.
                loadWeek();
            }

            @Override
            protected void onResultError(ApiException ex) {
                ErrorParsingUtil.error(ex, R.string.bind_request_failed);
            }
        }));
    }

    /** 签到日历：本月签到的日期 */
    private void showMonth() {
        // Month key in yyyy-MM form, taken from the device clock and reused in the dialog title.
        final String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        mCompositeSubscription.add(PGService.getInstance().getUserSignInInfoByMonth(month).subscribe(new AbsAPICallback<SignInfoListEntity>() {
            @Override
            public void onNext(SignInfoListEntity entity) {
                List<String> dates = entity.getList();
                // Dates are listed one per line; a null or empty list shows the "none" message
                // instead.
                new AlertDialog.Builder(SignInRedActivity.this)
                        .setTitle(getString(R.string.sign_in_month, month))
                        .setMessage(dates == null || dates.isEmpty() ? getString(R.string.sign_in_month_none) : TextUtils.join("\n", dates))
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }

            @Override
            protected void onResultError(ApiException ex) {
                ErrorParsingUtil.error(ex, R.string.bind_request_failed);
            }
        }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // On this screen R.id.ok is the title bar action, and it opens the month dialog.
            case R.id.ok:
                showMonth();
                break;
            case R.id.tv_sign_in_now:
                signIn();
                break;
            case R.id.tv_go_to_balance:
                startActivity(MyWalletActivity.class);
                break;
            default:
                super.onClick(view);
                break;
        }
    }
}
