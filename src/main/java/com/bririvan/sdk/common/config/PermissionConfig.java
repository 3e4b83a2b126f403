/*
 * An abstract base that a host app subclasses to tell the SDK which device data it may collect,
 * and to hand over values it has gathered itself. It has no abstract methods, so a subclass may
 * override any subset. By default every capability is allowed but no data is supplied.
 */
package com.bririvan.sdk.common.config;

import java.util.List;

/**
 * SDK所有的对外统一的权限配置
 */
public abstract class PermissionConfig {
    /**
     * 是否允许SDK获取OAID
     */
    public boolean isCanGetOAID() {
        return true;
    }

    /**
     * 是否允许SDK获取运营商信息
     */
    public boolean isCanGetOperator() {
        return true;
    }

    /**
     * 是否允许SDK使用传感器
     */
    public boolean isCanUseMotion() {
        return true;
    }

    /**
     * 是否允许SDK获取AndroidId
     */
    public boolean isCanGetAndroidId() {
        return true;
    }

    /**
     * 是否允许SDK获取应用列表
     */
    public boolean isCanGetAppList() {
        return true;
    }

    /**
     * 开发者允许使用个性化推荐
     */
    public boolean isUsePersonalRecommend() {
        return true;
    }

    /**
     * 当用户同意授权之后，开发者请把OAID传递给SDK
     */
    public String getOAID() {
        return "";
    }

    /**
     * 当用户同意授权之后，开发者请把Android ID传递给SDK
     */
    public String getAndroidId() {
        return "";
    }

    /**
     * 当用户同意授权之后，开发者请把安装的应用列表传递给SDK
     */
    public List<String> getAppList() {
        // The default is null, not an empty list, so callers must handle null.
        return null;
    }

    /**
     * 当用户同意授权之后，开发者请把手机运营商传递给SDK
     */
    public int getOperator() {
        // When not overridden, the operator value is 0.
        return 0;
    }
}
