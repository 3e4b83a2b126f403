/*
 * Renders a single large feed card from the first item in the render object's list: title, read
 * count, description, rounded cover and up to two tags. A cascade of checks chooses between a
 * title-plus-count layout, using feedTitle and the group, and a single-line layout in feedTitle2.
 * A click forwards the item, a trace and the block and module ids to the listener passed to
 * renderView.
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

import java.util.HashMap;
import java.util.List;

import app.core.module.stat.trace.Analytics;
import reader.app.core.page.common.store.bean.FeedContent.FeedItem;
import ma.my.m9.mr.image.GlideImageLoader;

public class FeedBigImgViewHolder extends BaseViewHolder {
    private TextView feedTitle;
    private TextView feedTitle2;
    private TextView feedDes;
    private ImageView feedCover;
    private TextView feedTag1;
    private TextView feedTag2;
    private FrameLayout feedPoint;
    private TextView feedWords;
    private Group group;

    public FeedBigImgViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        feedTitle = rootView.findViewById(R.id.book_store_big_img_title);
        feedTitle2 = rootView.findViewById(R.id.book_store_big_img_title2);
        feedDes = rootView.findViewById(R.id.book_store_feed_big_img_des);
        feedCover = rootView.findViewById(R.id.book_store_feed_big_img_cover);
        feedTag1 = rootView.findViewById(R.id.book_store_big_img_tag1);
        feedTag2 = rootView.findViewById(R.id.book_store_big_img_tag2);
        feedPoint = rootView.findViewById(R.id.book_store_big_img_point);
        feedWords = rootView.findViewById(R.id.book_store_big_img_words);
        group = rootView.findViewById(R.id.book_store_big_img_group);
    }

    @Override
    public void renderView(Object viewRenderObject, ViewHolderListener listener) {
        super.renderView(viewRenderObject, listener);
        BookStoreRenderObject renderObject = ((BookStoreRenderObject) viewRenderObject);
        String feedBlockId = renderObject.feedBlockId + "";
        String feedModuleId = renderObject.feedModuleId + "";
        List<Object> list = renderObject.map.get(renderObject.mapKey);

        // With a null list the views keep whatever was last rendered and no new click handler is
        // set.
        if(list != null){
            FeedItem feedItem = (FeedItem)list.get(0);
            // idList is reset so it holds only this item's id, mapped to false.
            idList.clear();
            idList.put(feedItem.id, false);

            feedDes.setText(feedItem.description);
            // Branches are tried in order: title with count, altTitle with count, title, altTitle,
            // count alone, then empty text. Example: title empty, altTitle "X", wordCount "120"
            // takes the second branch, showing "X" in feedTitle and "120" plus the suffix in
            // feedWords, with feedTitle2 hidden.
            if(!TextUtils.isEmpty(feedItem.title) && !TextUtils.isEmpty(feedItem.wordCount)){
                feedTitle.setText(feedItem.title);
                feedWords.setText(feedItem.wordCount+"阅读");
                feedTitle2.setVisibility(View.GONE);
                group.setVisibility(View.VISIBLE);
            } else if(!TextUtils.isEmpty(feedItem.altTitle) && !TextUtils.isEmpty(feedItem.wordCount)){
                feedTitle.setText(feedItem.altTitle);
                feedWords.setText(feedItem.wordCount+"阅读");
                feedTitle2.setVisibility(View.GONE);
                group.setVisibility(View.VISIBLE);
            } else if(!TextUtils.isEmpty(feedItem.title)){
                feedTitle2.setText(feedItem.title);
                feedTitle2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            } else if(!TextUtils.isEmpty(feedItem.altTitle)){
                feedTitle2.setText(feedItem.altTitle);
                feedTitle2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            } else if(!TextUtils.isEmpty(feedItem.wordCount)){
                feedTitle2.setText(feedItem.wordCount+"阅读");
                feedTitle2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            } else {
                feedTitle2.setText("");
                feedTitle2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            }

            // Cover is center-cropped with corner radius 8.
            GlideImageLoader.loadCenterCropRounded(feedCover, feedItem.coverUrl, 8);

            feedTag1.setVisibility(View.GONE);
            feedTag2.setVisibility(View.GONE);
            // Same two-tag rule as the banner cards; the else branches repeat the hiding done just
            // above.
            if(!TextUtils.isEmpty(feedItem.tags)){
                String[] arr = feedItem.tags.split(",");
                if(arr.length >= 2){
                    feedTag1.setVisibility(View.VISIBLE);
                    feedTag2.setVisibility(View.VISIBLE);
                    feedTag1.setText(arr[0]);
                    feedTag2.setText(arr[1]);
                } else if(arr.length == 1){
                    feedTag1.setVisibility(View.VISIBLE);
                    feedTag1.setText(arr[0]);
                } else {
                    feedTag1.setVisibility(View.GONE);
                    feedTag2.setVisibility(View.GONE);
                }
            } else {
                feedTag1.setVisibility(View.GONE);
                feedTag2.setVisibility(View.GONE);
            }

            HashMap<String, String> extra = new HashMap<>();
            extra.put("plv", String.valueOf(pageLevel));
            // getBookTrace() runs inside the handler, so the trace reflects the render object when
            // the click happens; the two ids were fixed when this render ran.
            rootView.setOnClickListener(v -> {
                listener.onClickListener(feedItem, Analytics.getInstance().buildTrace(renderObject.getBookTrace(), "33-9-2", feedItem.id + "", extra), feedBlockId, feedModuleId);
            });
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        try {
            // Clears the cover bitmap on recycle so the old image is not kept; any exception is
            // logged instead of thrown.
            feedCover.setImageBitmap(null);
        } catch (Exception e){
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
