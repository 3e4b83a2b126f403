/*
 * Models an outgoing bid request: an immutable BidRequest holding ids, timing values, flags,
 * device and app info and a list of Impression entries, each with template ids, deals, floors, bid
 * and cost modes and slot types. Callers fill a BidRequestBuilder, add Impressions made with
 * ImpressionBuilder, then call build(), which copies every list into a read-only one. toJson and
 * toBytes serialize the tree and write only fields that differ from their defaults. Each
 * Impression's toJson is nested inside the request, and each Deal's toJson inside its Impression.
 */
package com.bririvan.sdk.ads;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BidRequest {
  // Eagerly creates a default instance when the class is loaded.
  static {
    new BidRequest();
  }
  
  public final String rid;
  
  public final long reqId;
  
  public final boolean isPing;
  
  /**
   * reqTms and searchLimitTms are stored as given; this class neither checks nor converts them,
   * and a zero keeps them out of the JSON.
   */
  public final long reqTms;
  
  public final int searchLimitTms;
  
  /**
   * Read-only copy of the builder's list; impression order is kept in the "imp" array.
   */
  public final List<Impression> imp;
  
  /**
   * The setter replaces null with DeviceInfo.getEmpty(), and toJson omits the device while it is
   * that same object.
   */
  public final DeviceInfo device;
  
  /**
   * Same rule as device, with AppInfo.getEmpty() as the empty value.
   */
  public final AppInfo app;
  
  public final String detectedLanguage;
  
  public final boolean httpsRequired;
  
  /**
   * Set by setDeeplink; serialized under "isDeeplink" only when true.
   */
  public final boolean isDeeplink;
  
  public final boolean wxLinkSupport;
  
  public final String sdkVersion;
  
  public final boolean intsplash;
  
  public final boolean personalizedAd;
  
  /**
   * Gives every field its empty value, matching what an untouched BidRequestBuilder builds.
   */
  public BidRequest() {
    this.rid = "";
    this.reqId = 0L;
    this.isPing = false;
    this.reqTms = 0L;
    this.searchLimitTms = 0;
    this.imp = Collections.emptyList();
    this.device = DeviceInfo.getEmpty();
    this.app = AppInfo.getEmpty();
    this.detectedLanguage = "";
    this.httpsRequired = false;
    this.isDeeplink = false;
    this.wxLinkSupport = false;
    this.sdkVersion = "";
    this.intsplash = false;
    this.personalizedAd = false;
  }
  
  public BidRequest(final BidRequestBuilder builder) {
    this.rid = BidRequestBuilder.getRid(builder);
    this.reqId = BidRequestBuilder.getReqId(builder);
    this.isPing = BidRequestBuilder.isPing(builder);
    this.reqTms = BidRequestBuilder.getReqTms(builder);
    this.searchLimitTms = BidRequestBuilder.getSearchLimitTms(builder);
    // Copies before wrapping, so adding impressions to a reused builder after build() leaves this
    // request unchanged; the raw List from getImp is copied without a type check.
    this.imp = Collections.unmodifiableList(new ArrayList<>(BidRequestBuilder.getImp(builder)));
    this.device = BidRequestBuilder.getDevice(builder);
    this.app = BidRequestBuilder.getApp(builder);
    this.detectedLanguage = BidRequestBuilder.getDetectedLanguage(builder);
    this.httpsRequired = BidRequestBuilder.isHttpsRequired(builder);
    this.isDeeplink = BidRequestBuilder.isDeeplink(builder);
    this.wxLinkSupport = BidRequestBuilder.isWxLinkSupport(builder);
    this.sdkVersion = BidRequestBuilder.getSdkVersion(builder);
    this.intsplash = BidRequestBuilder.isIntsplash(builder);
    this.personalizedAd = BidRequestBuilder.isPersonalizedAd(builder);
  }
  
  
  
  public static BidRequestBuilder newBuilder() {
    return new BidRequestBuilder();
  }
  
  /**
   * Mutable staging area whose public fields the BidRequest constructor reads through the static
   * getters. isPing, httpsRequired and intsplash have no setter, so they change only by assigning
   * the public field before build(); the setters return this for chaining.
   */
  public static final class BidRequestBuilder {
    
    
    public String rid = "";
    
    
    public long reqId = 0L;
    
    
    public boolean isPing = false;
    
    
    public long reqTms = 0L;
    
    
    public int searchLimitTms = 0;
    
    
    public List<Impression> imp = new ArrayList<>();
    
    
    public DeviceInfo device = DeviceInfo.getEmpty();
    
    
    public AppInfo app = AppInfo.getEmpty();
    
    
    public String detectedLanguage = "";
    
    
    public boolean httpsRequired = false;
    
    
    public boolean isDeeplink = false;
    
    
    public boolean wxLinkSupport = false;
    
    
    public String sdkVersion = "";
    
    
    public boolean intsplash = false;
    
    
    public boolean personalizedAd = false;
    
    public static String getRid(final BidRequestBuilder builder) {
      return builder.rid;
    }
    
    public static long getReqId(final BidRequestBuilder builder) {
      return builder.reqId;
    }
    
    public static boolean isPing(final BidRequestBuilder builder) {
      return builder.isPing;
    }
    
    public static long getReqTms(final BidRequestBuilder builder) {
      return builder.reqTms;
    }
    
    public static int getSearchLimitTms(final BidRequestBuilder builder) {
      return builder.searchLimitTms;
    }
    
    public static List getImp(final BidRequestBuilder builder) {
      return builder.imp;
    }
    
    public static DeviceInfo getDevice(final BidRequestBuilder builder) {
      return builder.device;
    }
    
    public static AppInfo getApp(final BidRequestBuilder builder) {
      return builder.app;
    }
    
    public static String getDetectedLanguage(final BidRequestBuilder builder) {
      return builder.detectedLanguage;
    }
    
    public static boolean isHttpsRequired(final BidRequestBuilder builder) {
      return builder.httpsRequired;
    }
    
    public static boolean isDeeplink(final BidRequestBuilder builder) {
      return builder.isDeeplink;
    }
    
    public static boolean isWxLinkSupport(final BidRequestBuilder builder) {
      return builder.wxLinkSupport;
    }
    
    public static String getSdkVersion(final BidRequestBuilder builder) {
      return builder.sdkVersion;
    }
    
    public static boolean isIntsplash(final BidRequestBuilder builder) {
      return builder.intsplash;
    }
    
    public static boolean isPersonalizedAd(final BidRequestBuilder builder) {
      return builder.personalizedAd;
    }
    public BidRequestBuilder setReqId(final long reqId) {
      this.reqId = reqId;
      return this;
    }
    
    /**
     * String setters store "" in place of null, so the isEmpty checks in toJson always find a
     * value.
     */
    public BidRequestBuilder setRid(final String rid) {
      this.rid = rid == null ? "" : rid;
      return this;
    }
    
    public BidRequestBuilder setWxLinkSupport(final boolean wxLinkSupport) {
      this.wxLinkSupport = wxLinkSupport;
      return this;
    }
    
    public BidRequestBuilder setSearchLimitTms(final int searchLimitTms) {
      this.searchLimitTms = searchLimitTms;
      return this;
    }
    
    public BidRequestBuilder setReqTms(final long reqTms) {
      this.reqTms = reqTms;
      return this;
    }
    
    public BidRequestBuilder setSdkVersion(final String sdkVersion) {
      this.sdkVersion = sdkVersion == null ? "" : sdkVersion;
      return this;
    }
    
    /**
     * Appends without a null check. If the element is null, item.toJson() throws inside toJson;
     * the catch prints the error, and 'imp' and every key after it are left out.
     */
    public BidRequestBuilder addImpression(final Impression impression) {
      this.imp.add(impression);
      return this;
    }
    
    public BidRequestBuilder setPersonalizedAd(final boolean personalizedAd) {
      this.personalizedAd = personalizedAd;
      return this;
    }
    
    public BidRequestBuilder setDevice(final DeviceInfo device) {
      this.device = device == null ? DeviceInfo.getEmpty() : device;
      return this;
    }
    
    public BidRequestBuilder setApp(final AppInfo app) {
      this.app = app == null ? AppInfo.getEmpty() : app;
      return this;
    }
    
    public BidRequestBuilder setDetectedLanguage(final String detectedLanguage) {
      this.detectedLanguage = detectedLanguage == null ? "" : detectedLanguage;
      return this;
    }
    
    public BidRequestBuilder setDeeplink(final boolean isDeeplink) {
      this.isDeeplink = isDeeplink;
      return this;
    }
    
    /**
     * Each call snapshots the builder into a new request, so one builder can produce several
     * requests as impressions are added.
     */
    public BidRequest build() {
      return new BidRequest(this);
    }
  }
  
  /**
   * Encodes the compact JSON text as UTF-8, so non-ASCII strings such as detectedLanguage become
   * multi-byte sequences.
   */
  public byte[] toBytes() {
    return toJson().toString().getBytes(StandardCharsets.UTF_8);
  }
  
  /**
   * Writes only non-default fields: a request with rid "a" and reqId 5 and nothing else gives an
   * object with just those two keys. Numeric zeros and false flags are dropped, so a reqId of 0
   * reads the same as one never set. device and app are compared by reference to their empty
   * instances. An exception during a put prints the stack trace and returns what was filled so
   * far.
   */
  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      if (!rid.isEmpty()) {
        json.put("rid", rid);
      }
      if (reqId != 0) {
        json.put("reqId", reqId);
      }
      if (isPing) {
        json.put("isPing", isPing);
      }
      if (reqTms != 0) {
        json.put("reqTms", reqTms);
      }
      if (searchLimitTms != 0) {
        json.put("searchLimitTms", searchLimitTms);
      }
      // Each impression becomes a nested object under "imp", in list order.
      if (!imp.isEmpty()) {
        JSONArray impJson = new JSONArray();
        for (Impression item : imp) {
          impJson.put(item.toJson());
        }
        json.put("imp", impJson);
      }
      if (device != DeviceInfo.getEmpty()) {
        json.put("device", device.toJson());
      }
      if (app != AppInfo.getEmpty()) {
        json.put("app", app.toJson());
      }
      if (!detectedLanguage.isEmpty()) {
        json.put("detectedLanguage", detectedLanguage);
      }
      if (httpsRequired) {
        json.put("httpsRequired", httpsRequired);
      }
      if (isDeeplink) {
        json.put("isDeeplink", isDeeplink);
      }
      if (wxLinkSupport) {
        json.put("wxLinkSupport", wxLinkSupport);
      }
      if (!sdkVersion.isEmpty()) {
        json.put("sdkVersion", sdkVersion);
      }
      if (intsplash) {
        json.put("intsplash", intsplash);
      }
      if (personalizedAd) {
        json.put("personalizedAd", personalizedAd);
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
  
  /**
   * One ad slot offered in the request, with its floors, accepted modes and slot types. It is
   * built through ImpressionBuilder or the no-arg constructor, which leaves every field empty.
   */
  public static final class Impression {
    // Eagerly creates a default instance when the class is loaded.
    static {
      new Impression();
    }
    
    public final int id;
    
    public final List<Long> templateIds;
    
    public final List<Deal> deals;
    
    /**
     * bidFloor is an int while cpcBidFloor is a long; both are written to JSON only when non-zero.
     */
    public final int bidFloor;
    
    public final String adslotId;
    
    public final List<BidMode> bidModes;
    
    public final long cpcBidFloor;
    
    public final List<BidMode> costModes;
    
    /**
     * Slot types this impression accepts, as AdSlotType constants written to JSON by name.
     */
    public final List<AdSlotType> inventoryTypes;
    
    public final long preview;
    
    public Impression() {
      this.id = 0;
      this.templateIds = Collections.emptyList();
      this.deals = Collections.emptyList();
      this.bidFloor = 0;
      this.adslotId = "";
      this.bidModes = Collections.emptyList();
      this.cpcBidFloor = 0L;
      this.costModes = Collections.emptyList();
      this.inventoryTypes = Collections.emptyList();
      this.preview = 0L;
    }
    
    /**
     * Each list is copied into a new read-only list, so the built Impression doesn't follow later
     * builder changes.
     */
    public Impression(final ImpressionBuilder builder) {
      this.id = ImpressionBuilder.getId(builder);
      this.templateIds = Collections.unmodifiableList(new ArrayList<>(ImpressionBuilder.getTemplateIds(builder)));
      this.deals = Collections.unmodifiableList(new ArrayList<>(ImpressionBuilder.getDeals(builder)));
      this.bidFloor = ImpressionBuilder.getBidFloor(builder);
      this.adslotId = ImpressionBuilder.getAdslotId(builder);
      this.bidModes = Collections.unmodifiableList(new ArrayList<>(ImpressionBuilder.getBidModes(builder)));
      this.cpcBidFloor = ImpressionBuilder.getCpcBidFloor(builder);
      this.costModes = Collections.unmodifiableList(new ArrayList<>(ImpressionBuilder.getCostModes(builder)));
      this.inventoryTypes = Collections.unmodifiableList(new ArrayList<>(ImpressionBuilder.getInventoryTypes(builder)));
      this.preview = ImpressionBuilder.getPreview(builder);
    }
    
    
    public static ImpressionBuilder newBuilder() {
      return new ImpressionBuilder();
    }
    
    /**
     * A deal entry serialized inside Impression.toJson; toJson drops an empty dealId and a zero
     * minPrice.
     */
    public static final class Deal {
      // Eagerly creates a default instance when the class is loaded.
      static {
        new Deal();
      }
      
      public final String dealId;
      
      public final int minPrice;
      
      public Deal() {
        this.dealId = "";
        this.minPrice = 0;
      }
      @Override
      public String toString() {
        return toJson().toString();
      }
      
      public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
          if (!dealId.isEmpty()) {
            json.put("dealId", dealId);
          }
          if (minPrice != 0) {
            json.put("minPrice", minPrice);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return json;
      }
    }
    
    /**
     * Mutable staging area with public fields; deals, bidFloor and cpcBidFloor have no setter and
     * change only through direct field assignment. The add methods append, keeping duplicates and
     * order, so adding CPM twice writes ["CPM","CPM"].
     */
    public static final class ImpressionBuilder {
      
      
      public int id = 0;
      
      
      public List<Long> templateIds = new ArrayList<>();
      
      
      public List<Deal> deals = new ArrayList<>();
      
      
      public int bidFloor = 0;
      
      
      public String adslotId = "";
      
      
      public List<BidMode> bidModes = new ArrayList<>();
      
      
      public long cpcBidFloor = 0L;
      
      
      public List<BidMode> costModes = new ArrayList<>();
      
      
      public List<AdSlotType> inventoryTypes = new ArrayList<>();
      
      
      public long preview = 0L;
      
      public static int getBidFloor(final ImpressionBuilder builder) {
        return builder.bidFloor;
      }
      
      public static String getAdslotId(final ImpressionBuilder builder) {
        return builder.adslotId;
      }
      
      /**
       * Raw List return types drop the element type; the Impression constructor copies these lists
       * into typed read-only lists.
       */
      public static List getBidModes(final ImpressionBuilder builder) {
        return builder.bidModes;
      }
      
      public static long getCpcBidFloor(final ImpressionBuilder builder) {
        return builder.cpcBidFloor;
      }
      
      public static List getCostModes(final ImpressionBuilder builder) {
        return builder.costModes;
      }
      
      public static List getInventoryTypes(final ImpressionBuilder builder) {
        return builder.inventoryTypes;
      }
      
      public static long getPreview(final ImpressionBuilder builder) {
        return builder.preview;
      }
      
      public static int getId(final ImpressionBuilder builder) {
        return builder.id;
      }
      
      public static List getTemplateIds(final ImpressionBuilder builder) {
        return builder.templateIds;
      }
      
      public static List getDeals(final ImpressionBuilder builder) {
        return builder.deals;
      }
      public ImpressionBuilder setAdslotId(final String adslotId) {
        this.adslotId = adslotId == null ? "" : adslotId;
        return this;
      }
      
      public ImpressionBuilder setId(final int id) {
        this.id = id;
        return this;
      }
      
      /**
       * Cost modes go into their own list, serialized under "costMode", separate from bidModes
       * under "bidMode".
       */
      public ImpressionBuilder addCostMode(final BidMode costMode) {
        this.costModes.add(costMode);
        return this;
      }
      
      public ImpressionBuilder addTemplateId(final long templateId) {
        this.templateIds.add(templateId);
        return this;
      }
      
      public ImpressionBuilder setPreview(final long preview) {
        this.preview = preview;
        return this;
      }
      
      public ImpressionBuilder addBidMode(final BidMode bidMode) {
        this.bidModes.add(bidMode);
        return this;
      }
      
      public ImpressionBuilder addInventoryType(final AdSlotType inventoryType) {
        this.inventoryTypes.add(inventoryType);
        return this;
      }
      
      /**
       * Can be called repeatedly; each call snapshots the current lists into a new Impression.
       */
      public Impression build() {
        return new Impression(this);
      }
      
      public ImpressionBuilder() {
      }
    }
    
    /**
     * JSON keys are singular while the fields are plural: templateIds goes to "templateId", deals
     * to "deal", bidModes to "bidMode", costModes to "costMode" and inventoryTypes to
     * "inventoryType". Enum lists are written by name(), so [CPM, PMP] becomes ["CPM","PMP"] and
     * [SPLASH] becomes ["SPLASH"]. Empty lists and zero numbers are left out.
     */
    public JSONObject toJson() {
      JSONObject json = new JSONObject();
      try {
        if (id != 0) {
          json.put("id", id);
        }
        if (!templateIds.isEmpty()) {
          JSONArray templateIdsJson = new JSONArray();
          for (Long item : templateIds) {
            templateIdsJson.put(item);
          }
          json.put("templateId", templateIdsJson);
        }
        // Each deal is nested through Deal.toJson, so a deal with an empty id and zero price
        // appears as a {} entry.
        if (!deals.isEmpty()) {
          JSONArray deal = new JSONArray();
          for (Deal item : deals) {
            deal.put(item.toJson());
          }
          json.put("deal", deal);
        }
        if (bidFloor != 0) {
          json.put("bidFloor", bidFloor);
        }
        if (!adslotId.isEmpty()) {
          json.put("adslotId", adslotId);
        }
        if (!bidModes.isEmpty()) {
          JSONArray bidModesJson = new JSONArray();
          for (BidMode item : bidModes) {
            bidModesJson.put(item.name());
          }
          json.put("bidMode", bidModesJson);
        }
        if (cpcBidFloor != 0) {
          json.put("cpcBidFloor", cpcBidFloor);
        }
        if (!costModes.isEmpty()) {
          JSONArray costModesJson = new JSONArray();
          for (BidMode item : costModes) {
            costModesJson.put(item.name());
          }
          json.put("costMode", costModesJson);
        }
        if (!inventoryTypes.isEmpty()) {
          JSONArray inventoryTypesJson = new JSONArray();
          for (AdSlotType item : inventoryTypes) {
            inventoryTypesJson.put(item.name());
          }
          json.put("inventoryType", inventoryTypesJson);
        }
        if (preview != 0) {
          json.put("preview", preview);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return json;
    }
    
    /**
     * Renders the compact JSON from toJson(), so an all-empty Impression prints {}.
     */
    @Override
    public String toString() {
      return toJson().toString();
    }
  }
}
