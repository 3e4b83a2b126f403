/*
 * Holds immutable ad display settings (version, tag id, close-button texts keyed by integer, sound
 * and special-market flags, award callback type and a nested AdStrategy) built through
 * AdSettingsBuilder. fromJson reads a JSONObject into a builder, and build() copies that builder
 * into a new AdSettings. toJson writes back only fields that differ from their defaults, so a
 * default instance serializes to {}. fromJson reads back what toJson writes: close-button keys as
 * decimal strings and the callback type by enum name. DEFAULT and getDefault() return one shared
 * instance made from an untouched builder.
 */
package com.bririvan.sdk.ads;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class AdSettings {
  public static final AdSettings DEFAULT = AdSettings.newBuilder().build();
  
  /**
   * Returns DEFAULT for null; otherwise each missing key falls back to the default the builder
   * already holds. A close-button key that is not a decimal integer makes Integer.parseInt throw
   * NumberFormatException out of this method.
   */
  public static AdSettings fromJson(final JSONObject json) {
    if (json == null) {
      return DEFAULT;
    }
    final AdSettingsBuilder builder = AdSettings.newBuilder();
    builder.setVersion(json.optString("version", ""));
    builder.setTagId(json.optInt("tagId", 0));
    JSONObject closeButtonsJson = json.optJSONObject("closeButtons");
    if (closeButtonsJson != null) {
      for (Iterator<String> iterator = closeButtonsJson.keys(); iterator.hasNext(); ) {
        final String key = iterator.next();
        builder.putCloseButton(Integer.parseInt(key), closeButtonsJson.optString(key, ""));
      }
    }
    builder.setPlaySounds(json.optBoolean("playSounds", false));
    // awardCbType may arrive as a name or a number: "SERVER_CALLBACK" and 1 both give
    // SERVER_CALLBACK. An unknown name, an unknown value such as 7, or any other JSON type yields
    // null here and leaves the builder's CLIENT_CALLBACK in place.
    Object awardCbTypeObj = json.opt("awardCbType");
    AwardCbType awardCbType = null;
    if (awardCbTypeObj instanceof String) {
      awardCbType = AwardCbType.fromName((String) awardCbTypeObj);
    } else if (awardCbTypeObj instanceof Number) {
      awardCbType = AwardCbType.fromValue(((Number) awardCbTypeObj).intValue());
    }
    if (awardCbType != null) {
      builder.setAwardCbType(awardCbType);
    }
    builder.setSpecialMarket(json.optBoolean("specialMarket", false));
    // adsConfig is only replaced when the key holds a JSON object; otherwise the builder keeps
    // AdStrategy.getDefault(), which hasAdsConfig and toJson treat as absent.
    JSONObject adsConfigJson = json.optJSONObject("adsConfig");
    if (adsConfigJson != null) {
      builder.setAdsConfig(AdStrategy.fromJson(adsConfigJson));
    }
    return builder.build();
  }
  
  public final String version;
  
  public final int tagId;
  
  public final Map<Integer, String> closeButtons;
  
  public final boolean playSounds;
  
  
  public final AwardCbType awardCbType;
  
  public final boolean specialMarket;
  
  public final AdStrategy adsConfig;
  
  
  /**
   * How award callbacks are delivered, with integer codes 0 and 1. fromValue and fromName map only
   * those two codes or exact names and return null for anything else, so neither ever yields
   * UNRECOGNIZED.
   */
  public enum AwardCbType {
    
    CLIENT_CALLBACK(0),
    
    SERVER_CALLBACK(1),
    UNRECOGNIZED(-1);
    
    
    public static final int CLIENT_CALLBACK_VALUE = 0;
    
    public static final int SERVER_CALLBACK_VALUE = 1;
    
    public final int value;
    
    private AwardCbType(final int value) {
      this.value = value;
    }
    
    
    public final int getValue() {
      return this.value;
    }
    
    
    public static AwardCbType fromValue(final int value) {
      switch (value) {
        case 0:
          return CLIENT_CALLBACK;
        case 1:
          return SERVER_CALLBACK;
      }
      return null;
    }
    
    public static AwardCbType fromName(final String name) {
      if (name == null) {
        return null;
      }
      switch (name) {
        case "CLIENT_CALLBACK":
          return CLIENT_CALLBACK;
        case "SERVER_CALLBACK":
          return SERVER_CALLBACK;
      }
      return null;
    }
  }
  
  /**
   * Sets the same values a fresh builder holds, but gives a separate instance from DEFAULT.
   */
  public AdSettings() {
    this.version = "";
    this.tagId = 0;
    this.closeButtons = Collections.emptyMap();
    this.playSounds = false;
    this.awardCbType = AwardCbType.CLIENT_CALLBACK;
    this.specialMarket = false;
    this.adsConfig = AdStrategy.getDefault();
  }
  
  public AdSettings(final AdSettingsBuilder builder) {
    this.version = AdSettingsBuilder.getVersion(builder);
    this.tagId = AdSettingsBuilder.getTagId(builder);
    // Copies the builder's map before wrapping it read-only, so later putCloseButton calls on a
    // reused builder don't change this instance.
    this.closeButtons = Collections.unmodifiableMap(new HashMap<>(AdSettingsBuilder.getCloseButtons(builder)));
    this.playSounds = AdSettingsBuilder.isPlaySounds(builder);
    this.awardCbType = AdSettingsBuilder.getAwardCbType(builder);
    this.specialMarket = AdSettingsBuilder.isSpecialMarket(builder);
    this.adsConfig = AdSettingsBuilder.getAdsConfig(builder);
  }
  
  
  
  public int getTagId() {
    return tagId;
  }
  
  public Map<Integer, String> getCloseButtons() {
    return closeButtons;
  }
  
  public boolean isPlaySounds() {
    return playSounds;
  }
  
  /**
   * Returns the numeric code, not the enum: 0 for CLIENT_CALLBACK, 1 for SERVER_CALLBACK.
   */
  public int getAwardCbType() {
    return awardCbType.getValue();
  }
  
  public int getAwardCbValue() {
    return getAwardCbType();
  }

  /** Special-market ads open the app store directly. */
  public boolean isDirectLaunch() {
    return isSpecialMarket();
  }

  public boolean isSpecialMarket() {
    return specialMarket;
  }
  
  public AdStrategy getAdsConfig() {
    return adsConfig;
  }
  
  /**
   * Compares by reference, so it is false only when adsConfig is the same object that
   * AdStrategy.getDefault() returns here; an equal but separate strategy counts as set.
   */
  public boolean hasAdsConfig() {
    return adsConfig != AdStrategy.getDefault();
  }
  
  public static AdSettings getDefault() {
    return AdSettings.DEFAULT;
  }
  
  public static AdSettingsBuilder newBuilder() {
    return new AdSettingsBuilder();
  }
  
  /**
   * Mutable, reusable staging area whose public fields the AdSettings constructor reads through
   * the static getters; each setter returns this for chaining.
   */
  public static final class AdSettingsBuilder {
    
    
    public String version = "";
    
    
    public int tagId = 0;
    
    
    public Map<Integer, String> closeButtons = new HashMap<>();
    
    
    public boolean playSounds = false;
    
    
    public AwardCbType awardCbType = AwardCbType.CLIENT_CALLBACK;
    
    
    public boolean specialMarket = false;
    
    
    public AdStrategy adsConfig = AdStrategy.getDefault();
    
    public static String getVersion(final AdSettingsBuilder builder) {
      return builder.version;
    }
    
    public static int getTagId(final AdSettingsBuilder builder) {
      return builder.tagId;
    }
    
    public static Map getCloseButtons(final AdSettingsBuilder builder) {
      return builder.closeButtons;
    }
    
    public static boolean isPlaySounds(final AdSettingsBuilder builder) {
      return builder.playSounds;
    }
    
    public static AwardCbType getAwardCbType(final AdSettingsBuilder builder) {
      return builder.awardCbType;
    }
    
    public static boolean isSpecialMarket(final AdSettingsBuilder builder) {
      return builder.specialMarket;
    }
    
    public static AdStrategy getAdsConfig(final AdSettingsBuilder builder) {
      return builder.adsConfig;
    }
    public AdSettingsBuilder setVersion(final String version) {
      this.version = version == null ? "" : version;
      return this;
    }
    
    
    public AdSettingsBuilder setTagId(final int tagId) {
      this.tagId = tagId;
      return this;
    }
    
    
    /**
     * A repeated key overwrites the earlier text, as HashMap.put does.
     */
    public AdSettingsBuilder putCloseButton(final Integer key, final String value) {
      this.closeButtons.put(key, value);
      return this;
    }
    
    
    public AdSettingsBuilder setPlaySounds(final boolean playSounds) {
      this.playSounds = playSounds;
      return this;
    }
    
    
    public AdSettingsBuilder setAwardCbType(final AwardCbType awardCbType) {
      this.awardCbType = awardCbType;
      return this;
    }
    
    public AdSettingsBuilder setSpecialMarket(final boolean specialMarket) {
      this.specialMarket = specialMarket;
      return this;
    }
    
    /**
     * null is stored as AdStrategy.getDefault(), keeping adsConfig non-null for hasAdsConfig and
     * toJson.
     */
    public AdSettingsBuilder setAdsConfig(final AdStrategy adsConfig) {
      this.adsConfig = adsConfig == null ? AdStrategy.getDefault() : adsConfig;
      return this;
    }
    
    public AdSettings build() {
      return new AdSettings(this);
    }
  }
  
  /**
   * Skips every field still at its default (empty, 0, false, CLIENT_CALLBACK, the default
   * strategy). For example, closeButtons {3:"Skip"} with playSounds true gives only the keys
   * closeButtons {"3":"Skip"} and playSounds true. If a put throws, the stack trace is printed and
   * the object built so far is returned.
   */
  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      if (!version.isEmpty()) {
        json.put("version", version);
      }
      if (tagId != 0) {
        json.put("tagId", tagId);
      }
      if (!closeButtons.isEmpty()) {
        JSONObject closeButtonsJson = new JSONObject();
        for (Map.Entry<Integer, String> item : closeButtons.entrySet()) {
          closeButtonsJson.put(String.valueOf(item.getKey()), item.getValue());
        }
        json.put("closeButtons", closeButtonsJson);
      }
      if (playSounds) {
        json.put("playSounds", playSounds);
      }
      if (awardCbType != AwardCbType.CLIENT_CALLBACK) {
        json.put("awardCbType", awardCbType.name());
      }
      if (specialMarket) {
        json.put("specialMarket", specialMarket);
      }
      if (adsConfig != AdStrategy.getDefault()) {
        json.put("adsConfig", adsConfig.toJson());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json;
  }
  
  @Override
  public String toString() {
    return toJson().toString();
  }
}
