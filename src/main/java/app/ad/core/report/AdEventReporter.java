package app.ad.core.report;

import android.text.TextUtils;

import com.evveza.ad.YYAdSdk;
import com.evveza.ad.bi.AdStorageManager;
import com.evveza.ad.bi.bean.AdInfo;
import com.evveza.ad.bi.bean.AdMaterialPullInfo;
import com.evveza.ad.bi.bean.AdNeedShowInfo;
import com.evveza.ad.bi.bean.AdPoolInfo;
import com.evveza.ad.bi.bean.BaseAdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.config.AdConfig;
import ad.core.AdData;
import ad.core.slot.AdRequest;
import ad.report.slot.AdSlotInfo;

/**
 * Analytics of the ad layer: builds one record per event from the loaded ad (AdData) or its
 * request and hands it to AdStorageManager, the same store and record kinds the v1 SDK's
 * AdAnalysis uses. ts is in seconds, duration in milliseconds since the request was built.
 * <p>
 * Events: need-show (a slot wants an ad), show and click, real show (the ad is on screen),
 * material pull (load success or failure) and pool actions. Callers name the same event in
 * several ways; each name below says which event it records.
 */
public class AdEventReporter {

    private AdEventReporter() {
    }

    // ---- need show ----

    /**
     * A slot asks for an ad; the request key is the session id of everything it shows.
     */
    public static void reportRequest(String requestKey, int siteId) {
        AdNeedShowInfo info = new AdNeedShowInfo();
        info.sid = requestKey == null ? "" : requestKey;
        info.requestId = "";
        info.siteId = siteId;
        info.cp = "";
        info.placeId = "";
        info.resId = "";
        info.ts = System.currentTimeMillis() / 1000;
        save(info, Kind.NEED_SHOW);
    }

    /**
     * The need-show record has no place for the position of a pop-up slot.
     */
    public static void reportRequest(String requestKey, int siteId, AdSlotInfo slotInfo) {
        reportRequest(requestKey, siteId);
    }

    public static void reportSlot(String requestKey, int siteId, AdSlotInfo slotInfo) {
        reportRequest(requestKey, siteId, slotInfo);
    }

    public static void report(String requestKey, int siteId) {
        reportRequest(requestKey, siteId);
    }

    public static void reportAdEvent(String requestKey, int siteId) {
        reportRequest(requestKey, siteId);
    }

    /**
     * A need-show of a slot that has no request key yet.
     */
    public static void reportLoad(int startAdPosition, int siteId) {
        reportRequest("", siteId);
    }

    // ---- show and click ----

    public static void report(AdData ad, boolean isClick) {
        if (ad == null || ad.commonParams() == null) {
            return;
        }
        save(showRecord(ad), isClick ? Kind.CLICK : Kind.SHOW);
    }

    public static void reportAd(AdData ad, boolean isClick) {
        report(ad, isClick);
    }

    public static void reportClick(AdData ad) {
        report(ad, true);
    }

    public static void recordFullScreenClick(AdData ad) {
        report(ad, true);
    }

    // ---- real show ----

    public static void reportShow(AdData ad) {
        if (ad == null || ad.commonParams() == null) {
            return;
        }
        save(showRecord(ad), Kind.REAL_SHOW);
    }

    public static void reportDisplay(AdData ad) {
        reportShow(ad);
    }

    public static void reportExposure(AdData ad) {
        reportShow(ad);
    }

    public static void reportAdView(AdData ad) {
        reportShow(ad);
    }

    public static void reportShouldClick(AdData ad) {
        reportShow(ad);
    }

    // ---- material pull ----

    /**
     * A loaded ad; sent only when the request enables material reports.
     */
    public static void reportRequestSuccess(AdData ad) {
        if (ad == null || ad.commonParams() == null) {
            return;
        }
        AdRequest slot = ad.commonParams().getSlot();
        if (slot == null || !slot.enableMatNotify) {
            return;
        }
        AdMaterialPullInfo info = new AdMaterialPullInfo();
        fillPull(info, slot);
        info.requestId = ad.commonParams().getRequestId();
        info.cp = ad.commonParams().getCp();
        info.ecpmLevel = ad.commonParams().getRealEcpm();
        info.status = 0;
        info.result = "";
        info.extra = baseExtra(ad);
        putOrigSite(info, slot);
        save(info, Kind.MATERIAL_PULL);
    }

    public static void reportAdLoaded(AdData ad) {
        reportRequestSuccess(ad);
    }

    /**
     * A failed load; "preempt" and "style_error" reasons are told apart as in the v1 reports.
     */
    public static void reportRequestFailed(AdRequest slot, String reason) {
        if (slot == null || !slot.enableMatNotify) {
            return;
        }
        AdMaterialPullInfo info = new AdMaterialPullInfo();
        fillPull(info, slot);
        info.requestId = "";
        info.ecpmLevel = 0;
        info.status = 1;
        info.result = reason == null ? "" : reason;
        if (!TextUtils.isEmpty(reason)) {
            if (reason.equals("preempt")) {
                info.failType = 1;
            } else if (reason.contains("style_error")) {
                info.failType = 2;
            }
        }
        info.extra = new HashMap<>();
        putOrigSite(info, slot);
        save(info, Kind.MATERIAL_PULL);
    }

    // ---- pool ----

    /**
     * One action of an ad pool: poolCap and poolMin are the pool's upper and lower limits, the
     * winner (when there is one) and its price factor come from the bidding.
     */
    public static void report(AdData ad, String poolAct, String poolLoser, String poolCap, String poolSize,
                              String origSiteId, String poolMin, AdData winner, int priceFactor) {
        if (ad == null || ad.commonParams() == null) {
            return;
        }
        AdPoolInfo info = new AdPoolInfo();
        AdRequest slot = ad.commonParams().getSlot();
        AdConfig config = configOf(slot);
        info.sid = slot == null ? "" : slot.sessionId;
        info.requestId = ad.commonParams().getRequestId();
        info.siteId = slot == null ? 0 : slot.siteId;
        info.cp = ad.commonParams().getCp();
        info.placeId = ad.commonParams().getConfigPlaceId();
        info.ecpmLevel = ad.commonParams().getRealEcpm();
        info.resId = slot == null ? "" : String.valueOf(slot.bookId);
        info.adType = ad.commonParams().getAdType();
        info.priority = ad.commonParams().getPriority();
        if (config != null) {
            info.love = config.love;
            info.trueLove = config.trueLove;
        }
        info.siteCfgId = slot == null ? 0 : slot.siteCfgId;
        info.ts = System.currentTimeMillis() / 1000;
        info.mid = "";
        info.duration = slot == null ? 0 : System.currentTimeMillis() - slot.createTime;
        HashMap<String, String> extra = baseExtra(ad);
        extra.put("poolAct", poolAct);
        if (!TextUtils.isEmpty(poolLoser)) {
            extra.put("poolLoser", poolLoser);
        }
        if (!TextUtils.isEmpty(origSiteId)) {
            extra.put("origSiteId", origSiteId);
        }
        extra.put("poolCap", poolCap);
        extra.put("poolMin", poolMin);
        extra.put("poolSize", poolSize);
        if (winner != null && winner.commonParams() != null) {
            extra.put("winCp", winner.commonParams().getCp());
            extra.put("winEcpm", String.valueOf(winner.commonParams().getRealEcpm()));
            extra.put("priceFactor", String.valueOf(priceFactor));
        }
        info.extra = extra;
        if (slot != null && slot.extraParams != null && slot.extraParams.size() > 0) {
            info.extra2 = slot.extraParams;
        }
        save(info, Kind.POOL);
    }

    public static void reportPoolEvent(AdData ad, String poolAct, String poolLoser, String poolCap, String poolSize,
                                       String origSiteId, String poolMin, AdData winner, int priceFactor) {
        report(ad, poolAct, poolLoser, poolCap, poolSize, origSiteId, poolMin, winner, priceFactor);
    }

    public static void reportPoolAction(AdData ad, String poolAct, String poolLoser, String poolCap, String poolSize,
                                        String origSiteId, String poolMin, AdData winner, int priceFactor) {
        report(ad, poolAct, poolLoser, poolCap, poolSize, origSiteId, poolMin, winner, priceFactor);
    }

    public static void reportEvent(AdData ad, String poolAct, String poolLoser, String poolCap, String poolSize,
                                   String origSiteId, String poolMin, AdData winner, int priceFactor) {
        report(ad, poolAct, poolLoser, poolCap, poolSize, origSiteId, poolMin, winner, priceFactor);
    }

    // ---- dynamic steps ----

    /**
     * The steps the dynamic strategy moved one partner's levels, as configured and as done.
     */
    public static void reportStep(String adName, int configUpStep, int configDownStep, int realUpStep, int realDownStep,
                                  String userStartStep, String userRealStep) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cp", adName);
        params.put("configUpStep", String.valueOf(configUpStep));
        params.put("configDownStep", String.valueOf(configDownStep));
        params.put("realUpStep", String.valueOf(realUpStep));
        params.put("realDownStep", String.valueOf(realDownStep));
        params.put("userStartStep", userStartStep);
        params.put("userRealStep", userRealStep);
        YYAdSdk.addBiData("ad_dynamic_step", "report", 0, "", params);
    }

    // ---- records ----

    private enum Kind {
        NEED_SHOW, SHOW, CLICK, REAL_SHOW, MATERIAL_PULL, POOL
    }

    private static AdConfig configOf(AdRequest slot) {
        return slot == null || slot.adContentItem == null ? null : slot.adContentItem.config;
    }

    private static AdInfo showRecord(AdData ad) {
        AdInfo info = new AdInfo();
        AdRequest slot = ad.commonParams().getSlot();
        AdConfig config = configOf(slot);
        info.sid = slot == null ? "" : slot.sessionId;
        info.requestId = ad.commonParams().getRequestId();
        info.siteId = slot == null ? 0 : slot.originId;
        info.cp = ad.commonParams().getCp();
        info.placeId = ad.commonParams().getConfigPlaceId();
        info.ecpmLevel = ad.commonParams().getRealEcpm();
        info.resId = slot == null ? "" : String.valueOf(slot.bookId);
        info.adType = ad.commonParams().getAdType();
        info.priority = ad.commonParams().getPriority();
        if (config != null) {
            info.love = config.love;
            info.trueLove = config.trueLove;
        }
        info.siteCfgId = slot == null ? 0 : slot.siteCfgId;
        info.ts = System.currentTimeMillis() / 1000;
        info.mid = "";
        info.duration = slot == null ? 0L : System.currentTimeMillis() - slot.createTime;
        info.displayEnd = false;
        HashMap<String, String> extra = baseExtra(ad);
        if (slot != null) {
            extra.put("scene", String.valueOf(slot.scene));
            extra.put("layout", String.valueOf(slot.way));
            extra.put("fromPool", String.valueOf(slot.fromPool));
            if (slot.extraParams != null && slot.extraParams.size() > 0) {
                info.extra2 = slot.extraParams;
            }
        }
        info.extra = extra;
        return info;
    }

    private static void fillPull(AdMaterialPullInfo info, AdRequest slot) {
        AdConfig config = configOf(slot);
        info.sid = slot.sessionId;
        info.siteId = slot.siteId;
        info.resId = String.valueOf(slot.bookId);
        info.siteCfgId = slot.siteCfgId;
        if (config != null) {
            info.cp = config.cp;
            info.placeId = config.placeId;
            info.adType = config.adType;
            info.love = config.love;
            info.trueLove = config.trueLove;
            info.priority = config.priority;
        }
        info.ts = System.currentTimeMillis() / 1000;
        info.mid = "";
        info.duration = System.currentTimeMillis() - slot.createTime;
        if (slot.extraParams != null && slot.extraParams.size() > 0) {
            info.extra2 = slot.extraParams;
        }
    }

    /**
     * The common pool (site 666) names the site it loaded for.
     */
    private static void putOrigSite(AdMaterialPullInfo info, AdRequest slot) {
        if (slot.siteId == 666) {
            info.extra.put("origSiteId", String.valueOf(slot.originId));
        }
    }

    private static HashMap<String, String> baseExtra(AdData ad) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("adReqId", ad.commonParams().getAdRequestId());
        extra.put("ip", YYAdSdk.getUserIp());
        extra.put("bidding", ad.commonParams().isBidding() ? "1" : "0");
        return extra;
    }

    private static void save(BaseAdInfo info, Kind kind) {
        List<BaseAdInfo> list = new ArrayList<>();
        list.add(info);
        AdStorageManager manager = AdStorageManager.getInstance();
        switch (kind) {
            case NEED_SHOW:
                manager.saveAdNeedShowSync(list);
                break;
            case SHOW:
                manager.saveAdShowSync(list);
                break;
            case CLICK:
                manager.saveAdClickSync(list);
                break;
            case REAL_SHOW:
                manager.saveAdRealShowSync(list);
                break;
            case MATERIAL_PULL:
                manager.saveAdMaterialPullSync(list);
                break;
            case POOL:
                manager.saveAdPoolSync(list);
                break;
            default:
                break;
        }
    }
}
