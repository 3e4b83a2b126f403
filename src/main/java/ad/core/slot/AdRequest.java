/*
 * Carries the parameters of one ad slot request as public mutable fields that loaders read.
 * Callers fill a Builder with slot-specific values (ids, size, scene, content item, options) and
 * call build(). build() copies those values over and adds ones computed at that moment: a sign
 * from the content item's adConfig cp and placeId, the current time, the download-dialog flag, the
 * platform tag and debug mode. copy() clones an existing request field by field without
 * recomputing any of these, so a copy keeps the original's sign and createTime. skipReport, config
 * and reserved have no Builder counterpart and keep their defaults until assigned directly.
 */
package ad.core.slot;

import java.util.HashMap;

import app.ad.core.AppContext;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.config.LayoutConfig;
import ad.view.util.AdButtonText;
import adsdk.dialog.AdRuntimeConfig;

public class AdRequest {

    /**
     * 广告类型
     */
    public int requestAdType;
    /**
     * 签名
     */
    public String sign;

    /**
     * Epoch milliseconds read in build(); copy() carries the original value, so a copy reports
     * when its source was built, not when it was copied.
     */
    public long createTime;
    public String sessionId;
    /**
     * 广告内容
     */
    public AdContentItem adContentItem;
    public int way;

    /**
     * 组件宽高
     */
    public int width;
    public int height;

    /**
     * 广告扩展参数
     */
    public String extra;
    /**
     * 通知开关
     */
    public boolean enableMatNotify;
    public int siteCfgId;
    public int bookId;
    public int chapterId;
    public int siteId;
    /** The slot's ads report no click/exposure events (preview and debug slots). */
    public boolean skipReport;
    public int originId;
    /**
     * 相关广告位id
     */
    public int relatedSiteId;
    public int startAdPosition;
    /**
     * Holds the caller's map itself, not a copy, and copy() shares it too, so a put through any
     * request or the Builder shows up in all of them.
     */
    public HashMap<String, String> extraParams;
    public int scene;//场景类型
    /**
     * 是否来自广告池
     */
    public int fromPool;
    public int poolSiteId;

    /**
     * Filled by build() from AdRuntimeConfig.isShowAdDownloadDialog(), unlike enableMatNotify,
     * which the caller sets; the value is fixed at build time, so later runtime changes do not
     * reach an existing request.
     */
    public boolean notifyEnabled;

    /**
     * Replaced in build() by AppContext.getPlatformTag(); the initializer matters only for an
     * AdRequest constructed directly with new.
     */
    public String platformTag = "";

    /**
     * Read from AppContext.isDebugMode() when build() runs.
     */
    public boolean debugMode;

    public int dislike;
    public app.ad.config.AdConfig ttOption;
    /** The slot's per-format settings (banner refresh time). */
    public SlotConfig config = new SlotConfig();
    public LayoutConfig localOption;
    /**
     * 禁用点击上报开关
     */
    public boolean forbidEventAnalysis;
    public int requestMode;//请求模式

    public boolean apiOpenBrowser = false;

    /**
     * Never set by the Builder and left out of copy(), so every built or copied request starts
     * with false; only direct assignment changes it.
     */
    public boolean reserved = false;

    //浅拷贝，不复制reserved
    public AdRequest copy(){
        // Every field is assigned by reference: adContentItem, extraParams, ttOption, config and
        // localOption end up shared with this request, and sign and createTime are kept rather
        // than recomputed.
        AdRequest copyObj = new AdRequest();
        copyObj.requestAdType = requestAdType;
        copyObj.sign = sign;
        copyObj.createTime = createTime;
        copyObj.sessionId = sessionId;
        copyObj.adContentItem = adContentItem;
        copyObj.way = way;
        copyObj.width = width;
        copyObj.height = height;
        copyObj.extra = extra;
        copyObj.enableMatNotify = enableMatNotify;
        copyObj.siteCfgId = siteCfgId;
        copyObj.bookId = bookId;
        copyObj.chapterId = chapterId;
        copyObj.siteId = siteId;
        // skipReport has no Builder setter, so it reaches a request only by direct assignment, and
        // copy() is what carries it forward.
        copyObj.skipReport = skipReport;
        copyObj.originId = originId;
        copyObj.relatedSiteId = relatedSiteId;
        copyObj.startAdPosition = startAdPosition;
        copyObj.extraParams = extraParams;
        copyObj.scene = scene;
        copyObj.fromPool = fromPool;
        copyObj.poolSiteId = poolSiteId;
        copyObj.notifyEnabled = notifyEnabled;
        copyObj.platformTag = platformTag;
        copyObj.debugMode = debugMode;
        copyObj.dislike = dislike;
        copyObj.ttOption = ttOption;
        // The copy points at the same SlotConfig, so changing its settings through either request
        // affects both.
        copyObj.config = config;
        copyObj.localOption = localOption;
        copyObj.forbidEventAnalysis = forbidEventAnalysis;
        copyObj.requestMode = requestMode;
        copyObj.apiOpenBrowser = apiOpenBrowser;
        return copyObj;
    }

    /**
     * Collects caller-supplied values through chainable setters, each returning this, or by
     * writing the public fields directly; nothing is checked until build().
     */
    public static class Builder {
        /**
         * 广告类型
         */
        public int requestAdType;
        public String sessionId;
        /**
         * 广告内容
         */
        public AdContentItem adContentItem;
        public int way;

        /**
         * 组件宽高
         */
        public int width;
        public int height;

        /**
         * 广告扩展参数
         */
        public String extra;
        /**
         * 通知开关
         */
        public boolean enableMatNotify;
        public int siteCfgId;
        public int bookId;
        public int chapterId;
        public int siteId;//广告位id
        public int originId;
        /**
         * 相关广告位id
         */
        public int relatedSiteId;
        public int startAdPosition;
        public HashMap<String, String> extraParams;
        public int scene;//场景类型
        /**
         * 是否来自广告池
         */
        public int fromPool;
        public int poolSiteId;

        public int dislike;
        public app.ad.config.AdConfig ttOption;
        public LayoutConfig localOption;
        /**
         * 禁用点击上报开关
         */
        public boolean forbidEventAnalysis;
        public int requestMode;//请求模式
        public boolean apiOpenBrowser = false;

        public Builder setApiOpenBrowser(boolean apiOpenBrowser) {
            this.apiOpenBrowser = apiOpenBrowser;
            return this;
        }

        public Builder setWay(int way) {
            this.way = way;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }


        /**
         * Width and height are set together; calling it again overwrites both.
         */
        public Builder setSize(int width, int height) {
            this.width = width;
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

        public Builder setChapterId(int chapterId) {
            this.chapterId = chapterId;
            return this;
        }

        public Builder setSiteId(int siteId) {
            this.siteId = siteId;
            return this;
        }

        public Builder setOriginId(int originId) {
            this.originId = originId;
            return this;
        }

        public Builder setRelatedSiteId(int relatedSiteId) {
            this.relatedSiteId = relatedSiteId;
            return this;
        }

        public Builder setAdContentItem(AdContentItem adContentItem) {
            this.adContentItem = adContentItem;
            return this;
        }

        public Builder setRequestAdType(int requestAdType) {
            this.requestAdType = requestAdType;
            return this;
        }

        public Builder setStartAdPosition(int startAdPosition) {
            this.startAdPosition = startAdPosition;
            return this;
        }

        public Builder setExtraParams(HashMap<String, String> extraParams) {
            this.extraParams = extraParams;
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

        public Builder setDislike(int dislike) {
            this.dislike = dislike;
            return this;
        }

        public Builder setTtOption(app.ad.config.AdConfig ttOption) {
            this.ttOption = ttOption;
            return this;
        }

        public Builder setLocalOption(LayoutConfig localOption) {
            this.localOption = localOption;
            return this;
        }

        public Builder setForbidEventAnalysis(boolean forbidEventAnalysis) {
            this.forbidEventAnalysis = forbidEventAnalysis;
            return this;
        }
        public Builder setRequestMode(int requestMode) {
            this.requestMode = requestMode;
            return this;
        }

        /**
         * Each call creates a fresh AdRequest and re-reads the clock and runtime settings. Two
         * builds from one Builder therefore differ in createTime and may differ in the computed
         * flags, while sharing the same reference-typed values.
         */
        public AdRequest build() {
            AdRequest object = new AdRequest();
            object.requestAdType = this.requestAdType;
            object.sessionId = this.sessionId;
            object.adContentItem = this.adContentItem;
            object.way = this.way;
            object.width = this.width;
            object.height = this.height;
            object.extra = this.extra;
            object.enableMatNotify = this.enableMatNotify;
            object.siteCfgId = this.siteCfgId;
            object.bookId = this.bookId;
            object.chapterId = this.chapterId;
            object.siteId = this.siteId;
            object.originId = this.originId;
            object.relatedSiteId = this.relatedSiteId;
            object.startAdPosition = this.startAdPosition;
            object.extraParams = this.extraParams;
            object.scene = this.scene;
            object.fromPool = this.fromPool;
            object.poolSiteId = this.poolSiteId;
            object.ttOption = ttOption;
            object.localOption = localOption;
            object.dislike = dislike;
            object.forbidEventAnalysis = forbidEventAnalysis;
            // Requires adContentItem and its adConfig to be non-null before build(); otherwise
            // this line throws NullPointerException and no request is returned.
            object.sign = AdButtonText.makeSign(adContentItem.adConfig.cp,adContentItem.adConfig.placeId);
            object.createTime = System.currentTimeMillis();
            object.notifyEnabled = AdRuntimeConfig.isShowAdDownloadDialog();
            object.platformTag = AppContext.getPlatformTag();
            object.debugMode = AppContext.isDebugMode();
            object.requestMode = requestMode;
            object.apiOpenBrowser = apiOpenBrowser;
            return object;
        }

    }
}
