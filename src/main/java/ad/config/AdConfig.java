/*
 * Settings for one ad source entry, filled from JSON by Gson using the @SerializedName keys. Most
 * fields are plain public values. A few helpers turn integer codes into booleans or derived
 * numbers: isReadOnly, isClickCoverEnabled, isFixedMode and isDefaultPriority each compare one int
 * against a fixed value, getEcpmLevel lifts the level cap for one cp value, and getTimeMinutes
 * converts time to minutes with a fallback. reqCount keeps its initial 1 when the key is missing,
 * because Gson builds the object through the no-arg constructor; other fields stay 0 or null. The
 * nested speedRep repeats eight of the top-level keys.
 */
package ad.config;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * AD配置
 */

public class AdConfig {

    /**
     * 广告cp
     */
    @SerializedName("cp")
    public String cp;

    /**
     * 站点id
     */
    @SerializedName("siteId")
    public int siteId;

    /**
     * 请求数量
     */
    @SerializedName("reqCount")
    public int reqCount = 1;

    /**
     * app的key
     */
    @SerializedName("appKey")
    public String appKey;

    @SerializedName("placeId")
    public String placeId;

    /**
     * 广告类型
     */
    @SerializedName("adType")
    public int adType;

    /**
     * 样式
     */
    @SerializedName("style")
    public String style;

    /**
     * Read by isClickCoverEnabled, which treats only the value 1 as on.
     */
    @SerializedName("transparent")
    public int transparent;

    /**
     * 敏感度
     */
    @SerializedName("sensitivity")
    public int sensitivity;

    /**
     * 是否显示倒计时
     */
    @SerializedName("showCountdown")
    public int showCountdown;

    @Deprecated
    @SerializedName("ownerId")
    public String ownerId;

    /**
     * 是否展示下载弹框
     */
    @SerializedName("showDlPopup")
    public int showDlPopup;

    @SerializedName("trueLove")
    public int trueLove;

    /**
     * 点击率
     */
    @SerializedName("clickRate")
    public int clickRate;

    /**
     * 是否可关闭
     */
    @SerializedName("canClosed")
    public int canClosed;

    /**
     * Kept as a String, unlike the int fields near it; this class never parses it.
     */
    @SerializedName("noEffectTime")
    public String noEffectTime;

    /**
     * Two values are special: 0 makes isDefaultPriority true, and 333 (fixedMode) makes
     * isFixedMode true; any other value makes both false.
     */
    @SerializedName("priority")
    public int priority;

    @SerializedName("love")
    public int love;

    @SerializedName("touchLevel")
    public int touchLevel;

    /** The config's level, carried to the ads shown through it (GroMore custom networks). */
    @SerializedName("level")
    public int level;

    /**
     * 模式
     */
    @SerializedName("mode")
    public int mode;


    /**
     * isReadOnly treats only 1 as true; 0, a missing key or any other number reads as false.
     */
    @SerializedName("readOnly")
    public int readOnly;

    public boolean isReadOnly() {
        return readOnly == 1;
    }

    @SerializedName("width")
    public int width;

    /**
     * 高
     */
    @SerializedName("height")
    public int height;

    @SerializedName("isMultiLevel")
    public int isMultiLevel;

    @SerializedName("isInitKS")
    public int isInitKS;

    /**
     * Read through getEcpmLevel, which replaces this value for one cp.
     */
    @SerializedName("ecpmLevel")
    public int ecpmLevel;

    /**
     * 指定cp时不限制层级
     */
    public int getEcpmLevel() {
        // equals is called on the literal, so a null cp fails the test and the stored ecpmLevel is
        // returned.
        if ("yueyoukuaiyingyong".equals(cp)) {
            // MAX_VALUE leaves no upper bound on the level for that cp.
            return Integer.MAX_VALUE;
        }
        return ecpmLevel;
    }

    @SerializedName("flipSwitch")
    public int flipSwitch;

    @SerializedName("flipSwitchV")
    public int flipSwitchV;

    /**
     * 触发模式
     */
    @SerializedName("triggerMode")
    public int triggerMode;

    /**
     * The priority code that isFixedMode compares against.
     */
    public final int fixedMode = 333;

    /**
     * 是否是固定模式
     * @return
     */
    public boolean isFixedMode(){
        // For example, priority 333 gives true, and 0 or 334 gives false.
        return priority == fixedMode;
    }

    /**
     * 请求次数
     */
    @SerializedName("reqTimes")
    public int reqTimes;

    /**
     * 请求间隔
     */
    @SerializedName("reqIntervalTime")
    public int reqIntervalTime;

    /**
     * 请求间隔阶段
     */
    @SerializedName("reqIntervalRound")
    public int reqIntervalRound;

    /**
     * 暂停时间
     */
    @SerializedName("pauseTime")
    public int pauseTime;

    /**
     * getTimeMinutes divides this by 60 to get minutes, so 300 gives 5.
     */
    @SerializedName("time")
    public int time;

    //time换算为分钟,不大于0时默认20
    public int getTimeMinutes() {
        // Integer division truncates toward zero: 90 gives 1, and 0 to 59 give 0. A negative time
        // gives 0 or less; every case of 0 or less falls back to 20.
        int minTime = time / 60;
        return minTime > 0 ? minTime : 20;
    }

    /**
     * 加载超时
     */
    @SerializedName("loadTimeout")
    public int loadTimeout;

    /**
     * 是否默认优先级
     * @return
     */
    public boolean isDefaultPriority(){
        // A priority missing from the JSON stays 0, so it also counts as default.
        return priority == 0;
    }

    @Deprecated
    @SerializedName("intervalTime")
    public int intervalTime;

    @SerializedName("cpWeight")
    public int cpWeight;

    /**
     * 类型
     */
    @Deprecated
    @SerializedName("type")
    public int type;

    /**
     * 比价上限
     */
    @SerializedName("biddingUpper")
    public int biddingUpper;

    /**
     * 比价时间
     */
    @SerializedName("biddingDuration")
    public String biddingDuration;

    @Deprecated
    @SerializedName("sizeType")
    public int sizeType;

    @Deprecated
    @SerializedName("videoType")
    public int videoType;

    @Deprecated
    @SerializedName("bannerType")
    public int bannerType;

    @Deprecated
    @SerializedName("showPendant")
    public int showPendant;

    /**
     * 信息流墙: 广告池Id, 倒计时, 奖励时长
     */
    @SerializedName("poolId")
    public int poolId;

    @SerializedName("countDown")
    public int countDown;

    @SerializedName("rewardDuration")
    public int rewardDuration;

    /**
     * 无effect请求次数上限
     */
    @SerializedName("noReqTimes")
    public int noReqTimes;

    /**
     * 首次请求上限
     */
    @SerializedName("firstReqTimes")
    public int firstReqTimes;

    @SerializedName("noReqInterval")
    public int noReqInterval;

    @SerializedName("noReqAgainTime")
    public int noReqAgainTime;

    @SerializedName("csjErrorReqTimes")
    public int csjErrorReqTimes;

    @SerializedName("gdtUnderPriceTimes")
    public int gdtUnderPriceTimes;

    @SerializedName("gdtFusingAgainTimes")
    public int gdtFusingAgainTimes;

    /**
     * 扩展参数
     */
    @SerializedName("extra")
    public Map<String, String> extra;

    /**
     * Null when the JSON has no speedRep key, so a reader must check for null before using its
     * fields.
     */
    @SerializedName("speedRep")
    public SpeedRepConfig speedRep;

    /**
     * Whether the transparent cover over the ad takes clicks (transparent 1).
     */
    public boolean isClickCoverEnabled() {
        return transparent == 1;
    }
}
