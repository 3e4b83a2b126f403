/*
 * Holds one ad source entry as Gson fills it from JSON, each field bound to the key in its
 * SerializedName annotation. Keys missing from the JSON leave fields at Java defaults (zero or
 * null), except reqCount, which keeps its initializer of 1 because Gson builds the object through
 * the implicit no-args constructor. The two methods turn raw int switches into boolean answers.
 */
package com.evveza.ad.base.v2.config;

import com.google.gson.annotations.SerializedName;

public class NewAdContent {
    @SerializedName("height")
    public int height;
    @SerializedName("width")
    public int width;
    @SerializedName("style")
    public String style;
    @SerializedName("love")
    public int love;
    @SerializedName("intervalTime")
    @Deprecated
    public int intervalTime;
    @SerializedName("pauseTime")
    public int pauseTime;
    @SerializedName("loadTimeout")
    public int loadTimeout;
    @SerializedName("showDlPopup")
    public int showDlPopup;
    @SerializedName("sizeType")
    public int sizeType;
    @SerializedName("siteId")
    public int siteId;
    @SerializedName("ownerId")
    @Deprecated
    public String ownerId;
    @SerializedName("appKey")
    public String appKey;
    @SerializedName("placeId")
    public String placeId;
    @SerializedName("isMultiLevel")
    public int isMultiLevel; // 否在多级补量列表, 多级补量时使用
    @SerializedName("priority")
    public int priority;
    @SerializedName("type")
    public int type;
    @SerializedName("canClosed")
    public int canClosed;
    @SerializedName("bannerType")
    public int bannerType;
    @SerializedName("trueLove")
    public int trueLove;
    @SerializedName("ecpmLevel")
    public int ecpmLevel; // eCPM分层
    @SerializedName("time")
    public int time;
    @SerializedName("flipSwitch")
    public int flipSwitch; // 翻转开关
    @SerializedName("clickRate")
    public int clickRate; // 点击率
    @SerializedName("touchLevel")
    public int touchLevel; // 点击触发等级
    /**
     * A config that omits "reqCount" still asks for one ad, since the initializer runs before Gson
     * sets fields.
     */
    @SerializedName("reqCount")
    public int reqCount = 1; // 展示数量
    @SerializedName("showPendant")
    @Deprecated
    public int showPendant; // 是否显示彩蛋配件
    @SerializedName("cp")
    public String cp; // cp标识
    @SerializedName("videoType")
    public int videoType;
    @SerializedName("flipSwitchV")
    public int flipSwitchV;
    @SerializedName("showCountdown")
    public int showCountdown; // 在广告上显示倒计时

    // 优先级在 1~9 之间的为竞价广告
    public boolean isBidding() {
        // Both bounds are exclusive, so an absent priority (0) gives false, 5 gives true, and 10
        // gives false.
        return priority < 10 && priority > 0;
    }

    public boolean showDownloadDialog() {
        // Only the exact value 1 turns the popup on; 0, 2 or any other value reads as off.
        return showDlPopup == 1;
    }
}
