/*
 * Describes one ad request: which style to load, the session and ad configuration, size, business
 * context, pool-fill data, host views and splash details. Instances are filled through the
 * Builder, which copies each of its fields. It then adds values it derives itself: a request id
 * from the ad configuration, the build time, and a snapshot of global SDK flags. All fields stay
 * public and mutable after building.
 */
package com.evveza.ad.base.v2.request;

import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.YYAdSdk;
import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.utils.YYAdUtils;

import java.util.HashMap;

public class YYAdSlot {
    /** 需要请求出何种广告 必须项 也会作为需要合单的依据 */
    public int adStyle;
    /** 会话id 必须项 */
    public String sessionId;
    /** 广告配置对象 必须项 */
    public NewAdContent adContent;
    /** 业务层 来源不同聚合有些差异 */
    public int way;
    /** 广告宽度 按需必须项 */
    public int width;
    /** 广告高度 按需必须项 */
    public int height;
    /** 回传内容预留字段 */
    public String extra;
    /** 是否需要倾向于素材回调的广告投放 (如gdt) */
    public boolean enableMatNotify;

    /** 自定义标记 */
    public int siteCfgId;
    /** 书籍id */
    public int bookId;

    /** 站点Id */
    public int originId;
    /** 扩展字段 */
    public HashMap<String, String> extra2;
    /** 投放场景 */
    public int scene;

    /**
     * Not exposed on the Builder; build derives it from the ad configuration's cp and placeId
     * through YYAdUtils.createRequestId.
     */
    public String requestId;    // 流水号

    /**
     * 填充控制 -------------------------------------  start
     */

    /** 来自于池数据 无则为0 */
    public int fromPool;
    /** 有匹配到 (预留) */
    public int poolSiteId;

    /**
     * 当前聚合能力汇聚池点位 无则为0
     */
    public int loadSeq;

    /**
     * 填充控制 -------------------------------------  end
     */

    public ViewGroup viewGroup; // 应用bannerAd等容器
    public View splashLogoView; // 开屏logo

    // 开屏主点位信息
    public String primeRit;
    /** 请求时间 */
    public long requestTime;


    /** 全局标记 */
    public boolean showAdPop;
    /**
     * Stays empty only for slots made without the Builder; build replaces it with the SDK's
     * current active tags.
     */
    public String activeTags = "";
    /**
     * Like showAdPop, this is copied from YYAdSdk when the slot is built, so later changes to the
     * global setting do not reach an existing slot.
     */
    public boolean isNightMode;


    /**
     * 构造模型
     */
    public static class Builder {
        /** 需要请求出何种广告 必须项 也会作为需要合单的依据 */
        public int adStyle;
        /** 会话id 必须项 */
        public String sessionId;
        /** 广告配置对象 必须项 */
        public NewAdContent adContent;
        /** 业务层 来源不同聚合有些差异 */
        public int way;
        /** 广告宽度 按需必须项 */
        public int width;
        /** 广告高度 按需必须项 */
        public int height;
        /** 回传内容预留字段 */
        public String extra;
        /** 是否需要倾向于素材回调的广告投放 (如gdt) */
        public boolean enableMatNotify;
        /** 自定义标记 */
        public int siteCfgId;
        /** 书籍id */
        public int bookId;
        /** 站点Id */
        public int originId;
        /** 扩展字段 */
        public HashMap<String, String> extra2;
        /** 投放场景 */
        public int scene;

        /** 有匹配到 */
        public int fromPool;
        /** 有匹配到 */
        public int poolSiteId;
        /** 当前聚合能力汇聚池点位 无则为0 */
        public int loadSeq;

        public ViewGroup viewGroup; // 应用bannerAd等容器
        public View splashLogoView; // 开屏logo

        public String primeRit; // 开屏主点位信息

        /**
         * Every field starts at the Java default (0, null or false), and build copies any unset
         * field as that default.
         */
        public Builder() {
        }

        /**
         * Sets adStyle, and is the only setter whose name differs from its field. Like every
         * setter, it returns this for chaining.
         */
        public Builder setNeedAdStyle(int needAdStyle) {
            this.adStyle = needAdStyle;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setAdContent(NewAdContent adContent) {
            this.adContent = adContent;
            return this;
        }

        public Builder setWay(int way) {
            this.way = way;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setEnableMatNotify(boolean enableMatNotify) {
            this.enableMatNotify = enableMatNotify;
            return this;
        }

        public Builder setSiteCfgId(int siteCfgId) {
            this.siteCfgId = siteCfgId;
            return this;
        }

        public Builder setBookId(int bookId) {
            this.bookId = bookId;
            return this;
        }

        public Builder setOriginId(int originId) {
            this.originId = originId;
            return this;
        }

        /**
         * Keeps the caller's map itself, and build hands the same map to the slot, so later edits
         * to the map show up in the built slot.
         */
        public Builder setExtra2(HashMap<String, String> extra2) {
            this.extra2 = extra2;
            return this;
        }

        public Builder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public Builder setFromPool(int fromPool) {
            this.fromPool = fromPool;
            return this;
        }

        public Builder setPoolSiteId(int poolSiteId) {
            this.poolSiteId = poolSiteId;
            return this;
        }

        public Builder setLoadSeq(int loadSeq) {
            this.loadSeq = loadSeq;
            return this;
        }

        /**
         * The view is held by reference, both in the builder and in each slot built from it.
         */
        public Builder setViewGroup(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public Builder setSplashLogoView(View splashLogoView) {
            this.splashLogoView = splashLogoView;
            return this;
        }

        public Builder setPrimeRit(String primeRit) {
            this.primeRit = primeRit;
            return this;
        }

        /**
         * Each call creates a fresh slot with a new request id and timestamp, so one builder can
         * produce several slots. adContent must be set first, or the request-id step throws a
         * NullPointerException.
         */
        public YYAdSlot build() {
            YYAdSlot adSlot = new YYAdSlot();
            adSlot.adStyle = adStyle;
            adSlot.sessionId = sessionId;
            adSlot.adContent = adContent;
            adSlot.way = way;
            adSlot.width = width;
            adSlot.height = height;
            adSlot.extra = extra;
            adSlot.enableMatNotify = enableMatNotify;
            adSlot.siteCfgId = siteCfgId;
            adSlot.bookId = bookId;
            adSlot.originId = originId;
            adSlot.extra2 = extra2;
            adSlot.scene = scene;
            adSlot.fromPool = fromPool;
            adSlot.poolSiteId = poolSiteId;
            adSlot.viewGroup = viewGroup;
            adSlot.splashLogoView = splashLogoView;
            adSlot.loadSeq = loadSeq;
            adSlot.primeRit = primeRit;
            adSlot.requestId = YYAdUtils.createRequestId(adContent.cp, adContent.placeId);
            // Wall-clock milliseconds at build time, not at the time the load actually starts.
            adSlot.requestTime = System.currentTimeMillis();
            // 拷贝全局参数
            adSlot.showAdPop = YYAdSdk.isShowAdPop();
            adSlot.activeTags = YYAdSdk.getActiveTags();
            adSlot.isNightMode = YYAdSdk.isNightMode();
            return adSlot;
        }

    }
}
