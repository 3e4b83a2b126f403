package app.reader.ads.reading.widget.control;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.R;
import com.evveza.ad.handle.view.AdRemoveCoverView;
import com.evveza.ad.reader.bean.ChapterAdsCfg;
import com.evveza.ad.reader.view.AdBannerLayout;
import com.evveza.ad.service.AdLoader;

import java.util.ArrayList;
import java.util.List;

import app.reader.ads.reading.page.data.AdReportData;
import app.reader.banner.AdPlacementInfo;
import app.reader.banner2.ReaderBannerAd;
import app.reader.banner2.ReaderBannerListener;
import app.reader.cache.AdRewardController;
import app.reader.model.ReadPluginConfig;
import app.reader.unlock.lowvalue.UnlockManager;

/**
 * The reader's bottom banner slot (banner_root_container of the reader's layout): it is shown on
 * text pages and hidden on ad pages, in scroll mode and for chapters that must show no banner
 * (VIP chapters, chapters before the configured first ad chapter). The banner's ad is put into
 * the slot's container (ad_container_banner) by the banner ad loader.
 */
public class BannerAdController {
    private final Activity activity;
    private BannerAdCallback callback;
    private AdRemoveCoverView.RemoveDialogListener removeDialogListener;
    private AdBannerLayout bannerLayout;
    private ViewGroup adContainer;
    private View bottomTip;
    private View freeTip;
    private View scrollBanner;
    private boolean visible = true;
    private boolean started;
    private final List<AdReportData> shownAds = new ArrayList<>();
    /** Loads the banner ad into the slot's container. */
    private ReaderBannerAd readerBannerAd;
    public String trace;

    public BannerAdController(Activity activity) {
        this.activity = activity;
    }

    public void init(ViewGroup contentLayout, View viewBanner, BannerAdCallback cb) {
        this.callback = cb;
        this.scrollBanner = viewBanner;
        View root = viewBanner != null ? viewBanner : contentLayout;
        bannerLayout = root.findViewById(R.id.banner_root_container);
        adContainer = root.findViewById(R.id.ad_container_banner);
        bottomTip = root.findViewById(R.id.banner_bottom_tip);
        freeTip = root.findViewById(R.id.banner_free_tip);
        if (root instanceof ViewGroup && bannerLayout != null) {
            readerBannerAd = new ReaderBannerAd(activity);
            readerBannerAd.bindView((ViewGroup) root, root, new BannerListener());
        }
    }

    /** What the banner ad asks of the reader, answered from the page controller's callback. */
    private class BannerListener implements ReaderBannerListener {
        @Override
        public ReadPluginConfig getChapterConfig() {
            ChapterAdsCfg cfg = callback != null ? callback.getChapterAdsCfg() : null;
            if (cfg == null) {
                return null;
            }
            ReadPluginConfig config = new ReadPluginConfig();
            config.setChapterNo(cfg.getChapterNo());
            config.setRecomChapterNo(cfg.getRecomChapterNo());
            config.setToggleStatus(cfg.getToggleStatus());
            config.bannerChapterNo = cfg.getChapterNo();
            return config;
        }

        /** Whether the chapter is a VIP (reward) chapter. */
        @Override
        public boolean isAdAllowed() {
            return callback != null && callback.isRewardChapter();
        }

        /** True when the slot must show no ad. */
        @Override
        public boolean isAdEnabled() {
            return !visible;
        }

        @Override
        public boolean isCommerceAllowed() {
            return true;
        }

        @Override
        public int bookId() {
            return callback != null ? callback.bookId() : 0;
        }

        @Override
        public int chapterId() {
            return callback != null ? callback.chapterId() : 0;
        }

        @Override
        public void onBannerShow() {
            // a shown ad ends the run of failed requests the low-value unlock template counts
            UnlockManager.getInstance().resetState();
            // the banner's ads now on screen, for the exposure report
            shownAds.clear();
            for (AdPlacementInfo item : readerBannerAd.getAdItems()) {
                shownAds.add(new AdReportData(item.adKey, item.adId, item.adSlot));
            }
            if (callback != null) {
                callback.onAdShown();
            }
        }

        @Override
        public void onBannerClick() {
            onHide();
        }

        /** The banner's pool (the shared reading pool 666) had no ad: the low-value unlock template counts it. */
        @Override
        public void onNoAd() {
            UnlockManager.getInstance().refreshPreloadState();
        }

        @Override
        public void onBannerHidden() {
        }

        @Override
        public void onContainerReady() {
        }

        @Override
        public void onAdWillShow() {
            if (callback != null) {
                callback.onAdWillShow();
            }
        }

        @Override
        public void onAdFinished() {
        }
    }

    public void setRemoveDialogListener(AdRemoveCoverView.RemoveDialogListener listener) {
        removeDialogListener = listener;
        if (readerBannerAd != null) {
            readerBannerAd.setRemoveCoverListener(listener);
        }
    }

    /** Whether an ad sits in the banner slot. */
    private boolean hasAd() {
        return adContainer != null && adContainer.getChildCount() > 0;
    }

    /** The banner stays for a text page; an ad page takes the whole page. */
    public boolean adapt(boolean isAdPage, int paddingTop) {
        boolean show = !isAdPage && visible;
        if (bannerLayout != null) {
            bannerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return show;
    }

    public boolean canShowScroll() {
        return visible && hasAd();
    }

    public AdBannerLayout getBannerLayout() {
        return bannerLayout;
    }

    public List<AdReportData> getShownAds() {
        return new ArrayList<>(shownAds);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (readerBannerAd != null) {
            readerBannerAd.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onFloatAdClick() {
        if (callback != null && callback.isFloatAdShowing()) {
            callback.hideFloatAd();
        }
    }

    public void onHide() {
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    public void onShow() {
        if (bannerLayout != null && visible) {
            bannerLayout.setMoveX(0);
            bannerLayout.setVisibility(View.VISIBLE);
            if (hasAd()) {
                adContainer.setVisibility(View.VISIBLE);
                if (bottomTip != null) {
                    bottomTip.setVisibility(View.GONE);
                }
                if (callback != null) {
                    callback.onAdShown();
                }
            }
        }
    }

    /** A page came to the front: the slot shows once per book. */
    public void onPageStart() {
        if (!started && visible) {
            started = true;
            onShow();
            if (readerBannerAd != null) {
                readerBannerAd.loadAd();
            }
        }
    }

    public void pause() {
        if (readerBannerAd != null && started) {
            readerBannerAd.stopAd();
        }
    }

    public void resume() {
        if (visible && started) {
            onShow();
            if (readerBannerAd != null) {
                readerBannerAd.refreshAd();
            }
        }
    }

    public void release() {
        if (readerBannerAd != null) {
            readerBannerAd.release();
            // stops the banner's refresh timer with the reader
            readerBannerAd.onAdClosed();
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        shownAds.clear();
    }

    /** Back on a text page: the banner shows again. */
    public void reset() {
        onShow();
    }

    public void resetForBook() {
        started = false;
        shownAds.clear();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            onShow();
        } else {
            onHide();
        }
    }

    public void shake() {
        if (bannerLayout != null) {
            bannerLayout.animate().translationX(12f).setDuration(80)
                    .withEndAction(() -> bannerLayout.animate().translationX(0f).setDuration(80).start()).start();
        }
    }

    public void startDanmu() {
        onPageStart();
    }

    public void stopBlink() {
        if (freeTip != null) {
            freeTip.clearAnimation();
        }
    }

    /**
     * The chapter changed: a VIP (paid) chapter, a chapter before the configured first ad chapter,
     * a chapter that must show no ad, or a running reward ad-free time hides the banner; otherwise
     * it shows.
     */
    public void updateState(boolean isVipChapter, int chapterNo, ChapterAdsCfg cfg, boolean notShowAd, int bookId) {
        boolean show = !isVipChapter && !notShowAd && !AdLoader.getInstance().isRewardVideoEffect()
                && !AdRewardController.getInstance().isFreeTimeActive() && (cfg == null || chapterNo >= cfg.getChapterNo());
        setVisible(show);
    }
}
