/*
 * Keeps the loaded ads of one slot in two lists, a bidding pool and a shared pool, and starts the
 * loads that fill them. Each load method gets a loader from createAdapterByType and starts a
 * request for its ad kind. Each callback goes to the abstract handleLoadedAds or handleLoadError,
 * whose handling is left to subclasses, and only then to onRequestFinished with the request's
 * sign. Changes to a pool lock that list. An ad's poolState records which list it was added to, so
 * removal searches only that list. onLoadSuccess takes cap, lowerCap and timeout from the slot
 * config, and markAttached moves the first cached ad into shownAds.
 */
package ad.pool;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.ad.partner.grm.cum.GrmUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.ad.core.AppContext;
import ad.loader.AdLoader;
import ad.config.AdConfig;
import ad.config.AdSlotConfig;
import ad.config.PoolConfig;
import adsdk.core.ad.base.content.AdContentItem;
import ad.waterfall.BaseAdManager;
import ad.core.AdData;
import ad.core.AdInfo;
import ma.my.m0.ma.mh.nativead.ActivityAdListener;
import ma.my.m0.ma.mh.nativead.NativeAdRegistry;
import ma.my.m0.ma.mh.fullscreen.FullScreenAdInterface;
import ma.my.m0.ma.mh.fullscreen.FullScreenLoadListener;
import ma.my.m0.ma.mh.insert.InsertAdInterface;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import app.ad.core.base.response.reward.RewardAdResponse;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import ad.core.drawad.AdLoadListener;
import ad.core.drawad.TemplateAdView;
import app.ads.core.ad.option.AdOption;
import ad.core.slot.AdRequest;
import app.reward.meddle.MeddlePriorityHandler;
import ad.view.util.AdTypeNames;
import app.ad.manager.AdManager;

public abstract class AbsPoolManager<T extends AdData> extends BaseAdManager<T> {

    public final String tag = "YYAbsPoolManager";
    // 上限
    public int cap;
    // 下限
    public int lowerCap;
    /**
     * Filled from slotConfig.timeout in onLoadSuccess whenever a content bean exists; cap and
     * lowerCap above are set there only when a pool config is also present.
     */
    public int timeout;
    // 竞价池
    public final List<T> biddingPool = new ArrayList<>();
    // 共用池
    public final List<T> sharedPool = new ArrayList<>();
    public final List<T> responses = new ArrayList<>();
    public MeddlePriorityHandler priorityHandler = new MeddlePriorityHandler();
    // 正在展示的广告列表
    public List<AdData> shownAds = new ArrayList<>();

    public AbsPoolManager() {
        super();
    }

    /**
     * Sets poolState to BIDDING before the add, under the list's own lock; removeFromBiddingPool
     * skips any ad whose mark is not BIDDING, so the mark and the list must agree.
     */
    public void addToBiddingPool(T ad) {
        synchronized (biddingPool) {
            ad.commonParams().getExtra().poolState = PoolState.BIDDING;
            biddingPool.add(ad);
        }
    }

    /**
     * Same as addToBiddingPool, but it marks the ad SHARED, which is the mark removeFromSharedPool
     * checks for.
     */
    public void addToSharedPool(T ad) {
        synchronized (sharedPool) {
            ad.commonParams().getExtra().poolState = PoolState.SHARED;
            sharedPool.add(ad);
        }
    }

    /**
     * Empties the list under its lock but leaves each removed ad's poolState mark unchanged.
     */
    public void clearBiddingPool() {
        synchronized (biddingPool) {
            biddingPool.clear();
        }
    }

    public void clearSharedPool() {
        synchronized (sharedPool) {
            sharedPool.clear();
        }
    }

    // 根据广告内容项与请求位参数构建广告请求
    public AdRequest.Builder createRequestBuilder(AdContentItem contentItem, app.ad.core.AdRequest slot, int style, int width, int height, app.ad.config.AdConfig ttOptionConfig) {
        // These are the defaults used when no content bean is loaded: empty extra params,
        // notification off, siteCfgId 1, no dislike and no browser jump.
        HashMap<String, String> extraParams = new HashMap<>();
        boolean enableMatNotify = false;
        int siteCfgId = 1;
        int apiOpenBrowser = 0;
        int dislike = 0;
        // With a bean, the flags are on only when the config field equals 1. For example,
        // enableMatNotify 2 gives false, and touchJump 1 gives apiOpenBrowser 1, then true below.
        if (currentContentBean != null) {
            AdSlotConfig bean = currentContentBean.slotConfig;
            enableMatNotify = bean.enableMatNotify == 1;
            siteCfgId = bean.siteCfgId;
            dislike = bean.showDislike;
            extraParams = bean.extra2;
            apiOpenBrowser = bean.touchJump == 1 ? 1 : 0;
        }

        // The session id comes from slot.requestKey, the pool site from this manager's siteId, and
        // the request mode from getAdapterType; apiOpenBrowser is turned back into a boolean at
        // the end.
        return new AdRequest.Builder().setRequestAdType(style)
                .setSessionId(slot.requestKey).setWay(contentItem.getWay()).setSize(width, height).setExtra(slot.extra)
                .setEnableMatNotify(enableMatNotify).setSiteCfgId(siteCfgId)
                .setBookId(slot.bookId).setChapterId(slot.chapterId).setSiteId(slot.siteId)
                .setOriginId(slot.originId).setRelatedSiteId(slot.relatedSiteId).setStartAdPosition(slot.startAdPosition)
                .setPoolSiteId(siteId).setDislike(dislike).setExtraParams(extraParams)
                .setTtOption(ttOptionConfig).setRequestMode(getAdapterType())
                .setAdContentItem(contentItem).setApiOpenBrowser(apiOpenBrowser != 0);
    }

    /**
     * Sum of both list sizes, read without taking either pool's lock.
     */
    public int getTotalCount() {
        return getBiddingCount() + getSharedCount();
    }

    public int getBiddingCount() {
        return biddingPool.size();
    }

    public int getSharedCount() {
        return sharedPool.size();
    }

    @NonNull
    public List<AdData> getShowAds() {
        // Returns the live list, not a copy, so a caller's edits change what markAttached and
        // setShowAds work on.
        return shownAds;
    }

    /**
     * 加载Banner类型
     */
    public void loadBanner(AdRequest slot) {
        // With no loader for this request, the method returns at once, and neither
        // handleLoadedAds, handleLoadError nor onRequestFinished is called for it.
        AdLoader adapter = createAdapterByType(slot);
        if (adapter == null) {
            return;
        }
        // Success and failure both end in onRequestFinished, each after its handler has run, so
        // the ad or the error is handled before the request is marked done.
        adapter.loadBannerAd(context, slot, new AdLoadListener() {
            @Override
            public void onAdLoad(TemplateAdView response) {
                // The single response is wrapped in a one-element list, because handleLoadedAds
                // takes a batch for every ad kind.
                List<T> list = new ArrayList<>();
                list.add((T) response);
                handleLoadedAds(list);
                // On success the sign is read from the loaded ad's own slot; on error it comes
                // from the slot passed to onError.
                String sign = response.commonParams().getSlot().sign;
                onRequestFinished(sign);
            }

            @Override
            public void onError(int code, String message, AdRequest slot) {
                handleLoadError(code, message, slot);
                onRequestFinished(slot.sign);
            }
        });
    }

    /**
     * 加载Draw类型
     */
    public void loadDraw(AdRequest slot) {
        // Same flow as loadBanner, with loadDrawAd as the loader call.
        AdLoader adapter = createAdapterByType(slot);
        if (adapter == null) {
            return;
        }
        adapter.loadDrawAd(context, slot, new AdLoadListener() {
            @Override
            public void onAdLoad(TemplateAdView response) {
                List<T> list = new ArrayList<>();
                list.add((T) response);
                handleLoadedAds(list);
                String sign = response.commonParams().getSlot().sign;
                onRequestFinished(sign);
            }

            @Override
            public void onError(int code, String message, AdRequest slot) {
                handleLoadError(code, message, slot);
                onRequestFinished(slot.sign);
            }
        });
    }

    /**
     * 加载信息流类型
     */
    public void loadFeed(AdRequest slot) {
        // Same flow as loadBanner, with loadFeedAd as the loader call.
        AdLoader adapter = createAdapterByType(slot);
        if (adapter == null) {
            return;
        }
        adapter.loadFeedAd(context, slot, new AdLoadListener() {
            @Override
            public void onAdLoad(TemplateAdView response) {
                List<T> list = new ArrayList<>();
                list.add((T) response);
                handleLoadedAds(list);
                String sign = response.commonParams().getSlot().sign;
                onRequestFinished(sign);
            }

            @Override
            public void onError(int code, String message, AdRequest slot) {
                handleLoadError(code, message, slot);
                onRequestFinished(slot.sign);
            }
        });
    }

    /**
     * 加载全屏类型
     */
    public void loadFullScreen(AdRequest slot) {
        // Same flow as loadBanner, but with the full-screen listener type.
        AdLoader adapter = createAdapterByType(slot);
        if (adapter == null) {
            return;
        }
        adapter.loadFullScreenAd(context, slot, new FullScreenLoadListener() {

            @Override
            public void onAdLoad(FullScreenAdInterface response) {
                List<T> list = new ArrayList<>();
                list.add((T) response);
                handleLoadedAds(list);
                String sign = response.commonParams().getSlot().sign;
                onRequestFinished(sign);
            }

            @Override
            public void onError(int code, String message, AdRequest slot) {
                handleLoadError(code, message, slot);
                onRequestFinished(slot.sign);
            }
        });
    }

    /**
     * 加载插页类型
     */
    public void loadInsert(AdRequest slot) {
        // Same flow as loadBanner, using the insert listener and loadInsertAd.
        AdLoader adapter = createAdapterByType(slot);
        if (adapter == null) {
            return;
        }
        adapter.loadInsertAd(context, slot, new InsertLoadListener() {
            @Override
            public void onAdLoad(InsertAdInterface response) {
                List<T> list = new ArrayList<>();
                list.add((T) response);
                handleLoadedAds(list);
                String sign = response.commonParams().getSlot().sign;
                onRequestFinished(sign);
            }

            @Override
            public void onError(int code, String message, AdRequest slot) {
                handleLoadError(code, message, slot);
                onRequestFinished(slot.sign);
            }
        });
    }

    /**
     * Unlike the other loaders, this one passes no context, only the request and the listener.
     */
    public void loadLocalBannerReward(AdRequest slot) {
        AdLoader adapter = createAdapterByType(slot);
        if (adapter == null) {
            return;
        }
        adapter.loadLocalBannerReward(slot, new AdLoadListener() {
            @Override
            public void onAdLoad(TemplateAdView response) {
                List<T> list = new ArrayList<>();
                list.add((T) response);
                handleLoadedAds(list);
                String sign = response.commonParams().getSlot().sign;
                onRequestFinished(sign);
            }

            @Override
            public void onError(int code, String message, AdRequest slot) {
                handleLoadError(code, message, slot);
                onRequestFinished(slot.sign);
            }
        });
    }

    /**
     * Same as loadLocalBannerReward, with loadLocalScreenReward as the loader call.
     */
    public void loadLocalScreenReward(AdRequest slot) {
        AdLoader adapter = createAdapterByType(slot);
        if (adapter == null) {
            return;
        }
        adapter.loadLocalScreenReward(slot, new AdLoadListener() {
            @Override
            public void onAdLoad(TemplateAdView response) {
                List<T> list = new ArrayList<>();
                list.add((T) response);
                handleLoadedAds(list);
                String sign = response.commonParams().getSlot().sign;
                onRequestFinished(sign);
            }

            @Override
            public void onError(int code, String message, AdRequest slot) {
                handleLoadError(code, message, slot);
                onRequestFinished(slot.sign);
            }
        });
    }

    /**
     * 原生类型
     */
    public void loadNative(AdRequest slot) {
        AdLoader adapter = createAdapterByType(slot);
        if (adapter == null) {
            return;
        }
        // One listener is shared by every native variant below, so a batch from any of them goes
        // through the same handler.
        NativeAdLoadListener listener = new NativeAdLoadListener() {
            @Override
            public void onAdLoad(@NonNull List<NativeAd2> nativeAds) {
                List<T> list = new ArrayList<>();
                // The whole batch is added at once, so handleLoadedAds can get several ads from
                // one request.
                list.addAll((List<? extends T>) nativeAds);
                handleLoadedAds(list);
                // The sign is taken from the first ad, so this path needs a non-empty list from
                // the loader.
                String sign = nativeAds.get(0).commonParams().getSlot().sign;
                onRequestFinished(sign);
            }

            @Override
            public void onError(int code, String message, AdRequest slot) {
                handleLoadError(code, message, slot);
                onRequestFinished(slot.sign);
            }
        };
        // 按请求的广告类型分发到对应的原生加载方法
        int type = slot.requestAdType;
        // Dispatches on the exact requestAdType value. A value that matches none of these branches
        // starts no load, and the listener is never called.
        if (type == 62) {
            adapter.loadNativeDrawAd(context, slot, listener);
        } else if (type == 63) {
            adapter.loadNativeFeedAd(context, slot, listener);
        } else if (type == 66) {
            adapter.loadNativePortraitAd(context, slot, listener);
        } else if (type == 61) {
            adapter.loadNativeInsertAd(context, slot, listener);
        } else if (type == 60) {
            adapter.loadNativePatchAd(context, slot, listener);
        } else if (type == 67) {
            adapter.loadNativeBannerAd(context, slot, listener);
        } else if (type == 68) {
            adapter.loadWebStreamAd(context, slot, listener);
        } else if (type == 70) {
            adapter.loadNativeSplashAd(context, slot, listener);
        }
    }

    /**
     * 浮层广告
     */
    public void loadNativeFloating(AdRequest slot) {
        AdLoader adapter = createAdapterByType(slot);
        if (adapter == null) {
            return;
        }
        // Here the loader reports the ad through registerListener, which this code treats as the
        // success callback.
        adapter.loadNativeFloatingAd(context, slot, new NativeAdRegistry() {
            @Override
            public void registerListener(ActivityAdListener response) {
                List<T> list = new ArrayList<>();
                list.add((T) response);
                handleLoadedAds(list);
                String sign = response.commonParams().getSlot().sign;
                onRequestFinished(sign);
            }

            @Override
            public void onError(int code, String message, AdRequest slot) {
                handleLoadError(code, message, slot);
                onRequestFinished(slot.sign);
            }
        });
    }

    /**
     * 激励类型
     */
    public void loadReward(AdRequest slot) {
        AdLoader adapter = createAdapterByType(slot);
        if (adapter == null) {
            return;
        }
        // Same flow as loadBanner, with the reward listener; the response is cast to T before it
        // is handled.
        adapter.loadRewardAd(context, slot, new RewardAdListener2() {
            @Override
            public void onAdLoad(RewardAdResponse response) {
                List<T> list = new ArrayList<>();
                list.add((T) response);
                handleLoadedAds(list);
                String sign = response.commonParams().getSlot().sign;
                onRequestFinished(sign);
            }

            @Override
            public void onError(int code, String message, AdRequest slot) {
                handleLoadError(code, message, slot);
                onRequestFinished(slot.sign);
            }
        });
    }

    /**
     * 开屏广告
     */
    public void loadSplash(AdRequest slot) {
        AdLoader adapter = createAdapterByType(slot);
        if (adapter == null) {
            return;
        }
        // Splash adds a third callback beside success and error.
        adapter.loadSplashAd(context, slot, new SplashAdListener() {
            @Override
            public void onAdLoad(SplashNativeAd response) {
                List<T> list = new ArrayList<>();
                list.add((T) response);
                handleLoadedAds(list);
                String sign = response.commonParams().getSlot().sign;
                onRequestFinished(sign);
            }

            @Override
            public void onError(int code, String message, AdRequest slot) {
                handleLoadError(code, message, slot);
                onRequestFinished(slot.sign);
            }

            // An uncontrollable splash ad goes only to handleUncontrollableAd. It never reaches
            // handleLoadedAds and does not call onRequestFinished from here.
            @Override
            public void onUncontrollableAdLoad(SplashNativeAd response) {
                handleUncontrollableAd((T) response);
            }
        });
    }

    /**
     * Gives the capacity for a slot style; each subclass supplies it, and nothing in this class
     * calls it.
     */
    public abstract int getCapacity(int slotStyle);

    /**
     * Receives every successful load as a list of at least one ad; the ad's sign is finished only
     * after this returns.
     */
    public abstract void handleLoadedAds(List<T> list);

    public abstract void handleLoadError(int code, String message, AdRequest slot);

    /**
     * Empty by default, so a subclass that does not override it ignores uncontrollable splash ads.
     */
    public void handleUncontrollableAd(T resp) {

    }

    /**
     * The default keeps every ad, so tryAddToPool returns true unless a subclass overrides this.
     */
    public boolean shouldDrop(T respond) {
        return false;
    }

    /**
     * True when a loaded ad may go into the pool; the default takes every ad shouldDrop keeps.
     */
    public boolean tryAddToPool(T response) {
        return !shouldDrop(response);
    }

    @Override
    public void onLoadError(int code, String message) {
    }

    /**
     * Only the expired ad is destroyed; newAd is not touched here.
     */
    @Override
    public void onAdExpired(T ad, T newAd) {
        destroyAd(ad);
    }

    @Override
    public void onLoadSuccess(Context context, boolean isGetConfig) {
        // The bounds and the timeout stay at their earlier values when no content bean is set.
        // Without a pool config, only the timeout changes.
        if (currentContentBean != null) {
            PoolConfig poolConfig = currentContentBean.slotConfig.poolConfig;
            if (poolConfig != null) {
                cap = poolConfig.cap;
                lowerCap = poolConfig.lowerCap;
                if (AdManager.getInstance().getSettings().isDebug()) {
                    String msg = "拉取广告配置成功 上限: " + cap + " 下限: " + lowerCap + " 广告位: " + siteId;
                }
            }
            timeout = currentContentBean.slotConfig.timeout;
        }
        // This runs even when currentContentBean is null, so the argument may be null.
        GrmUtil.uploadReadOnlyData(currentContentBean);
    }

    /**
     * A null ad is skipped. Any Throwable from destroy is printed and logged, not rethrown, so
     * callers like onAdExpired go on.
     */
    public void destroyAd(AdData resp) {
        if (resp != null) {
            try {
                resp.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
                AppContext.logError(e);
            }
        }
    }

    /**
     * 竞价池日志
     */
    public void logBiddingPool(String tag) {
        List<T> list;
        // The pool is copied under its lock, so the slower formatting below runs on the copy
        // without blocking adds and removals.
        synchronized (biddingPool) {
            list = new ArrayList<>(biddingPool);
        }
        for (T t : list) {
            AdInfo info = t.commonParams();
            // Priority, request type and style are read from the ad config of the slot's content
            // item. Price figures and load time come from the ad's info.
            AdConfig config = info.getSlot().adContentItem.adConfig;

            StringBuilder builder = new StringBuilder();
            // loadTime is treated as epoch milliseconds and formatted with the Locale.CHINA
            // pattern. isVerticalAd picks the orientation label.
            builder.append("竞价 缓存池广告: ").append(info.getCp()).append(" 类型: ").append(info.getAdStyle())
                    .append(" 配置代码位: ").append(info.getConfigPlaceId()).append(" 实际请求代码位: ").append(info.getRequestPlaceId())
                    .append(" 阶数: ").append(config.priority).append(" 广告竞价价格: ").append(info.getEcpm())
                    .append(" 广告价格权重: ").append(info.getAdPriceWeight()).append(" 广告排序价格: ").append(info.getSortEcpm())
                    .append(" 广告保价: ").append(info.getInsuredEcpm()).append(" 广告尺寸: ").append(t.isVerticalAd() ? "竖版" : "横版")
                    .append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(config.adType))
                    .append(" 广告展示样式：").append(AdTypeNames.normalizeStyle(config.style))
                    .append(" 时间: ")
                    .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                            .format(new Date(info.loadTime())));

            builder.toString();
        }
    }

    /**
     * 共用池日志
     */
    public void logSharedPool(String tag) {
        List<T> list;
        // Same snapshot-then-format steps as logBiddingPool, for the shared pool.
        synchronized (sharedPool) {
            list = new ArrayList<>(sharedPool);
        }
        for (T t : list) {
            AdInfo info = t.commonParams();
            AdConfig config = info.getSlot().adContentItem.adConfig;

            StringBuilder builder = new StringBuilder();
            builder.append("共用 缓存池广告: ").append(info.getCp()).append(" 类型: ").append(info.getAdStyle())
                    .append(" 配置代码位: ").append(info.getConfigPlaceId()).append(" 实际请求代码位: ").append(info.getRequestPlaceId())
                    .append(" 阶数: ").append(config.priority).append(" 广告竞价价格: ").append(info.getEcpm())
                    .append(" 广告价格权重: ").append(info.getAdPriceWeight()).append(" 广告排序价格: ").append(info.getSortEcpm())
                    .append(" 广告保价: ").append(info.getInsuredEcpm()).append(" 广告尺寸: ").append(t.isVerticalAd() ? "竖版" : "横版")
                    .append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(config.adType))
                    .append(" 广告展示样式：").append(AdTypeNames.normalizeStyle(config.style))
                    .append(" 时间: ")
                    .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                            .format(new Date(info.loadTime())));

            builder.toString();
        }
    }

    public void removeFromBiddingPool(T ad) {
        // The mark is checked first, so an ad added through addToSharedPool is never searched for
        // here.
        if (ad.commonParams().getExtra().poolState != PoolState.BIDDING) return;
        synchronized (biddingPool) {
            Iterator<T> iterator = biddingPool.iterator();
            while (iterator.hasNext()) {
                // Matches by reference, not equals, and stops after the first hit, so only one
                // entry leaves even if the same object was added twice.
                if (iterator.next() == ad) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public void removeFromSharedPool(T ad) {
        // Same as removeFromBiddingPool, but for ads marked SHARED.
        if (ad.commonParams().getExtra().poolState != PoolState.SHARED) return;
        synchronized (sharedPool) {
            Iterator<T> iterator = sharedPool.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == ad) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * handleAdList does the insertion while the pool lock is held; unlike addToBiddingPool, no
     * poolState mark is set here.
     */
    public void insertIntoBiddingPool(T opt) {
        synchronized (biddingPool) {
            handleAdList(biddingPool, opt);
        }
    }

    /**
     * Same as insertIntoBiddingPool, for the shared pool.
     */
    public void insertIntoSharedPool(T opt) {
        synchronized (sharedPool) {
            handleAdList(sharedPool, opt);
        }
    }

    /**
     * The ads the pool holds ready, the bidding pool's first, then the shared pool's.
     */
    public List<T> getCachedAds() {
        List<T> list = new ArrayList<>();
        // Each pool is locked on its own, one after the other, so the combined list is not a
        // single atomic view of both.
        synchronized (biddingPool) {
            list.addAll(biddingPool);
        }
        synchronized (sharedPool) {
            list.addAll(sharedPool);
        }
        return list;
    }

    /**
     * The pool's first ad was bound to an ad screen: it leaves the pool, so that no other screen
     * takes it, and is kept with the shown ads.
     */
    public void markAttached() {
        // Example: with an empty bidding pool and a shared pool of [A, B], A is picked. It is
        // removed from the shared list and added to shownAds. With both pools empty, nothing
        // changes.
        List<T> cached = getCachedAds();
        if (cached.isEmpty()) return;
        T ad = cached.get(0);
        // Both removals are called, but the poolState check lets only the list that matches the
        // ad's mark be searched.
        removeFromBiddingPool(ad);
        removeFromSharedPool(ad);
        shownAds.add(ad);
    }

    /**
     * Only empties shownAds; the ads themselves are not destroyed.
     */
    public void clearShowAds() {
        shownAds.clear();
    }

    /**
     * Replaces the contents of the same list object, so a list obtained earlier from getShowAds
     * sees the new ads.
     */
    public void setShowAds(@NonNull List<AdData> ads) {
        shownAds.clear();
        shownAds.addAll(ads);
    }
}
