/*
 * Base for an ad controller: subclasses must implement init and createViewFactory and override
 * only the ad slots they serve. Each load method takes an activity or context, the ad content and
 * usually a container, and its default body does nothing, so a request for an unsupported slot is
 * silently dropped. The view factory is built on demand through factory() and then kept.
 */
package com.evveza.ad.newpartner.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.YYAdLoader;
import com.evveza.ad.bean.AdContent;

public abstract class BaseAdController implements YYAdLoader {

    /**
     * Cached factory; null until factory() first runs, and protected so subclasses can read or
     * replace it.
     */
    protected YYAdViewSingleFactory viewFactory;

    /**
     * Calls createViewFactory only while the field is null, so later calls reuse one instance; if
     * createViewFactory returns null, the next call tries again.
     */
    public YYAdViewSingleFactory factory() {
        if (viewFactory == null) {
            viewFactory = createViewFactory();
        }
        return viewFactory;
    }

    public abstract void init(String platform);

    /**
     * Default body has no effect, so calling it on a controller that does not override it does
     * nothing.
     */
    public void release() {
    }

    public void loadBookStoreBigImg(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadBookStoreThreeImg(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadBookStoreRightImg(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadBookShelfCover(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadBookShelfLeftImg(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadBookShelfBanner(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadReadPageBanner(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadReadPageScreen(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadInsertScreen(Activity activity, AdContent ad) {

    }

    public void loadPushBanner(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadGameInsertScreen(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadGameBanner(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadFloatingIcon(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadPushFloatingIcon(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    /**
     * Besides the container, splash loading also receives a skip view, a flag and a book id, all
     * ignored by this default body.
     */
    public void loadSplash(Activity activity, AdContent ad, ViewGroup viewGroup, View skip, boolean isBk, int bookId) {

    }

    public void loadRewardVideoAd(Activity activity, AdContent ad, ViewGroup viewGroup,
                                  String userId, int score, String callback, boolean isBk) {

    }

    public void loadChapterEnd(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadWebBanner(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadCommonPool(Context context, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadWelfareSignIn(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadLotteryResult(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public void loadFullScreenVideo(Activity activity, AdContent ad, ViewGroup viewGroup) {

    }

    public abstract YYAdViewSingleFactory createViewFactory();
}
