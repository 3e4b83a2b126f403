/*
 * Shows a feed block's items as an auto-advancing carousel inside one list row. The outer holder
 * creates a single FeedSmallBannerAdapter in instantiateUI and attaches it to the Banner with a
 * loop time of 5000. renderView saves the caller's listener and the block and module ids in
 * fields, and reloads the adapter only when the render object's resetSelectItem flag is set. The
 * adapter creates a FeedSmllBannerViewHolder for each page and hands it the outer row's book trace
 * before binding; page clicks read the outer fields, so they report whatever the latest outer bind
 * stored.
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
import app.reader.module.data.common.model.feed.FeedData;
import app.reader.module.util.image.ImageLoadHelper;

/**
 * @description 小banner
 */
public class FeedSmallBannerViewHolder extends BaseViewHolder {
    // 小banner
    private Banner smallBanner;
    /**
     * Kept in a field because pages get a do-nothing listener from the adapter and call this one
     * on click instead.
     */
    private ViewHolderListener mViewHolderListener;
    /**
     * Stays "0" until the first renderView; pages read these fields when clicked, not when bound.
     */
    private String feedBlockId = "0";
    private String feedModuleId = "0";
    private FeedSmallBannerAdapter adapter;

    public FeedSmallBannerViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        smallBanner = rootView.findViewById(R.id.book_store_feed_small_banner_group);
        adapter = new FeedSmallBannerAdapter(new ArrayList<>(), activity);
        // The adapter starts empty; pages appear only after renderView loads data into it.
        smallBanner.setLoopTime(5000L).setAdapter(adapter);
    }

    @Override
    public void renderView(Object data, ViewHolderListener viewHolderF2Listener) {
        super.renderView(data, viewHolderF2Listener);
        this.mViewHolderListener = viewHolderF2Listener;
        BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) data;
        feedBlockId = viewRenderObject.feedBlockId + "";
        feedModuleId = viewRenderObject.feedModuleId + "";

        // The flag makes the reload happen once per render object: it is cleared here, so
        // rebinding the same object when the row scrolls back skips the reset and leaves the
        // carousel where it was. The steps run in order: reattach the adapter, replace its items,
        // then start the loop.
        if (viewRenderObject.resetSelectItem) {
            viewRenderObject.resetSelectItem = false;
            smallBanner.setAdapter(adapter);
            adapter.setAdapterData(viewRenderObject.map.get(viewRenderObject.mapKey));
            smallBanner.start();
        }
    }

    /**
     * Keeps its pages in the list passed to the constructor, replaced in place by setAdapterData;
     * as an inner class it can reach the outer row's render object while binding.
     */
    public class FeedSmallBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<Object> items;
        private final Activity activity;

        public FeedSmallBannerAdapter(List<Object> items, Activity activity) {
            this.items = items;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only creates FeedSmllBannerViewHolder, so this check passes for
            // every page and each page traces from the outer row's book trace.
            if (holder instanceof FeedSmllBannerViewHolder) {
                ((FeedSmllBannerViewHolder) holder).setPreTrace(((BookStoreRenderObject) FeedSmallBannerViewHolder.this.viewRenderObject).getBookTrace());
            }
            ((BaseViewHolder) holder).renderView(items.get(position), new ViewHolderListener() {
                @Override
                public void onReadBtnClickListener(Object book, String cpName, Object... extInfo) {

                }

                @Override
                public void onClickListener(Object book, String cpName, Object... extInfo) {

                }

                @Override
                public void onLongClick(Object book, String cpName, Object... extInfo) {

                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout params are set by hand: -1, -1 is MATCH_PARENT
            // both ways, making each page fill the banner. viewType is ignored.
            View view = View.inflate(parent.getContext(), R.layout.fragment_book_store_feed_small_banner_img, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return new FeedSmllBannerViewHolder(view, activity);
        }

        public void setAdapterData(List<Object> feedSmallData) {
            // Clears first, so a null or empty list leaves the adapter with no items.
            items.clear();
            if (feedSmallData == null || feedSmallData.isEmpty()) {
                return;
            }
            items.addAll(feedSmallData);
        }
    }

    public class FeedSmllBannerViewHolder extends BaseViewHolder {
        private TextView feedTitle;
        private TextView feedDes;
        private ImageView feedCover;
        private TextView feedUCount;
        private ImageView eyeImg;
        /**
         * Set by the adapter before each bind and read only when the page is clicked.
         */
        private String preTrace;

        public FeedSmllBannerViewHolder(View rootView, Activity activity) {
            super(rootView, activity);
        }

        @Override
        public void instantiateUI(View rootView, Activity activity) {
            super.instantiateUI(rootView, activity);
            feedTitle = rootView.findViewById(R.id.book_store_feed_small_banner_img_title);
            feedDes = rootView.findViewById(R.id.book_store_feed_small_banner_img_des);
            feedCover = rootView.findViewById(R.id.book_store_feed_small_banner_img_cover);
            feedUCount = rootView.findViewById(R.id.book_store_feed_small_banner_img_ucount);
            eyeImg = rootView.findViewById(R.id.book_store_feed_small_banner_u_eye);
        }

        @Override
        public void renderView(Object data, ViewHolderListener viewHolderlistener) {
            super.renderView(data, viewHolderlistener);
            FeedData.FeedItem feedSmallData = (FeedData.FeedItem) data;
            feedDes.setText(feedSmallData.introduce);
            // The title falls back to text whenever bookName is empty, even if text is empty as
            // well.
            if (!TextUtils.isEmpty(feedSmallData.bookName)) {
                feedTitle.setText(feedSmallData.bookName);
            } else {
                feedTitle.setText(feedSmallData.text);
            }
            ImageLoadHelper.loadWithPlaceholder(feedCover, feedSmallData.cover, R.drawable.book_store_ad_default);
            // The eye and count are reset first because pages are reused, then shown only when
            // words is non-empty.
            eyeImg.setVisibility(View.GONE);
            feedUCount.setText("");
            String words = feedSmallData.words;
            if (!TextUtils.isEmpty(words)) {
                eyeImg.setVisibility(View.VISIBLE);
                feedUCount.setText(words);
            }

            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("plv", String.valueOf(pageLevel));
            // Reports through the outer holder's listener and ids, with a trace built at click
            // time from preTrace, the code "33-9-2", the item id and plv.
            this.rootView.setOnClickListener(v -> FeedSmallBannerViewHolder.this.mViewHolderListener.onClickListener(
                    feedSmallData, Analytics.getInstance().buildTrace(
                            preTrace,
                            "33-9-2",
                            feedSmallData.id + "",
                            extMap), FeedSmallBannerViewHolder.this.feedBlockId, FeedSmallBannerViewHolder.this.feedModuleId));
        }

        public void setPreTrace(String preTrace) {
            this.preTrace = preTrace;
        }

        @Override
        public void viewRecycled() {
            super.viewRecycled();
            // Removes the cover image when the page is recycled; any exception is logged under
            // recycled_tag instead of reaching the caller.
            try {
                feedCover.setImageBitmap(null);
            } catch (Exception e) {
                YYLog.logE("recycled_tag", e.getMessage());
            }
        }
    }
}
