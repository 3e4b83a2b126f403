/*
 * Holds one loaded ad. It carries its text fields, an optional rendered View, optional native
 * objects from several ad SDKs, book lists and a creation timestamp. Each constructor fills a
 * different subset of fields, and any field it leaves out stays null, zero or false. The
 * set...AdResponse methods return this, so an SDK object can be chained on right after
 * construction. The ecpmLevel field is reconciled with the attached AdContent by setAdContent and
 * setEcpmLevel, and isExpired measures age from the timestamp.
 */
package com.evveza.ad.service;

import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.evveza.EvveZaAdBean;
import com.evveza.ad.bean.yyts.TSBookBean;
import com.evveza.ad.newpartner.gmore.GMUtils;
import com.evveza.ad.partner.SplashAdObj;

import java.util.ArrayList;
import java.util.List;

public class AdResponse {

    public String title;
    public String desc;
    public String buttonStr;
    public String iconUrl;
    public String imgUrl;
    public List<String> imgList;

    //直播
    public String liveNickName;
    public String liveViewDesc;
    public String couponAmountDesc;
    public boolean isCouponDirect;

    /**
     * Rendered ad view, set by the View-taking constructors. Subclass constructors that take only
     * an imgUrl leave it null.
     */
    public View view;
    public EvveZaAdBean yyAdResponse;
    public AdContent adContent;
    public AdNativeNotifier notifier;
    public com.tencent.klevin.ads.ad.NativeAd kvAdResponse;
    public com.vivo.ad.nativead.NativeResponse vvAdResponse;
    public NativeUnifiedADData gdtAdResponse;
    public TTFeedAd ttAdResponse;
    public NativeResponse bdAdResponse;
    public NativeResponse nativeResponse;
    public com.miui.zeus.mimo.sdk.NativeAd xmAdResponse;
    public KsNativeAd ksAdResponse;
    public GMNativeAd gmNativeAd;
    /**
     * Book list set through setYYTSBooks. It is a separate field from mTsList, which only the list
     * constructor fills.
     */
    public ArrayList<TSBookBean> yytsBooks;
    public List<TSBookBean> mTsList;
    public TSBookBean mTSBookBean;
    /**
     * UI type for mTsList. Only the list constructor sets it, so it is 0 otherwise.
     */
    public int bookUiType;
    /**
     * Creation time in milliseconds. The two book constructors never set it, so it stays 0, and
     * isExpired returns true for those objects from the start.
     */
    public long timestamp;
    public AdCachedShower cachedShower;
    public YYAdAppInfo appInfo;
    /**
     * Non-positive means no level is known yet. setAdContent only fills it in that case, and
     * setEcpmLevel falls back to the AdContent value for it.
     */
    public int ecpmLevel;
    //华为
    public INativeAd hwAdResponse;
    //阅页闪屏
    public SplashAdObj readPageScreenSplashObj;

    //阅页直接生成的原生广告
    public YYSingleNativeView adView;

    /**
     * Book-only response: only the book and the notifier are set, with no text fields and no
     * timestamp.
     */
    public AdResponse(TSBookBean mTSBookBean, AdNativeNotifier notifier){
        this.mTSBookBean = mTSBookBean;
        this.notifier = notifier;
    }

    public AdResponse(List<TSBookBean> mTsList, int bookUiType, AdNativeNotifier notifier){
        this.mTsList = mTsList;
        this.bookUiType = bookUiType;
        this.notifier = notifier;
    }


    /**
     * Basic text-and-image ad. The imgList, view and all SDK fields stay null until a setter fills
     * them.
     */
    public AdResponse(String title, String desc, String buttonStr,
                      String iconUrl, String imgUrl, AdNativeNotifier notifier) {
        this.title = title;
        this.desc = desc;
        this.buttonStr = buttonStr;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.notifier = notifier;
        timestamp = System.currentTimeMillis();
    }

    /**
     * Same as the basic text-and-image constructor but also keeps a multi-image list for layouts
     * that show several pictures.
     */
    public AdResponse(String title, String desc, String buttonStr,
                      String iconUrl, String imgUrl, List<String> imgList, AdNativeNotifier notifier) {
        this.title = title;
        this.desc = desc;
        this.buttonStr = buttonStr;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.imgList = imgList;
        this.notifier = notifier;
        timestamp = System.currentTimeMillis();
    }

    /**
     * 取当前广告的ECPM等级
     *
     * @return ecpm等级
     */
    public int getEcpmLevel() {
        return ecpmLevel;
    }

    /**
     * 返回gromore真实cp名称，无gromore广告时返回空串
     */
    public String getGmRealCp() {
        if (gmNativeAd != null) {
            // Delegates to GMUtils to pull the underlying source name out of the GroMore ad.
            // Returning an empty string keeps callers free of null checks.
            return GMUtils.getCpName(gmNativeAd);
        }
        return "";
    }

    /**
     * 取当前广告的创建时间戳（毫秒级）
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 判断当前广告是否过期
     * 限制为20分钟
     */
    public boolean isExpired() {
        // 20 * 60 * 1000 = 1,200,000 ms. The check is strictly greater than, so an ad created at T
        // is still valid at T + 1,200,000 and expired at T + 1,200,001.
        return System.currentTimeMillis() - timestamp > 20 * 60 * 1000;
    }

    /**
     * Variant without a notifier. The notifier field stays null here, so callers must not rely on
     * it for ads built this way.
     */
    public AdResponse(String title, String desc, String buttonStr,
                      String iconUrl, String imgUrl, List<String> imgList) {
        this.title = title;
        this.desc = desc;
        this.buttonStr = buttonStr;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.imgList = imgList;
        timestamp = System.currentTimeMillis();
    }

    public AdResponse(String title, String desc, String buttonStr,
                      String iconUrl, View view, AdNativeNotifier notifier) {
        this.title = title;
        this.desc = desc;
        this.buttonStr = buttonStr;
        this.iconUrl = iconUrl;
        this.view = view;
        this.notifier = notifier;
        timestamp = System.currentTimeMillis();
    }

    public AdResponse(String title, String desc, String buttonStr,
                      String iconUrl, String imgUrl, AdNativeNotifier notifier,
                      com.tencent.klevin.ads.ad.NativeAd kvAdResponse) {
        this.title = title;
        this.desc = desc;
        this.buttonStr = buttonStr;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.notifier = notifier;
        timestamp = System.currentTimeMillis();
        this.kvAdResponse = kvAdResponse;
    }

    public AdResponse(String title, String desc, String buttonStr,
                      String iconUrl, View view, AdNativeNotifier notifier,
                      com.tencent.klevin.ads.ad.NativeAd kvAdResponse) {
        this.title = title;
        this.desc = desc;
        this.buttonStr = buttonStr;
        this.iconUrl = iconUrl;
        this.view = view;
        this.notifier = notifier;
        timestamp = System.currentTimeMillis();
        this.kvAdResponse = kvAdResponse;
    }

    /**
     * Vivo variant. It takes no imgUrl or view, so both stay null and the image must come from the
     * vivo object itself.
     */
    public AdResponse(String title, String desc, String buttonStr,
                      String iconUrl, AdNativeNotifier notifier,
                      com.vivo.ad.nativead.NativeResponse vvAdResponse) {
        this.title = title;
        this.desc = desc;
        this.buttonStr = buttonStr;
        this.iconUrl = iconUrl;
        this.vvAdResponse = vvAdResponse;
        this.notifier = notifier;
        timestamp = System.currentTimeMillis();
    }

    public AdResponse(String title, String desc, String buttonStr,
                      String iconUrl, String imgUrl, View view, AdNativeNotifier notifier) {
        // Chains to the six-argument constructor so the text fields, notifier and timestamp are
        // set there. The view is then added on top.
        this(title, desc, buttonStr, iconUrl, imgUrl, notifier);
        this.view = view;
    }

    public AdResponse(String title, String desc, String buttonStr,
                      String iconUrl, String imgUrl) {
        this.title = title;
        this.desc = desc;
        this.buttonStr = buttonStr;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        timestamp = System.currentTimeMillis();
    }

    public AdResponse(String title, String desc, String buttonStr,
                      String iconUrl, View view) {
        this.title = title;
        this.desc = desc;
        this.buttonStr = buttonStr;
        this.iconUrl = iconUrl;
        this.view = view;
        timestamp = System.currentTimeMillis();
    }

    /**
     * Live-stream variant. It also carries the streamer nickname, view-count text, coupon amount
     * text and the direct-coupon flag.
     */
    public AdResponse(String title, String desc, String liveNickName, String liveViewDesc, String couponAmountDesc, boolean isCouponDirect, String buttonStr,
                      String iconUrl, String imgUrl, View view, AdNativeNotifier notifier) {
        this.title = title;
        this.desc = desc;
        this.liveNickName = liveNickName;
        this.liveViewDesc = liveViewDesc;
        this.couponAmountDesc = couponAmountDesc;
        this.isCouponDirect = isCouponDirect;
        this.buttonStr = buttonStr;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.view = view;
        this.notifier = notifier;
        timestamp = System.currentTimeMillis();
    }

    /**
     * Cached-display variant. It keeps only the view and the AdCachedShower, with no notifier and
     * no text fields.
     */
    public AdResponse(View view, AdCachedShower cachedShower) {
        this.view = view;
        this.cachedShower = cachedShower;
        timestamp = System.currentTimeMillis();
    }

    public AdResponse(View view, AdNativeNotifier notifier) {
        this.view = view;
        this.notifier = notifier;
        timestamp = System.currentTimeMillis();
    }

    public AdResponse(View view) {
        this.view = view;
        timestamp = System.currentTimeMillis();
    }

    /**
     * Each SDK setter stores one object and returns the same instance. For example, new
     * AdResponse(view).setGDTAdResponse(data) yields that same object with gdtAdResponse filled.
     */
    public AdResponse setGDTAdResponse(NativeUnifiedADData gdtAdResponse) {
        this.gdtAdResponse = gdtAdResponse;
        return this;
    }

    public AdResponse setBDAdResponse(NativeResponse bdAdResponse) {
        this.bdAdResponse = bdAdResponse;
        return this;
    }

    public AdResponse setTTAdResponse(TTFeedAd ttAdResponse) {
        this.ttAdResponse = ttAdResponse;
        return this;
    }

    public AdResponse setKSAdResponse(KsNativeAd ksAdResponse) {
        this.ksAdResponse = ksAdResponse;
        return this;
    }

    public AdResponse setHWAdResponse(INativeAd hwAdResponse){
        this.hwAdResponse = hwAdResponse;
        return this;
    }

    public AdResponse setXMAdResponse(com.miui.zeus.mimo.sdk.NativeAd xmAdResponse) {
        this.xmAdResponse = xmAdResponse;
        return this;
    }

    public AdResponse setGmNativeAd(GMNativeAd gmNativeAd) {
        this.gmNativeAd = gmNativeAd;
        return this;
    }

    public AdResponse setEvveZaAdResponse(EvveZaAdBean yyAdResponse) {
        this.yyAdResponse = yyAdResponse;
        return this;
    }

    public AdResponse setYYTSBooks(ArrayList<TSBookBean> yytsBooks) {
        this.yytsBooks = yytsBooks;
        return this;
    }

    public AdContent getAdContent() {
        return adContent;
    }

    public void setAdContent(AdContent adContent) {
        this.adContent = adContent;
        // adContent must not be null, because it is dereferenced here. A level already above 0 is
        // kept. For example, with ecpmLevel 3 and content level 5 the field stays 3, but with
        // ecpmLevel 0 it becomes 5.
        if (ecpmLevel <= 0 && adContent.getEcpmLevel() > 0) {
            ecpmLevel = adContent.getEcpmLevel();
        }
    }

    /**
     * Unlike the SDK setters, this and setReadPageScreenSplashObj return void and cannot be
     * chained.
     */
    public void setAdAppInfo(YYAdAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setEcpmLevel(int ecpmLevel) {
        // A positive argument always overwrites the level. A value of 0 or below copies the
        // AdContent level when one is attached, even if that level is also 0, and otherwise leaves
        // the field unchanged. For example, setEcpmLevel(0) with a content level of 4 gives 4.
        if (ecpmLevel > 0) {
            this.ecpmLevel = ecpmLevel;
        } else {
            if (adContent != null) {
                this.ecpmLevel = adContent.getEcpmLevel();
            }
        }
    }

    @Override
    public String toString() {
        // Only the text fields and the EvveZa bean are printed. The SDK objects are left out.
        return "AdResponse{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", buttonStr='" + buttonStr + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", yyAdResponse=" + yyAdResponse +
                '}';
    }

    public void setReadPageScreenSplashObj(SplashAdObj readPageScreenSplashObj) {
        this.readPageScreenSplashObj = readPageScreenSplashObj;
    }
}
