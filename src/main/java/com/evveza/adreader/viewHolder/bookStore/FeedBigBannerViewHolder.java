/*
 * Displays feed items as large cards inside an auto-advancing Banner within one book store row.
 * renderView stores the listener and the feed block and module ids, and reloads the adapter only
 * when the render object's resetSelectItem flag is set. Each card is a FeedBannerViewHolder bound
 * by FeedBigBannerAdapter. A card's click goes to the outer holder's listener, not the empty
 * listener the adapter passes, with a trace built from the render object's book trace plus the two
 * ids.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.view.banner2.Banner;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.module.stat.trace.Analytics;
import reader.app.core.page.common.store.bean.FeedContent.FeedItem;
import ma.my.m9.mr.image.GlideImageLoader;

public class FeedBigBannerViewHolder extends BaseViewHolder {
    private Banner bigBanner;
    private FeedBigBannerAdapter adapter;
    private ViewHolderListener mViewHolderListener;
    /**
     * Kept as strings for the click callback; each is "0" until the first render.
     */
    private String feedBlockId = "0";
    private String feedModuleId = "0";

    public FeedBigBannerViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        bigBanner = rootView.findViewById(R.id.book_store_feed_big_banner_group);
        adapter = new FeedBigBannerAdapter(new ArrayList<>(), activity);
        // Cards advance every 5000 ms.
        bigBanner.setDelayTime(5000L).setAdapter(adapter);
    }

    @Override
    public void renderView(Object viewRenderObject, ViewHolderListener listener) {
        super.renderView(viewRenderObject, listener);
        mViewHolderListener = listener;
        BookStoreRenderObject renderObject = ((BookStoreRenderObject) viewRenderObject);
        feedBlockId = renderObject.feedBlockId + "";
        feedModuleId = renderObject.feedModuleId + "";
        // Without the flag the banner keeps its earlier items, so an ordinary re-render does not
        // reload the cards; the flag is cleared so each raise causes one reload.
        if (renderObject.resetSelectItem) {
            renderObject.resetSelectItem = false;
            bigBanner.setAdapter(adapter);
            // A key missing from the map yields null, which setAdapterData turns into an empty
            // card list.
            List<Object> bannerBeanList = renderObject.map.get(renderObject.mapKey);
            adapter.setAdapterData(bannerBeanList);
            bigBanner.notifyDataChanged();
        }
    }

    public class FeedBigBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The list given to the constructor is kept and changed in place by setAdapterData, never
         * replaced.
         */
        private final List<Object> items;
        private final Activity activity;

        public FeedBigBannerAdapter(List<Object> items, Activity activity) {
            this.items = items;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public @NonNull
        RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the layout root's own size params are not applied;
            // MATCH_PARENT is set explicitly so each card fills the banner.
            View viewItem = View.inflate(parent.getContext(), R.layout.fragment_book_store_feed_big_banner_img, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewItem.setLayoutParams(layoutParams);
            return new FeedBannerViewHolder(viewItem, activity);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The trace is set before renderView so the click handler built there sees this render
            // object's book trace.
            if (holder instanceof FeedBannerViewHolder) {
                ((FeedBannerViewHolder) holder).setPreTrace(((BookStoreRenderObject) viewRenderObject).getBookTrace());
            }
            ((BaseViewHolder) holder).renderView(items.get(position), new ViewHolderListener() {
                @Override
                public void onReadBtnClickListener(Object object, String key, Object... paramsArray) {

                }

                @Override
                public void onClickListener(Object object, String key, Object... paramsArray) {

                }

                @Override
                public void onLongClick(Object object, String key, Object... paramsArray) {

                }
            });
        }

        /**
         * Clears first, so null or empty input leaves no cards rather than the previous ones.
         */
        public void setAdapterData(List<Object> beans) {
            this.items.clear();
            if (beans == null || beans.isEmpty()) return;
            this.items.addAll(beans);
        }
    }

    public class FeedBannerViewHolder extends BaseViewHolder {
        private TextView feedTitle;
        private TextView feedDes;
        private ImageView feedCover;
        private TextView feedTag1;
        private TextView feedTag2;
        private TextView feedUCount;
        private ImageView eyeImg;
        private String preTrace;

        public FeedBannerViewHolder(View view, Activity activity) {
            super(view, activity);
        }

        @Override
        public void instantiateUI(View rootView, Activity activity) {
            super.instantiateUI(rootView, activity);
            feedTitle = rootView.findViewById(R.id.book_store_feed_big_banner_img_title);
            feedDes = rootView.findViewById(R.id.book_store_feed_big_banner_img_des);
            feedCover = rootView.findViewById(R.id.book_store_feed_big_banner_img_cover);
            feedTag1 = rootView.findViewById(R.id.book_store_feed_big_banner_img_tag1);
            feedTag2 = rootView.findViewById(R.id.book_store_feed_big_banner_img_tag2);
            feedUCount = rootView.findViewById(R.id.book_store_feed_big_banner_img_ucount);
            eyeImg = rootView.findViewById(R.id.book_store_big_banner_u_eye);
        }

        @Override
        public void renderView(Object viewRenderObject, ViewHolderListener listener) {
            super.renderView(viewRenderObject, listener);
            // Each item must be a FeedItem or this cast throws.
            FeedItem feedItem = (FeedItem) viewRenderObject;
            feedDes.setText(feedItem.description);
            // Falls back to altTitle when title is null or empty.
            if (!TextUtils.isEmpty(feedItem.title)) {
                feedTitle.setText(feedItem.title);
            } else {
                feedTitle.setText(feedItem.altTitle);
            }
            GlideImageLoader.loadRoundedCover(feedCover, feedItem.coverUrl, 10);
            // Both tags are hidden first because holders are reused; only the ones needed are
            // shown again.
            feedTag1.setVisibility(View.GONE);
            feedTag2.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(feedItem.tags)) {
                // Only the first two comma-separated parts are shown: "a,b,c" shows a and b, "a"
                // shows a alone. String.split drops trailing empty strings, so "a," also yields
                // one tag.
                String[] arr = feedItem.tags.split(",");
                if (arr.length >= 2) {
                    feedTag1.setVisibility(View.VISIBLE);
                    feedTag2.setVisibility(View.VISIBLE);
                    feedTag1.setText(arr[0]);
                    feedTag2.setText(arr[1]);
                } else if (arr.length == 1) {
                    feedTag1.setVisibility(View.VISIBLE);
                    feedTag1.setText(arr[0]);
                }
            }

            // The eye icon and count appear together, only when wordCount is non-empty.
            eyeImg.setVisibility(View.GONE);
            feedUCount.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(feedItem.wordCount)) {
                eyeImg.setVisibility(View.VISIBLE);
                feedUCount.setVisibility(View.VISIBLE);
                feedUCount.setText(feedItem.wordCount);
            }

            // pageLevel is captured when the card renders, while preTrace, the ids and the
            // listener are read from fields when the click happens.
            HashMap<String, String> extra = new HashMap<>();
            extra.put("plv", String.valueOf(pageLevel));
            rootView.setOnClickListener(v -> {
                mViewHolderListener.onClickListener(feedItem, Analytics.getInstance().buildTrace(preTrace, "33-9-2", feedItem.id + "", extra), feedBlockId, feedModuleId);
            });
        }

        public void setPreTrace(String preTrace) {
            this.preTrace = preTrace;
        }

        @Override
        public void viewRecycled() {
            super.viewRecycled();
            try {
                // Clears the cover bitmap so a recycled card does not keep the previous image; any
                // exception is logged instead of thrown.
                feedCover.setImageBitmap(null);
            } catch (Exception e){
                YYLog.logE("recycled_tag", e.getMessage());
            }
        }
    }
}
