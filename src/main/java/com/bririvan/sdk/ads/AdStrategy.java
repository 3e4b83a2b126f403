/*
 * Holds an immutable set of ad strategy settings and converts it to and from a JSON object.
 * Instances come from the nested builder, from fromJson, or from the shared EMPTY default. The
 * constructor copies the builder's hour list into a read-only list, so later builder changes don't
 * reach a built strategy. toJson writes only fields that differ from their defaults (false, 0, an
 * empty list, the empty AdvertiserInfo), and fromJson fills any absent key with that same default,
 * so a round trip keeps every value. pushAdConfig is nested and goes through AdvertiserInfo's own
 * toJson and fromJson.
 */
package com.bririvan.sdk.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告策略，使用 JSON 序列化。序列化字段：
 *   open, hrs, appEvokeOptimization, redEnvelopeRain, interactionStyle, rewardType,
 *   browseSeconds, countdownSeconds, gyroscopeSensitivity, clickReduceValue, shakeHideIcon,
 *   misTouchRate, interactionStyleCount, shakeCallback, shakeDurationLimit, clickArea,
 *   shakeSensitivityCooldownSeconds, defaultGyroscopeSensitivity, pushAdStyleEnabled,
 *   pushAdDelayMs, pushAdConfig。
 */
public final class AdStrategy {

    /**
     * Shared all-default strategy: getDefault and fromJson(null) give this exact instance, while
     * new AdStrategy() builds an equal but separate object.
     */
    public static final AdStrategy EMPTY = new AdStrategy();

    public final boolean open;
    /**
     * Read-only after construction, because both constructors store an unmodifiable list, so
     * callers of getHrs can't add to it; entries keep builder order and may repeat.
     */
    public final List<Integer> hrs;
    public final int appEvokeOptimization;
    public final boolean redEnvelopeRain;
    public final int interactionStyle;
    public final int rewardType;
    public final int browseSeconds;
    public final int countdownSeconds;
    public final int gyroscopeSensitivity;
    public final int clickReduceValue;
    public final boolean shakeHideIcon;
    public final int misTouchRate;
    public final int interactionStyleCount;
    public final int shakeCallback;
    public final boolean shakeDurationLimit;
    public final int clickArea;
    public final int shakeSensitivityCooldownSeconds;
    public final int defaultGyroscopeSensitivity;
    public final boolean pushAdStyleEnabled;
    public final int pushAdDelayMs;
    /**
     * Set to AdvertiserInfo.getEmpty() instead of null when built through setPushAdConfig or
     * fromJson; hasPushAdConfig and toJson test it by reference against that value, not by
     * content.
     */
    public final AdvertiserInfo pushAdConfig;

    /**
     * Gives every field the same default the builder starts with, so new AdStrategy() and
     * newBuilder().build() hold the same values.
     */
    public AdStrategy() {
        this.open = false;
        this.hrs = Collections.emptyList();
        this.appEvokeOptimization = 0;
        this.redEnvelopeRain = false;
        this.interactionStyle = 0;
        this.rewardType = 0;
        this.browseSeconds = 0;
        this.countdownSeconds = 0;
        this.gyroscopeSensitivity = 0;
        this.clickReduceValue = 0;
        this.shakeHideIcon = false;
        this.misTouchRate = 0;
        this.interactionStyleCount = 0;
        this.shakeCallback = 0;
        this.shakeDurationLimit = false;
        this.clickArea = 0;
        this.shakeSensitivityCooldownSeconds = 0;
        this.defaultGyroscopeSensitivity = 0;
        this.pushAdStyleEnabled = false;
        this.pushAdDelayMs = 0;
        this.pushAdConfig = AdvertiserInfo.getEmpty();
    }

    /**
     * Copies each builder field as it is; no value is range-checked or clamped here, so whatever
     * the setters or public fields hold ends up in the strategy.
     */
    public AdStrategy(AdStrategyBuilder b) {
        this.open = b.open;
        // The copy detaches the strategy from the builder, so calling addHr after build() leaves
        // an already built strategy unchanged; the wrapper makes getHrs read-only.
        this.hrs = Collections.unmodifiableList(new ArrayList<>(b.hrs));
        this.appEvokeOptimization = b.appEvokeOptimization;
        this.redEnvelopeRain = b.redEnvelopeRain;
        this.interactionStyle = b.interactionStyle;
        this.rewardType = b.rewardType;
        this.browseSeconds = b.browseSeconds;
        this.countdownSeconds = b.countdownSeconds;
        this.gyroscopeSensitivity = b.gyroscopeSensitivity;
        this.clickReduceValue = b.clickReduceValue;
        this.shakeHideIcon = b.shakeHideIcon;
        this.misTouchRate = b.misTouchRate;
        this.interactionStyleCount = b.interactionStyleCount;
        this.shakeCallback = b.shakeCallback;
        this.shakeDurationLimit = b.shakeDurationLimit;
        this.clickArea = b.clickArea;
        this.shakeSensitivityCooldownSeconds = b.shakeSensitivityCooldownSeconds;
        this.defaultGyroscopeSensitivity = b.defaultGyroscopeSensitivity;
        this.pushAdStyleEnabled = b.pushAdStyleEnabled;
        this.pushAdDelayMs = b.pushAdDelayMs;
        this.pushAdConfig = b.pushAdConfig;
    }

    /**
     * Returns the shared EMPTY instance rather than a new one, so getDefault() == EMPTY is always
     * true.
     */
    public static AdStrategy getDefault() { return EMPTY; }

    /**
     * Each call returns a fresh builder with default values.
     */
    public static AdStrategyBuilder newBuilder() {
        return new AdStrategyBuilder();
    }

    public boolean isOpen() { return open; }
    public List<Integer> getHrs() { return hrs; }
    public int getAppEvokeOptimization() { return appEvokeOptimization; }
    public boolean isRedEnvelopeRain() { return redEnvelopeRain; }
    public int getInteractionStyle() { return interactionStyle; }
    public int getRewardType() { return rewardType; }
    public int getBrowseSeconds() { return browseSeconds; }
    public int getGyroscopeSensitivity() { return gyroscopeSensitivity; }
    public int getClickReduceValue() { return clickReduceValue; }
    public boolean isShakeHideIcon() { return shakeHideIcon; }
    public int getMisTouchRate() { return misTouchRate; }
    public int getInteractionStyleCount() { return interactionStyleCount; }
    public int getShakeCallback() { return shakeCallback; }
    public boolean isShakeDurationLimit() { return shakeDurationLimit; }
    public int getClickArea() { return clickArea; }
    public int getShakeSensitivityCooldownSeconds() { return shakeSensitivityCooldownSeconds; }
    public int getDefaultGyroscopeSensitivity() { return defaultGyroscopeSensitivity; }
    public boolean isPushAdStyleEnabled() { return pushAdStyleEnabled; }
    public int getPushAdDelayMs() { return pushAdDelayMs; }
    /**
     * True when pushAdConfig is a different object from what AdvertiserInfo.getEmpty() returns; a
     * separately built AdvertiserInfo with empty content still counts as present.
     */
    public boolean hasPushAdConfig() { return pushAdConfig != AdvertiserInfo.getEmpty(); }
    public AdvertiserInfo getPushAdConfig() { return pushAdConfig; }

    /**
     * Builds a JSON object with only non-default fields. For example, a strategy whose only
     * changes are browseSeconds 5 and one hour 9, with pushAdConfig left at the empty value, gives
     * just the keys hrs:[9] and browseSeconds:5.
     */
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        // Any exception from put or from pushAdConfig.toJson is printed and swallowed; the object
        // is still returned with whatever keys were added before the failure.
        try {
            if (open) o.put("open", open);
            // Only emptiness is checked, so hour values of 0 are still written: a list [0, 0]
            // serializes as [0,0] rather than being omitted.
            if (!hrs.isEmpty()) {
                JSONArray a = new JSONArray();
                for (Integer h : hrs) a.put(h);
                o.put("hrs", a);
            }
            if (appEvokeOptimization != 0) o.put("appEvokeOptimization", appEvokeOptimization);
            if (redEnvelopeRain) o.put("redEnvelopeRain", redEnvelopeRain);
            if (interactionStyle != 0) o.put("interactionStyle", interactionStyle);
            if (rewardType != 0) o.put("rewardType", rewardType);
            if (browseSeconds != 0) o.put("browseSeconds", browseSeconds);
            if (countdownSeconds != 0) o.put("countdownSeconds", countdownSeconds);
            if (gyroscopeSensitivity != 0) o.put("gyroscopeSensitivity", gyroscopeSensitivity);
            if (clickReduceValue != 0) o.put("clickReduceValue", clickReduceValue);
            if (shakeHideIcon) o.put("shakeHideIcon", shakeHideIcon);
            if (misTouchRate != 0) o.put("misTouchRate", misTouchRate);
            if (interactionStyleCount != 0) o.put("interactionStyleCount", interactionStyleCount);
            if (shakeCallback != 0) o.put("shakeCallback", shakeCallback);
            if (shakeDurationLimit) o.put("shakeDurationLimit", shakeDurationLimit);
            if (clickArea != 0) o.put("clickArea", clickArea);
            if (shakeSensitivityCooldownSeconds != 0) o.put("shakeSensitivityCooldownSeconds", shakeSensitivityCooldownSeconds);
            if (defaultGyroscopeSensitivity != 0) o.put("defaultGyroscopeSensitivity", defaultGyroscopeSensitivity);
            if (pushAdStyleEnabled) o.put("pushAdStyleEnabled", pushAdStyleEnabled);
            if (pushAdDelayMs != 0) o.put("pushAdDelayMs", pushAdDelayMs);
            // Compared by reference like hasPushAdConfig; the nested object goes under
            // pushAdConfig as a JSON object, which is the form fromJson reads back with
            // optJSONObject.
            if (pushAdConfig != AdvertiserInfo.getEmpty()) o.put("pushAdConfig", pushAdConfig.toJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // Compact JSON text from toJson, so default-valued fields don't appear in the string.
        return toJson().toString();
    }

    /**
     * Rebuilds a strategy through the builder. Missing keys and unreadable values fall back to
     * false or 0 through optBoolean and optInt, so a partial or empty object still gives a
     * strategy; for example, {"open":true,"browseSeconds":"x"} gives open true and browseSeconds
     * 0.
     */
    public static AdStrategy fromJson(JSONObject o) {
        // Null input returns the shared EMPTY instance rather than a fresh default.
        if (o == null) return AdStrategy.EMPTY;
        AdStrategyBuilder b = newBuilder();
        b.setOpen(o.optBoolean("open", false));
        // A missing hrs key, or one holding a non-array value, leaves the builder's list empty.
        JSONArray h = o.optJSONArray("hrs");
        if (h != null) {
            // Entries are added in array order, and one that can't be read as an int becomes 0
            // instead of being dropped, so [8, "a", 20] yields 8, 0, 20.
            for (int i = 0; i < h.length(); i++) b.addHr(h.optInt(i, 0));
        }
        b.setAppEvokeOptimization(o.optInt("appEvokeOptimization", 0));
        b.setRedEnvelopeRain(o.optBoolean("redEnvelopeRain", false));
        b.setInteractionStyle(o.optInt("interactionStyle", 0));
        b.setRewardType(o.optInt("rewardType", 0));
        b.setBrowseSeconds(o.optInt("browseSeconds", 0));
        b.setCountdownSeconds(o.optInt("countdownSeconds", 0));
        b.setGyroscopeSensitivity(o.optInt("gyroscopeSensitivity", 0));
        b.setClickReduceValue(o.optInt("clickReduceValue", 0));
        b.setShakeHideIcon(o.optBoolean("shakeHideIcon", false));
        b.setMisTouchRate(o.optInt("misTouchRate", 0));
        b.setInteractionStyleCount(o.optInt("interactionStyleCount", 0));
        b.setShakeCallback(o.optInt("shakeCallback", 0));
        b.setShakeDurationLimit(o.optBoolean("shakeDurationLimit", false));
        b.setClickArea(o.optInt("clickArea", 0));
        b.setShakeSensitivityCooldownSeconds(o.optInt("shakeSensitivityCooldownSeconds", 0));
        b.setDefaultGyroscopeSensitivity(o.optInt("defaultGyroscopeSensitivity", 0));
        b.setPushAdStyleEnabled(o.optBoolean("pushAdStyleEnabled", false));
        b.setPushAdDelayMs(o.optInt("pushAdDelayMs", 0));
        // Only a JSON object under pushAdConfig is parsed; anything else keeps the builder's
        // AdvertiserInfo.getEmpty() value.
        JSONObject push = o.optJSONObject("pushAdConfig");
        if (push != null) b.setPushAdConfig(AdvertiserInfo.fromJson(push));
        // build() copies the hour list, so the returned strategy holds no reference to this local
        // builder.
        return b.build();
    }

    /**
     * Mutable, unsynchronized staging area for AdStrategy. Its fields are public and its setters
     * return this so calls can be chained, and build() may be called repeatedly, each time giving
     * an independent snapshot.
     */
    public static final class AdStrategyBuilder {
        public boolean open = false;
        /**
         * addHr appends here and build() copies it, so a builder reused after build() keeps the
         * hours added before that call.
         */
        public List<Integer> hrs = new ArrayList<>();
        public int appEvokeOptimization = 0;
        public boolean redEnvelopeRain = false;
        public int interactionStyle = 0;
        public int rewardType = 0;
        public int browseSeconds = 0;
        public int countdownSeconds = 0;
        public int gyroscopeSensitivity = 0;
        public int clickReduceValue = 0;
        public boolean shakeHideIcon = false;
        public int misTouchRate = 0;
        public int interactionStyleCount = 0;
        public int shakeCallback = 0;
        public boolean shakeDurationLimit = false;
        public int clickArea = 0;
        public int shakeSensitivityCooldownSeconds = 0;
        public int defaultGyroscopeSensitivity = 0;
        public boolean pushAdStyleEnabled = false;
        public int pushAdDelayMs = 0;
        public AdvertiserInfo pushAdConfig = AdvertiserInfo.getEmpty();

        public AdStrategyBuilder() {
        }

        /**
         * Each setter stores its argument unchanged and returns this; none of them check ranges.
         */
        public AdStrategyBuilder setOpen(boolean open) {
            this.open = open;
            return this;
        }

        public AdStrategyBuilder setAppEvokeOptimization(int appEvokeOptimization){
            this.appEvokeOptimization = appEvokeOptimization;
            return this;
        }

        public AdStrategyBuilder setRedEnvelopeRain(boolean redEnvelopeRain){
            this.redEnvelopeRain = redEnvelopeRain;
            return this;
        }

        public AdStrategyBuilder setInteractionStyle(int interactionStyle){
            this.interactionStyle = interactionStyle;
            return this;
        }

        public AdStrategyBuilder setRewardType(int rewardType){
            this.rewardType = rewardType;
            return this;
        }

        public AdStrategyBuilder setBrowseSeconds(int browseSeconds){
            this.browseSeconds = browseSeconds;
            return this;
        }

        public AdStrategyBuilder setCountdownSeconds(int countdownSeconds){
            this.countdownSeconds = countdownSeconds;
            return this;
        }

        public AdStrategyBuilder setGyroscopeSensitivity(int gyroscopeSensitivity){
            this.gyroscopeSensitivity = gyroscopeSensitivity;
            return this;
        }

        public AdStrategyBuilder setClickReduceValue(int clickReduceValue){
            this.clickReduceValue = clickReduceValue;
            return this;
        }

        public AdStrategyBuilder setShakeHideIcon(boolean shakeHideIcon){
            this.shakeHideIcon = shakeHideIcon;
            return this;
        }

        public AdStrategyBuilder setMisTouchRate(int misTouchRate){
            this.misTouchRate = misTouchRate;
            return this;
        }

        public AdStrategyBuilder setInteractionStyleCount(int interactionStyleCount){
            this.interactionStyleCount = interactionStyleCount;
            return this;
        }

        public AdStrategyBuilder setShakeCallback(int shakeCallback){
            this.shakeCallback = shakeCallback;
            return this;
        }

        public AdStrategyBuilder setShakeDurationLimit(boolean shakeDurationLimit){
            this.shakeDurationLimit = shakeDurationLimit;
            return this;
        }

        public AdStrategyBuilder setClickArea(int clickArea){
            this.clickArea = clickArea;
            return this;
        }

        public AdStrategyBuilder setShakeSensitivityCooldownSeconds(int shakeSensitivityCooldownSeconds){
            this.shakeSensitivityCooldownSeconds = shakeSensitivityCooldownSeconds;
            return this;
        }

        public AdStrategyBuilder setDefaultGyroscopeSensitivity(int defaultGyroscopeSensitivity){
            this.defaultGyroscopeSensitivity = defaultGyroscopeSensitivity;
            return this;
        }

        public AdStrategyBuilder setPushAdStyleEnabled(boolean pushAdStyleEnabled){
            this.pushAdStyleEnabled = pushAdStyleEnabled;
            return this;
        }

        public AdStrategyBuilder setPushAdDelayMs(int pushAdDelayMs){
            this.pushAdDelayMs = pushAdDelayMs;
            return this;
        }

        public AdStrategyBuilder setPushAdConfig(AdvertiserInfo pushAdConfig){
            // Null is replaced by the empty AdvertiserInfo, so toJson and hasPushAdConfig can
            // compare by reference without a null check; assigning the public field directly skips
            // this replacement.
            this.pushAdConfig = pushAdConfig == null ? AdvertiserInfo.getEmpty() : pushAdConfig;
            return this;
        }

        /**
         * Appends with no duplicate or range check: calling addHr(3) twice stores 3 twice.
         */
        public AdStrategyBuilder addHr(int hr){
            this.hrs.add(hr);
            return this;
        }

        public AdStrategy build(){
            return new AdStrategy(this);
        }

    }

}
