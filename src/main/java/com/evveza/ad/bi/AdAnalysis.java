/*
 * Turns ad lifecycle events (load, material, show, click, real show, display end, pool action,
 * need-show) into analytics beans and hands each to the matching save method of AdStorageManager.
 * There are two parallel families: the older methods read an AdContent, and the "new" methods read
 * the same data from YYResponseBase.commonParams(), through its slot, adContent and extra objects.
 * Each method fills one bean with the shared identity, price and timing fields and attaches an
 * extra map built by setExtra or setExtraNew. It then wraps the bean in a one-element list for
 * storage. The load reporters first run the material reporter, which writes a generated material
 * ID back onto the content or response extra, so the pull record and later show, click and pool
 * records carry that ID.
 */
package com.evveza.ad.bi;

import android.text.TextUtils;

import com.evveza.ad.YYAdSdk;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.base.v2.response.base.render.YYRenderResponse;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bi.bean.AdInfo;
import com.evveza.ad.bi.bean.AdMaterialInfo;
import com.evveza.ad.bi.bean.AdMaterialPullInfo;
import com.evveza.ad.bi.bean.AdNeedShowInfo;
import com.evveza.ad.bi.bean.AdPoolInfo;
import com.evveza.ad.bi.bean.BaseAdInfo;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.touch.FullScreenCache;
import com.evveza.ad.utils.YYAdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static methods and keeps no fields, so each report depends only on its arguments, the
 * clock, and the singletons it calls (AdStorageManager, AdLoader, FullScreenCache, YYAdSdk).
 */
public class AdAnalysis {

    // 上报广告展示或点击。
    public static void advertisement(AdContent content, boolean isClick) {
        // The storage calls take a list, so a single record is wrapped in a one-element list here
        // and in every other reporter.
        List<BaseAdInfo> params = new ArrayList<BaseAdInfo>();
        AdInfo analysis = new AdInfo();
        analysis.sid = content.sessionId;
        analysis.requestId = content.getRequestId();
        analysis.siteId = content.getSiteId();
        analysis.cp = content.getCp();
        analysis.placeId = content.getPlaceId();
        // A non-zero real eCPM wins and zero falls back to the base level. For example, real 0
        // with base 35 records 35, and real 42 with base 35 records 42.
        if (content.getRealEcpmLevel() != 0) {
            analysis.ecpmLevel = content.getRealEcpmLevel();
        } else {
            analysis.ecpmLevel = content.getEcpmLevel();
        }
        // String concatenation turns the numeric book ID into text, so a book ID of 0 is recorded
        // as "0", not an empty string.
        analysis.resId = content.getBookId() + "";
        analysis.adType = content.getType();
        analysis.love = content.getLove();
        analysis.trueLove = content.getTrueLove();
        analysis.priority = content.getPriority();
        analysis.policyId = content.tacticsId;
        analysis.siteCfgId = content.siteCfgId;
        // ts is in whole seconds, while duration below stays in milliseconds. Keep the units apart
        // when changing either field.
        analysis.ts = System.currentTimeMillis() / 1000;
        analysis.mid = content.materialId;
        // Elapsed milliseconds since the request started. A request made at 10 000 ms and shown at
        // 12 500 ms records 2500.
        analysis.duration = System.currentTimeMillis() - content.getRequestTime();
        analysis.displayEnd = false;
        // With isLoad false, setExtra returns a new map that also holds the display-only keys.
        // Adding scene, layout and fromPool here therefore never touches shared state.
        analysis.extra = setExtra(content, false);
        analysis.extra.put("scene", content.getSence() + "");
        analysis.extra.put("layout", content.getWay() + "");
        analysis.extra.put("fromPool", content.fromPool + "");
        // The bean gets the same map instance as content.extra2, not a copy. A null or empty map
        // leaves extra2 at the bean's default.
        if (content.extra2!=null && content.extra2.size()>0) {
            analysis.extra2 = content.extra2;
        }

        params.add(analysis);
        // Clicks and impressions share one bean shape and differ only in the storage method chosen
        // here.
        if (isClick) {
            AdStorageManager.getInstance().saveAdClickSync(params);
        } else {
            AdStorageManager.getInstance().saveAdShowSync(params);
        }
    }

    // 上报广告显示结束。
    public static void advertisementEnd(AdContent content) {
        // Mirrors the show record but sets displayEnd to true and skips priority and fromPool. Its
        // extra map is built by hand, so it carries no adReqId or ip.
        List<BaseAdInfo> params = new ArrayList<BaseAdInfo>();
        AdInfo analysis = new AdInfo();
        analysis.sid = content.sessionId;
        analysis.requestId = content.getRequestId();
        analysis.siteId = content.getSiteId();
        analysis.cp = content.getCp();
        analysis.placeId = content.getPlaceId();
        if (content.getRealEcpmLevel() != 0) {
            analysis.ecpmLevel = content.getRealEcpmLevel();
        } else {
            analysis.ecpmLevel = content.getEcpmLevel();
        }
        analysis.resId = content.getBookId() + "";
        analysis.adType = content.getType();
        analysis.love = content.getLove();
        analysis.trueLove = content.getTrueLove();
        analysis.policyId = content.tacticsId;
        analysis.siteCfgId = content.siteCfgId;
        analysis.ts = System.currentTimeMillis() / 1000;
        analysis.mid = content.materialId;
        analysis.duration = System.currentTimeMillis() - content.getRequestTime();
        analysis.displayEnd = true;
        // A plain map instead of setExtra means only scene and layout go into extra for
        // display-end records.
        analysis.extra = new HashMap<>();
        analysis.extra.put("scene", content.getSence() + "");
        analysis.extra.put("layout", content.getWay() + "");
        if (content.extra2!=null && content.extra2.size()>0) {
            analysis.extra2 = content.extra2;
        }
        params.add(analysis);
        // Display-end records go to their own storage method, separate from show and click.
        AdStorageManager.getInstance().saveAdDisplayEndSync(params);
    }

    /**
     * 上报素材拉取统计。
     *
     * @param content   广告内容
     * @param isSuccess 是否拉取成功
     * @param reason    失败信息，preempt 或包含 style_error 时会归类到失败类型
     */
    public static void advertisementLoad(AdContent content, boolean isSuccess, String reason) {
        // 拉取上报开关未打开则不上报
        if (!AdLoader.getInstance().enableMatNotify(content.getSiteId())) return;
        // 首先上报广告的素材内容
        advertisementMaterial(content);

        // Reaching here means the switch allowed reporting and advertisementMaterial has already
        // run. That call sets content.materialId, which is read below.
        List<BaseAdInfo> params = new ArrayList<BaseAdInfo>();
        AdMaterialPullInfo analysis = new AdMaterialPullInfo();
        analysis.sid = content.sessionId;
        analysis.requestId = content.getRequestId();
        analysis.siteId = content.getSiteId();
        analysis.cp = content.getCp();
        analysis.placeId = content.getPlaceId();
        if (content.getRealEcpmLevel() != 0) {
            analysis.ecpmLevel = content.getRealEcpmLevel();
        } else {
            analysis.ecpmLevel = content.getEcpmLevel();
        }
        analysis.resId = content.getBookId() + "";
        analysis.adType = content.getType();
        analysis.love = content.getLove();
        analysis.trueLove = content.getTrueLove();
        analysis.priority = content.getPriority();
        analysis.policyId = content.tacticsId;
        analysis.siteCfgId = content.siteCfgId;
        analysis.ts = System.currentTimeMillis() / 1000;
        // materialId was just generated by advertisementMaterial above. If that call were moved
        // after this line, the pull record would carry the previous or empty ID.
        analysis.mid = content.materialId;


        // Success maps to 0 and failure to 1. failType stays at the bean's default unless a known
        // reason is matched below.
        analysis.status = (isSuccess ? 0 : 1);  // 0 成功，1 失败
        analysis.result = "";

        // 如果出现了获取失败的错误，将一些已知错误进行分类
        if (!TextUtils.isEmpty(reason)) {
            // The exact "preempt" check runs first, and then any reason containing "style_error"
            // is matched. For example, "load style_error" gives 2, "preempt" gives 1, and
            // "timeout" sets nothing.
            if (reason.equals("preempt")) {
                analysis.failType = 1;  // 表示preempt错误
            } else if (reason.contains("style_error")) {
                analysis.failType = 2;  // 表示素材获取失败
            }
        }

        // 将耗时上传
        analysis.duration = System.currentTimeMillis() - content.getRequestTime();
        // 获取拓展信息
        analysis.extra = setExtra(content, true);
        // 666渠道上报源渠道ID
        if (content.getSiteId() == AdSite.commonPool) {
            // Only the common-pool site adds origSiteId, taken from the content. For every other
            // site the key is absent.
            analysis.extra.put("origSiteId", content.origSiteId + "");
        }
        if (content.extra2!=null && content.extra2.size()>0) {
            analysis.extra2 = content.extra2;
        }

        params.add(analysis);
        AdStorageManager.getInstance().saveAdMaterialPullSync(params);
    }

    /**
     * 上报广告拉起素材信息
     *
     * @param content 广告内容
     */
    public static void advertisementMaterial(AdContent content) {
        // 拉去素材基础内容
        String title = "";
        String desc = "";
        int isDownLoad = 0;
        String appName = "";
        String url = "";
        // When the type is 2, title, desc, appName and url stay empty and isDownLoad stays 0, so
        // the record holds no text.
        if (content.getType() != 2) {
            // 如果是视频，下面基础内容保持默认。
            isDownLoad = (content.isDownLoadAd ? 1 : 0); // 下载类广告 1
            title = content.adTitle;
            desc = content.adDesc;
            appName = content.adAppName;
            url = content.adMaterialUrl;
        }

        // 生成素材ID
        content.materialId = YYAdUtils.generateMaterialId(content.getCp(), content.adTitle, content.adDesc, content.adAppName,
                content.adMaterialUrl, content.getStyle(), content.getSizeType(), content.adType, content.isDownLoadAd);


        // 上报数据分析
        List<BaseAdInfo> params = new ArrayList<BaseAdInfo>();
        // The ID stored here was generated from the raw content fields, not the blanked locals. A
        // type-2 ad therefore still gets an ID based on its title and description even though its
        // record shows empty text.
        AdMaterialInfo analysis = new AdMaterialInfo();
        analysis.id = content.materialId;
        analysis.cp = content.getCp();
        analysis.title = title;
        analysis.desc = desc;
        analysis.appName = appName;
        analysis.url = url;
        analysis.style = content.adType;
        analysis.size = content.getSizeType();
        // vtype is set only for video material: 2 for the full-screen video site and 1 for any
        // other site. Non-video material keeps the bean's default.
        if (content.adType == AdContent.AD_TYPE_VIDEO) {
            if (content.getSiteId() == AdSite.fullScreenVideo) {
                analysis.vtype = 2;
            } else {
                analysis.vtype = 1;
            }
        }
        // Holds 1 only for a download ad whose type is not 2, because the local was left at 0 for
        // type 2.
        analysis.isDownload = isDownLoad;
        analysis.ts = System.currentTimeMillis() / 1000;
        // Material records always send an empty extra map and no extra2.
        analysis.extra = new HashMap<>();

        params.add(analysis);
        AdStorageManager.getInstance().saveAdMaterialSync(params);
    }

    /**
     * 上报广告池行为
     *
     * @param poolAct            池子行为
     * @param poolLoser          池子竞争中输给哪一个
     * @param poolCap            池子容量
     * @param poolSize           池子当前大小
     * @param origSiteId         源渠道
     * @param poolMinExpireLevel 池子过期时间
     */
    public static void advertisementPool(AdContent content, String poolAct, String poolLoser, String poolCap, String poolSize, String origSiteId, String poolMinExpireLevel) {
        // Pool records combine the show-style fields with the pool state passed in by the caller.
        List<BaseAdInfo> params = new ArrayList<BaseAdInfo>();
        AdPoolInfo analysis = new AdPoolInfo();
        analysis.sid = content.sessionId;
        analysis.requestId = content.getRequestId();
        analysis.siteId = content.getSiteId();
        analysis.cp = content.getCp();
        analysis.placeId = content.getPlaceId();
        if (content.getRealEcpmLevel() != 0) {
            analysis.ecpmLevel = content.getRealEcpmLevel();
        } else {
            analysis.ecpmLevel = content.getEcpmLevel();
        }
        analysis.resId = content.getBookId() + "";
        analysis.adType = content.getType();
        analysis.love = content.getLove();
        analysis.trueLove = content.getTrueLove();
        analysis.priority = content.getPriority();
        analysis.policyId = content.tacticsId;
        analysis.siteCfgId = content.siteCfgId;
        analysis.ts = System.currentTimeMillis() / 1000;
        analysis.mid = content.materialId;
        analysis.duration = System.currentTimeMillis() - content.getRequestTime();
        // Uses the display variant of setExtra, so pool events also carry grid, click and
        // site-specific keys.
        analysis.extra = setExtra(content, false);
        analysis.extra.put("scene", content.getSence() + "");
        analysis.extra.put("layout", content.getWay() + "");
        // poolAct is stored even when null, because HashMap accepts null values. Only poolLoser
        // and origSiteId are filtered.
        analysis.extra.put("poolAct", poolAct);
        // An empty or null loser is left out instead of being sent as an empty value.
        if (!TextUtils.isEmpty(poolLoser)) {
            analysis.extra.put("poolLoser", poolLoser);
        }

        if (!TextUtils.isEmpty(origSiteId)) {
            analysis.extra.put("origSiteId", origSiteId);
        }

        // Capacity, minimum expiry and size are stored unconditionally, and the poolMinExpireLevel
        // argument is stored under the key "poolMin".
        analysis.extra.put("poolCap", poolCap);
        analysis.extra.put("poolMin", poolMinExpireLevel);
        analysis.extra.put("poolSize", poolSize);
        if (content.extra2!=null && content.extra2.size()>0) {
            analysis.extra2 = content.extra2;
        }

        params.add(analysis);
        AdStorageManager.getInstance().saveAdPoolSync(params);
    }

    /**
     * 上报一个广告需要显示的相关表
     *
     * @param sessionID 会话Id
     * @param siteId    需要显示的广告类型
     */
    public static void advertisementNeedShow(String sessionID, int siteId) {
        // Records only that a site needed an ad in a session. No ad exists yet, so only sid,
        // siteId and ts carry real data.
        List<BaseAdInfo> params = new ArrayList<>();
        AdNeedShowInfo analysis = new AdNeedShowInfo();
        analysis.sid = sessionID;
        // Identity and price fields are filled with empty strings and zeros so the bean has no
        // unset text fields.
        analysis.requestId = "";
        analysis.siteId = siteId;
        analysis.cp = "";
        analysis.placeId = "";
        analysis.ecpmLevel = 0;
        analysis.resId = "";
        analysis.adType = 0;  // 未知
        analysis.love = 0;
        analysis.trueLove = 0;
        analysis.policyId = 0;
        analysis.siteCfgId = 0;
        analysis.ts = System.currentTimeMillis() / 1000;

        params.add(analysis);
        AdStorageManager.getInstance().saveAdNeedShowSync(params);
    }

    /**
     * 上报广告真实显示。
     *
     * @param content 广告内容
     */
    public static void advertisementRealShowed(AdContent content) {
        // Builds the same fields as the show record, including fromPool, but without priority, and
        // sends them to a separate real-show table.
        List<BaseAdInfo> params = new ArrayList<BaseAdInfo>();
        AdInfo analysis = new AdInfo();
        analysis.sid = content.sessionId;
        analysis.requestId = content.getRequestId();
        analysis.siteId = content.getSiteId();
        analysis.cp = content.getCp();
        analysis.placeId = content.getPlaceId();
        if (content.getRealEcpmLevel() != 0) {
            analysis.ecpmLevel = content.getRealEcpmLevel();
        } else {
            analysis.ecpmLevel = content.getEcpmLevel();
        }
        analysis.resId = content.getBookId() + "";
        analysis.adType = content.getType();
        analysis.love = content.getLove();
        analysis.trueLove = content.getTrueLove();
        analysis.policyId = content.tacticsId;
        analysis.siteCfgId = content.siteCfgId;
        analysis.ts = System.currentTimeMillis() / 1000;
        analysis.mid = content.materialId;
        analysis.duration = System.currentTimeMillis() - content.getRequestTime();
        analysis.displayEnd = false;
        analysis.extra = setExtra(content, false);
        analysis.extra.put("scene", content.getSence() + "");
        analysis.extra.put("layout", content.getWay() + "");
        analysis.extra.put("fromPool", content.fromPool + "");
        if (content.extra2!=null && content.extra2.size()>0) {
            analysis.extra2 = content.extra2;
        }

        params.add(analysis);
        // Real-show records have their own storage method, distinct from the ordinary show record.
        AdStorageManager.getInstance().saveAdRealShowSync(params);
    }

    /**
     * 上报广告展示或点击。
     *
     * @param baseResponse 广告内容
     */
    public static void newAdvertisement(YYResponseBase baseResponse, boolean isClick) {
        // Same record as advertisement(), but every value comes from the response's commonParams:
        // slot for request data, adContent for network data, and extra for runtime state.
        List<BaseAdInfo> params = new ArrayList<BaseAdInfo>();
        AdInfo analysis = new AdInfo();
        analysis.sid = baseResponse.commonParams().getSlot().sessionId;
        analysis.requestId = baseResponse.commonParams().getSlot().requestId;
        // Show-family records take siteId from the slot's originId. The load and pool records take
        // adContent.siteId instead.
        analysis.siteId = baseResponse.commonParams().getSlot().originId;
        analysis.cp = baseResponse.commonParams().getSlot().adContent.cp;
        analysis.placeId = baseResponse.commonParams().getSlot().adContent.placeId;
        // No fallback here, unlike the AdContent path: the response's real eCPM is recorded as is,
        // even when it is 0.
        analysis.ecpmLevel = baseResponse.commonParams().getRealEcpm();
        analysis.resId = String.valueOf(baseResponse.commonParams().getSlot().bookId);
        analysis.adType = baseResponse.commonParams().getSlot().adContent.type;
        analysis.love = baseResponse.commonParams().getSlot().adContent.love;
        analysis.trueLove = baseResponse.commonParams().getSlot().adContent.trueLove;
        analysis.priority = baseResponse.commonParams().getSlot().adContent.priority;
        analysis.policyId = baseResponse.commonParams().getExtra().tacticsId;
        analysis.siteCfgId = baseResponse.commonParams().getSlot().siteCfgId;
        analysis.ts = System.currentTimeMillis() / 1000;
        // materialId is read from the response extra, where newAdvertisementMaterial writes it
        // during the load report.
        analysis.mid = baseResponse.commonParams().getExtra().materialId;
        analysis.duration = System.currentTimeMillis() - baseResponse.commonParams().getSlot().requestTime;
        analysis.displayEnd = false;
        // The display variant of setExtraNew adds layout, style and click keys. scene, layout and
        // fromPool are then put on top of that new map.
        analysis.extra = setExtraNew(baseResponse, false);
        analysis.extra.put("scene", String.valueOf(baseResponse.commonParams().getSlot().scene));
        analysis.extra.put("layout", String.valueOf(baseResponse.commonParams().getSlot().way));
        analysis.extra.put("fromPool", String.valueOf(baseResponse.commonParams().getSlot().fromPool));
        if (baseResponse.commonParams().getSlot().extra2 != null && baseResponse.commonParams().getSlot().extra2.size() > 0) {
            analysis.extra2 = baseResponse.commonParams().getSlot().extra2;
        }

        params.add(analysis);
        // As in the older path, the same bean goes to either the click table or the show table.
        if (isClick) {
            AdStorageManager.getInstance().saveAdClickSync(params);
        } else {
            AdStorageManager.getInstance().saveAdShowSync(params);
        }
    }

    /**
     * 上报广告曝光结束。
     *
     * @param baseResponse 广告内容
     */
    public static void newAdvertisementEnd(YYResponseBase baseResponse) {
        // Display-end record for the response path. It sets displayEnd to true and skips priority
        // and fromPool.
        List<BaseAdInfo> params = new ArrayList<BaseAdInfo>();
        AdInfo analysis = new AdInfo();
        analysis.sid = baseResponse.commonParams().getSlot().sessionId;
        analysis.requestId = baseResponse.commonParams().getSlot().requestId;
        analysis.siteId = baseResponse.commonParams().getSlot().originId;
        analysis.cp = baseResponse.commonParams().getSlot().adContent.cp;
        analysis.placeId = baseResponse.commonParams().getSlot().adContent.placeId;
        analysis.ecpmLevel = baseResponse.commonParams().getRealEcpm();
        analysis.resId = String.valueOf(baseResponse.commonParams().getSlot().bookId);
        analysis.adType = baseResponse.commonParams().getSlot().adContent.type;
        analysis.love = baseResponse.commonParams().getSlot().adContent.love;
        analysis.trueLove = baseResponse.commonParams().getSlot().adContent.trueLove;
        analysis.policyId = baseResponse.commonParams().getExtra().tacticsId;
        analysis.siteCfgId = baseResponse.commonParams().getSlot().siteCfgId;
        analysis.ts = System.currentTimeMillis() / 1000;
        analysis.mid = baseResponse.commonParams().getExtra().materialId;
        analysis.duration = System.currentTimeMillis() - baseResponse.commonParams().getSlot().requestTime;
        analysis.displayEnd = true;
        // Built by hand, so this record has no adReqId or ip, only scene and layout.
        analysis.extra = new HashMap<>();
        analysis.extra.put("scene", String.valueOf(baseResponse.commonParams().getSlot().scene));
        analysis.extra.put("layout", String.valueOf(baseResponse.commonParams().getSlot().way));
        if (baseResponse.commonParams().getSlot().extra2 != null && baseResponse.commonParams().getSlot().extra2.size() > 0) {
            analysis.extra2 = baseResponse.commonParams().getSlot().extra2;
        }
        params.add(analysis);
        AdStorageManager.getInstance().saveAdDisplayEndSync(params);
    }

    /**
     * 上报广告拉起素材信息
     *
     * @param baseResponse 广告内容
     */
    public static void newAdvertisementMaterial(YYResponseBase baseResponse) {
        // 拉去素材基础内容
        String title = "";
        String desc = "";
        // The download flag comes from commonParams for every response type, not just native ones,
        // unlike the older path.
        int isDownLoad = (baseResponse.commonParams().isDownload() ? 1 : 0); // 下载类广告 1
        String appName = "";
        String url = "";
        // Only native responses supply title, description, app name and image. Other response
        // types report empty text, but the download flag is still set.
        if (baseResponse instanceof YYNativeResponse) {
            YYNativeResponse nativeResponse = (YYNativeResponse) baseResponse;
            title = nativeResponse.getTitle();
            desc = nativeResponse.getDesc();
            // A missing app info block leaves appName empty instead of failing.
            if (nativeResponse.getAppInfo() != null) {
                appName = nativeResponse.getAppInfo().appName;
            }

            // Only the first image URL is used. A null or empty list leaves url empty.
            if (nativeResponse.getImageUrls() != null && nativeResponse.getImageUrls().size() > 0) {
                url = nativeResponse.getImageUrls().get(0);
            }
        }

        // 判断是竖版还是横版
        int size = 1;
        // Size code 1 is the default and a vertical ad switches it to 2. This value feeds both the
        // ID and the record.
        if (baseResponse.isVerticalAd()) {
            size = 2;
        }

        // 生成素材ID
        String materialID = YYAdUtils.generateMaterialId(baseResponse.commonParams().getSlot().adContent.cp, title, desc, appName,
                url, baseResponse.commonParams().getSlot().adContent.style, size, baseResponse.commonParams().getMaterialType(),
                baseResponse.commonParams().isDownload());
        // Writing the ID into the response extra is how later show, click and pool reports pick up
        // the same material ID.
        baseResponse.commonParams().getExtra().materialId = materialID;

        // 上报数据分析
        List<BaseAdInfo> params = new ArrayList<BaseAdInfo>();
        AdMaterialInfo analysis = new AdMaterialInfo();
        analysis.id = materialID;
        analysis.cp = baseResponse.commonParams().getSlot().adContent.cp;
        analysis.title = title;
        analysis.desc = desc;
        analysis.appName = appName;
        analysis.url = url;
        analysis.style = baseResponse.commonParams().getMaterialType();
        analysis.size = size;
        // vtype is set only when the material type is 2: it is 2 for the full-screen video site
        // and 1 otherwise.
        if (baseResponse.commonParams().getMaterialType() == 2) {
            if (baseResponse.commonParams().getSlot().adContent.siteId == AdSite.fullScreenVideo) {
                analysis.vtype = 2;
            } else {
                analysis.vtype = 1;
            }
        }
        analysis.isDownload = isDownLoad;
        analysis.ts = System.currentTimeMillis() / 1000;
        analysis.extra = new HashMap<>();

        params.add(analysis);
        AdStorageManager.getInstance().saveAdMaterialSync(params);
    }


    /**
     * 上报广告拉起成功信息
     *
     * @param baseResponse 广告内容
     */
    public static void newAdvertisementLoad(YYResponseBase baseResponse) {
        // 拉取上报开关未打开则不上报
        if (!baseResponse.commonParams().getSlot().enableMatNotify) return;
        // 首先上报广告的素材内容
        newAdvertisementMaterial(baseResponse);

        // Runs only after the slot's enableMatNotify check passed and the material report set the
        // ID read further down.
        List<BaseAdInfo> params = new ArrayList<BaseAdInfo>();
        AdMaterialPullInfo analysis = new AdMaterialPullInfo();
        analysis.sid = baseResponse.commonParams().getSlot().sessionId;
        analysis.requestId = baseResponse.commonParams().getSlot().requestId;
        // Load records use adContent.siteId, while the show records use the slot's originId.
        analysis.siteId = baseResponse.commonParams().getSlot().adContent.siteId;
        analysis.cp = baseResponse.commonParams().getSlot().adContent.cp;
        analysis.placeId = baseResponse.commonParams().getSlot().adContent.placeId;
        analysis.ecpmLevel = baseResponse.commonParams().getRealEcpm();
        analysis.resId = String.valueOf(baseResponse.commonParams().getSlot().bookId);
        analysis.adType = baseResponse.commonParams().getSlot().adContent.type;
        analysis.love = baseResponse.commonParams().getSlot().adContent.love;
        analysis.trueLove = baseResponse.commonParams().getSlot().adContent.trueLove;
        analysis.priority = baseResponse.commonParams().getSlot().adContent.priority;
        analysis.policyId = baseResponse.commonParams().getExtra().tacticsId;
        analysis.siteCfgId = baseResponse.commonParams().getSlot().siteCfgId;
        analysis.ts = System.currentTimeMillis() / 1000;
        // Reads the ID that newAdvertisementMaterial has just stored in extra.
        analysis.mid = baseResponse.commonParams().getExtra().materialId;

        // This path reports only successful loads. Failures go through newAdvertisementLoadError.
        analysis.status = 0;  // 0 成功，1 失败
        analysis.result = "";

        // 将耗时上传
        analysis.duration = System.currentTimeMillis() - baseResponse.commonParams().getSlot().requestTime;
        // 获取拓展信息
        analysis.extra = setExtraNew(baseResponse, true);
        // 666渠道上报源渠道ID
        if (baseResponse.commonParams().getSlot().adContent.siteId == AdSite.commonPool) {
            // For the common-pool site, the slot's originId is sent as origSiteId so the source
            // site stays visible.
            analysis.extra.put("origSiteId", String.valueOf(baseResponse.commonParams().getSlot().originId));
        }
        if (baseResponse.commonParams().getSlot().extra2 != null && baseResponse.commonParams().getSlot().extra2.size() > 0) {
            analysis.extra2 = baseResponse.commonParams().getSlot().extra2;
        }

        params.add(analysis);
        AdStorageManager.getInstance().saveAdMaterialPullSync(params);
    }

    /**
     * 上报广告拉起错误信息
     *
     * @param reason 错误原因
     */
    public static void newAdvertisementLoadError(YYAdSlot slot, String reason) {
        // 拉取上报开关未打开则不上报
        if (!slot.enableMatNotify) return;

        // Failure record built from the slot alone, because no response exists. It shares the pull
        // table with successful loads.
        List<BaseAdInfo> params = new ArrayList<BaseAdInfo>();
        AdMaterialPullInfo analysis = new AdMaterialPullInfo();
        analysis.sid = slot.sessionId;
        analysis.requestId = slot.requestId;
        analysis.siteId = slot.adContent.siteId;
        analysis.cp = slot.adContent.cp;
        analysis.placeId = slot.adContent.placeId;
        // With no response, eCPM and policyId have no source and are sent as 0.
        analysis.ecpmLevel = 0;
        analysis.resId = String.valueOf(slot.bookId);
        analysis.adType = slot.adContent.type;
        analysis.love = slot.adContent.love;
        analysis.trueLove = slot.adContent.trueLove;
        analysis.priority = slot.adContent.priority;
        analysis.policyId = 0;
        analysis.siteCfgId = slot.siteCfgId;
        analysis.ts = System.currentTimeMillis() / 1000;
        // No material was received, so mid is empty and no material record is written before this
        // one.
        analysis.mid = "";

        analysis.status = 1;  // 0 成功，1 失败
        analysis.result = "";

        // 如果出现了获取失败的错误，将一些已知错误进行分类
        if (!TextUtils.isEmpty(reason)) {
            // Same classification as advertisementLoad: an exact "preempt" gives 1, a reason
            // containing "style_error" gives 2, and any other reason leaves failType unset.
            if (reason.equals("preempt")) {
                analysis.failType = 1;  // 表示preempt错误
            } else if (reason.contains("style_error")) {
                analysis.failType = 2;  // 表示素材获取失败
            }
        }
        // 将耗时上传
        analysis.duration = System.currentTimeMillis() - slot.requestTime;
        // 获取拓展信息
        analysis.extra = new HashMap<>();
        // 666渠道上报源渠道ID
        if (slot.adContent.siteId == AdSite.commonPool) {
            // Only the common-pool site adds origSiteId. Otherwise extra stays empty, without
            // adReqId or ip.
            analysis.extra.put("origSiteId", String.valueOf(slot.originId));
        }
        if (slot.extra2 != null && slot.extra2.size() > 0) {
            analysis.extra2 = slot.extra2;
        }

        params.add(analysis);
        AdStorageManager.getInstance().saveAdMaterialPullSync(params);
    }

    /**
     * 上报广告池行为
     *
     * @param baseResponse 广告内容
     * @param poolAct      池子行为
     * @param poolLoser    池子竞争中输给哪一个
     * @param poolCap      池子容量
     * @param poolSize     池子当前大小
     * @param origSiteId   源渠道
     * @param poolMinAct   池子过期时间
     */
    public static void newAdvertisementPool(YYResponseBase baseResponse, String poolAct, String poolLoser, String poolCap, String poolSize, String origSiteId, String poolMinAct) {
        // Response-path version of advertisementPool. It takes siteId from adContent and the
        // material ID from the response extra.
        List<BaseAdInfo> params = new ArrayList<BaseAdInfo>();
        AdPoolInfo analysis = new AdPoolInfo();
        analysis.sid = baseResponse.commonParams().getSlot().sessionId;
        analysis.requestId = baseResponse.commonParams().getSlot().requestId;
        // Pool records use adContent.siteId, not the slot's originId used by the show records.
        analysis.siteId = baseResponse.commonParams().getSlot().adContent.siteId;
        analysis.cp = baseResponse.commonParams().getSlot().adContent.cp;
        analysis.placeId = baseResponse.commonParams().getSlot().adContent.placeId;
        analysis.ecpmLevel = baseResponse.commonParams().getRealEcpm();
        analysis.resId = String.valueOf(baseResponse.commonParams().getSlot().bookId);
        analysis.adType = baseResponse.commonParams().getSlot().adContent.type;
        analysis.love = baseResponse.commonParams().getSlot().adContent.love;
        analysis.trueLove = baseResponse.commonParams().getSlot().adContent.trueLove;
        analysis.priority = baseResponse.commonParams().getSlot().adContent.priority;
        analysis.policyId = baseResponse.commonParams().getExtra().tacticsId;
        analysis.siteCfgId = baseResponse.commonParams().getSlot().siteCfgId;
        analysis.ts = System.currentTimeMillis() / 1000;
        analysis.mid = baseResponse.commonParams().getExtra().materialId;
        analysis.duration = System.currentTimeMillis() - baseResponse.commonParams().getSlot().requestTime;

        // Uses the display variant of setExtraNew, so pool events also carry layout, style and
        // click keys.
        analysis.extra = setExtraNew(baseResponse, false);
        analysis.extra.put("scene", String.valueOf(baseResponse.commonParams().getSlot().scene));
        analysis.extra.put("layout", String.valueOf(baseResponse.commonParams().getSlot().way));
        // poolAct is stored as given, even if null, while poolLoser and origSiteId below are
        // dropped when empty.
        analysis.extra.put("poolAct", poolAct);

        if (!TextUtils.isEmpty(poolLoser)) {
            analysis.extra.put("poolLoser", poolLoser);
        }

        if (!TextUtils.isEmpty(origSiteId)) {
            analysis.extra.put("origSiteId", origSiteId);
        }

        // The poolMinAct argument is stored under "poolMin", the same key the older path uses for
        // its expiry level.
        analysis.extra.put("poolCap", poolCap);
        analysis.extra.put("poolMin", poolMinAct);
        analysis.extra.put("poolSize", poolSize);
        if (baseResponse.commonParams().getSlot().extra2 != null && baseResponse.commonParams().getSlot().extra2.size() > 0) {
            analysis.extra2 = baseResponse.commonParams().getSlot().extra2;
        }

        params.add(analysis);
        AdStorageManager.getInstance().saveAdPoolSync(params);
    }

    /**
     * 上报广告真实显示。
     *
     * @param baseResponse 广告内容
     */
    public static void newAdvertisementRealShowed(YYResponseBase baseResponse) {
        // Mirrors newAdvertisement without priority and is saved to the real-show table.
        List<BaseAdInfo> params = new ArrayList<BaseAdInfo>();
        AdInfo analysis = new AdInfo();
        analysis.sid = baseResponse.commonParams().getSlot().sessionId;
        analysis.requestId = baseResponse.commonParams().getSlot().requestId;
        analysis.siteId = baseResponse.commonParams().getSlot().originId;
        analysis.cp = baseResponse.commonParams().getSlot().adContent.cp;
        analysis.placeId = baseResponse.commonParams().getSlot().adContent.placeId;
        analysis.ecpmLevel = baseResponse.commonParams().getRealEcpm();
        analysis.resId = String.valueOf(baseResponse.commonParams().getSlot().bookId);
        analysis.adType = baseResponse.commonParams().getSlot().adContent.type;
        analysis.love = baseResponse.commonParams().getSlot().adContent.love;
        analysis.trueLove = baseResponse.commonParams().getSlot().adContent.trueLove;
        analysis.policyId = baseResponse.commonParams().getExtra().tacticsId;
        analysis.siteCfgId = baseResponse.commonParams().getSlot().siteCfgId;
        analysis.ts = System.currentTimeMillis() / 1000;
        analysis.mid = baseResponse.commonParams().getExtra().materialId;
        analysis.duration = System.currentTimeMillis() - baseResponse.commonParams().getSlot().requestTime;
        analysis.displayEnd = false;

        // scene, layout and fromPool are added to the display-variant map, as in the show record.
        analysis.extra = setExtraNew(baseResponse, false);
        analysis.extra.put("scene", String.valueOf(baseResponse.commonParams().getSlot().scene));
        analysis.extra.put("layout", String.valueOf(baseResponse.commonParams().getSlot().way));
        analysis.extra.put("fromPool", String.valueOf(baseResponse.commonParams().getSlot().fromPool));
        if (baseResponse.commonParams().getSlot().extra2 != null && baseResponse.commonParams().getSlot().extra2.size() > 0) {
            analysis.extra2 = baseResponse.commonParams().getSlot().extra2;
        }

        params.add(analysis);
        AdStorageManager.getInstance().saveAdRealShowSync(params);
    }




    /**
     * 通过广告设置上报信息
     */
    private static HashMap<String, String> setExtra(AdContent content, boolean isLoad) {
        // Builds the extra map for the AdContent path. The first two keys are always present, and
        // the rest are added only for display reports.
        HashMap<String, String> extra = new HashMap<>();
        extra.put("adReqId", content.adRequestId);
        // The user IP is read at report time through the SDK and not stored on the content.
        extra.put("ip", YYAdSdk.getUserIp());

        // Load reports stop here, so their map holds only adReqId and ip.
        if (isLoad) return extra;  // 下面内容目前均为展示时候才用到

        // Grid type and index are always stored for display reports, even when they hold their
        // default numbers.
        extra.put("gridType", content.fitAdType + "");
        extra.put("gridIndex", content.fitAdIndex + "");
        // Live ads are tagged "live" and all others "other". coupon is added only for a live ad
        // that has a coupon.
        if (content.isLiveAd) {
            extra.put("adType", "live");

            if (content.hasCoupon) {
                extra.put("coupon", "1");
            }
        } else {
            extra.put("adType", "other");
        }
        // For cp "pdd", the base, offer and second-highest eCPM levels are recorded as separate
        // keys.
        if ("pdd".equals(content.getCp())) { // 拼多多的数据
            extra.put("realEcpm", content.getEcpmLevel() + "");
            extra.put("offerEcpm", content.getOfferEcpmLevel() + "");
            extra.put("secondEcpm", content.getSecondEcpmLevel() + "");
            String ecpm = "拼多多上报真实价格: " + content.getEcpmLevel() + " 拼多多出价: " + content.getOfferEcpmLevel() + " 拼多多bidding排行第二的价格：" + content.getSecondEcpmLevel();
        }
        // freeType is sent only when positive. Zero or negative values omit the key.
        if (content.freeType > 0) {
            extra.put("freeType", content.freeType + "");
        }

        // Only the read-page banner, read-page screen and common-pool sites add the full-screen
        // config ID and the reading seconds.
        if (content.getSiteId() == AdSite.readPageBanner || content.getSiteId() == AdSite.readPageScreen || content.getSiteId() == AdSite.commonPool) {
            extra.put("touchCfgId", FullScreenCache.getInstance().getFullScreenCfgId() + "");
            extra.put("readSeconds", content.readSeconds + "");
        }

        // The three click keys are added together and only when autoClickMode is positive.
        if (content.autoClickMode > 0) {
            extra.put("clickMode", content.autoClickMode + "");
            extra.put("touchLevel", content.touchLevel + "");
            extra.put("fullClickTimes", content.fullClickTimes + "");
        }

        if (content.deepLinkState > 0) {
            extra.put("deepLinkState", content.deepLinkState + "");
        }

        if (content.autoClickPageType > 0) {
            extra.put("clickPageType", content.autoClickPageType + "");
        }

        // poolSiteId is sent only when positive, so ads not taken from a pool omit it.
        if (content.poolSiteId > 0) {
            extra.put("poolSiteId", String.valueOf(content.poolSiteId));
        }

        // A non-empty pendant URL is reduced to the flag "1". The URL itself is not sent.
        if (!TextUtils.isEmpty(content.pendantUrl)) {
            extra.put("pendantType", "1");
        }

        return extra;
    }

    /**
     * 通过广告设置上报信息
     */
    private static HashMap<String, String> setExtraNew(YYResponseBase baseResponse, boolean isLoad) {
        // Response-path counterpart of setExtra. adReqId comes from commonParams' request ID
        // instead of a content field.
        HashMap<String, String> extra = new HashMap<>();
        extra.put("adReqId", baseResponse.commonParams().getRequestId());
        extra.put("ip", YYAdSdk.getUserIp());

        // Load reports keep only adReqId and ip, as in setExtra.
        if (isLoad) return extra;  // 下面内容目前均为展示时候才用到

        // Grid keys exist only for render responses, using their layout and child index. Other
        // responses omit them entirely.
        if (baseResponse instanceof YYRenderResponse) {
            YYRenderResponse renderResponse = (YYRenderResponse) baseResponse;
            extra.put("gridType", String.valueOf(renderResponse.getLayout()));
            extra.put("gridIndex", String.valueOf(renderResponse.getChildrenIndex()));
        }

        // An ad style of exactly 64 is recorded as "live" and anything else as "other". This path
        // never adds a coupon key.
        if (baseResponse.commonParams().getAdStyle() == 64) {
            extra.put("adType", "live");
        } else {
            extra.put("adType", "other");
        }
        // Only the real eCPM is recorded for "pdd" here. The offer and second-price keys of the
        // older path have no source on the response.
        if ("pdd".equals(baseResponse.commonParams().getSlot().adContent.cp)) { // 拼多多的数据
            extra.put("realEcpm", String.valueOf(baseResponse.commonParams().getRealEcpm()));
        }
        if (baseResponse.commonParams().getExtra().freeType > 0) {
            extra.put("freeType", String.valueOf(baseResponse.commonParams().getExtra().freeType));
        }

        // Same site filter as setExtra: the full-screen config ID and reading seconds are added
        // only for these three sites.
        if (baseResponse.commonParams().getSlot().adContent.siteId == AdSite.readPageBanner
                || baseResponse.commonParams().getSlot().adContent.siteId == AdSite.readPageScreen
                || baseResponse.commonParams().getSlot().adContent.siteId == AdSite.commonPool) {
            extra.put("touchCfgId", FullScreenCache.getInstance().getFullScreenCfgId() + "");
            extra.put("readSeconds", String.valueOf(baseResponse.commonParams().getExtra().readSeconds));
        }

        if (baseResponse.commonParams().getExtra().autoClickMode > 0) {
            extra.put("clickMode", String.valueOf(baseResponse.commonParams().getExtra().autoClickMode));
            extra.put("touchLevel", String.valueOf(baseResponse.commonParams().getExtra().touchLevel));
            extra.put("fullClickTimes", String.valueOf(baseResponse.commonParams().getExtra().fullClickTimes));
        }

        if (baseResponse.commonParams().getExtra().autoClickPageType > 0) {
            extra.put("clickPageType", String.valueOf(baseResponse.commonParams().getExtra().autoClickPageType));
        }

        if (baseResponse.commonParams().getSlot().poolSiteId > 0) {
            extra.put("poolSiteId", String.valueOf(baseResponse.commonParams().getSlot().poolSiteId));
        }

        // deepLinkState is sent only when positive, after the pool key, so key order differs from
        // setExtra. The map is unordered, so this has no effect.
        if (baseResponse.commonParams().getExtra().deepLinkState > 0) {
            extra.put("deepLinkState", baseResponse.commonParams().getExtra().deepLinkState + "");
        }

        // activeTags exists only on this path and is sent only when non-empty.
        if (!TextUtils.isEmpty(baseResponse.commonParams().getSlot().activeTags)) {
            extra.put("activeTags", baseResponse.commonParams().getSlot().activeTags);
        }

        // Returns a new map each call, so callers can add keys without affecting other reports.
        return extra;
    }
}
