/*
 * Maps ad provider codes to adapter classes, creates one adapter per provider key on first request
 * and caches it for later calls. Providers for which AdSdk reports the new API share a single key
 * and therefore a single adapter. storeAdIds filters a slot's configs and groups their touch
 * levels by provider, keeping the result for the read page screen and banner sites only. Splash
 * and banner display use only adapters already cached by getAdapter.
 */
package com.evveza.ad.partner;

import android.app.Activity;

import com.evveza.ad.macro.AdSite;
import com.evveza.ad.partner.grm.GrmController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ad.core.AppContext;
import ad.config.AdConfig;
import ad.config.AdSlotConfig;
import app.ad.adapter.AbstractAdSdkAdapter;
import ad.adapter.AdSdkProvider;
import ma.my.m0.vendor.baidu.BaiduAdapter;
import app.ad.beizi.BeiZiAdapter;
import app.ad.evveza.domob.DomobAdapter;
import app.ad.ptg.PtgAdSdkAdapter;
import ad.gdt.provider.GdtAdController;
import app.honor.HonorAdapter;
import jd.JdAdProvider;
import ad.kuaishou.KsSdkAdapter;
import app.ad.galtedor.GaltedorAdapter;
import ma.my.qumeng.QumengAdProvider;
import app.ad.sigmob.SigmobAdapter;
import app.ad.adapter2.CsjAdapter;
import ad.vivo.GalbeTecProvider;
import ad.sdk.VirtualAdSdk;
import app.ad.manager.AdManager;
import ads.sdk.AdSdk;

public class SDKController implements AppContext.AdapterRegistry {
    /**
     * Keys are raw provider codes except "NEW_API_KEY", which is what resolveSdkKey returns for
     * every provider on the new API.
     */
    public final HashMap<String, Class<? extends AbstractAdSdkAdapter>> sdkClasses =
            new HashMap<String, Class<? extends AbstractAdSdkAdapter>>() {
                {
                    put("NEW_API_KEY", AdSdkProvider.class);
                    put("toutiao", CsjAdapter.class);
                    put("guangdiantong", GdtAdController.class);
                    put("baidu", BaiduAdapter.class);
                    put("kuaishou", KsSdkAdapter.class);
                    put("qtt", QumengAdProvider.class);
                    put("jdsdk", JdAdProvider.class);
                    put("vivo", GalbeTecProvider.class);
                    put("galtedor", GaltedorAdapter.class);
                    put("domob", DomobAdapter.class);
                    put("SHBZ", BeiZiAdapter.class);
                    put("honor", HonorAdapter.class);
                    put("sigmobsdk", SigmobAdapter.class);
                    put("fanweisdk", PtgAdSdkAdapter.class);
                    put("gromore", GrmController.class);
                    put("yyxxq", VirtualAdSdk.class);
                }
            };

    /**
     * Filled only by getAdapter and keyed by resolveSdkKey's result, so a new-API provider is
     * stored under "NEW_API_KEY", not its own code.
     */
    public HashMap<String, AbstractAdSdkAdapter> adapters = new HashMap<>();
    /**
     * Per-provider touch levels for the read page screen site; siteAdIds holds the same for the
     * read page banner site.
     */
    public HashMap<String, List<Integer>> poolAdIds = new HashMap<>();
    public HashMap<String, List<Integer>> siteAdIds = new HashMap<>();

    private String secretKeyFor(String cp) {
        String secretKey = "secret_key";
        if ("honor".equals(cp)) {
        }
        return secretKey;
    }

    /**
     * The config list is filtered in place, so removed entries are gone from the caller's
     * AdSlotConfig too. A null or empty list returns early and leaves the stored maps unchanged.
     */
    public void storeAdIds(int siteId, AdSlotConfig adContentList, boolean isPool) {
        if (adContentList == null) {
            return;
        }
        List<AdConfig> configList = adContentList.adContentList;
        if (configList.size() <= 0) return;
        //先过滤掉关闭的和不支持的广告
        Iterator it = configList.iterator();
        while (it.hasNext()) {
            AdConfig config = (AdConfig) it.next();
            // Removed: entries with either switch at 0, type 10 entries whose provider is not on
            // the new API, and type 67 entries in the screen site's pool.
            if (config.flipSwitch == 0 || config.flipSwitchV == 0) {
                it.remove();
                continue;
            }
            if (10 == config.adType && !AdSdk.getInstance().usesNewApi(config.cp)) {
                it.remove();
                continue;
            }

            if (siteId == AdSite.readPageScreen && isPool && 67 == config.adType) {
                it.remove();
                continue;
            }
        }
        // Example: configs (A,3), (A,5), (A,3), (B,1) give {A:[3,5], B:[1]}, with the duplicate 3
        // skipped; after sorting, A becomes [5,3].
        HashMap<String, List<Integer>> map = new HashMap<>();
        // 首先将ID按广告商分组
        for (AdConfig config : configList) {
            String cp = config.cp;
            List<Integer> integers = map.get(cp);
            if (integers == null) {
                integers = new ArrayList<>();
            }
            if (!integers.contains(config.touchLevel)) {
                integers.add(config.touchLevel);
                map.put(cp, integers);
            }
        }
        // 然后将这些ID从大到小排序
        for (Map.Entry<String, List<Integer>> entry : map.entrySet()) {
            // The comparator swaps its arguments, so each list is ordered from largest to
            // smallest.
            Collections.sort(entry.getValue(), (o1, o2) -> Float.compare(o2, o1));
        }
        // Results replace the previous map wholesale; for any other site they are computed and
        // kept nowhere.
        if (siteId == AdSite.readPageScreen) {
            poolAdIds.clear();
            poolAdIds.putAll(map);
        } else if (siteId == AdSite.readPageBanner) {
            siteAdIds.clear();
            siteAdIds.putAll(map);
        }
    }

    public String resolveSdkKey(String cp) {
        return AdSdk.getInstance().usesNewApi(cp) ? "NEW_API_KEY" : cp;
    }

    /**
     * Synchronized so two callers cannot create and init two adapters for one key. An unknown key
     * or a failure before the put leaves nothing cached, so the next call tries again. The appKey
     * of the first config to create an adapter is the one passed to init; later configs reuse that
     * instance.
     */
    public synchronized AbstractAdSdkAdapter getAdapter(AdConfig adContent) {
        if (!AppContext.canInitSdk()) {
            return null;
        }
        String cp = adContent.cp;
        String mediaId = adContent.appKey;
        String key = resolveSdkKey(cp);
        AbstractAdSdkAdapter adapter = adapters.get(key);
        if (adapter == null) {
            try {
                Class<? extends AbstractAdSdkAdapter> sdkClass = sdkClasses.get(key);
                if (sdkClass != null) {
                    adapter = sdkClass.newInstance();
                    adapter.init(AppContext.getApplication(), AppContext.getCurrentActivity(), mediaId, adContent.extra, AdManager.getInstance().getDebugConfig().isDebug());
                    if (AdManager.getInstance().getDebugConfig().isDebug()) {
                        String tip = "广告商SDK初始化 广告商: " + cp + " 应用ID: " + mediaId;
                    }
                    adapters.put(key, adapter);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                AppContext.reportException(e);
            }
        }
        // The GDT adapter is notified on every request, whether it was just created or already
        // cached.
        if (adapter instanceof GdtAdController) {
            GdtAdController gdt = (GdtAdController) adapter;
            gdt.onAdapterRequested();
        }
        return adapter;
    }

    /**
     * Builds a minimal config with an empty appKey just to reach getAdapter; it gives null when
     * SDK init is not allowed.
     */
    public VirtualAdSdk getYyxxqAdapter() {
        AdConfig adConfig = new AdConfig();
        adConfig.cp = "yyxxq";
        adConfig.appKey = "";
        return (VirtualAdSdk) getAdapter(adConfig);
    }

    /**
     * Looks up the raw provider code, not resolveSdkKey's result, and does nothing if no adapter
     * has been cached under it yet.
     */
    public void showGdtSplash(Activity activity) {
        AbstractAdSdkAdapter adapter = adapters.get("guangdiantong");
        if (adapter != null) {
            GdtAdController gdtAdController = (GdtAdController) adapter;
            gdtAdController.showSplashAd(activity);
        }
    }

    public boolean getActive() {
        return active;
    }

    /**
     * Starts false; changed only by enable and disable.
     */
    public boolean active;

    /**
     * Like showGdtSplash, this acts only if getAdapter has already cached an adapter under
     * "baidu".
     */
    public void showBaiduBanner(Activity activity, int rightMarginDp, int bottomMarginDp) {
        AbstractAdSdkAdapter adapter = adapters.get("baidu");
        if (adapter != null) {
            BaiduAdapter banner = (BaiduAdapter) adapter;
            banner.registerSplashEnterTransition(activity, rightMarginDp, bottomMarginDp);
        }
    }

    public void disable() {
        active = false;
    }

    public void enable() {
        active = true;
    }

}
