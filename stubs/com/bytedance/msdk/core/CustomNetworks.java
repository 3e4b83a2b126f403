// Stand-in for the GroMore mediation engine inside the Pangle SDK (its com.bytedance.msdk
// internals), for the custom networks only: a GroMore ad unit whose console config names a custom
// network is served by the adapter class the app wrote for it, named by class name. A load of such
// a unit creates the adapter by that name and calls its load, as the SDK does; the adapter's
// callLoadSuccess / callLoadFail answer the listener of the load on the main looper.
package com.bytedance.msdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CustomNetworks {
    /** The SDK's code for a custom adapter class it cannot create. */
    public static final int ERROR_ADAPTER = 40041;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Console config: GroMore unit id to the custom network that serves it. */
    private static final Map<String, Network> UNITS = new ConcurrentHashMap<>();
    /** Loads waiting for their adapter's answer, by adapter. */
    private static final Map<Object, TTAdNative.FeedAdListener> FEED_LOADS = new ConcurrentHashMap<>();
    /** Interaction listeners of shown custom ads, by custom ad. */
    private static final Map<Object, Runnable> SHOWS = new ConcurrentHashMap<>();

    private CustomNetworks() {
    }

    private static final class Network {
        final String adnName;
        final String className;
        final String slotId;

        Network(String adnName, String className, String slotId) {
            this.adnName = adnName;
            this.className = className;
            this.slotId = slotId;
        }
    }

    /**
     * The GroMore console's config of one unit: it is served by the custom network adnName, whose
     * adapter is the app's class className, on the network's slot slotId.
     */
    public static void configure(String unitId, String adnName, String className, String slotId) {
        UNITS.put(unitId, new Network(adnName, className, slotId));
    }

    /** A feed load of the unit slot.getCodeId(); false when no custom network serves that unit. */
    public static boolean loadFeed(Context context, AdSlot slot, TTAdNative.FeedAdListener listener) {
        Network network = UNITS.get(String.valueOf(slot.getCodeId()));
        if (network == null) {
            return false;
        }
        MAIN.post(() -> {
            Object adapter;
            try {
                adapter = Class.forName(network.className).getDeclaredConstructor().newInstance();
            } catch (Exception | LinkageError e) {
                listener.onError(ERROR_ADAPTER, "custom adapter " + network.className + ": " + e);
                return;
            }
            if (!(adapter instanceof MediationCustomNativeLoader)) {
                listener.onError(ERROR_ADAPTER, network.className + " is not a native adapter");
                return;
            }
            FEED_LOADS.put(adapter, listener);
            ((MediationCustomNativeLoader) adapter).load(context, slot, new MediationCustomServiceConfig() {
                @Override
                public String getADNNetworkSlotId() {
                    return network.slotId;
                }
            });
        });
        return true;
    }

    /** A native adapter's callLoadSuccess: its ads go to the load's listener as feed ads. */
    public static void loaded(Object adapter, List<MediationCustomNativeAd> ads) {
        TTAdNative.FeedAdListener listener = FEED_LOADS.remove(adapter);
        if (listener == null) {
            return;
        }
        List<TTFeedAd> feedAds = new ArrayList<>();
        if (ads != null) {
            for (MediationCustomNativeAd ad : ads) {
                feedAds.add(new CustomFeedAd(ad));
            }
        }
        MAIN.post(() -> listener.onFeedAdLoad(feedAds));
    }

    /** An adapter's callLoadFail: the load's listener gets the adapter's error. */
    public static void failed(Object adapter, int code, String message) {
        TTAdNative.FeedAdListener listener = FEED_LOADS.remove(adapter);
        if (listener != null) {
            MAIN.post(() -> listener.onError(code, message));
        }
    }

    static void onShow(MediationCustomNativeAd ad, Runnable show) {
        SHOWS.put(ad, show);
    }

    /** A custom ad's callAdShow: the app's interaction listener of the ad hears the show. */
    public static void shown(MediationCustomNativeAd ad) {
        Runnable show = SHOWS.remove(ad);
        if (show != null) {
            MAIN.post(show);
        }
    }
}
