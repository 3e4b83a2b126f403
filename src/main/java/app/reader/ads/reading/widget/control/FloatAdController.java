package app.reader.ads.reading.widget.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.core.util.Consumer;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.handle.AdReadPageOpen;
import com.evveza.ad.handle.view.AdRemoveCoverView;
import com.evveza.ad.reader.bean.ChapterAdsCfg;
import com.evveza.ad.service.AdLoader;
import com.evveza.adreader.ui.read.readPage.ReadThemes;

import java.util.ArrayList;
import java.util.List;

import app.ad.constant.AdEvent;
import app.reader.ads.cfg.model.CoinVipCfg;
import app.reader.ads.reading.page.data.AdReportData;
import app.reader.cache.AdRewardController;

/**
 * The ad pages placed between the text pages (AdReadPageOpen, site 42): one every
 * getAdInterval() pages from the configured chapter on. VIP and reward-free readers get none
 * (the page controller checks isAdFree before placing one).
 */
public class FloatAdController {
    /** Text pages between two ad pages when no configuration says otherwise. */
    public static final int DEFAULT_AD_INTERVAL = 5;

    private final Activity activity;
    private final AdReadPageOpen adPage;
    private FloatAdCallback callback;
    private AdRemoveCoverView.RemoveDialogListener removeDialogListener;
    private CoinVipCfg coinVipCfg;
    private String trace;
    private boolean loaded;
    private boolean rewarding;
    private boolean rewardFree;
    private int shownIndex = -1;
    private final List<AdReportData> shownAds = new ArrayList<>();

    public FloatAdController(Activity activity) {
        this.activity = activity;
        this.adPage = new AdReadPageOpen(activity);
    }

    public void init(ViewGroup adLayout, FloatAdCallback cb) {
        this.callback = cb;
        adPage.init(adLayout, adLayout, adLayout.findViewById(com.evveza.fast.R.id.screen_mask), new AdReadPageOpen.AdReadPageScreenListener() {
            @Override
            public boolean isScrollFlipMode() {
                return cb.isScrollMode();
            }

            @Override
            public void adReadPageScreenHide() {
                cb.closeAd();
            }

            @Override
            public void adShow(AdContent adContent, long adShowTime) {
                cb.onAdShown();
            }

            @Override
            public void noAdData() {
                loaded = false;
                if (cb.isOnAdPage()) {
                    cb.onAdPageSkip();
                }
            }

            @Override
            public void adRewardVideoCompleted() {
                rewarding = false;
                rewardFree = true;
                cb.onAdClosed();
            }

            @Override
            public void updateAdShowTime(long adShowTime) {
            }

            @Override
            public void adShowPreFinished() {
                loaded = true;
                cb.onAdWillShow();
            }
        });
    }

    public void setRemoveDialogListener(AdRemoveCoverView.RemoveDialogListener listener) {
        removeDialogListener = listener;
        adPage.initRemoveCoverListener(listener);
    }

    public void setCoinVipCfg(CoinVipCfg cfg) {
        coinVipCfg = cfg;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public void setSkinTheme(int skinTheme, int textColor) {
        int bgColor = ReadThemes.bgColor(skinTheme);
        adPage.setColor(bgColor, bgColor, textColor, textColor, skinTheme == ReadThemes.NIGHT, skinTheme == ReadThemes.PARCHMENT);
    }

    /** Asks for the next ad page's ad. */
    public void load() {
        if (callback == null || loaded) {
            return;
        }
        adPage.load(callback.bookId(), callback.chapterId());
    }

    public void prepare() {
        adPage.bringToFront();
    }

    public int getAdInterval() {
        return DEFAULT_AD_INTERVAL;
    }

    /**
     * No ad page in a reward chapter, before the configured first ad chapter, or in a chapter
     * where ads are blocked.
     */
    public boolean isChapterAdBlocked(boolean isRewardChapter, int chapterNo, ChapterAdsCfg cfg) {
        if (isRewardChapter) {
            return true;
        }
        return cfg != null && chapterNo < cfg.getChapterNo();
    }

    public void drawAdPage(Bitmap bitmap, int bgColor, int textColor) {
        if (!adPage.drawBitmap(bitmap, bgColor, bitmap)) {
            new Canvas(bitmap).drawColor(bgColor);
        }
    }

    public void onPageStart(int index) {
        shownIndex = index;
        adPage.show(false, 0, callback == null ? null : callback.getChapterAdsCfg());
    }

    public void onPageShown(int index) {
        shownIndex = index;
        if (adPage.show(false, 0, callback == null ? null : callback.getChapterAdsCfg())) {
            shownAds.add(new AdReportData("42", String.valueOf(index), "page"));
            if (callback != null) {
                callback.adaptBanner(true, 0);
            }
        } else if (callback != null) {
            callback.onAdPageSkip();
        }
    }

    public void onPageChanged(boolean fromAdPage) {
        if (fromAdPage) {
            loaded = false;
        }
    }

    public void onLeave() {
        adPage.hide();
        shownIndex = -1;
    }

    public void onNonAdPage() {
        adPage.hide();
    }

    /** An ad page without an ad is passed over. */
    public boolean shouldSkipAdPage() {
        return !loaded;
    }

    public boolean canSkip(int index) {
        return index == shownIndex;
    }

    public boolean canFlip() {
        return true;
    }

    public boolean needRemoveOld() {
        return true;
    }

    public boolean isForceShow() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isLocked() {
        return rewarding;
    }

    public boolean isRewardFree() {
        boolean active = AdLoader.getInstance().isRewardVideoEffect() || AdRewardController.getInstance().isFreeTimeActive();
        if (active) {
            rewardFree = false;
        }
        return rewardFree || active;
    }

    public boolean isRewarding() {
        return rewarding;
    }

    public boolean isShowing() {
        return adPage.isShow();
    }

    public boolean isTipEnabled() {
        return loaded;
    }

    public boolean allowsTouch() {
        return adPage.isShow();
    }

    public void show() {
        adPage.show();
    }

    public void hide() {
        adPage.hide();
    }

    public List<AdReportData> getShownAds() {
        return new ArrayList<>(shownAds);
    }

    public boolean onTouchDown(MotionEvent event) {
        return adPage.isShow();
    }

    public void onTouchUp() {
    }

    public void onTouchEdge(MotionEvent event, int width, int height, Consumer<AdEvent> onEvent) {
        if (adPage.isShow() && onEvent != null) {
            onEvent.accept(null);
        }
    }

    public void onFlipModeChanged(int flipMode) {
        adPage.onFlipModeChanged();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void pause() {
        adPage.pause();
    }

    public void resume() {
        adPage.resume();
    }

    public void resetForBook() {
        loaded = false;
        rewardFree = false;
        shownIndex = -1;
        shownAds.clear();
    }

    public void release() {
        adPage.release();
    }
}
