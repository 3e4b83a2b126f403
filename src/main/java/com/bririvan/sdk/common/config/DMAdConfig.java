/*
 * Holds the settings for one ad request as public fields, with fluent setters that each return
 * this so calls can chain, e.g. new DMAdConfig().setCodeId(id).setRewardTime(30). The string
 * setters turn null or empty input into "", so no setter stores null. The reward time falls back
 * to 15 seconds when the value is not positive. Several setters log the raw input through Logger
 * before storing it. Because the fields are public, getters and direct field reads see the same
 * values.
 */
package com.bririvan.sdk.common.config;

import android.text.TextUtils;

import com.bririvan.sdk.util2.Logger;

/**
 * SDK所有的对外统一的广告配置
 */
public class DMAdConfig {

    /**
     * 代码位ID
     */
    public String codeId = "";
    /**
     * 发奖时机
     */
    public int rewardTime = 15;
    /**
     * 模版的宽高
     */
    public float viewWidth = 0, viewHeight = 0;
    /**
     * 自渲染信息流摇一摇图标尺寸
     */
    public float nativeShakeImageWidth = 0, nativeShakeImageHeight = 0;
    /**
     * 是否关闭弹窗
     */
    public boolean closeDislikeDialog = false;
    /**
     * 插屏广告是否是点击完关闭
     */
    public boolean interactionAdClickCloseDialog = false;
    /**
     * 第三方用户Id
     */
    public String userId = "";
    /**
     * 拓展字段
     */
    public String extra = "";
    /**
     * 媒体原始请求 requestId
     */
    public String requestId = "";

    /**
     * 点击自渲染广告是否关闭点击RemoveView功能
     */
    public boolean closeNativeViewClick = false;

    /**
     * 用户自渲染广告点击位置后，是否移除对应的区域，默认不移除
     */
    public boolean closeViewRemove = false;

    /**
     * 设置视频广告关闭声音Mute功能，配置值在TRUE的时候，视频广告默认关闭声音，广告无声音播放。
     */
    public boolean closeVideoSound = false;
    /**
     * 设置代码位ID
     */
    public DMAdConfig setCodeId(String codeId) {
        // TextUtils.isEmpty is true for both null and "", so either input ends up stored as "".
        this.codeId = TextUtils.isEmpty(codeId) ? "" : codeId;
        return this;
    }

    /**
     * 设置广告的发奖时机
     * @param rewardTime 秒数，不大于 0 时使用 15
     */
    public DMAdConfig setRewardTime(int rewardTime) {
        // The raw argument is logged before the fallback is applied, so the log can show 0 while
        // 15 is stored.
        Logger.logDebug("设置的奖励发放时长 = " + rewardTime + "秒");
        // For example, 0 or -5 stores 15, while 30 stores 30.
        this.rewardTime = rewardTime<=0?15:rewardTime;
        return this;
    }

    /**
     * 设置View的宽高
     *
     * @param viewWidth  广告素材宽度
     * @param viewHeight 广告素材高度
     */
    public DMAdConfig setTemplateViewSize(float viewWidth, float viewHeight) {
        // There is no range check here: zero or negative sizes are stored exactly as given.
        Logger.logDebug("设置模板尺寸,viewWidth = " + viewWidth + " , viewHeight = " + viewHeight);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        return this;
    }

    /**
     * 设置自渲染信息流摇一摇图标尺寸
     */
    public DMAdConfig setNativeShakeImageSize(float nativeShakeImageWidth, float nativeShakeImageHeight) {
        // As with the template size, the values are stored without any check.
        Logger.logDebug("设置自渲染信息流摇一摇图标尺寸,width = " + nativeShakeImageWidth + " , height = " + nativeShakeImageHeight);
        this.nativeShakeImageWidth = nativeShakeImageWidth;
        this.nativeShakeImageHeight = nativeShakeImageHeight;
        return this;
    }

    /**
     * 设置是否关闭弹窗
     */
    public DMAdConfig setCloseDislikeDialog(boolean closeDislikeDialog) {
        this.closeDislikeDialog = closeDislikeDialog;
        return this;
    }

    /**
     * 插屏广告是点击完关闭
     *
     * @param interactionAdClickCloseDialog true 表示点击完关闭，false表示默认状态
     */
    public DMAdConfig setInteractionAdClickCloseDialog(boolean interactionAdClickCloseDialog) {
        this.interactionAdClickCloseDialog = interactionAdClickCloseDialog;
        return this;
    }

    /**
     * 设置第三方用户唯一 ID
     */
    public DMAdConfig setThirdUserId(String userId) {
        Logger.logDebug("设置的三方用户唯一ID = " + userId);
        // A null or empty id is stored as "", so getUserId returns "" rather than null after this
        // setter.
        this.userId = TextUtils.isEmpty(userId) ? "" : userId;
        return this;
    }

    /**
     * 设置预留拓展字段
     */
    public DMAdConfig setExtraData(String extraData) {
        Logger.logDebug("设置的拓展参数 = " + extraData);
        // Null extra data becomes "", the same as the default value.
        this.extra = TextUtils.isEmpty(extraData) ? "" : extraData;
        return this;
    }

    /**
     * 设置媒体请求的RequestId
     */
    public DMAdConfig setRequestId(String requestId) {
        Logger.logDebug("设置的媒体原始请求Id = " + requestId);
        // The same null-to-"" normalisation as the other string setters.
        this.requestId = TextUtils.isEmpty(requestId) ? "" : requestId;
        return this;
    }

    /**
     * 点击自渲染广告是否关闭点击RemoveView功能 默认不关闭
     */
    public DMAdConfig setCloseNativeViewClick(boolean closeNativeViewClick) {
        this.closeNativeViewClick = closeNativeViewClick;
        return this;
    }

    /**
     * 用户自渲染广告点击位置后，是否移除对应的区域，默认不移除
     */
    @Deprecated
    public DMAdConfig setCloseViewRemove(boolean closeViewRemove) {
        // This setter is deprecated but still stores the flag, and isCloseViewRemove still returns
        // it.
        this.closeViewRemove = closeViewRemove;
        return this;
    }

    /**
     * 设置视频广告关闭声音Mute功能，配置值在TRUE的时候，视频广告默认关闭声音，广告无声音播放。
     */
    public DMAdConfig setCloseVideoSound(boolean closeVideoSound) {
        this.closeVideoSound = closeVideoSound;
        return this;
    }

    /**
     * The getters return fields without change. A value assigned directly to a public field skips
     * the setter's normalisation, so codeId = null makes getCodeId return null.
     */
    public float getNativeShakeImageHeight() {
        return nativeShakeImageHeight;
    }

    public float getNativeShakeImageWidth() {
        return nativeShakeImageWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isCloseDislikeDialog() {
        return closeDislikeDialog;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isInteractionAdClickCloseDialog() {
        return interactionAdClickCloseDialog;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isCloseNativeViewClick() {
        return closeNativeViewClick;
    }

    @Deprecated
    public boolean isCloseViewRemove() {
        return closeViewRemove;
    }

    public boolean isCloseVideoSound() {
        return closeVideoSound;
    }
}
