/*
 * Routes ad requests to a per-partner handler picked by the request's cp string, using one map
 * from cp key to AdPlaybackHandler that is built in full when an ApiManager is created. getAdapter
 * looks a handler up, and createLoader wraps that lookup in a RewardLoader lambda. The other
 * methods either query the map (whether a key is present, a handler's isReady, its class) or push
 * a volume value to one handler or to all of them. The map is a public mutable field read by every
 * method, so entries a caller adds or removes change all later lookups.
 */
package com.evveza.thirdparty.api.partener;

import java.util.HashMap;
import java.util.Map;

import app.ad.base.partner.BxAdLoader;
import app.ads.honor.loader.HonorAdLoader;
import ma.my.mh.m0.mj.huawei.HuaweiAdLoader;
import ma.my.mh.m0.mj.jd.JdAdProvider;
import app.ad.channel.net.JdAdLoader;
import jx.adapter.JXAdapter;
import ad.loader.impl.ApiAdLoader;
import app.ad.mt.loader.MtAdLoader;
import ma.my.mh.m0.mj.heytap.HeytapAdLoader;
import app.ad.sdk.core.partner.pdd.PddAdLoader;
import ma.my.mh.m0.mj.s360.S360Adapter;
import ma.my.mh.m0.mj.tr.TRApiAdapter;
import app.ad.toutiao.source.ToutiaoAggregateSource;
import app.ads.feed2.FeedAdLoader;
import app.ad.loader2.YouJingAdLoader;
import ad.wave.loader.WaveAdLoader;
import ads.sdk.callback.AdPlaybackHandler;
import ads.sdk.callback.AdRequest;
import ads.sdk.callback.AdRequestHandler;

public class ApiManager {
    /**
     * Double-brace init builds every handler eagerly when ApiManager is constructed. Keys must
     * match AdRequest.cp exactly, and "evveza" and "yueyoukuaiyingyong" get separate instances of
     * the same class.
     */
    public Map<String, AdPlaybackHandler> adapters = new HashMap<String, AdPlaybackHandler>() {
        {
            this.put("pdd", new PddAdLoader("pdd"));
            this.put("kdxf", new app.torbevo.KdxfAdProvider("kdxf"));
            this.put("yj", new YouJingAdLoader("yj"));
            this.put("bx", new BxAdLoader("bx"));
            this.put("lx", new ma.my.mh.m0.mj.loader.AdLoader("lx"));
            this.put("meituan", new MtAdLoader("meituan"));
            this.put("jumo", new ApiAdLoader("jumo"));
            this.put("jixin", new JXAdapter("jixin"));
            this.put("evveza", new ad.loader.impl.ApiAdLoader("evveza"));
            this.put("toutiaoapi", new ToutiaoAggregateSource("toutiaoapi"));
            this.put("huaweiapi", new HuaweiAdLoader("huaweiapi"));
            this.put("tairui", new TRApiAdapter("tairui"));
            this.put("360api", new S360Adapter("360api"));
            this.put("jdtgapi", new JdAdLoader("jdtgapi"));
            this.put("jdapi", new JdAdProvider("jdapi"));
            this.put("zyghapi", new WaveAdLoader("zyghapi"));
            this.put("pexinapi", new ma.my.mh.m0.mj.loader.AdLoader("pexinapi"));
            this.put("yydsp", new ad.loader.impl.ApiAdLoader("yydsp"));
            this.put("yueyoukuaiyingyong", new ad.loader.impl.ApiAdLoader("yueyoukuaiyingyong"));
            this.put("local_api_ad", new ad.bridge.adapter.BridgeAdProvider("local_api_ad"));
            this.put("oppoapi", new HeytapAdLoader("oppoapi"));
            this.put("vivoapi", new FeedAdLoader("vivoapi"));
            this.put("honorapi", new HonorAdLoader("honorapi"));
        }
    };

    /**
     * The map holds AdPlaybackHandler values, which must therefore be AdRequestHandlers for this
     * return to compile. An unknown cp gives null, and so does a null cp, because HashMap accepts
     * a null key in get and returns null for an absent key.
     */
    public AdRequestHandler getAdapter(AdRequest slot) {
        return adapters.get(slot.cp);
    }

    /**
     * The reward loader for the request's cp: its handler's loadNative. With no handler for the
     * cp the listener gets -100815 at once.
     */
    public RewardLoader createLoader(AdRequest slot) {
        // The handler is resolved once, from slot, when the loader is made. The request passed to
        // load later only supplies the cp shown in the error text, so a request carrying a
        // different cp still goes to this handler.
        final AdRequestHandler handler = getAdapter(slot);
        return (context, request, listener) -> {
            if (handler == null) {
                listener.onError(-100815, "no adapter for cp " + request.cp);
                return;
            }
            handler.loadNative(context, request, listener);
        };
    }

    public interface RewardLoader {
        void load(android.content.Context context, AdRequest request, ma.my.mh.m0.ml.reward.RewardLoadListener listener);
    }

    public boolean isHuaweiApi(String cp) {
        return "huaweiapi".equals(cp);
    }

    public boolean hasAdapter(String cp) {
        return adapters.containsKey(cp);
    }

    public boolean isSupported(String cp, String realCp) {

        AdPlaybackHandler adapter = adapters.get(cp);
        // instanceof also matches subclasses and is false for a null handler, so an unknown cp can
        // pass only through realCp. For example, cp "pdd" passes with any realCp, while cp "jumo"
        // passes only if realCp is "yytsapi" or "qhapi".
        return adapter instanceof PddAdLoader
                || adapter instanceof MtAdLoader
                || "yytsapi".equals(realCp)
                || "qhapi".equals(realCp);
    }

    /**
     * A bivalence ad is one isSupported accepts for the wrapper's cp and the ad's own cp.
     */
    public boolean isBivalenceAd(String cp, String realCp) {
        return isSupported(cp, realCp);
    }

    /**
     * Whether the cp's handler takes part in second-price bidding (its isReady); an unknown cp
     * does not.
     */
    public boolean isSecondPriceSuccess(String cp) {
        AdPlaybackHandler adapter = adapters.get(cp);
        return adapter != null && adapter.isReady();
    }

    /**
     * Sets every handler's volume back to 1. Null map values, which a caller could put into the
     * public map, are skipped rather than dereferenced.
     */
    public void resetAll() {
        for (Map.Entry<String, AdPlaybackHandler> entry : adapters.entrySet()) {
            AdPlaybackHandler value = entry.getValue();
            if (value == null) {
                continue;
            }
            value.setVolume(1.f);
        }
    }

    /**
     * Applies ratio as the volume of this cp's handler only. An unknown cp is ignored without
     * error, and ratio is passed on without a range check.
     */
    public void setRatio(String cp, float ratio) {
        AdPlaybackHandler adapter = adapters.get(cp);
        if (adapter == null) {
            return;
        }
        adapter.setVolume(ratio);
    }
}
