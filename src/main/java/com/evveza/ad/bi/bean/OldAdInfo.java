package com.evveza.ad.bi.bean;

import java.util.Map;

public class OldAdInfo extends BaseAdInfo {
    /**
     * 视频播放时长
     */
    public long duration;
    /**
     * 请求id
     */
    public String requestId;
    /**
     * 广告质量值
     */
    public int ecpmLevel;
    /**
     * 点赞值
     */
    public int trueLove;
    /**
     * 点赞值
     */
    public int love;
    /**
     * 广告位ID
     */
    public int siteId;
    /**
     * 场景ID
     */
    public String placeId;
    /**
     * 位置ID
     */
    public int siteCfgId;
    /**
     * 广告id
     */
    public String resId;

    /**
     * 策略id
     */
    public int policyId;

    /**
     * 广告类型
     **/
    public int adType;
    //是否已点击
    public boolean clicked;

    //是否展示完成
    public boolean displayEnd;

    //广告状态
    public int status;

    //行为
    public int action;
    //结果
    public String result;
    //失败码
    public int failType;
    //布局类型
    public int layout;
    //场景
    public int sence;
    public String materialUrl;
    public int isWidget;
    //样式类型
    public int style;

    //视频类型
    public int vtype;
    public int size;
    //是否下载
    public int isDownload;
    //标题
    public String title;
    //应用名
    public String appName;
    //描述
    public String desc;
    //扩展参数
    public Map<String, String> extra;

    //扩展参数
    public Map<String, String> extra2;


}
