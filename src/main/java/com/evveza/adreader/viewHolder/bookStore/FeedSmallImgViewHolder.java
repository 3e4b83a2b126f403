/*
 * Binds one small-image feed item: a rounded cover, an intro line and a title row that either
 * pairs a title with a read count or shows one fallback line. renderView takes the first FeedItem
 * from the render object's map, chooses the title row by which of bookName, text and words are
 * present, loads the cover and sets a click listener carrying a trace. When the paired row is
 * used, the title's maximum width is set after layout so it leaves room for the read count.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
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
import com.evveza.common.util.Util;

import java.util.HashMap;
import java.util.List;

import app.core.module.stat.trace.Analytics;
import app.reader.module.data.common.model.feed.FeedData;
import app.reader.module.util.image.ImageLoadHelper;

public class FeedSmallImgViewHolder extends BaseViewHolder {

    private TextView feedTitle;
    private TextView feedTitle2;
    private TextView feedDes;
    private ImageView feedCover;
    private FrameLayout feedPoint;
    private TextView feedWords;
    private Group group;

    public FeedSmallImgViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        feedTitle = rootView.findViewById(R.id.book_store_feed_small_tag);
        feedTitle2 = rootView.findViewById(R.id.book_store_feed_small_tag2);
        feedDes = rootView.findViewById(R.id.book_store_feed_small_img_des);
        feedCover = rootView.findViewById(R.id.book_store_feed_small_img_cover);
        feedPoint = rootView.findViewById(R.id.book_store_feed_small_point);
        feedWords = rootView.findViewById(R.id.book_store_feed_small_words);
        group = rootView.findViewById(R.id.book_store_feed_small_group);
    }

    @Override
    public void renderView(Object data, ViewHolderListener viewHolderlistener) {
        super.renderView(data, viewHolderlistener);
        BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) data;
        String feedBlockId = viewRenderObject.feedBlockId + "";
        String feedModuleId = viewRenderObject.feedModuleId + "";
        // Only the first element of the list under mapKey is bound; with no stored list nothing is
        // rebound and the previous content stays.
        List<Object> list = viewRenderObject.map.get(viewRenderObject.mapKey);
        if (list != null) {

            FeedData.FeedItem feedSmallData = (FeedData.FeedItem) list.get(0);
            // idList is reset to hold only this item's id, mapped to false.
            idList.clear();
            idList.put(feedSmallData.id, false);
            feedDes.setText(feedSmallData.introduce);
            // Priority order: bookName+words, text+words, bookName, text, words, none. With
            // bookName empty, text "Chapter one" and words "3k", the second branch shows "Chapter
            // one" beside "3k阅读".
            if (!TextUtils.isEmpty(feedSmallData.bookName) && !TextUtils.isEmpty(feedSmallData.words)) {
                feedTitle.setText(feedSmallData.bookName);
                feedWords.setText(feedSmallData.words + "阅读");
                feedTitle2.setVisibility(View.GONE);
                // Posting waits until after layout, when feedWords has a measured width. On a
                // 1080px screen at density 3, 190dp is 570px; with a 150px count the title is
                // capped at 1080 − 570 − 150 = 360px.
                feedTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        feedTitle.setMaxWidth(Util.Size.getScreenWidth() - Util.Size.dp2px(190.0F) - feedWords.getMeasuredWidth());
                    }
                });
                group.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(feedSmallData.text) && !TextUtils.isEmpty(feedSmallData.words)) {
                feedTitle.setText(feedSmallData.text);
                feedWords.setText(feedSmallData.words + "阅读");
                feedTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        feedTitle.setMaxWidth(Util.Size.getScreenWidth() - Util.Size.dp2px(190.0F) - feedWords.getMeasuredWidth());
                    }
                });
                feedTitle2.setVisibility(View.GONE);
                group.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(feedSmallData.bookName)) {
                // Single-line fallbacks go to feedTitle2 and hide the paired group; words alone
                // still get the 阅读 suffix.
                feedTitle2.setText(feedSmallData.bookName);
                feedTitle2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(feedSmallData.text)) {
                feedTitle2.setText(feedSmallData.text);
                feedTitle2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(feedSmallData.words)) {
                feedTitle2.setText(feedSmallData.words + "阅读");
                feedTitle2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            } else {
                feedTitle2.setVisibility(View.GONE);
                group.setVisibility(View.GONE);
            }

            ImageLoadHelper.loadRoundedCover(feedCover, feedSmallData.cover, 6);

            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("plv", String.valueOf(pageLevel));
            // The trace is built at click time from the render object's book trace, the code
            // "33-9-2", the item id and plv, and is sent with the block and module ids.
            this.rootView.setOnClickListener(v -> viewHolderlistener.onClickListener(
                    feedSmallData, Analytics.getInstance().buildTrace(
                            viewRenderObject.getBookTrace(),
                            "33-9-2",
                            feedSmallData.id + "",
                            extMap), feedBlockId, feedModuleId));
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Removes the cover image on recycle; any exception is logged under recycled_tag instead
        // of reaching the caller.
        try {
            feedCover.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
