/*
 * Decides whether the chapter-end anchor banner may appear on a page, builds its layout, and
 * renders a native ad into it when the page is shown. bind() checks the builder fields and picks
 * the best ad from ChapterEndAdManager. It remembers the chapter id so later pages of the same
 * chapter keep the slot without a new ad. onShown() clears the container and renders the ad, and
 * bindAdView() counts exposures once per request id. A flip of two or more pages, or an ad close,
 * sets clearMatch and ends that reuse. createView() must run before onShown() or onPointerEvent(),
 * since it assigns adContainer and maskView.
 */
package app.read.chapterend.banner;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.R;
import com.evveza.common.YYUtils;

import java.lang.ref.WeakReference;

import app.task.core.scheduler.TaskScheduler;
import ad.reader.config.AdConfigDefaults;
import ad.core.AdData;
import ad.core.listener.AdListener2;
import ad.core.listener.AdResponseHelper;
import app.ad.model.view.ViewAd;
import ad.core.nativead.NativeAd2;
import app.ad.banner.BaseBannerView;
import app.reader.banner.ChapterEndAdManager;
import app.ad.core.report.AdEventReporter;
import app.ad.manager.AdManager;
import app.view.monitor.ViewRemoveMonitor;

/**
 * 章末锚点 banner 广告。
 */
public class ChapterEndAnchorProcessor extends ChapterEndView {

    /**
     * 应该显示的广告。
     */
    public NativeAd2 ad;
    public FrameLayout adContainer;
    public FrameLayout maskView;
    public int skin;
    /**
     * 上次显示的章节id
     */
    public int showChapterId;
    /**
     * Once true, bind() refuses to reuse the slot for the same chapter and needs a new chapter to
     * match again.
     */
    public boolean clearMatch = false;
    /**
     * Kept apart from ad so onPointerEvent() can still destroy the native ad after ad has been set
     * to null by the reuse branch or by onPause().
     */
    public WeakReference<NativeAd2> adRequestRef;

    /**
     * 曝光汇报去重的 requestId
     */
    private String requestId = "";
    /**
     * Cleared at the start of every bind() and set only on its true paths, so onLayoutChanged()
     * hides the mask whenever the last bind failed.
     */
    public boolean showAnchorAd = false;

    /**
     * Static accessors used by the anonymous listener in bindAdView(); the setter returns the id
     * it stored.
     */
    public static String getRequestId(ChapterEndAnchorProcessor processor) {
        return processor.requestId;
    }

    public static String setRequestId(ChapterEndAnchorProcessor processor, String requestId) {
        processor.requestId = requestId;
        return requestId;
    }

    @Override
    public void onLayoutChanged(
            int skin, int bgColor, int textColor, boolean isNight) {
        this.skin = skin;
        if (showAnchorAd) {
            updateMaskVisibility();
        } else if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShown() {
        final String tag = "onShow response: " + ad + " adContainer: " + adContainer;
        if (ad == null || adContainer == null) {
            return;
        }
        ViewRemoveMonitor.reportRemoveOffMainThread(adContainer,
                "com.evveza.adreader.ui.read.readPage.recommend.processor.TTAnchorProcessor#onShow()V:122 -> android.widget.FrameLayout#removeAllViews()V");
        adContainer.removeAllViews();
        updateMaskVisibility();
        AdEventReporter.reportShow(ad);
        ad.createNativeView(adContainer.getContext(), (adView) -> {
            bindAdView(adView);
        });
    }

    @Override
    @SuppressLint("InflateParams")
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.yyad_chapter_end_anchor, null);
        adContainer = rootView.findViewById(R.id.chapter_end_anchor_inner);
        maskView = rootView.findViewById(R.id.chapter_end_anchor_mask);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) maskView.getLayoutParams();
        // Gives the mask the same height that getHeight() reports, so it covers the whole banner
        // area.
        layoutParams.height = AdManager.getInstance().getBannerHeight();
        maskView.setLayoutParams(layoutParams);
        return rootView;
    }

    @Override
    public int getPageType() {
        return YYUtils.dp2px(20.0F);
    }

    @Override
    public int getHeight() {
        return AdManager.getInstance().getBannerHeight();
    }

    @Override
    public int getWidth() {
        return YYUtils.dp2px(20.0F);
    }

    @Override
    public boolean bind(ChapterEndRef condition) {
        final String tag = "判断是否满足条件"
                + " showAnchorAd: " + builder.showAnchorAd
                + " matchHeight: " + (builder.remainHeight > getHeight())
                + " prevShowChapterId: " + showChapterId
                + " param.chapterId: " + builder.chapterId
                + " param.preViewIsShown: " + builder.pendingFlag
                + " clearMatch: " + clearMatch;

        // Reset first so each early return below leaves the processor marked as not showing.
        showAnchorAd = false;
        ChapterEndAdManager chapterEnd = condition.ref.get();
        if (chapterEnd != null && chapterEnd.isVipOrRewarded()) {
            return false;
        }
        if (builder.pendingFlag) {
            return false;
        }
        if (!builder.showAnchorAd) {
            return false;
        }
        // The check is strict: with a banner height of 150px, a remaining height of exactly 150px
        // is rejected and 151px passes.
        if (builder.remainHeight <= getHeight()) {
            return false;
        }
        // Example: with showChapterId 0 and chapter 12 whose best ad is a NativeAd2, this branch
        // stores 12 and returns true. The next bind on chapter 12 takes the else branch and reuses
        // the slot until clearMatch is set.
        if (showChapterId != builder.chapterId) {
            final String tag2 = "判断是否满足条件" + " chapterEnd: " + chapterEnd;
            if (null != chapterEnd) {
                ViewAd response = chapterEnd.getBestAd();
                final String tag3 = "判断是否满足条件" + " resp: " + response;
                // Cleared before the type check, so when the best ad is not native no chapter is
                // remembered and the next bind looks up an ad again.
                showChapterId = 0;
                if (response instanceof NativeAd2) {
                    showChapterId = builder.chapterId;
                    clearMatch = false;
                    ad = (NativeAd2)response;
                    ad.setLayout(501);
                    adRequestRef = new WeakReference<>(ad);
                    showAnchorAd = true;
                    return true;
                }
            }
        } else if (!clearMatch && showChapterId != 0) {
            // With ad null, onShown() returns early, so the container keeps the views it already
            // holds instead of rendering a new ad.
            ad = null;
            showAnchorAd = true;
            return true;
        }
        return false;
    }

    @Override
    public void reset() {

    }

    /**
     * 翻页时触发
     */
    @Override
    public void onPointerEvent(int pointer) {
        super.onPointerEvent(pointer);
        // Only a jump of two or more pages in either direction clears the slot: pointer 1 or -1
        // leaves it, while -3 clears it.
        boolean shouldClear = pointer >= 2
                || pointer <= -2;
        if (shouldClear
                && showChapterId != 0) {
            clearMatch = true;
            ViewRemoveMonitor.reportRemoveOffMainThread(adContainer,
                    "com.evveza.adreader.ui.read.readPage.recommend.processor.TTAnchorProcessor#onFlipPage(I)V:225 -> android.widget.FrameLayout#removeAllViews()V");
            adContainer.removeAllViews();
            if (adRequestRef != null) {
                NativeAd2 request = adRequestRef.get();
                if (request != null) {
                    request.destroy();
                }
                adRequestRef.clear();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Zeroing showChapterId makes the next bind() look up a fresh ad even if the chapter is
        // unchanged.
        ad = null;
        showChapterId = 0;
        clearMatch = false;
    }

    @Override
    public void onHidden() {

    }

    private void bindAdView(BaseBannerView<?> adView) {
        adView.addToParent(adContainer);
        adView.registerViewForInteraction(new AdListener2() {

            @Override
            public void onAdClick(AdData response) {

            }

            @Override
            public void onAdError(int code, String message) {

            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onAdExposed(AdData response) {
                // Counts one exposure per request id: two exposures with the same id add 1 to the
                // stored count, and a new id adds another 1 and becomes the stored id.
                String requestId = response.commonParams().getRequestId();
                if (TextUtils.isEmpty(getRequestId(ChapterEndAnchorProcessor.this))
                        || !getRequestId(ChapterEndAnchorProcessor.this).equals(requestId)) {
                    AdConfigDefaults.saveInt("chapter_end_exposed_ad_count",
                            AdConfigDefaults.getInt("chapter_end_exposed_ad_count") + 1);
                    setRequestId(ChapterEndAnchorProcessor.this, requestId);
                }
            }


            @Override
            public void onAdLoaded(AdData response) {
                AdResponseHelper.notifyAdLoaded(this, response);
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onStartDownload() {

            }

            private void onCloseRefresh() {
                clearMatch = true;
                ChapterEndAnchorProcessor.this.hide();
            }

            @Override
            public void onAdClose(AdData response) {
                // The close callback is moved to the main thread before onCloseRefresh() changes
                // state and hides the view.
                TaskScheduler.runOn(Dispatcher.MAIN, this::onCloseRefresh);
            }
        });
    }

    private void updateMaskVisibility() {
        if (maskView != null) {
            // The mask is visible only when the current skin value is 6, otherwise it is gone.
            maskView.setVisibility(skin == 6 ? View.VISIBLE : View.GONE);
        }
    }

}
