/*
 * Loads ads for one site id, one waiting caller at a time. loadAd queues the caller's slot and
 * listener, both keyed by slot.siteId. If neither an ad load nor a config fetch is running, it
 * either starts loading with the config it already has or fetches the config first. A successful
 * config response is parsed, its concurrency is replaced by getConcurrency, and an adapter
 * strategy is chosen; startLoadAd then takes the oldest queued slot and calls loadTierAd, which
 * marks loading and arms a timeout. Request ids in requestList hold the load open until the last
 * one is removed or the timeout clears them all.
 */
package com.evveza.ad.base.v2.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evveza.ad.YYAdShp;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.config.NewAdContentList;
import com.evveza.ad.base.v2.handle.YYHandleSlot;
import com.evveza.ad.base.v2.manager.adapter.BasePatternAdapter;
import com.evveza.ad.base.v2.manager.adapter.CarouselAdapter;
import com.evveza.ad.base.v2.manager.adapter.ConcurrentAdapter;
import com.evveza.ad.base.v2.manager.adapter.PriorityAdapter;
import com.evveza.ad.base.v2.manager.adapter.SplashFirstAdapter;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.request.base.YYAdNative;
import com.evveza.ad.base.v2.request.extend.YYFullScreenAd;
import com.evveza.ad.base.v2.request.extend.YYNativeBannerAd;
import com.evveza.ad.base.v2.request.extend.YYNativeDrawAd;
import com.evveza.ad.base.v2.request.extend.YYNativeFeedAd;
import com.evveza.ad.base.v2.request.extend.YYNativeInsertAd;
import com.evveza.ad.base.v2.request.extend.YYNativeLiveAd;
import com.evveza.ad.base.v2.request.extend.YYNativePatchAd;
import com.evveza.ad.base.v2.request.extend.YYNativePortraitAd;
import com.evveza.ad.base.v2.request.extend.YYRewardAd;
import com.evveza.ad.base.v2.request.extend.YYSplashAd;
import com.evveza.ad.base.v2.request.extend.YYTemplateBannerAd;
import com.evveza.ad.base.v2.request.extend.YYTemplateDrawAd;
import com.evveza.ad.base.v2.request.extend.YYTemplateFeedAd;
import com.evveza.ad.base.v2.request.extend.YYTemplateInsertAd;
import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.service.AdLoader;
import com.evveza.common.YYUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class YYManager<T extends YYResponseBase> {

    /**
     * Waiting listeners in insertion order, keyed by slot site id, so a second loadAd for the same
     * id replaces the listener but keeps its original queue position; getFirstEntry pops the
     * oldest.
     */
    final LinkedHashMap<Integer, YYManagerListener<T>> listenerMap = new LinkedHashMap<>();
    final LinkedHashMap<Integer, YYHandleSlot> handleSlotMap = new LinkedHashMap<>();
    public NewAdContentList adContentList;
    protected BasePatternAdapter adapter;
    public YYHandleSlot handleSlot;

    public int siteId;
    public Context context;
    /**
     * 加载广告配置标记
     */
    private boolean loadingConfig;
    /**
     * 加载具体广告的请求列表
     */
    final List<String> requestList = new ArrayList<>();

    /**
     * Set by loadTierAd and cleared by loadTierAdEnd; while it is true, loadAd only queues the
     * slot and listener.
     */
    boolean isLoadingAd = false;

    public YYManager(int siteId) {
        this.siteId = siteId;
    }

    /**
     * 加载广告配置成功，具体处理，{@link #loadConfigError}
     */
    public abstract void loadConfigSuccess();

    /**
     * 加载广告配置失败，可提供备用广告配置，
     */
    public abstract void loadConfigError(int code, String msg);


    /**
     * A slot with an existing site id overwrites the earlier one in place, keeping its position in
     * the queue.
     */
    private void addHandleSlot(int siteId, YYHandleSlot slot) {
        synchronized (handleSlotMap) {
            handleSlotMap.put(siteId, slot);
        }
    }

    private void addSceneViewListener(int siteId, YYManagerListener<T> listener) {
        synchronized (listenerMap) {
            listenerMap.put(siteId, listener);
        }
    }

    /**
     * 获取广告配置列表
     *
     * @return list<NewAdContent>
     */
    public List<NewAdContent> getAdContents() {
        // Returns a copy of the adapter's list, and needs adapter to be set, which first happens
        // after a config response parses.
        return new ArrayList<>(adapter.getAdContents());
    }


    /**
     * Splash-first is chosen only for the splash site while the first-load flag holds and the
     * default list is valid; in every other case the default list is pruned before a strategy is
     * picked. Example: concurrency 1 gives ConcurrentAdapter whatever the mode, concurrency 0 with
     * mode 2 gives PriorityAdapter, and anything else gives CarouselAdapter.
     */
    private BasePatternAdapter createAdapter(NewAdContentList adContentList) {
        if (siteId == AdSite.splash && YYAdShp.isFirstLoadSplash() && adContentList.defaultAdContentListValid()) {
            return new SplashFirstAdapter(adContentList.adContentList, adContentList.defaultAdContentList);
        }
        adContentList.removeLacAdContentFromDefaultList();
        // concurrency 为 1 时并发加载，mode 为 2 时按优先级加载，否则轮播加载
        if (adContentList.concurrency == 1) {
            return new ConcurrentAdapter(adContentList.adContentList, adContentList.defaultAdContentList);
        } else if (this.adContentList.mode == 2) {
            return new PriorityAdapter(adContentList.adContentList, adContentList.defaultAdContentList);
        } else {
            return new CarouselAdapter(adContentList.adContentList, adContentList.defaultAdContentList);
        }
    }

    /**
     * 重新构造策略
     */
    public void rebuildAdapter() {
        // Only a splash-first strategy is rebuilt. createAdapter checks its conditions again, so
        // it returns the same kind of strategy while the first-load flag and valid defaults still
        // hold.
        if (!(adapter instanceof SplashFirstAdapter)) {
            return;
        }
        adapter = createAdapter(adContentList);
        // The new adapter starts from reset parameters, as startLoadAd would give it.
        adapter.resetParams();
    }


    /**
     * 添加请求
     *
     * @param requestId 请求id
     */
    public void addTierRequest(String requestId) {
        synchronized (requestList) {
            requestList.add(requestId);
        }
    }

    /**
     * 移除请求
     *
     * @param requestId 请求id
     */
    public void removeTierRequest(String requestId) {
        synchronized (requestList) {
            requestList.remove(requestId);
            // The last removal ends the load. Example: after two ids are added, removing one
            // leaves a size of 1, and removing the other reaches 0 and calls loadTierAdEnd.
            // Removing from an already empty list also ends the load.
            if (requestList.size() <= 0) {
                loadTierAdEnd();
            }
        }
    }

    /**
     * 清空请求
     */
    public void clearTierRequest() {
        // Called by the timeout handler, so a timed-out load ends even while requests are still
        // listed.
        synchronized (requestList) {
            requestList.clear();
            loadTierAdEnd();
        }
    }

    /**
     * 加载广告前期处理
     */
    public void loadTierAd(Context context, YYHandleSlot slot) {
        // The base version sends no request; it only sets the loading flag and restarts the
        // timeout.
        isLoadingAd = true;
        sendTimeOutMessage();
    }

    /**
     * 加载广告结束
     */
    public void loadTierAdEnd() {
        isLoadingAd = false;
        removeTimeOutMessage();
    }

    /**
     * True once every queued listener has been taken out, or after onDestroy.
     */
    public boolean noNeedAdHandle() {
        return listenerMap.size() <= 0;
    }

    /**
     * Drops the context and both queues; the request list and any pending timeout are left as they
     * are.
     */
    public void onDestroy() {
        this.context = null;
        listenerMap.clear();
        handleSlotMap.clear();
    }

    /**
     * 是否有广告配置
     *
     * @return boolean
     */
    public boolean hasAdConfig() {
        return adContentList != null;
    }

    public boolean isFinally() {
        return adapter != null && adapter.isFinally();
    }


    /**
     * 加载广告主方法，１.加载广告配置，２.请求具体广告
     *
     * @param context  上下文
     * @param slot     广告位信息
     * @param listener 广告加载回调
     */
    public void loadAd(Context context, YYHandleSlot slot, YYManagerListener listener) {
        // The slot and listener are queued before the busy check, so a call made during a running
        // load or config fetch still waits its turn.
        this.context = context;
        addHandleSlot(slot.siteId, slot);
        addSceneViewListener(slot.siteId, listener);

        if (!isLoadingAd && !loadingConfig) {
            if (hasAdConfig()) {
                startLoadAd(context);
            } else {
                loadAdConfig(context, slot);
            }
        }
    }


    /**
     * 获取广告配置
     *
     * @param context 上下文
     * @param slot    广告位信息
     */
    public void loadAdConfig(Context context, YYHandleSlot slot) {
        // Only one config fetch runs at a time; each of the three callback outcomes resets the
        // flag.
        if (loadingConfig) {
            return;
        }
        loadingConfig = true;
        // The config request uses the manager's siteId together with the book, chapter and origin
        // ids of the slot that triggered it.
        AdApi.getAdContentList(siteId, slot.bookId, slot.chapterId, slot.originId, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                loadingConfig = false;
                loadConfigError(20000, "onFailure: " + code + " msg: " + msg);
            }

            @Override
            public void onResponse(ApiResponse response) {
                loadingConfig = false;
                if (response.getCode() == 0) {
                    // A parse result of null is reported as error 20004, and a non-zero response
                    // code as 20005.
                    adContentList = YYUtils.jsonToObjectByMapStr(response.getData(), NewAdContentList.class);
                    if (adContentList != null) {
                        // loadConfigSuccess runs before the concurrency override and before the
                        // adapter is created, so on a first fetch the adapter is still null while
                        // it runs.
                        loadConfigSuccess();
                        // The concurrency value from the server is discarded and replaced by the
                        // manager's own value.
                        adContentList.concurrency = getConcurrency();
                        adapter = createAdapter(adContentList);
                        startLoadAd(context);
                    } else {
                        loadConfigError(20004, "类型转换错误");
                    }
                } else {
                    loadConfigError(20005, "onResponse: " + response.getCode());
                }
            }
        });
    }


    /**
     * The adapter is reset and handleSlot is cleared on every call. With a null context or no
     * queued slot, no load starts and handleSlot stays null.
     */
    public void startLoadAd(Context context) {
        if (adapter != null) {
            adapter.resetParams();
        }
        handleSlot = null;
        Map.Entry<Integer, YYHandleSlot> entry = getFirstSlot();
        if (context != null && entry != null) {
            handleSlot = entry.getValue();
            loadTierAd(context, handleSlot);
        }
    }

    /**
     * Message 5 is the load timeout; clearing the requests ends the load through loadTierAdEnd.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    //加载广告超时
                    clearTierRequest();
                    break;
            }
        }
    };

    private void sendTimeOutMessage() {
        //发送加载广告超时的msg 使用Message
        removeTimeOutMessage();
        Message msg = Message.obtain();
        msg.what = 5;
        // Fires after getTimeOut milliseconds, which is 5000 unless a subclass overrides it.
        mHandler.sendMessageDelayed(msg, getTimeOut());
    }

    private void removeTimeOutMessage() {
        // Passing null removes every pending message and callback on this handler, not only the
        // timeout.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 取出并移除第一个监听
     *
     * @return Map.Entry
     */
    public Map.Entry<Integer, YYManagerListener<T>> getFirstEntry() {
        // Removes and returns the oldest waiting listener, or returns null when none is queued.
        if (listenerMap.size() <= 0) {
            return null;
        }
        synchronized (listenerMap) {
            Iterator<Map.Entry<Integer, YYManagerListener<T>>> iterator = listenerMap.entrySet().iterator();
            Map.Entry<Integer, YYManagerListener<T>> entry = iterator.next();
            iterator.remove();
            return entry;
        }
    }

    /**
     * 取出并移除第一个广告位
     *
     * @return Map.Entry
     */
    public Map.Entry<Integer, YYHandleSlot> getFirstSlot() {
        if (handleSlotMap.size() <= 0) {
            return null;
        }
        synchronized (handleSlotMap) {
            Iterator<Map.Entry<Integer, YYHandleSlot>> iterator = handleSlotMap.entrySet().iterator();
            Map.Entry<Integer, YYHandleSlot> entry = iterator.next();
            iterator.remove();
            return entry;
        }
    }

    /**
     * Maps adSlot.adStyle to a concrete ad class. Any style not listed returns null and gets no
     * loader; otherwise the loader comes from the slot content's cp and appKey.
     */
    public YYAdNative createAdNative(YYAdSlot adSlot) {
        YYAdNative adNative = null;
        switch (adSlot.adStyle) {

            case 10:
                adNative = new YYSplashAd();
                break;
            case 11:
                adNative = new YYRewardAd();
                break;
            case 12:
                adNative = new YYFullScreenAd();
                break;
            case 67:
                adNative = new YYNativeBannerAd();
                break;
            case 66:
                adNative = new YYNativePortraitAd();
                break;
            case 63:
                adNative = new YYNativeFeedAd();
                break;
            case 64:
                adNative = new YYNativeLiveAd();
                break;
            case 60:
                adNative = new YYNativePatchAd();
                break;
            case 62:
                adNative = new YYNativeDrawAd();
                break;
            case 61:
                adNative = new YYNativeInsertAd();
                break;
            case 13:
                adNative = new YYTemplateInsertAd();
                break;
            case 14:
                adNative = new YYTemplateDrawAd();
                break;
            case 15:
                adNative = new YYTemplateFeedAd();
                break;
            case 16:
                adNative = new YYTemplateBannerAd();
                break;
        }
        if (adNative != null) {
            adNative.setAdLoader(AdLoader.getInstance().getPartner(adSlot.adContent.cp, adSlot.adContent.appKey));
        }
        return adNative;
    }

    /**
     * 请求广告超时时间，默认5秒
     */
    final int REQUEST_AD_TIME_OUT = 5;

    /**
     * 5 × 1000 = 5000 ms.
     */
    public int getTimeOut() {
        return REQUEST_AD_TIME_OUT * 1000;
    }

    /**
     * 并发数
     */
    public int getConcurrency() {
        // The base value of 0 means createAdapter never picks the concurrent strategy unless a
        // subclass returns 1.
        return 0;
    }
}
