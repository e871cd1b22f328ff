/*
 * Renders search results in shared friend rows, choosing the row shape by each bean's item type.
 * onCreateViewHolder fixes the shape per type: header rows hide the item part, and image-feed rows
 * get an extra photo strip appended as the last child of llRow. onBindViewHolder fills either the
 * header letter or the feed's author, head image and message. For image feeds it also rebuilds the
 * photo strip, and in every feed message it colours each occurrence of the search key.
 */
package com.velrodex.easy.wahu.uis.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrodex.easy.wahu.entities.MyCircleItem;
import com.velrodex.easy.wahu.entities.SearchDataBean;
import com.velrodex.easy.wahu.uis.activities.ImagePagerActivity;
import com.yuyh.library.utils.GlideUtils;
import com.yuyh.library.utils.ScreenUtil;

import java.util.List;

/**
 * 搜索结果: 2001 为分类标题, 1004 为文字动态, 1005 为带图片或文件的动态; 动态里的搜索词高亮.
 * 1005 的行下面显示动态的图片, 点一张从它看起 (ImagePagerActivity: feedId, position).
 */
public class SearchAdapter extends RecyclerView.Adapter<FriendRowHolder> {
    private final Context context;
    private final List<SearchDataBean> data;

    public SearchAdapter(Context context, List<SearchDataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the raw item type makes RecyclerView keep separate holder pools per type, so a
        // holder made for one shape is never bound to another.
        return data.get(position).getItemType();
    }

    @Override
    public FriendRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FriendRowHolder holder = FriendRowHolder.create(parent);
        if (viewType == 2001) {
            holder.llItem.setVisibility(View.GONE);
        } else if (viewType == 1005) {
            LinearLayout photos = new LinearLayout(context);
            photos.setPadding(ScreenUtil.dp2px(12f), 0, 0, ScreenUtil.dp2px(8f));
            // The strip must stay the last child of llRow, because onBindViewHolder finds it by
            // that position.
            holder.llRow.addView(photos);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(FriendRowHolder holder, int position) {
        SearchDataBean bean = data.get(position);
        if (bean.getItemType() == 2001) {
            holder.setLetter(bean.getTypeTemp());
            return;
        }
        // Every non-header bean must be a MyCircleItem.ListBean, or this cast throws
        // ClassCastException.
        final MyCircleItem.ListBean item = (MyCircleItem.ListBean) bean;
        if (bean.getItemType() == 1005) {
            LinearLayout photos = (LinearLayout) holder.llRow.getChildAt(holder.llRow.getChildCount() - 1);
            // The holder may be recycled from another feed, so old thumbnails are cleared before
            // new ones are added.
            photos.removeAllViews();
            // A null or empty image string gives no thumbnails; "a,b" gives two.
            String[] images = TextUtils.isEmpty(item.getFeedImgs()) ? new String[0] : item.getFeedImgs().split(",");
            for (int i = 0; i < images.length; i++) {
                ImageView photo = new ImageView(context);
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                photos.addView(photo, new LinearLayout.LayoutParams(ScreenUtil.dp2px(60f), ScreenUtil.dp2px(60f)));
                GlideUtils.loadImage(context, images[i], photo);
                // A final copy of i for the anonymous listener, so each thumbnail opens the pager
                // at its own index.
                final int photoIndex = i;
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ImagePagerActivity.class)
                                .putExtra("feedId", item.getFeedId()).putExtra("position", photoIndex));
                    }
                });
            }
        }
        holder.tvName.setText(item.getNickName());
        GlideUtils.loadCircleCacheImage(context, item.getHeadUrl(), holder.imgHead);
        String msg = item.getFeedMsg() == null ? "" : item.getFeedMsg();
        if (bean.getItemType() == 1005) {
            // The label is appended before highlighting, so a key that occurs in it is highlighted
            // there too.
            msg = msg + " [图片]";
        }
        SpannableString text = new SpannableString(msg);
        String key = bean.getKey();
        if (!TextUtils.isEmpty(key)) {
            int start = msg.indexOf(key);
            while (start >= 0) {
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#2AB673")), start, start + key.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching resumes after the match, so matches never overlap: key "aa" colours
                // 0–2 and 2–4 in "aaaa", but only 0–2 in "aaa".
                start = msg.indexOf(key, start + key.length());
            }
        }
        holder.setSub(text);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
