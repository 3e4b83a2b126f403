/*
 * Plain holder of extra per-ad values read through YYCommonParams.getExtra; every int field starts
 * at zero, whether or not it has an initializer, and materialId starts non-null.
 */
package com.evveza.ad.base.v2.response.base;

public class YYAdExtraInfo {
    public String materialId = "";
    /**
     * 联盟自定义字段
     */
    public int tacticsId;

    /**
     * 模拟点击模式
     */
    public int autoClickMode = 0;

    /**
     * 每屏需要模拟的点击次数
     */
    public int fullClickTimes = 0;

    /**
     * 模拟点击广告的页面类型
     */
    public int autoClickPageType = 0;

    /**
     * 深度拉活行为
     */
    public int deepLinkState;

    public int readSeconds;

    public int freeType;

    /**
     * 拉活等级
     */
    public int touchLevel = 0;

    public YYAdExtraInfo() {
    }
}
