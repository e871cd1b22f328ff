/*
 * Loads one moments post by feedId and shows its comma-separated image URLs in a ViewPager. It
 * also shows a page counter, the post's date, time and text, and its like and comment counts.
 * loadFeed is the single path for server data: its first reply fills the pager and the fixed
 * details, and later replies only refresh the like label and counts. Later replies follow a
 * successful like, unlike or comment. Deleting is offered only to the post's author and ends with
 * RESULT_OK.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.CircleItemEntity;
import com.velrodex.easy.wahu.entities.ValidateEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ErrorParsingUtil;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseActivity;
import com.yuyh.library.utils.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 一条朋友圈的图片，左右滑动查看；可以赞或取消赞、评论，自己的可以删除（删除后返回 RESULT_OK）。
 * extras: feedId (String) 朋友圈 id, position (int) 先显示的图片
 */
public class ImagePagerActivity extends BaseActivity {

    ImageView preVBack;
    TextView tvYear;
    TextView tvTime;
    RelativeLayout activityTitle;
    TextView btParise;
    TextView btComment;
    TextView tvComment;
    TextView tvParise;
    RelativeLayout dtail;
    TextView tvtext;
    TextView titleNums;
    ImageView imgPrasise;
    LinearLayout pariseLayout;
    ImageView imgPinlun;
    LinearLayout pinglunLayout;
    RelativeLayout detailLayout;
    ImageView imgDelete;
    RelativeLayout deleteLayout;
    TextView tvChange;

    private ViewPager pager;
    /**
     * Filled only on the first reply. The adapter and the page counter both read its size.
     */
    private final List<String> images = new ArrayList<>();
    private String feedId;
    /**
     * Null until the first reply. The like and comment clicks check it, and loadFeed uses the null
     * to tell the first reply from later refreshes.
     */
    private CircleItemEntity feed;

    @Override
    public int getContentViewId() {
        return R.layout.activity_image_pager;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        feedId = getIntent().getStringExtra("feedId");
        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter is set while images is still empty, so it shows zero pages until showFeed
        // fills the list and notifies it.
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based and the counter one-based: position 2 of 5 images shows
                // 3/5.
                titleNums.setText((position + 1) + "/" + images.size());
            }
        });
        loadFeed();
    }

    private void loadFeed() {
        mCompositeSubscription.add(PGService.getInstance().getonecircle(feedId, App.getUserId_2()).subscribe(new AbsAPICallback<CircleItemEntity>() {
            @Override
            public void onNext(CircleItemEntity entity) {
                // Computed before feed is replaced, so only the first successful reply counts as
                // first.
                boolean first = feed == null;
                feed = entity;
                showFeed(first);
            }

            @Override
            protected void onResultError(ApiException ex) {
                ErrorParsingUtil.error(ex, R.string.bind_request_failed);
            }
        }));
    }

    private void showFeed(boolean first) {
        if (first) {
            images.clear();
            if (!TextUtils.isEmpty(feed.getFeedImgs())) {
                // An empty or null string leaves no images; otherwise, e.g., "a.jpg,b.jpg" gives
                // two pages. String.split keeps empty pieces between commas but drops trailing
                // ones.
                images.addAll(Arrays.asList(feed.getFeedImgs().split(",")));
            }
            // Must come before setCurrentItem; otherwise the pager still has zero pages and clamps
            // the requested position to 0.
            pager.getAdapter().notifyDataSetChanged();
            // The position extra defaults to 0, and ViewPager clamps values outside the page range
            // to the first or last page.
            pager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
            // Set directly because moving to the page already current fires no onPageSelected,
            // e.g. when the start position is 0.
            titleNums.setText((pager.getCurrentItem() + 1) + "/" + images.size());
            // createTime is parsed as epoch milliseconds; a non-numeric value throws
            // NumberFormatException.
            Date time = new Date(Long.parseLong(feed.getCreateTime()));
            tvYear.setText(new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(time));
            tvTime.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(time));
            tvtext.setText(feed.getFeedMsg());
            // The delete row is shown only when the post's userId string equals the current user
            // id.
            deleteLayout.setVisibility(App.getUserId_2().equals(feed.getUserId()) ? View.VISIBLE : View.GONE);
        }
        // isPraise equal to "1" picks the cancel label here and delparise in parise(), so the
        // label and the action stay in step.
        btParise.setText("1".equals(feed.getIsPraise()) ? R.string.pager_cancel_parise : R.string.pager_parise);
        // A null praise or comment list counts as 0.
        tvParise.setText(getString(R.string.pager_parise) + " " + (feed.getPraiseList() == null ? 0 : feed.getPraiseList().size()));
        tvComment.setText(getString(R.string.pager_comment) + " " + (feed.getCommentList() == null ? 0 : feed.getCommentList().size()));
    }

    /**
     * Dispatches on view id. Delete asks for confirmation first, while like and comment do nothing
     * until the post has loaded.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.parise_layout:
                if (feed != null) {
                    parise();
                }
                break;
            case R.id.pinglun_layout:
                if (feed != null) {
                    comment();
                }
                break;
            case R.id.img_delete:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.pager_delete_hint)
                        .setNegativeButton(R.string.pager_cancel, null)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete();
                            }
                        })
                        .show();
                break;
        }
    }

    /** 赞过的取消赞，没赞过的赞 */
    private void parise() {
        String me = App.getUserId_2();
        // The two endpoints take the ids in opposite order: delparise(feedId, me) versus
        // getparise(me, feedId).
        mCompositeSubscription.add(("1".equals(feed.getIsPraise()) ? PGService.getInstance().delparise(feedId, me)
                : PGService.getInstance().getparise(me, feedId)).subscribe(new Callback()));
    }

    private void comment() {
        final EditText input = new EditText(this);
        input.setHint(R.string.pager_comment_hint);
        new AlertDialog.Builder(this)
                .setView(input)
                .setNegativeButton(R.string.pager_cancel, null)
                .setPositiveButton(R.string.pager_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        // The positive button still closes the dialog after this return, so an
                        // empty entry ends with only a toast.
                        if (TextUtils.isEmpty(text)) {
                            showToast(getString(R.string.pager_comment_empty));
                            return;
                        }
                        // The trimmed text is sent with feedId and the current user id, and
                        // Callback then reloads the post.
                        mCompositeSubscription.add(PGService.getInstance().getconmment(App.getUserId_2(), "", feedId, text)
                                .subscribe(new Callback()));
                    }
                })
                .show();
    }

    private void delete() {
        mCompositeSubscription.add(PGService.getInstance().deletecircle(feedId, App.getUserId_2()).subscribe(new AbsAPICallback<ValidateEntivity>() {
            @Override
            public void onNext(ValidateEntivity entivity) {
                // The server's info text is shown, then RESULT_OK is set before closing, so the
                // opener can tell the post was deleted.
                showToast(entivity.getInfo());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onResultError(ApiException ex) {
                ErrorParsingUtil.error(ex, R.string.bind_request_failed);
            }
        }));
    }

    /** 赞、评论成功后重新读取这条朋友圈 */
    private class Callback extends AbsAPICallback<ValidateEntivity> {
        @Override
        public void onNext(ValidateEntivity entivity) {
            // A full reload rather than a local update. Because feed is no longer null, showFeed
            // only refreshes the like label and counts, and the current page stays.
            loadFeed();
        }

        @Override
        protected void onResultError(ApiException ex) {
            ErrorParsingUtil.error(ex, R.string.bind_request_failed);
        }
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reads the live list, so any change to images must be followed by
            // notifyDataSetChanged.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a plain ImageView created for its position and removed in destroyItem.
            // isViewFromObject works because the view itself is the page key.
            ImageView image = new ImageView(container.getContext());
            GlideUtils.loadImage(ImagePagerActivity.this, images.get(position), image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
