/*
 * Holds one site's ad configuration as parsed by Gson: a main and a fallback list of NewAdContent,
 * nested pool settings in NewPoolConfig, and numeric switches. The initialized fields (mode 1,
 * failThreshold 2, failExpires 600, retryCount 3) keep those values whenever the JSON lacks the
 * key, because Gson runs the implicit no-args constructor first. The two methods inspect the
 * fallback list and prune it in place.
 */
package com.evveza.ad.base.v2.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NewAdContentList {
    @SerializedName("siteCfgId")
    public int siteCfgId;
    @SerializedName("adContentList")
    public List<NewAdContent> adContentList;
    @SerializedName("defaultAdContentList")
    public List<NewAdContent> defaultAdContentList;
    @SerializedName("adPosition")
    public int adPosition;
    @SerializedName("waitTime")
    public int waitTime;
    @SerializedName("times")
    public int times; // 间隔（多少次展示没广告位展示一次广告）
    @SerializedName("displayFlag")
    @Deprecated
    public int displayFlag; // 广告导流位点击后展示方式
    @SerializedName("mode")
    public int mode = 1; // 0：一个展示成功即可停止批量加载，停止准备；1：准备完毕再展示；
    @SerializedName("failThreshold")
    public int failThreshold = 2; // 判断智能过滤规则业务达到一个失败次数
    @SerializedName("failExpires")
    public int failExpires = 600; // 过期时间
    @SerializedName("retryCount")
    public int retryCount = 3; // 重试次数
    @SerializedName("couldFullTouch")
    public int couldFullTouch;
    @SerializedName("reportAdPool")
    public boolean reportAdPool; // 上报广告池的大小
    @SerializedName("extra2")
    public HashMap<String, String> extra2;
    @SerializedName("poolSwitch")
    public int poolSwitch; // 广告池开关
    @SerializedName("way")
    public int way; // 横竖屏摆放方式
    @SerializedName("concurrency")
    public int concurrency; // 一次性请求广告次数
    @SerializedName("buttonStyle")
    public int buttonStyle;
    @SerializedName("dislikeTime")
    public int dislikeTime;
    @SerializedName("clickRewardInterval")
    public int clickRewardInterval; // 周期内阅读时长要求
    @SerializedName("clickRewardReadTime")
    public int clickRewardReadTime; // 点击奖励阅读时长
    @SerializedName("clickRewardTimes")
    public int clickRewardTimes; // 周期内奖励次数
    @SerializedName("enableMatNotify")
    public int enableMatNotify;
    @SerializedName("firstShowPage")
    public int firstShowPage;
    @SerializedName("poolConfig")
    public NewPoolConfig poolConfig; // 广告缓存池相关参数
    @SerializedName("flipSwitch")
    @Deprecated
    public int flipSwitch; // 点击翻页开关
    @SerializedName("showDislike")
    public int showDislike; // 是否需要展示不喜欢弹窗
    @SerializedName("isMultiLevel")
    public int isMultiLevel; // 多级补量
    @SerializedName("matNotifySiteIds")
    @Deprecated
    public String matNotifySiteIds; // 广告消费，针对的广告位

    /**
     * Returns true only for a non-null, non-empty fallback list; a missing "defaultAdContentList"
     * key leaves it null and gives false.
     */
    public boolean defaultAdContentListValid() {
        if (defaultAdContentList == null) {
            return false;
        }
        return defaultAdContentList.size() > 0;
    }

    // 移除默认列表中优先级为 100000 的广告源
    public void removeLacAdContentFromDefaultList() {
        // A null list is left as is, so calling this before Gson has filled the list is harmless.
        if (defaultAdContentList == null) {
            return;
        }
        // Removal goes through the Iterator, since List.remove inside a for-each loop would throw
        // ConcurrentModificationException; every match is dropped, so two entries at 100000 both
        // go, and the list must support removal or this throws UnsupportedOperationException.
        Iterator<NewAdContent> iterator = defaultAdContentList.iterator();
        while (iterator.hasNext()) {
            if(iterator.next().priority == 100000) {
                iterator.remove();
            }
        }
    }
}
