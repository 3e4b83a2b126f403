/*
 * Shows in-house book recommendations in two reading-page slots, banner and screen, using cached
 * book data instead of an SDK request. show picks the slot by site id, checks with
 * TSBookCacheManager that the slot is supported, and takes books from the matching cache. It fills
 * AdContent and builds an AdResponse whose notifier rebinds views. On the UI thread, adShowPre
 * returns views and bindViewToNative attaches click handlers. A click records statistics, builds a
 * click trace, then either posts the book on EventBus or opens its jump URL. An empty cache result
 * is reported through loadAdError, and an unsupported slot does nothing.
 */
package com.evveza.ad.partner.YYTS;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evveza.ad.R;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.yyts.TSBookBean;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.partner.YYTS.cache.TSBookCacheManager;
import com.evveza.ad.partner.YYTS.cache.TSBookReadBannerCache;
import com.evveza.ad.partner.YYTS.cache.TSBookReadScreenCache;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;
import com.evveza.common.YYUtils;
import com.evveza.common.toast.YYToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NativeFeedAd {

    public static void show(Activity activity, ViewGroup viewGroup, AdContent content) {
        if (content.getSiteId() == AdSite.readPageBanner) {
            // When the banner slot is not supported, the method returns without any success or
            // error event.
            if (TSBookCacheManager.getInstance().isReadBannerSupportYYTS()) {
                // The cached banner book is looked up by the reading book's id as a string plus
                // the site id; a null result becomes a load error with code 0 and an empty
                // message.
                TSBookBean bannerBook = TSBookReadBannerCache.getInstance().getBannerBooks(String.valueOf(content.getBookId()), content.getSiteId());
                if (bannerBook != null) {
                    content.isDownLoadAd = false;
                    content.adTitle = bannerBook.bookName;
                    content.adDesc = bannerBook.description;
                    // The ad is marked as a book recommendation, not a download ad.
                    content.adType = AdContent.AD_TYPE_BOOK;

                    // The notifier captures bannerBook, so a later rebind uses the same book; no
                    // response is passed in this slot.
                    AdNativeNotifier notifier = new AdNativeNotifier() {
                        @Override
                        public void bindViewsToNative(View[] clickViews) {
                            bindViewToNative(activity, content, bannerBook, null, clickViews);
                        }

                        @Override
                        public void bindViewsToNative(AdShowPreRes adShowPreRes) {

                        }

                        @Override
                        public void startVideo() {

                        }

                        @Override
                        public void AdShowed(View nativeContainer) {

                        }

                        @Override
                        public void AdShowedAgain(View nativeContainer) {

                        }

                        @Override
                        public void resume() {

                        }

                        @Override
                        public void release() {

                        }
                    };

                    // 数据解析完成
                    AdResponse response = new AdResponse(bannerBook, notifier);
                    response.setAdContent(content);

                    // Success is reported only when the container's context is an Activity;
                    // otherwise neither success nor error is reported and nothing is shown.
                    if (viewGroup.getContext() != null && viewGroup.getContext() instanceof Activity) {
                        AdEventEngine.getInstance().advertisementLoadSuccess(content);
                        ((Activity) viewGroup.getContext()).runOnUiThread(() -> {
                            content.getCp();
                            // 准备展现广告
                            View[] views = AdEventEngine.getInstance().adShowPre(content, viewGroup, response);
                            bindViewToNative(activity, content, bannerBook, null, views);
                        });
                    }
                } else {
                    AdEventEngine.getInstance().loadAdError(activity, content, 0, "");
                }
            }
        } else if (content.getSiteId() == AdSite.readPageScreen) {
            if (TSBookCacheManager.getInstance().isReadScreenSupportYYTS()) {
                List<TSBookBean> screenBooks = new ArrayList<>();
                // The cache fills the supplied list and returns a type, which goes into the
                // AdResponse. Clicks in this slot later read response.bookUiType to build their
                // statistics map.
                int type = TSBookReadScreenCache.getInstance().getReadScreenBooks(screenBooks, String.valueOf(content.getBookId()), content.getSiteId());
                if (screenBooks.size() != 0) {
                    // The notifier is built before the response exists, so this one-element array
                    // lets it reach the response. It is filled right after the response is
                    // created, before anything can trigger a rebind.
                    final AdResponse[] responseHolder = new AdResponse[1];
                    AdNativeNotifier notifier = new AdNativeNotifier() {
                        @Override
                        public void bindViewsToNative(View[] clickViews) {
                            bindViewToNative(activity, content, null, responseHolder[0], clickViews);
                        }

                        @Override
                        public void bindViewsToNative(AdShowPreRes adShowPreRes) {

                        }

                        @Override
                        public void startVideo() {

                        }

                        @Override
                        public void AdShowed(View nativeContainer) {

                        }

                        @Override
                        public void AdShowedAgain(View nativeContainer) {

                        }

                        @Override
                        public void resume() {

                        }

                        @Override
                        public void release() {

                        }
                    };

                    // 数据解析完成
                    AdResponse response = new AdResponse(screenBooks, type, notifier);
                    responseHolder[0] = response;
                    response.setAdContent(content);

                    if (viewGroup.getContext() != null && viewGroup.getContext() instanceof Activity) {
                        AdEventEngine.getInstance().advertisementLoadSuccess(content);
                        ((Activity) viewGroup.getContext()).runOnUiThread(() -> {
                            // 准备展现广告
                            View[] views = AdEventEngine.getInstance().adShowPre(content, viewGroup, response);
                            bindViewToNative(activity, content, null, response, views);
                        });
                    }
                } else {
                    // An empty book list is reported as a load error with code 0 and an empty
                    // message.
                    AdEventEngine.getInstance().loadAdError(activity, content, 0, "");
                }
            }
        }
    }

    /**
     * Attaches click handlers to rendered views; a null or empty array does nothing. The banner
     * slot uses only views[0] and needs a non-null bean. The screen slot ignores bean and reads
     * each view's tags, and it needs a non-null response for the UI type.
     */
    public static void bindViewToNative(Activity activity, AdContent content, TSBookBean bean, AdResponse response, View[] views) {
        if (views == null || views.length <= 0) return;
        if (content.getSiteId() == AdSite.readPageBanner) {
            // The trace tag may be absent, in which case an empty trace is used.
            Object evveZaTrace = views[0].getTag(R.id.tuishu_read_trance);
            String yuyotTrace = "";
            if (evveZaTrace != null) {
                yuyotTrace = (String) evveZaTrace;
            }
            String finalYuyotTrace = yuyotTrace;
            // A non-click statistic (flag false) is recorded as soon as the view is bound. A click
            // later records the same book with flag true, and the banner always uses map type 1.
            TSBookCacheManager.getInstance().addStatic(content.getSiteId(), bean.bookId, false, finalYuyotTrace, TSBookCacheManager.getInstance().getStaticMap(1, content.getBookId(), bean));

            views[0].setOnClickListener(v -> {
                // An APN type of 0 shows the no-network toast; no click is recorded and no jump
                // happens.
                if (YYUtils.getAPNType(activity) != 0) {
                    AdEventEngine.getInstance().adClicked(content);
                    TSBookCacheManager.getInstance().addStatic(content.getSiteId(), bean.bookId, true, finalYuyotTrace, TSBookCacheManager.getInstance().getStaticMap(1, content.getBookId(), bean));
                    // The new trace is stored on the bean before routing, so both the posted bean
                    // and pageJump carry the fresh click trace.
                    bean.clickTrace = YYAdSdk.generateTrace("", "12-28-9", bean.bookId + "", TSBookCacheManager.getInstance().getStaticMap(1, content.getBookId(), bean));
                    // Jump URLs for the reading page go through EventBus with the bean. All other
                    // URLs open via pageJump.
                    if (bean.jumpUrl.contains("evveza://bookStore/bookRead")) {
                        EventBus.getDefault().post(bean);
                    } else {
                        YYAdSdk.pageJump(activity, bean.jumpUrl, bean.bookName, bean.clickTrace, bean.imageUrl);
                    }
                } else {
                    YYToast.showToast(activity, "当前无网络，请重试", Toast.LENGTH_SHORT, YYAdSdk.isNightMode());

                }
            });
        } else if (content.getSiteId() == AdSite.readPageScreen) {
            if (views.length == 0) return;

            // Each view carries its own book and trace in tags, so the handlers are independent.
            // Unlike the banner, this slot records statistics only on click.
            for (int j = 0; j < views.length; j++) {
                Object object = views[j].getTag(R.id.tuishu_read_bean);
                Object objTrace = views[j].getTag(R.id.tuishu_read_trance);
                String yuyotTrace = (String) objTrace;
                TSBookBean item = (TSBookBean) object;
                views[j].setOnClickListener(v -> {
                    if (YYUtils.getAPNType(activity) != 0) {
                        AdEventEngine.getInstance().adClicked(content);
                        // The statistics map uses response.bookUiType, the type the screen cache
                        // returned, in place of the banner's fixed 1.
                        TSBookCacheManager.getInstance().addStatic(content.getSiteId(), item.bookId, true, yuyotTrace, TSBookCacheManager.getInstance().getStaticMap(response.bookUiType, content.getBookId(), item));
                        item.clickTrace = YYAdSdk.generateTrace("", "12-28-5", item.bookId + "", TSBookCacheManager.getInstance().getStaticMap(response.bookUiType, content.getBookId(), item));
                        // Routing is the same as for the banner: reading-page URLs are posted on
                        // EventBus, and every other URL opens through pageJump.
                        if (item.jumpUrl.contains("evveza://bookStore/bookRead")) {
                            EventBus.getDefault().post(item);
                        } else {
                            YYAdSdk.pageJump(activity, item.jumpUrl, item.bookName, item.clickTrace, item.imageUrl);
                        }
                    } else {
                        YYToast.showToast(activity, "当前无网络，请重试", Toast.LENGTH_SHORT, YYAdSdk.isNightMode());
                    }
                });
            }
        }

    }

}
