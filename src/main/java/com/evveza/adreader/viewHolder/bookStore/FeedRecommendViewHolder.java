/*
 * Binds one recommended book from a feed block into a card whose background art and text colors
 * rotate yellow, blue, green by list position. instantiateUI must run first to look up the views.
 * renderView then takes the first FeedItem from the render object's map, fills the cover, intro,
 * name and a tag/read-count row, picks the color scheme, and sets a click listener that reports a
 * trace to the caller's listener. viewRecycled drops the three images when the row is recycled.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import app.core.module.stat.trace.Analytics;
import app.reader.module.data.common.model.feed.FeedData;
import app.reader.module.util.image.ImageLoadHelper;

/**
 * @description 信息流推荐书籍
 */
public class FeedRecommendViewHolder extends BaseViewHolder {

    private ImageView feedBg;
    private TextView feedIntroduce;
    private TextView feedBookName;
    private TextView feedTag;
    private TextView feedTag2;
    private TextView feedWords;
    private ImageView feedLine;
    private ImageView feedCover;
    /**
     * renderView casts this view's background to GradientDrawable and recolors it on every bind,
     * so a background of any other type makes binding throw ClassCastException.
     */
    private FrameLayout feedPoint;
    /**
     * Shown as a whole only when both tag and read count exist; otherwise it is hidden and the
     * single feedTag2 line carries whichever value is present.
     */
    private Group group;

    public FeedRecommendViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        feedBg = rootView.findViewById(R.id.bookstore_feed_recommend_bg_img);
        feedLine = rootView.findViewById(R.id.bookstore_feed_recommend_ling_img);
        feedCover = rootView.findViewById(R.id.bookstore_feed_recommend_img);
        feedIntroduce = rootView.findViewById(R.id.bookstore_feed_recommend_introduce_tv);
        feedBookName = rootView.findViewById(R.id.bookstore_feed_recommend_name_tv);
        feedTag = rootView.findViewById(R.id.bookstore_feed_recommend_tag_tv);
        feedTag2 = rootView.findViewById(R.id.bookstore_feed_recommend_tag_tv2);
        feedWords = rootView.findViewById(R.id.bookstore_feed_recommend_words_tv);
        feedPoint = rootView.findViewById(R.id.bookstore_feed_recommend_point);
        group = rootView.findViewById(R.id.bookstore_feed_recommend_group);
    }

    @Override
    public void renderView(Object data, ViewHolderListener viewHolderlistener) {
        super.renderView(data, viewHolderlistener);
        BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) data;
        // The ids become strings at bind time and are captured by the click lambda, so each rebind
        // installs a listener with fresh values.
        String feedBlockId = viewRenderObject.feedBlockId + "";
        String feedModuleId = viewRenderObject.feedModuleId + "";
        // Only the list stored under mapKey is used, and only its first element; with no stored
        // list the holder skips all binding and keeps whatever it showed before.
        List<Object> list = viewRenderObject.map.get(viewRenderObject.mapKey);
        if (list != null) {
            FeedData.FeedItem feed = (FeedData.FeedItem) list.get(0);
            // idList is reset to hold just this item's id, mapped to false, dropping ids left from
            // an earlier bind of this reused holder.
            idList.clear();
            idList.put(feed.id, false);

            ImageLoadHelper.loadRoundedCover(feedCover, feed.cover, 6);
            feedIntroduce.setText(feed.introduce);
            // Book name wins over text. If both are empty, the name view is cleared.
            if (!TextUtils.isEmpty(feed.bookName)) {
                feedBookName.setText(feed.bookName);
            } else if (!TextUtils.isEmpty(feed.text)) {
                feedBookName.setText(feed.text);
            } else {
                feedBookName.setText("");
            }

            // Four cases: both tag and words fill the two-part group (tag "Fantasy" and words
            // "12k" show as "Fantasy" and "12k阅读"); only one of them goes into feedTag2, with the
            // 阅读 suffix added for words; neither hides both rows. Every branch sets both
            // visibilities because the holder is reused.
            if (!TextUtils.isEmpty(feed.tag) && !TextUtils.isEmpty(feed.words)) {
                feedTag.setText(feed.tag);
                feedWords.setText(feed.words + "阅读");
                feedTag2.setVisibility(View.GONE);
                group.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(feed.tag)) {
                feedTag2.setText(feed.tag);
                feedTag2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(feed.words)) {
                feedTag2.setText(feed.words + "阅读");
                feedTag2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            } else {
                feedTag2.setVisibility(View.GONE);
                group.setVisibility(View.GONE);
            }

            // The same drawable object is recolored on each bind, so each branch below sets its
            // color.
            GradientDrawable gradientDrawable = (GradientDrawable) feedPoint.getBackground();
            // position % 3 picks the scheme: position 4 gives 1 (blue), position 6 gives 0
            // (yellow); any other remainder, including the negative remainder of a negative
            // position, falls to green.
            switch (viewRenderObject.position % 3) {
                case 0:
                    // 黄
                    feedBg.setImageResource(R.mipmap.bookstore_feed_recommend_yellow_bg);
                    feedLine.setImageResource(R.mipmap.bookstore_feed_recommend_yellow_line);
                    feedIntroduce.setTextColor(activity.getResources().getColor(R.color.color_7F3C0E));
                    feedBookName.setTextColor(activity.getResources().getColor(R.color.color_A03B1C));
                    feedTag.setTextColor(activity.getResources().getColor(R.color.color_7F3C0E));
                    feedWords.setTextColor(activity.getResources().getColor(R.color.color_7F3C0E));
                    // The dot color is a literal ARGB int with full alpha, set directly on the
                    // drawable instead of read from resources.
                    gradientDrawable.setColor(0xFF7F3C0E);
                    break;
                case 1:
                    // 蓝
                    feedBg.setImageResource(R.mipmap.bookstore_feed_recommend_blue_bg);
                    feedLine.setImageResource(R.mipmap.bookstore_feed_recommend_blue_line);
                    feedIntroduce.setTextColor(activity.getResources().getColor(R.color.color_0E347F));
                    feedBookName.setTextColor(activity.getResources().getColor(R.color.color_0A2673));
                    feedTag.setTextColor(activity.getResources().getColor(R.color.color_0E347F));
                    feedWords.setTextColor(activity.getResources().getColor(R.color.color_0E347F));
                    gradientDrawable.setColor(0xFF0E347F);
                    break;
                default:
                    // 绿
                    feedBg.setImageResource(R.mipmap.bookstore_feed_recommend_green_bg);
                    feedLine.setImageResource(R.mipmap.bookstore_feed_recommend_green_line);
                    feedIntroduce.setTextColor(activity.getResources().getColor(R.color.color_066924));
                    feedBookName.setTextColor(activity.getResources().getColor(R.color.color_025021));
                    feedTag.setTextColor(activity.getResources().getColor(R.color.color_066924));
                    feedWords.setTextColor(activity.getResources().getColor(R.color.color_066924));
                    gradientDrawable.setColor(0xFF066924);
                    break;
            }
            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("plv", String.valueOf(pageLevel));
            // buildTrace runs inside the lambda, so the trace is assembled at click time from the
            // render object's book trace, the fixed code "33-9-2", the feed id and plv, then
            // passed with the block and module ids to onClickListener.
            this.rootView.setOnClickListener(v -> viewHolderlistener.onClickListener(
                    feed, Analytics.getInstance().buildTrace(
                            viewRenderObject.getBookTrace(),
                            "33-9-2",
                            feed.id + "",
                            extMap), feedBlockId, feedModuleId));
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Removing the images drops the views' references to them while the holder waits for
        // reuse; any exception is logged under recycled_tag instead of reaching the caller.
        try {
            feedBg.setImageBitmap(null);
            feedLine.setImageBitmap(null);
            feedCover.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
