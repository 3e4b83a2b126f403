/*
 * Settings for one ad slot, filled from JSON by Gson. They cover timing and display switches,
 * banner-refresh and chapter-interval ranges, pool settings, and two lists of AdConfig entries.
 * Fields with initializers keep those values when the key is missing, because Gson builds the
 * object through the no-arg constructor: showWithChapter 1, mode 1, retryCount 3, failThreshold 2
 * and failExpires 600. All other fields default to 0, false or null. The only logic is
 * isSplashSwitchOn, which maps splashSwitch codes to a boolean.
 */
package ad.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * 配置类
 */

public class AdSlotConfig {


    /**
     * 广告位id
     */
    @SerializedName("siteCfgId")
    public int siteCfgId;

    @SerializedName("biddingTime")
    public int biddingTime;

    /** Seconds the banner's click guide animation plays; 0 turns the guide off. */
    @SerializedName("guideDuration")
    public int guideDuration;

    /** Times the guide may show; 0 means no limit. */
    @SerializedName("maxShowCount")
    public int maxShowCount;

    /** Minutes of reading before the guide first shows. */
    @SerializedName("minReadMinutes")
    public int minReadMinutes;

    /** Minutes between two showings of the guide. */
    @SerializedName("intervalMinutes")
    public int intervalMinutes;

    /**
     * banner刷新时间范围
     */
    @SerializedName("bannerTimeRefreshList")
    public List<RangeValue> bannerTimeRefreshList;

    /**
     * 是否开启多层级缓存
     */
    @Deprecated
    @SerializedName("isMultiLevel")
    public int isMultiLevel;

    /**
     * 章节间隔
     */
    @SerializedName("chapterIntervalList")
    public List<PercentRange> chapterIntervalList;

    /**
     * banner刷新
     */
    @SerializedName("bannerRefreshList")
    public List<PercentRange> bannerRefreshList;

    /**
     * 开屏开关
     */
    @SerializedName("splashSwitch")
    public int splashSwitch;

    /**
     * Stays 1 rather than 0 when the JSON omits it.
     */
    @SerializedName("showWithChapter")
    public int showWithChapter = 1;

    @SerializedName("times")
    public int times;

    @SerializedName("mode")
    public int mode = 1;

    /**
     * Stays 3 when the JSON omits it; an explicit 0 in the JSON does replace it.
     */
    @SerializedName("retryCount")
    public int retryCount = 3;

    /**
     * Null rather than empty when the key is missing, so callers must handle null before
     * iterating.
     */
    @SerializedName("adContentList")
    public List<AdConfig> adContentList;

    /**
     * A separate list with the same element type; it is also null when its key is missing.
     */
    @SerializedName("defaultAdContentList")
    public List<AdConfig> defaultAdContentList;

    @SerializedName("couldFullTouch")
    @Deprecated
    public int couldFullTouch;
    /**
     * 等待时间
     */
    @SerializedName("waitTime")
    @Deprecated
    public int waitTime;

    @SerializedName("touchJump")
    public int touchJump;

    /**
     * 超时时间
     */
    @SerializedName("timeout")
    public int timeout;

    /**
     * 超时描述
     */
    @SerializedName("timeoutDesc")
    @Deprecated
    public String timeoutDesc;

    @SerializedName("way")
    @Deprecated
    public int way;

    @SerializedName("flipSwitch")
    @Deprecated
    public int flipSwitch;

    @SerializedName("rtlSwitch")
    public int rtlSwitch;


    @SerializedName("adPosition")
    public int adPosition;

    /**
     * 负反馈
     */
    @SerializedName("showDislike")
    public int showDislike;

    @SerializedName("dislikeTime")
    public int dislikeTime;

    /**
     * 一次关闭
     */
    @SerializedName("oneClose")
    public int oneClose;

    @SerializedName("bannerCas")
    public int bannerCas;

    /**
     * 预算池配置
     */
    @SerializedName("poolConfig")
    public PoolConfig poolConfig;

    /**
     * 预算池开关
     */
    @SerializedName("poolSwitch")
    public int poolSwitch;
    /**
     * 失败阈值
     */
    @SerializedName("failThreshold")
    @Deprecated
    public int failThreshold = 2;
    @SerializedName("failExpires")
    @Deprecated
    public int failExpires = 600;



    @SerializedName("ecpm")
    public int ecpm;

    /**
     * 是否上报广告池
     */
    @SerializedName("reportAdPool")
    public boolean reportAdPool;

    /**
     * 首次展示页
     */
    @SerializedName("firstShowPage")
    public int firstShowPage;


    /**
     * 物料上报开关
     */
    @SerializedName("enableMatNotify")
    public int enableMatNotify;

    @Deprecated
    @SerializedName("matNotifySiteIds")
    public String matNotifySiteIds;

    @SerializedName("displayFlag")
    public int displayFlag;


    /**
     * 按钮样式
     */
    @SerializedName("buttonStyle")
    public int buttonStyle;

    /**
     * 点击奖励阈值
     */
    @SerializedName("clickRewardReadTime")
    public int clickRewardReadTime;
    /**
     * 点击奖励间隔
     */
    @SerializedName("clickRewardInterval")
    public int clickRewardInterval;
    /**
     * 点击奖励次数
     */
    @SerializedName("clickRewardTimes")
    public int clickRewardTimes;

    /**
     * A raw String here, while AdConfig.extra is a map; the key/value form for the slot is extra2.
     */
    @SerializedName("extra")
    public String extra;

    /**
     * Declared as a HashMap, so Gson fills it as a HashMap.
     */
    @SerializedName("extra2")
    public HashMap<String, String> extra2;

    @SerializedName("noReqLimit")
    public int noReqLimit;

    /**
     * Holds boxed Integers and is null when the key is missing.
     */
    @SerializedName("tabPositionList")
    public List<Integer> tabPositionList;

    /**章节hover*/
    @SerializedName("chapterHover")
    public int chapterHover;

    /**
     * Returns the stored list itself, so a caller's changes show up in this config; the result may
     * be null.
     */
    public List<PercentRange> getBannerRefreshList() {
        return bannerRefreshList;
    }

    //开屏开关为1或3时开启
    public boolean isSplashSwitchOn() {
        int splashSwitch = this.splashSwitch;
        // Codes 1 and 3 turn the splash on; 0, 2 and any other value leave it off.
        return splashSwitch == 1 || splashSwitch == 3;
    }

    /**
     * Returns the stored list itself, not a copy, and may be null.
     */
    public List<PercentRange> getChapterIntervalList() {
        return chapterIntervalList;
    }
}
