package com.bririvan.sdk.model;

import com.bririvan.sdk.ads.AdvertiserInfo;

import java.util.List;

/**
 * Click and interaction config of one ad, parsed from the server settings by
 * ClickConfigHelper.parseGeneralConfig (shake sensitivity, click area, reward mode, push style).
 */
public class AdEventListener {
    private int gyroscopeSensitivity;
    private int defaultGyroscopeSensitivity;
    private List<Integer> clickEffectiveHours;
    private boolean appEvokeOptimization;
    private boolean redEnvelopeRain;
    private int interactionStyle;
    private int shakeSensitivityCooldownSeconds;
    private int clickReduceValue;
    private int misTouchRate;
    private int interactionStyleCount;
    private int shakeCallback;
    private boolean shakeDurationLimit;
    private int clickArea;
    private boolean shakeHideIcon;
    private int rewardType;
    private int browseSeconds;
    private boolean pushAdEnabled;
    private int pushAdDelayMs;
    private AdvertiserInfo pushAdConfig;

    public void setGyroscopeSensitivity(int gyroscopeSensitivity) {
        this.gyroscopeSensitivity = gyroscopeSensitivity;
    }

    public void setDefaultGyroscopeSensitivity(int defaultGyroscopeSensitivity) {
        this.defaultGyroscopeSensitivity = defaultGyroscopeSensitivity;
    }

    public void setClickEffectiveHours(List<Integer> clickEffectiveHours) {
        this.clickEffectiveHours = clickEffectiveHours;
    }

    public void setAppEvokeOptimization(boolean appEvokeOptimization) {
        this.appEvokeOptimization = appEvokeOptimization;
    }

    public void setRedEnvelopeRain(boolean redEnvelopeRain) {
        this.redEnvelopeRain = redEnvelopeRain;
    }

    public void setInteractionStyle(int interactionStyle) {
        this.interactionStyle = interactionStyle;
    }

    public void setShakeSensitivityCooldownSeconds(int shakeSensitivityCooldownSeconds) {
        this.shakeSensitivityCooldownSeconds = shakeSensitivityCooldownSeconds;
    }

    public void setClickReduceValue(int clickReduceValue) {
        this.clickReduceValue = clickReduceValue;
    }

    public void setMisTouchRate(int misTouchRate) {
        this.misTouchRate = misTouchRate;
    }

    public void setInteractionStyleCount(int interactionStyleCount) {
        this.interactionStyleCount = interactionStyleCount;
    }

    public void setShakeCallback(int shakeCallback) {
        this.shakeCallback = shakeCallback;
    }

    public void setShakeDurationLimit(boolean shakeDurationLimit) {
        this.shakeDurationLimit = shakeDurationLimit;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public void setShakeHideIcon(boolean shakeHideIcon) {
        this.shakeHideIcon = shakeHideIcon;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setBrowseSeconds(int browseSeconds) {
        this.browseSeconds = browseSeconds;
    }

    public void setPushAdEnabled(boolean pushAdEnabled) {
        this.pushAdEnabled = pushAdEnabled;
    }

    public void setPushAdDelayMs(int pushAdDelayMs) {
        this.pushAdDelayMs = pushAdDelayMs;
    }

    public void setPushAdConfig(AdvertiserInfo pushAdConfig) {
        this.pushAdConfig = pushAdConfig;
    }

    public int getShakeSensitivity() {
        return gyroscopeSensitivity;
    }

    public int getMinSensitivity() {
        return gyroscopeSensitivity;
    }

    public int getHighSensitivity() {
        return gyroscopeSensitivity;
    }

    public int getLowSensitivity() {
        return defaultGyroscopeSensitivity;
    }

    public List<Integer> getClickEffectiveHours() {
        return clickEffectiveHours;
    }

    public boolean isOptimizeEnabled() {
        return appEvokeOptimization;
    }

    public boolean isDirectLaunch() {
        return appEvokeOptimization;
    }

    public boolean isRedPacketRainEnabled() {
        return redEnvelopeRain;
    }

    public int getInteractionType() {
        return interactionStyle;
    }

    public int getType() {
        return interactionStyle;
    }

    public int getShakeCooldownSeconds() {
        return shakeSensitivityCooldownSeconds;
    }

    public int getClickRatio() {
        return clickReduceValue;
    }

    public int getFeatureCloseFlag() {
        return misTouchRate;
    }

    public int getMaxShakeCount() {
        return interactionStyleCount;
    }

    public int getMode() {
        return shakeCallback;
    }

    public boolean getSensorConfig() {
        return shakeDurationLimit;
    }

    public int getClickArea() {
        return clickArea;
    }

    public boolean isShakeHideIcon() {
        return shakeHideIcon;
    }

    public int getRewardMode() {
        return rewardType;
    }

    public int getNeedBrowseTime() {
        return browseSeconds;
    }

    public boolean isPushAdEnabled() {
        return pushAdEnabled;
    }

    public int getPushAdDelayMs() {
        return pushAdDelayMs;
    }

    public AdvertiserInfo getPushAdConfig() {
        return pushAdConfig;
    }
}
