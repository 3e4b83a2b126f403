package com.evveza.ad.bean;

import com.evveza.ad.base.v2.config.NewPoolConfig;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gson-mapped ad config of one site (v1). The contents are handed out in tiers: a tier is every
 * main content whose priority / 10 is the same level (level 0 = bidding, priority 1 to 9), lowest
 * level first; after the last main tier the default (打底) contents follow as one final tier,
 * flagged isFinally.
 */
public class AdContentList {
    @SerializedName("siteCfgId")
    public int siteCfgId;
    @SerializedName("adContentList")
    private List<AdContent> adContentList;
    @SerializedName("defaultAdContentList")
    private List<AdContent> defaultAdContentList;
    @SerializedName("adPosition")
    private int adPosition;
    @SerializedName("times")
    private int times; // 间隔（多少次展示没广告位展示一次广告）
    @SerializedName("displayFlag")
    private int displayFlag; // 广告导流位点击后展示方式
    @SerializedName("mode")
    private int mode = 1; // 0：一个展示成功即可停止批量加载，停止准备；1：准备完毕再展示；
    @SerializedName("failThreshold")
    private int failThreshold = 2; // 判断智能过滤规则业务达到一个失败次数
    @SerializedName("failExpires")
    private int failExpires = 600; // 过期时间
    @SerializedName("retryCount")
    private int retryCount = 3; // 重试次数
    @SerializedName("reportAdPool")
    public boolean reportAdPool; // 上报广告池的大小
    @SerializedName("extra2")
    public HashMap<String, String> extra2;
    @SerializedName("way")
    private int way; // 横竖屏摆放方式
    @SerializedName("concurrency")
    private int concurrency; // 一次性请求广告次数
    @SerializedName("buttonStyle")
    private int buttonStyle;
    @SerializedName("dislikeTime")
    private int dislikeTime;
    @SerializedName("enableMatNotify")
    private int enableMatNotify;
    @SerializedName("firstShowPage")
    private int firstShowPage;
    @SerializedName("poolConfig")
    public NewPoolConfig poolConfig; // 广告缓存池相关参数
    @SerializedName("showDislike")
    private int showDislike; // 是否需要展示不喜欢弹窗
    @SerializedName("isMultiLevel")
    private int isMultiLevel; // 多级补量

    private int siteId;
    private int bookId;
    private int chapterId;
    /**
     * True once the list has been filled for use (set); reset clears it.
     */
    private boolean status;

    public AdContentList() {
    }

    public AdContentList(int siteId) {
        this.siteId = siteId;
    }

    /**
     * Marks the list as filled for the given book and chapter.
     */
    public void set(int bookId, int chapterId, boolean status) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.status = status;
    }

    public void reset() {
        status = false;
    }

    /**
     * The tier that follows the one holding {@code content}; a null content gives the first tier.
     * Returns null when no tier is left. The list is new on every call, so a caller may add to
     * it; the contents in it are copies carrying this list's site and the tier's isFinally flag.
     */
    public List<AdContent> getAdContent(AdContent content, boolean checkUsed, boolean checkError, int count) {
        if (content != null && content.isFinally) {
            return null;
        }
        int fromLevel = content == null ? Integer.MIN_VALUE : levelOf(content);
        int nextLevel = Integer.MAX_VALUE;
        if (adContentList != null) {
            for (AdContent c : adContentList) {
                int level = levelOf(c);
                if (level > fromLevel && level < nextLevel) {
                    nextLevel = level;
                }
            }
        }
        List<AdContent> result = new ArrayList<>();
        if (nextLevel != Integer.MAX_VALUE) {
            for (AdContent c : adContentList) {
                if (levelOf(c) == nextLevel) {
                    result.add(copyForRequest(c, false));
                }
            }
            return result;
        }
        if (defaultAdContentList == null || defaultAdContentList.isEmpty()) {
            return null;
        }
        for (AdContent c : defaultAdContentList) {
            result.add(copyForRequest(c, true));
        }
        return result;
    }

    private static int levelOf(AdContent content) {
        return content.getPriority() / 10;
    }

    private AdContent copyForRequest(AdContent c, boolean isFinally) {
        AdContent copy = c.copy();
        copy.isFinally = isFinally;
        if (siteId != 0) {
            copy.setSiteId(siteId);
        }
        copy.setBookId(bookId);
        copy.setChapterId(chapterId);
        copy.siteCfgId = siteCfgId;
        return copy;
    }

    public boolean defaultAdContentListValid() {
        return defaultAdContentList != null && defaultAdContentList.size() > 0;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isEnableMatNotify() {
        return enableMatNotify == 1;
    }

    public int getSiteId() {
        return siteId;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public List<AdContent> getAdContentList() {
        return adContentList;
    }

    public void setAdContentList(List<AdContent> adContentList) {
        this.adContentList = adContentList;
    }

    public List<AdContent> getDefaultAdContentList() {
        return defaultAdContentList;
    }

    public void setDefaultAdContentList(List<AdContent> defaultAdContentList) {
        this.defaultAdContentList = defaultAdContentList;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getDisplayFlag() {
        return displayFlag;
    }

    public void setDisplayFlag(int displayFlag) {
        this.displayFlag = displayFlag;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getFailThreshold() {
        return failThreshold;
    }

    public void setFailThreshold(int failThreshold) {
        this.failThreshold = failThreshold;
    }

    public int getFailExpires() {
        return failExpires;
    }

    public void setFailExpires(int failExpires) {
        this.failExpires = failExpires;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public int getConcurrency() {
        return concurrency;
    }

    public void setConcurrency(int concurrency) {
        this.concurrency = concurrency;
    }

    public int getButtonStyle() {
        return buttonStyle;
    }

    public void setButtonStyle(int buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public int getDislikeTime() {
        return dislikeTime;
    }

    public void setDislikeTime(int dislikeTime) {
        this.dislikeTime = dislikeTime;
    }

    public int getEnableMatNotify() {
        return enableMatNotify;
    }

    public void setEnableMatNotify(int enableMatNotify) {
        this.enableMatNotify = enableMatNotify;
    }

    public int getFirstShowPage() {
        return firstShowPage;
    }

    public void setFirstShowPage(int firstShowPage) {
        this.firstShowPage = firstShowPage;
    }

    public int getShowDislike() {
        return showDislike;
    }

    public void setShowDislike(int showDislike) {
        this.showDislike = showDislike;
    }

    public int getIsMultiLevel() {
        return isMultiLevel;
    }

    public void setIsMultiLevel(int isMultiLevel) {
        this.isMultiLevel = isMultiLevel;
    }
}
