/*
 * Holds four advertiser display strings (advertiser name, icon URL, icon title and icon
 * description) in an immutable object built through AdvertiserInfoBuilder. fromJson reads them
 * from a JSONObject, and toJson writes back only the non-empty ones. The setters and fromJson
 * store "" in place of null, which keeps the isEmpty checks in toJson working.
 */
package com.bririvan.sdk.ads;

import org.json.JSONObject;

public final class AdvertiserInfo {
  /**
   * An all-empty instance: toJson gives {} for it, and fromJson returns it for null input.
   */
  public static final AdvertiserInfo EMPTY = AdvertiserInfo.newBuilder().build();
  
  /**
   * Absent keys become "" through optString's fallback, so reading {"iconUrl":"u"} sets only
   * iconUrl.
   */
  public static AdvertiserInfo fromJson(final JSONObject json) {
    if (json == null) {
      return EMPTY;
    }
    final AdvertiserInfoBuilder builder = AdvertiserInfo.newBuilder();
    builder.setAdvertiser(json.optString("advertiser", ""));
    builder.setIconUrl(json.optString("iconUrl", ""));
    builder.setIconTitle(json.optString("iconTitle", ""));
    builder.setIconDesc(json.optString("iconDesc", ""));
    return builder.build();
  }
  
  public final String advertiser;
  
  public final String iconUrl;
  
  public final String iconTitle;
  
  public final String iconDesc;
  
  public AdvertiserInfo() {
    this.advertiser = "";
    this.iconUrl = "";
    this.iconTitle = "";
    this.iconDesc = "";
  }
  
  public AdvertiserInfo(final AdvertiserInfoBuilder builder) {
    this.advertiser = AdvertiserInfoBuilder.getAdvertiser(builder);
    this.iconUrl = AdvertiserInfoBuilder.getIconUrl(builder);
    this.iconTitle = AdvertiserInfoBuilder.getIconTitle(builder);
    this.iconDesc = AdvertiserInfoBuilder.getIconDesc(builder);
  }
  
  
  public String getIconDesc() {
    return iconDesc;
  }
  
  public String getIconTitle() {
    return iconTitle;
  }
  
  public String getIconUrl() {
    return iconUrl;
  }
  
  public static AdvertiserInfo getEmpty() {
    return AdvertiserInfo.EMPTY;
  }
  
  public static AdvertiserInfoBuilder newBuilder() {
    return new AdvertiserInfoBuilder();
  }
  
  /**
   * Mutable, reusable staging area with public fields, which the AdvertiserInfo constructor reads
   * through the static getters; each setter turns null into "" and returns this for chaining.
   */
  public static final class AdvertiserInfoBuilder {
    
    
    public String advertiser = "";
    
    
    public String iconUrl = "";
    
    
    public String iconTitle = "";
    
    
    public String iconDesc = "";
    
    public static String getAdvertiser(final AdvertiserInfoBuilder builder) {
      return builder.advertiser;
    }
    
    public static String getIconUrl(final AdvertiserInfoBuilder builder) {
      return builder.iconUrl;
    }
    
    public static String getIconTitle(final AdvertiserInfoBuilder builder) {
      return builder.iconTitle;
    }
    
    public static String getIconDesc(final AdvertiserInfoBuilder builder) {
      return builder.iconDesc;
    }
    
    public AdvertiserInfoBuilder setAdvertiser(final String advertiser) {
      this.advertiser = advertiser == null ? "" : advertiser;
      return this;
    }
    
    public AdvertiserInfoBuilder setIconUrl(final String iconUrl) {
      this.iconUrl = iconUrl == null ? "" : iconUrl;
      return this;
    }
    
    public AdvertiserInfoBuilder setIconTitle(final String iconTitle) {
      this.iconTitle = iconTitle == null ? "" : iconTitle;
      return this;
    }
    
    public AdvertiserInfoBuilder setIconDesc(final String iconDesc) {
      this.iconDesc = iconDesc == null ? "" : iconDesc;
      return this;
    }
    
    public AdvertiserInfo build() {
      return new AdvertiserInfo(this);
    }
  }
  
  /**
   * Omits empty strings, so passing the result of toJson to fromJson restores the same field
   * values. If a put throws, the stack trace is printed and the partly filled object is returned.
   */
  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      if (!advertiser.isEmpty()) {
        json.put("advertiser", advertiser);
      }
      if (!iconUrl.isEmpty()) {
        json.put("iconUrl", iconUrl);
      }
      if (!iconTitle.isEmpty()) {
        json.put("iconTitle", iconTitle);
      }
      if (!iconDesc.isEmpty()) {
        json.put("iconDesc", iconDesc);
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
