/*
 * Shows a horizontally paging, auto-advancing banner row in the book store list, with an indicator
 * that follows the selected page. instantiateUI wires the pager, layout manager, adapter,
 * indicator and a scroll listener once. renderView then loads the row's items from the render
 * object, refreshes the indicator and pager, and sizes the row. A click on a banner image, or an
 * idle scroll that leaves the pager near the left screen edge, reports an analytics event and
 * forwards to the BookStoreViewHolderListener captured in renderView. renderView must follow
 * instantiateUI, since it uses the views assigned there.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerLayoutManager;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.ClickUtil;
import com.evveza.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.module.stat.trace.Analytics;
import app.channel.Displayable;
import app.config3.AppEnvironment;
import ma.my.m9.mr.image.GlideImageLoader;
import reader.app.core.page.common.store.bean.BannerItem;

public class BannerViewHolder extends BaseViewHolder {
    private BannerPager bannerPager;
    private BannerIndicator bannerIndicator;
    private BannerViewHolderAdapter adapter;
    /**
     * Assigned on each renderView call; both the image click handler and the idle-scroll exposure
     * report read it.
     */
    private BookStoreViewHolderListener mViewHolderListener;
    /**
     * Optional; when it is null, or its isShow() returns false, the idle-scroll exposure report is
     * skipped.
     */
    private Displayable fragmentStateListener;

    /**
     * Binds BannerItem objects to pager pages; every entry of bannerBeanList is cast to BannerItem
     * when bound, so the list may only hold that type.
     */
    public class BannerViewHolderAdapter extends BannerPager.BannerPagerAdapter<BannerPager.BannerViewHolder> {
        public List<Object> bannerBeanList = new ArrayList<>();
        public Context context;
        /**
         * Reassigned on every bind, so it holds the image view of whichever page was bound last.
         */
        public ImageView bannerImg;

        public BannerViewHolderAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return bannerBeanList.size();
        }

        @Override
        public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_book_store_item_type_banner_item, parent, false);
            return new BannerPager.BannerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BannerPager.BannerViewHolder holder, int position) {
            BannerItem item = (BannerItem) bannerBeanList.get(position);

            holder.bindItem(item);
            bannerImg = (ImageView) holder.getView(R.id.banner_item_img);
            // The handler reads the section trace from the outer holder's render object when the
            // click happens, not at bind time. It tracks a click with the item id, jump URL and
            // page level, then passes the item and a trace built from the same values to the
            // listener.
            bannerImg.setOnClickListener(v -> {
                String sectionTrace = "";
                sectionTrace = ((BookStoreRenderObject) viewRenderObject).getSectionTrace();
                HashMap<String, String> extra = new HashMap<>();
                extra.put("id", String.valueOf(item.id));
                extra.put("jumpUrl", item.jumpUrl);
                extra.put("plv", String.valueOf(pageLevel));
                Map<String, String> params = Analytics.getInstance().buildParams(item.id, sectionTrace, extra);
                Analytics.getInstance().trackEvent("33-3-1", "click", params);
                mViewHolderListener.onClickListener(item, Analytics.getInstance().buildTrace(sectionTrace, "33-3-1", item.id + "", extra));
            });
            // Image height is the screen width minus 40dp, divided by 3.2; for example a 1080 px
            // screen at density 3 gives (1080 - 120) / 3.2 = 300 px.
            int width = (int) ((ScreenUtils.getScreenWidth(EvveZaApplication.getContext()) - AppEnvironment.dp2px(EvveZaApplication.getContext(), 40)) / 3.2f);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
            bannerImg.setLayoutParams(param);
            // Loads the image center-cropped with corner radius 10 into the view just sized.
            GlideImageLoader.loadCenterCropRounded(bannerImg, item.imageUrl, 10);
        }

        /**
         * Replaces rather than appends: the list is cleared first, so a null or empty argument
         * leaves the adapter with no pages instead of keeping the old ones.
         */
        public void setAdapterData(List<Object> bannerBeanList) {
            this.bannerBeanList.clear();
            if (bannerBeanList == null || bannerBeanList.isEmpty()) return;
            this.bannerBeanList.addAll(bannerBeanList);
        }

        @Override
        public void onViewRecycled(BannerPager.BannerViewHolder holder) {
            super.onViewRecycled(holder);
        }

        ;
    }

    public BannerViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    /**
     * Starts or stops auto-advance; the null check lets callers invoke it before instantiateUI has
     * assigned the pager.
     */
    public void changeBannerState(boolean isRun){
        if(bannerPager == null){
            return;
        }
        bannerPager.setAutoRun(isRun);
    }


    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        bannerPager = rootView.findViewById(R.id.view_holder_banner_pg);
        // Auto-advance interval in milliseconds.
        bannerPager.setDelayTime(5000);
        bannerIndicator = rootView.findViewById(R.id.view_holder_banner_bi);
        BannerLayoutManager bannerLayoutManager = new BannerLayoutManager(activity);
        bannerPager.setLayoutManager(bannerLayoutManager);
        adapter = new BannerViewHolderAdapter(activity);
        bannerPager.setBannerAdapter(adapter);
        // Keeps the indicator in step with the pager by forwarding each selected page index.
        bannerPager.setOnPageSelectedListener(index -> bannerIndicator.setCurrentIndicator(index));
        bannerPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is handled only when scrolling settles, not on each scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Whenever ClickUtil.isFastDoubleClick() returns true, this settle reports
                    // nothing.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // The first visible position is taken as the page being shown.
                    int firstPos = bannerLayoutManager.findFirstVisibleItemPosition();
                    int[] location = new int[2];
                    recyclerView.getLocationOnScreen(location);
                    // firstHolder is null when no holder is attached for firstPos.
                    BannerPager.BannerViewHolder firstHolder = (BannerPager.BannerViewHolder) recyclerView.findViewHolderForAdapterPosition(firstPos);
                    // report a banner exposure only when the pager sits near the left edge of the screen
                    if (firstHolder != null && location[0] > 0 && location[0] < 100) {
                        BannerItem bannerItem = (BannerItem) firstHolder.getBannerItem();
                        if(bannerItem!=null && fragmentStateListener!=null && fragmentStateListener.isShow()){
                            String preTrace = ((BookStoreRenderObject) viewRenderObject).getSectionTrace();
                            BookStoreRenderObject bookStoreRenderObject = (BookStoreRenderObject)viewRenderObject;;
                            HashMap<String, String> extra = new HashMap<>();
                            extra.put("plv", String.valueOf(pageLevel));
                            // The trace here joins the render object's preTrace and its
                            // getSectionTrace() with an underscore, unlike the click path, which
                            // passes getSectionTrace() alone.
                            Map<String, String> params = Analytics.getInstance().buildParams(bannerItem.id, bookStoreRenderObject.preTrace + "_" + preTrace, extra);
                            Analytics.getInstance().trackEvent("33-3-1", "show", params);
                            // Passes the exposed banner's image URL to the listener, as renderView
                            // does for the first item.
                            mViewHolderListener.renderBannerCallback(bannerItem.imageUrl);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        bannerPager.setCurrentItem(0);
    }

    @Override
    public void renderView(Object viewRenderObject, ViewHolderListener listener) {
        super.renderView(viewRenderObject, listener);

        // The listener must be a BookStoreViewHolderListener and the render object a
        // BookStoreRenderObject, or these casts throw.
        mViewHolderListener = (BookStoreViewHolderListener) listener;
        BookStoreRenderObject renderObject = ((BookStoreRenderObject) viewRenderObject);
        // The flag is cleared once consumed, so the adapter is set on the pager again only on the
        // first render after the flag is raised.
        if(renderObject.resetSelectItem){
            renderObject.resetSelectItem = false;
            bannerPager.setBannerAdapter(adapter);
        }
        // A key missing from the map yields null, which setAdapterData turns into an empty
        // adapter.
        List<Object> bannerBeanList = renderObject.map.get(renderObject.mapKey);
        adapter.setAdapterData(bannerBeanList);
        // The count is read from the adapter after loading, so it matches the pages actually held,
        // zero for a null or empty list.
        bannerIndicator.setIndicatorCount(adapter.getItemCount());
        bannerPager.notifyDataChanged();

        // Announces the first banner's image URL on every render that has data, apart from any
        // scrolling.
        if(bannerBeanList != null && bannerBeanList.size() > 0){
            BannerItem bannerItem = (BannerItem) bannerBeanList.get(0);
            mViewHolderListener.renderBannerCallback(bannerItem.imageUrl);
        }

        // Uses the same height formula as the page images, so the pager is as tall as its pages.
        int width = (int) ((ScreenUtils.getScreenWidth(EvveZaApplication.getContext()) - AppEnvironment.dp2px(EvveZaApplication.getContext(), 40)) / 3.2f);
        ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        bannerPager.setLayoutParams(param);
    }

    public void setFragmentStateListener(Displayable fragmentStateListener){
        this.fragmentStateListener = fragmentStateListener;
    }
}
