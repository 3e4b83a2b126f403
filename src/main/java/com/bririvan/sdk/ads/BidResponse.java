/*
 * Holds a bid response as an immutable tree read from an org.json object: BidResponse holds
 * SeatBid entries under "seat", each SeatBid holds Ad entries under "ad", and each Ad holds one
 * Material, a list of EventTrack entries and an AdSettings node. At every level a static fromJson
 * reads values with opt* calls and feeds them into that level's Builder, and build() copies the
 * builder's lists into unmodifiable lists, so a built object does not change afterwards. Missing
 * keys, wrong value types, non-object array entries and a null argument become defaults instead of
 * errors: 0, empty string, empty list, CreativeType.None, CPM, or a shared EMPTY instance. Each
 * toJson walks the same tree back out under the same key names and omits every value still at its
 * default, so the int, long, string and list fields come back unchanged when its output is parsed
 * again.
 */
package com.bririvan.sdk.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告返回/竞价返回
 */
public final class BidResponse {

    /**
     * Shared result of fromJson(null), with dspId 0 and an immutable empty seat list; its toJson
     * gives an empty object {}.
     */
    public static final BidResponse EMPTY = new BidResponse();

    /**
     * dsp编号
     */
    private final int dspId;
    /**
     * 广告座位列表
     */
    private final List<SeatBid> seatBids;

    /**
     * Only EMPTY is built through this constructor; Collections.emptyList() keeps its seat list as
     * unmodifiable as the lists made on the builder path.
     */
    private BidResponse() {
        this.dspId = 0;
        this.seatBids = Collections.emptyList();
    }

    /**
     * The builder's list is copied before it is wrapped. Seats added to the same Builder after
     * build() therefore do not show up here, and callers get a view whose add or remove throws
     * UnsupportedOperationException.
     */
    private BidResponse(Builder builder) {
        this.dspId = builder.dspId;
        this.seatBids = Collections.unmodifiableList(new ArrayList<SeatBid>(builder.seatBids));
    }

    /**
     * Stays 0 when the JSON has no "dspId"; toJson treats 0 as unset and leaves the key out.
     */
    public int getDspId() {
        return dspId;
    }

    /**
     * The list keeps the order of the addSeat calls. In fromJson that is the order of the object
     * entries in the "seat" array.
     */
    public List<SeatBid> getSeatBids() {
        return seatBids;
    }

    /**
     * Each call returns a separate Builder that starts with dspId 0 and no seats, so builders
     * never share state.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A null argument returns the shared EMPTY. An empty object {} instead yields a new response
     * with the same values, so a reference check against EMPTY only catches the null case.
     */
    public static BidResponse fromJson(JSONObject json) {
        if (json == null) {
            return EMPTY;
        }

        Builder builder = BidResponse.builder();
        {
            // optInt returns 0 when "dspId" is absent or cannot be read as an int. That is the
            // same value toJson skips.
            int value = json.optInt("dspId", 0);
            builder.setDspId(value);
        }
        {
            // optJSONArray returns null for a missing key or a value that is not an array, so
            // {"seat":{}} parses to a response with zero seats rather than failing.
            JSONArray array = json.optJSONArray("seat");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Entries that are not JSON objects give null and are skipped. For example,
                    // [{...}, 5, {...}] yields two seats whose list positions no longer match the
                    // array indexes.
                    JSONObject o = array.optJSONObject(i);
                    if (o != null) {
                        SeatBid child = SeatBid.fromJson(o);
                        builder.addSeat(child);
                    }
                }
            }
        }
        // build() takes a snapshot of the dspId and the seats collected above; the local builder
        // is then dropped.
        return builder.build();
    }

    /**
     * One seat of the response: an int id plus its ads, read from and written to the keys "id" and
     * "ad". It uses the same collect-in-builder, freeze-on-build pattern as the outer class.
     */
    public static final class SeatBid {

        /**
         * Shared result of SeatBid.fromJson(null), with id 0 and an immutable empty ad list.
         */
        public static final SeatBid EMPTY = new SeatBid();

        private final int id;
        /**
         * 返回的广告列表
         */
        private final List<Ad> ads;

        /**
         * Used only to create EMPTY; the immutable empty list matches the read-only lists that the
         * builder path produces.
         */
        private SeatBid() {
            this.id = 0;
            this.ads = Collections.emptyList();
        }

        /**
         * builder.ads is copied and then wrapped, so the Builder can keep adding ads without
         * changing a seat it already built.
         */
        private SeatBid(Builder builder) {
            this.id = builder.id;
            this.ads = Collections.unmodifiableList(new ArrayList<Ad>(builder.ads));
        }

        /**
         * Returns an unmodifiable list whose ads follow the order of the object entries in the
         * "ad" array.
         */
        public List<Ad> getAds() {
            return ads;
        }

        /**
         * Each call returns a separate Builder with id 0 and no ads.
         */
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Null input returns the shared EMPTY. An object without "id" or "ad" gives a new seat
         * with id 0 and no ads, equal in values but not the same instance.
         */
        public static SeatBid fromJson(JSONObject json) {
            if (json == null) {
                return EMPTY;
            }

            Builder builder = SeatBid.builder();
            {
                // A missing or unreadable "id" falls back to 0, which toJson treats as unset.
                int value = json.optInt("id", 0);
                builder.setId(value);
            }
            {
                // A missing or non-array "ad" value leaves the ad list empty. Inside the array,
                // only JSONObject entries become Ad instances, and other entries are dropped
                // without error.
                JSONArray array = json.optJSONArray("ad");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.optJSONObject(i);
                        if (o != null) {
                            Ad child = Ad.fromJson(o);
                            builder.addAd(child);
                        }
                    }
                }
            }
            // Freezes the id and the collected ads into a new SeatBid.
            return builder.build();
        }

        /**
         * Builds a new JSONObject on each call. It writes "id" only when the id is nonzero and
         * "ad" only when at least one ad exists, so a default seat serializes as {}.
         */
        public JSONObject toJson() {
            JSONObject object = new JSONObject();
            // JSONObject.put declares JSONException, so the writes sit in a try. On any exception
            // the trace is printed and the partly filled object is still returned, keeping the
            // keys written before the failure.
            try {
                // Each do/while(false) block runs exactly once. It only limits the scope of its
                // local variable, which lets every block reuse the same name.
                do {
                    // int
                    int value = id;
                    if (value != 0) {
                        object.put("id", value);
                    }
                } while (false);
                do {
                    // list[node]
                    List<Ad> value = ads;
                    if (!value.isEmpty()) {
                        JSONArray array = new JSONArray();
                        // Each ad is serialized by Ad.toJson, so the nested key names and default
                        // rules come from that method.
                        for (Ad item : value) {
                            array.put(item.toJson());
                        }
                        object.put("ad", array);
                    }
                } while (false);
            } catch (Exception e) {
                // The exception is printed to standard error, and the caller gets no other sign
                // that the object may be incomplete.
                e.printStackTrace();
            }
            return object;
        }

        @Override
        public String toString() {
            // The string form is the JSON text from toJson, rebuilt on every call. It reflects the
            // same omission of default values.
            return toJson().toString();
        }

        /**
         * Mutable collector filled by fromJson or by callers. It owns its ArrayList until build()
         * copies it into the seat.
         */
        public static final class Builder {
            private int id = 0;
            private List<Ad> ads = new ArrayList<Ad>();

            private Builder() {
            }

            /**
             * Overwrites any earlier id; the last call before build() wins.
             */
            public Builder setId(int value) {
                this.id = value;
                return this;
            }

            /**
             * Appends in call order and keeps duplicates. The resulting list order is the order of
             * these calls.
             */
            public Builder addAd(Ad value) {
                this.ads.add(value);
                return this;
            }

            /**
             * May be called more than once. Each call makes an independent SeatBid from the
             * builder's current contents.
             */
            public SeatBid build() {
                return new SeatBid(this);
            }
        }

        /**
         * One ad: identifiers, price, app details, link targets, tracking URL lists, billing
         * modes, mini-program details and a settings node. Each field has a default that is used
         * when the JSON leaves it out and that toJson omits on the way back.
         */
        public static final class Ad {

            /**
             * Shared result of Ad.fromJson(null). Its field values equal those of
             * Ad.builder().build(), because both use the same defaults.
             */
            public static final Ad EMPTY = new Ad();

            /**
             * Ad ID
             */
            private final int id;
            /**
             * 素材类型
             */
            private final CreativeType creativeType;
            /**
             * 广告素材
             */
            private final Material material;
            /**
             * 私有交易id
             */
            private final String dealId;
            /**
             * 投放时间区间
             */
            private final String campaignDate;
            /**
             * 广告主ID
             */
            private final long sponsorId;
            /**
             * 创意/crID
             */
            private final long creativeId;
            /**
             * 广告来源
             */
            private final String adSource;
            /**
             * 广告出价
             */
            private final long bidPrice;
            /**
             * App名称
             */
            private final String appName;
            /**
             * App 包名
             */
            private final String packageName;
            /**
             * 市场ID
             */
            private final String marketId;
            /**
             * 落地页
             */
            private final String landingUrl;
            /**
             * 跳转地址
             */
            private final String clickThroughUrl;
            /**
             * 深度链接地址
             */
            private final String deeplinkUrl;
            /**
             * 应用下载地址
             */
            private final String downloadUrl;
            /**
             * 通用链接
             */
            private final String universalLink;
            /**
             * 展示监测链接，数组
             */
            private final List<String> impressionTrackingUrls;
            /**
             * 点击监测链接，数组
             */
            private final List<String> clickTrackingUrls;
            /**
             * 胜利通知链接，数组
             */
            private final List<String> winNoticeUrls;
            /**
             * 事件链接，数组
             */
            private final List<EventTrack> eventTracks;
            /**
             * Filled from the JSON array "dpTrackingUrl" in array order, with duplicates kept, and
             * written back under the same key.
             */
            private final List<String> dpTrackingUrls;
            /**
             * 广告计费类型
             */
            private final BidMode bidMode;
            /**
             * 结算折扣方式
             * 默认CPM
             */
            private final BidMode costMode;
            /**
             * 材料id
             */
            private final String materialId;
            /**
             * 小程序名
             */
            private final String miniAppName;
            /**
             * 小程序路径
             */
            private final String miniAppPath;
            /**
             * 应用权限
             */
            private final String appPermission;
            /**
             * 应用隐私
             */
            private final String appPrivacy;
            /**
             * 应用大小
             */
            private final long appSize;
            /**
             * 应用版本
             */
            private final String appVersion;
            /**
             * 应用开发者
             */
            private final String developer;
            /**
             * 应用简述
             */
            private final String introduction;
            /**
             * Read from and written to the key "lnurl". It is an empty string when that key is
             * absent.
             */
            private final String lnurl;
            /**
             * 深度拉起按钮文案
             */
            private final String deeplinkButton;
            /**
             * 配置项
             */
            private final AdSettings configuration;

            /**
             * These defaults mirror the Builder's field initializers, so EMPTY and a freshly built
             * ad hold the same values. The five lists are immutable empty lists.
             */
            private Ad() {
                this.id = 0;
                this.creativeType = CreativeType.None;
                this.material = Material.empty();
                this.dealId = "";
                this.campaignDate = "";
                this.sponsorId = 0L;
                this.creativeId = 0L;
                this.adSource = "";
                this.bidPrice = 0L;
                this.appName = "";
                this.packageName = "";
                this.marketId = "";
                this.landingUrl = "";
                this.clickThroughUrl = "";
                this.deeplinkUrl = "";
                this.downloadUrl = "";
                this.universalLink = "";
                this.impressionTrackingUrls = Collections.emptyList();
                this.clickTrackingUrls = Collections.emptyList();
                this.winNoticeUrls = Collections.emptyList();
                this.eventTracks = Collections.emptyList();
                this.dpTrackingUrls = Collections.emptyList();
                this.bidMode = BidMode.CPM;
                this.costMode = BidMode.CPM;
                this.materialId = "";
                this.miniAppName = "";
                this.miniAppPath = "";
                this.appPermission = "";
                this.appPrivacy = "";
                this.appSize = 0L;
                this.appVersion = "";
                this.developer = "";
                this.introduction = "";
                this.lnurl = "";
                this.deeplinkButton = "";
                this.configuration = AdSettings.getDefault();
            }

            /**
             * Scalar and node fields are taken as they are. Each of the five lists is copied and
             * then wrapped, so later additions to the builder's lists never reach this ad.
             */
            private Ad(Builder builder) {
                this.id = builder.id;
                this.creativeType = builder.creativeType;
                this.material = builder.material;
                this.dealId = builder.dealId;
                this.campaignDate = builder.campaignDate;
                this.sponsorId = builder.sponsorId;
                this.creativeId = builder.creativeId;
                this.adSource = builder.adSource;
                this.bidPrice = builder.bidPrice;
                this.appName = builder.appName;
                this.packageName = builder.packageName;
                this.marketId = builder.marketId;
                this.landingUrl = builder.landingUrl;
                this.clickThroughUrl = builder.clickThroughUrl;
                this.deeplinkUrl = builder.deeplinkUrl;
                this.downloadUrl = builder.downloadUrl;
                this.universalLink = builder.universalLink;
                this.impressionTrackingUrls = Collections.unmodifiableList(new ArrayList<String>(builder.impressionTrackingUrls));
                this.clickTrackingUrls = Collections.unmodifiableList(new ArrayList<String>(builder.clickTrackingUrls));
                this.winNoticeUrls = Collections.unmodifiableList(new ArrayList<String>(builder.winNoticeUrls));
                this.eventTracks = Collections.unmodifiableList(new ArrayList<EventTrack>(builder.eventTracks));
                this.dpTrackingUrls = Collections.unmodifiableList(new ArrayList<String>(builder.dpTrackingUrls));
                this.bidMode = builder.bidMode;
                this.costMode = builder.costMode;
                this.materialId = builder.materialId;
                this.miniAppName = builder.miniAppName;
                this.miniAppPath = builder.miniAppPath;
                this.appPermission = builder.appPermission;
                this.appPrivacy = builder.appPrivacy;
                this.appSize = builder.appSize;
                this.appVersion = builder.appVersion;
                this.developer = builder.developer;
                this.introduction = builder.introduction;
                this.lnurl = builder.lnurl;
                this.deeplinkButton = builder.deeplinkButton;
                this.configuration = builder.configuration;
            }

            /**
             * Each call returns a separate Builder that holds every default listed in its field
             * initializers.
             */
            public static Builder builder() {
                return new Builder();
            }

            /**
             * Every field is read with an opt* call and a fallback, so absent keys never throw.
             * The fallbacks match the Builder's defaults, so {} yields an ad equal in values to
             * EMPTY but a different instance, while null returns EMPTY itself.
             */
            public static Ad fromJson(JSONObject json) {
                if (json == null) {
                    return EMPTY;
                }

                Builder builder = Ad.builder();
                {
                    // The id is kept as an int and defaults to 0, which toJson treats as unset.
                    int value = json.optInt("id", 0);
                    builder.setId(value);
                }
                {
                    // creativeType may arrive as a name or as a number: "Image" and 2 both map to
                    // Image. A boolean, an object or a missing key gives null here, and the
                    // builder keeps CreativeType.None.
                    Object rawValue = json.opt("creativeType");
                    CreativeType creativeType;
                    if (rawValue instanceof String) {
                        creativeType = CreativeType.fromName((String) rawValue);
                    } else if (rawValue instanceof Number) {
                        // intValue() truncates a fractional JSON number toward zero. For example,
                        // 2.9 becomes 2 and maps to Image, while 7.0 becomes 7, which fromValue
                        // does not list, so the result is null.
                        creativeType = CreativeType.fromValue(((Number) rawValue).intValue());
                    } else {
                        creativeType = null;
                    }
                    // Only a recognized value replaces the default. An unrecognized name such as
                    // "image" in lower case therefore leaves None in place rather than an error.
                    if (creativeType != null) {
                        builder.setCreativeType(creativeType);
                    }
                }
                {
                    // A missing or non-object "material" leaves the builder's Material.empty(),
                    // which toJson recognizes by reference and omits. A present object, even {},
                    // becomes a new Material that toJson writes back.
                    JSONObject node = json.optJSONObject("material");
                    if (node != null) {
                        Material value = Material.fromJson(node);
                        builder.setMaterial(value);
                    }
                }
                {
                    // optString falls back to "" when the key is absent, so the string fields are
                    // never null after parsing.
                    String value = json.optString("dealId", "");
                    builder.setDealId(value);
                }
                {
                    // Kept as raw text here. getCreateTime() later tries to read the same text as
                    // a whole number.
                    String value = json.optString("campaignDate", "");
                    builder.setCampaignDate(value);
                }
                {
                    // sponsorId and creativeId are read as longs with a 0 fallback, and toJson
                    // leaves out a zero value.
                    long value = json.optLong("sponsorId", 0L);
                    builder.setSponsorId(value);
                }
                {
                    long value = json.optLong("creativeId", 0L);
                    builder.setCreativeId(value);
                }
                {
                    String value = json.optString("adSource", "");
                    builder.setAdSource(value);
                }
                {
                    // The price is read as a whole long and stored without any scaling, and 0
                    // means absent for toJson.
                    long value = json.optLong("bidPrice", 0L);
                    builder.setBidPrice(value);
                }
                {
                    String value = json.optString("appName", "");
                    builder.setAppName(value);
                }
                {
                    String value = json.optString("packageName", "");
                    builder.setPackageName(value);
                }
                {
                    // marketId is only stored and serialized here. No getter in this class reads
                    // it.
                    String value = json.optString("marketId", "");
                    builder.setMarketId(value);
                }
                {
                    String value = json.optString("landingUrl", "");
                    builder.setLandingUrl(value);
                }
                {
                    String value = json.optString("clickThroughUrl", "");
                    builder.setClickThroughUrl(value);
                }
                {
                    String value = json.optString("deeplinkUrl", "");
                    builder.setDeeplinkUrl(value);
                }
                {
                    String value = json.optString("downloadUrl", "");
                    builder.setDownloadUrl(value);
                }
                {
                    String value = json.optString("universalLink", "");
                    builder.setUniversalLink(value);
                }
                {
                    // The JSON key is the singular "impressionTrackingUrl" although the field is a
                    // list. Each array position becomes one string, and nothing is filtered, so
                    // empty or repeated URLs stay in the list.
                    JSONArray array = json.optJSONArray("impressionTrackingUrl");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            String value = array.optString(i, "");
                            builder.addImpressionTrackingUrl(value);
                        }
                    }
                }
                {
                    // Same handling for click tracking URLs: a missing or non-array value leaves
                    // the list empty, and entries keep their array order.
                    JSONArray array = json.optJSONArray("clickTrackingUrl");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            String value = array.optString(i, "");
                            builder.addClickTrackingUrl(value);
                        }
                    }
                }
                {
                    // Win-notice URLs are read the same way. getWinNoticeUrls() and
                    // winNoticeUrls() both return the resulting list.
                    JSONArray array = json.optJSONArray("winNoticeUrl");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            String value = array.optString(i, "");
                            builder.addWinNoticeUrl(value);
                        }
                    }
                }
                {
                    // Only object entries of "eventTrack" become EventTrack values. Strings or
                    // numbers in that array are skipped, so the list can be shorter than the
                    // array.
                    JSONArray array = json.optJSONArray("eventTrack");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.optJSONObject(i);
                            if (o != null) {
                                EventTrack child = EventTrack.fromJson(o);
                                builder.addEventTrack(child);
                            }
                        }
                    }
                }
                {
                    // Deep-link tracking URLs are read like the other string lists, from the
                    // singular key "dpTrackingUrl".
                    JSONArray array = json.optJSONArray("dpTrackingUrl");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            String value = array.optString(i, "");
                            builder.addDpTrackingUrl(value);
                        }
                    }
                }
                {
                    // Uses the same string-or-number handling as creativeType, through
                    // BidMode.fromName and BidMode.fromValue. Only a non-null result replaces the
                    // CPM default.
                    Object rawValue = json.opt("bidMode");
                    BidMode bidMode;
                    if (rawValue instanceof String) {
                        bidMode = BidMode.fromName((String) rawValue);
                    } else if (rawValue instanceof Number) {
                        bidMode = BidMode.fromValue(((Number) rawValue).intValue());
                    } else {
                        bidMode = null;
                    }
                    if (bidMode != null) {
                        builder.setBidMode(bidMode);
                    }
                }
                {
                    // costMode is parsed separately from bidMode, so a response may set one mode
                    // and leave the other at CPM.
                    Object rawValue = json.opt("costMode");
                    BidMode costMode;
                    if (rawValue instanceof String) {
                        costMode = BidMode.fromName((String) rawValue);
                    } else if (rawValue instanceof Number) {
                        costMode = BidMode.fromValue(((Number) rawValue).intValue());
                    } else {
                        costMode = null;
                    }
                    if (costMode != null) {
                        builder.setCostMode(costMode);
                    }
                }
                {
                    String value = json.optString("materialId", "");
                    builder.setMaterialId(value);
                }
                {
                    String value = json.optString("miniAppName", "");
                    builder.setMiniAppName(value);
                }
                {
                    String value = json.optString("miniAppPath", "");
                    builder.setMiniAppPath(value);
                }
                {
                    String value = json.optString("appPermission", "");
                    builder.setAppPermission(value);
                }
                {
                    String value = json.optString("appPrivacy", "");
                    builder.setAppPrivacy(value);
                }
                {
                    // appSize is read as a long with a 0 fallback and stored without any unit
                    // conversion.
                    long value = json.optLong("appSize", 0L);
                    builder.setAppSize(value);
                }
                {
                    String value = json.optString("appVersion", "");
                    builder.setAppVersion(value);
                }
                {
                    String value = json.optString("developer", "");
                    builder.setDeveloper(value);
                }
                {
                    // The key is "Introduction" with a capital I, unlike the field name. toJson
                    // writes the same spelling, so renaming the key on only one side would drop
                    // this value on a round trip.
                    String value = json.optString("Introduction", "");
                    builder.setIntroduction(value);
                }
                {
                    String value = json.optString("lnurl", "");
                    builder.setLnurl(value);
                }
                {
                    String value = json.optString("deeplinkButton", "");
                    builder.setDeeplinkButton(value);
                }
                {
                    // A missing "configuration" keeps the AdSettings.getDefault() value that the
                    // Builder received. A present object is parsed by AdSettings.fromJson and
                    // passed through setConfiguration, which turns null into the default.
                    JSONObject node = json.optJSONObject("configuration");
                    if (node != null) {
                        AdSettings value = AdSettings.fromJson(node);
                        builder.setConfiguration(value);
                    }
                }
                // Freezes everything gathered above into a new Ad, copying each list.
                return builder.build();
            }

            /**
             * 素材类型
             */
            public CreativeType getCreativeType() {
                // Never null for an ad built from JSON, since fromJson only calls the setter with
                // a non-null value and the default is None.
                return creativeType;
            }

            /**
             * 广告素材
             */
            public Material getMaterial() {
                // Never null: both constructors end up with either a real Material or the shared
                // empty one.
                return material;
            }

            /**
             * 广告来源
             */
            public String getAdSource() {
                return adSource;
            }

            /**
             * 广告出价
             */
            public long getBidPrice() {
                return bidPrice;
            }

            /**
             * App名称
             */
            public String getAppName() {
                return appName;
            }

            /**
             * App 包名
             */
            public String getPackageName() {
                return packageName;
            }

            /**
             * 落地页
             */
            public String getLandingUrl() {
                return landingUrl;
            }

            /**
             * 跳转地址
             */
            public String getClickThroughUrl() {
                return clickThroughUrl;
            }

            /**
             * 深度链接地址
             */
            public String getDeeplinkUrl() {
                return deeplinkUrl;
            }

            /**
             * 应用下载地址
             */
            public String getDownloadUrl() {
                return downloadUrl;
            }

            /**
             * 展示监测链接，数组
             */
            public List<String> getImpressionTrackingUrls() {
                // The returned list is unmodifiable, and calling add or remove on it throws
                // UnsupportedOperationException.
                return impressionTrackingUrls;
            }

            /**
             * 点击监测链接，数组
             */
            public List<String> getClickTrackingUrls() {
                return clickTrackingUrls;
            }

            /**
             * 胜利通知链接，数组
             */
            public List<String> winNoticeUrls() {
                // Returns the same list object as getWinNoticeUrls(), which delegates here.
                return winNoticeUrls;
            }

            /**
             * 事件链接，数组
             */
            public List<EventTrack> getEventTracks() {
                // Each EventTrack pairs a type number with its URL list, in the order of the
                // "eventTrack" array.
                return eventTracks;
            }

            public List<String> getDpTrackingUrls() {
                // An unmodifiable list from the "dpTrackingUrl" array; it is empty when the key is
                // absent.
                return dpTrackingUrls;
            }

            /**
             * 材料id
             */
            public String getMaterialId() {
                // An empty string when the JSON has no "materialId".
                return materialId;
            }

            /**
             * 小程序名
             */
            public String getMiniAppName() {
                return miniAppName;
            }

            /**
             * 小程序路径
             */
            public String getMiniAppPath() {
                return miniAppPath;
            }

            /**
             * 应用权限
             */
            public String getAppPermission() {
                return appPermission;
            }

            /**
             * 应用隐私
             */
            public String getAppPrivacy() {
                return appPrivacy;
            }

            /**
             * 应用大小
             */
            public long getAppSize() {
                return appSize;
            }

            /**
             * 应用版本
             */
            public String getAppVersion() {
                return appVersion;
            }

            /**
             * 应用开发者
             */
            public String getDeveloper() {
                return developer;
            }

            /**
             * 应用简述
             */
            public String getIntroduction() {
                return introduction;
            }

            public String getLnurl() {
                // Returns the text of the "lnurl" key, or "" when the key is absent.
                return lnurl;
            }

            /** Names the SDK's click and reward code reads these values under. */
            public List<String> getWinNoticeUrls() {
                // Delegates to winNoticeUrls(), so both accessors return the same list object.
                return winNoticeUrls();
            }

            public String getTitle() {
                // Neither constructor leaves material null, because setMaterial swaps null for
                // Material.empty(). This therefore returns the material's title, which is "" for
                // the empty material.
                return material != null ? material.getTitle() : "";
            }

            public AdSettings getSettings() {
                // Same object as getConfiguration(). Both read the single configuration field.
                return configuration;
            }

            public String getTargetUrl() {
                // getTargetUrl and getLandingPageUrl both read landingUrl, so they always return
                // the same string.
                return landingUrl;
            }

            public String getLandingPageUrl() {
                // Same field as getTargetUrl().
                return landingUrl;
            }

            public String getClickUrl() {
                // Returns clickThroughUrl; it is "" when the JSON has no "clickThroughUrl".
                return clickThroughUrl;
            }

            public String getButtonDeeplinkUrl() {
                // Returns deeplinkUrl itself. The button caption is stored separately in
                // deeplinkButton.
                return deeplinkUrl;
            }

            public String getAppLink() {
                // Returns universalLink, read from the "universalLink" key.
                return universalLink;
            }

            public String getMiniProgramName() {
                // getMiniProgramName and getInPageTarget both return miniAppName.
                return miniAppName;
            }

            public String getMiniProgramPath() {
                // getMiniProgramPath and getInPageParam both return miniAppPath.
                return miniAppPath;
            }

            public String getInPageTarget() {
                // Same value as getMiniProgramName(): the miniAppName field.
                return miniAppName;
            }

            public String getInPageParam() {
                // Same value as getMiniProgramPath(): the miniAppPath field.
                return miniAppPath;
            }

            public String getApkName() {
                // Returns appName, not packageName.
                return appName;
            }

            /** Campaign date as a number (0 when it is not one). */
            public long getCreateTime() {
                // Long.parseLong accepts only an optional sign followed by digits. "1700" gives
                // 1700, while "", "12.5", text with spaces or a number outside the long range
                // throw NumberFormatException and yield 0.
                try {
                    return Long.parseLong(campaignDate);
                } catch (NumberFormatException e) {
                    return 0L;
                }
            }

            /**
             * 深度拉起按钮文案
             */
            public String getDeeplinkButton() {
                // An empty string when the JSON has no "deeplinkButton".
                return deeplinkButton;
            }

            /**
             * 配置项
             */
            public AdSettings getConfiguration() {
                // Holds either the parsed AdSettings or the value of AdSettings.getDefault()
                // captured when the builder was created.
                return configuration;
            }

            /**
             * The field initializers define every default that fromJson and toJson rely on: 0 for
             * numbers, "" for strings, empty lists, CreativeType.None, CPM for both modes,
             * Material.empty() and AdSettings.getDefault().
             */
            public static final class Builder {
                private int id = 0;
                private CreativeType creativeType = CreativeType.None;
                private Material material = Material.empty();
                private String dealId = "";
                private String campaignDate = "";
                private long sponsorId = 0L;
                private long creativeId = 0L;
                private String adSource = "";
                private long bidPrice = 0L;
                private String appName = "";
                private String packageName = "";
                private String marketId = "";
                private String landingUrl = "";
                private String clickThroughUrl = "";
                private String deeplinkUrl = "";
                private String downloadUrl = "";
                private String universalLink = "";
                private List<String> impressionTrackingUrls = new ArrayList<String>();
                private List<String> clickTrackingUrls = new ArrayList<String>();
                private List<String> winNoticeUrls = new ArrayList<String>();
                private List<EventTrack> eventTracks = new ArrayList<EventTrack>();
                private List<String> dpTrackingUrls = new ArrayList<String>();
                private BidMode bidMode = BidMode.CPM;
                private BidMode costMode = BidMode.CPM;
                private String materialId = "";
                private String miniAppName = "";
                private String miniAppPath = "";
                private String appPermission = "";
                private String appPrivacy = "";
                private long appSize = 0L;
                private String appVersion = "";
                private String developer = "";
                private String introduction = "";
                private String lnurl = "";
                private String deeplinkButton = "";
                /**
                 * getDefault() is called when the builder is created, so each builder holds
                 * whatever that method returned at that moment.
                 */
                private AdSettings configuration = AdSettings.getDefault();

                private Builder() {
                }

                public Builder setId(int value) {
                    this.id = value;
                    return this;
                }

                public Builder setCreativeType(CreativeType value) {
                    this.creativeType = value;
                    return this;
                }

                public Builder setMaterial(Material value) {
                    // Null is replaced by the shared empty Material. This keeps the field non-null
                    // and lets the reference check in toJson skip it.
                    this.material = value != null ? value : Material.empty();
                    return this;
                }

                public Builder setDealId(String value) {
                    // Every string setter turns null into "", which lets toJson call isEmpty() on
                    // each string field directly.
                    this.dealId = value != null ? value : "";
                    return this;
                }

                public Builder setCampaignDate(String value) {
                    // Stored as given. Whether it holds a number is only checked later, in
                    // getCreateTime().
                    this.campaignDate = value != null ? value : "";
                    return this;
                }

                public Builder setSponsorId(long value) {
                    this.sponsorId = value;
                    return this;
                }

                public Builder setCreativeId(long value) {
                    this.creativeId = value;
                    return this;
                }

                public Builder setAdSource(String value) {
                    this.adSource = value != null ? value : "";
                    return this;
                }

                public Builder setBidPrice(long value) {
                    this.bidPrice = value;
                    return this;
                }

                public Builder setAppName(String value) {
                    this.appName = value != null ? value : "";
                    return this;
                }

                public Builder setPackageName(String value) {
                    this.packageName = value != null ? value : "";
                    return this;
                }

                public Builder setMarketId(String value) {
                    this.marketId = value != null ? value : "";
                    return this;
                }

                public Builder setLandingUrl(String value) {
                    this.landingUrl = value != null ? value : "";
                    return this;
                }

                public Builder setClickThroughUrl(String value) {
                    this.clickThroughUrl = value != null ? value : "";
                    return this;
                }

                public Builder setDeeplinkUrl(String value) {
                    this.deeplinkUrl = value != null ? value : "";
                    return this;
                }

                public Builder setDownloadUrl(String value) {
                    this.downloadUrl = value != null ? value : "";
                    return this;
                }

                public Builder setUniversalLink(String value) {
                    this.universalLink = value != null ? value : "";
                    return this;
                }

                /**
                 * The list adders take values as given, in call order, with no de-duplication, and
                 * the lists are copied only at build().
                 */
                public Builder addImpressionTrackingUrl(String value) {
                    this.impressionTrackingUrls.add(value);
                    return this;
                }

                public Builder addClickTrackingUrl(String value) {
                    this.clickTrackingUrls.add(value);
                    return this;
                }

                public Builder addWinNoticeUrl(String value) {
                    this.winNoticeUrls.add(value);
                    return this;
                }

                /**
                 * Event tracks are appended in call order, and build() copies them into an
                 * unmodifiable list.
                 */
                public Builder addEventTrack(EventTrack value) {
                    this.eventTracks.add(value);
                    return this;
                }

                public Builder addDpTrackingUrl(String value) {
                    this.dpTrackingUrls.add(value);
                    return this;
                }

                public Builder setBidMode(BidMode value) {
                    // The last call before build() wins. toJson omits the value when it is CPM.
                    this.bidMode = value;
                    return this;
                }

                public Builder setCostMode(BidMode value) {
                    // costMode has its own setter, so it can differ from bidMode.
                    this.costMode = value;
                    return this;
                }

                public Builder setMaterialId(String value) {
                    this.materialId = value != null ? value : "";
                    return this;
                }

                public Builder setMiniAppName(String value) {
                    this.miniAppName = value != null ? value : "";
                    return this;
                }

                public Builder setMiniAppPath(String value) {
                    this.miniAppPath = value != null ? value : "";
                    return this;
                }

                public Builder setAppPermission(String value) {
                    this.appPermission = value != null ? value : "";
                    return this;
                }

                public Builder setAppPrivacy(String value) {
                    this.appPrivacy = value != null ? value : "";
                    return this;
                }

                public Builder setAppSize(long value) {
                    this.appSize = value;
                    return this;
                }

                public Builder setAppVersion(String value) {
                    this.appVersion = value != null ? value : "";
                    return this;
                }

                public Builder setDeveloper(String value) {
                    this.developer = value != null ? value : "";
                    return this;
                }

                public Builder setIntroduction(String value) {
                    this.introduction = value != null ? value : "";
                    return this;
                }

                public Builder setLnurl(String value) {
                    this.lnurl = value != null ? value : "";
                    return this;
                }

                public Builder setDeeplinkButton(String value) {
                    this.deeplinkButton = value != null ? value : "";
                    return this;
                }

                public Builder setConfiguration(AdSettings value) {
                    // Null is replaced by a fresh AdSettings.getDefault() result, so the
                    // configuration field is not left null.
                    this.configuration = value != null ? value : AdSettings.getDefault();
                    return this;
                }

                public Ad build() {
                    // Each call copies the current lists, so one builder can produce several
                    // independent ads.
                    return new Ad(this);
                }
            }

            /**
             * Writes the fields in declaration order and omits each one still at its default. An
             * ad that holds only a landing URL therefore serializes as a single "landingUrl" key.
             */
            public JSONObject toJson() {
                JSONObject object = new JSONObject();
                // An exception in any block stops all later blocks. Keys already written stay in
                // the returned object.
                try {
                    do {
                        // int
                        int item = id;
                        if (item != 0) {
                            object.put("id", item);
                        }
                    } while (false);
                    do {
                        // enum
                        CreativeType item = creativeType;
                        // Written by enum name, so Video becomes "Video", which fromJson reads
                        // back through fromName. None is the default and is omitted.
                        if (item != CreativeType.None) {
                            object.put("creativeType", item.name());
                        }
                    } while (false);
                    do {
                        // node
                        Material item = material;
                        // This compares references, not values. Only the shared empty Material is
                        // skipped, so a parsed or built Material with all default fields is still
                        // written, as {}.
                        if (item != Material.empty()) {
                            object.put("material", item.toJson());
                        }
                    } while (false);
                    do {
                        // string
                        String item = dealId;
                        if (!item.isEmpty()) {
                            object.put("dealId", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = campaignDate;
                        if (!item.isEmpty()) {
                            object.put("campaignDate", item);
                        }
                    } while (false);
                    do {
                        // long
                        long item = sponsorId;
                        // Long fields such as sponsorId are omitted at 0 and restored as 0 by
                        // optLong on read.
                        if (item != 0L) {
                            object.put("sponsorId", item);
                        }
                    } while (false);
                    do {
                        // long
                        long item = creativeId;
                        if (item != 0L) {
                            object.put("creativeId", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = adSource;
                        if (!item.isEmpty()) {
                            object.put("adSource", item);
                        }
                    } while (false);
                    do {
                        // long
                        long item = bidPrice;
                        // A zero price is left out, and fromJson's fallback restores it as 0.
                        if (item != 0L) {
                            object.put("bidPrice", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = appName;
                        if (!item.isEmpty()) {
                            object.put("appName", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = packageName;
                        if (!item.isEmpty()) {
                            object.put("packageName", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = marketId;
                        if (!item.isEmpty()) {
                            object.put("marketId", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = landingUrl;
                        // Each string field is written only when it is non-empty, and on read
                        // optString's "" fallback restores the empty value.
                        if (!item.isEmpty()) {
                            object.put("landingUrl", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = clickThroughUrl;
                        if (!item.isEmpty()) {
                            object.put("clickThroughUrl", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = deeplinkUrl;
                        if (!item.isEmpty()) {
                            object.put("deeplinkUrl", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = downloadUrl;
                        if (!item.isEmpty()) {
                            object.put("downloadUrl", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = universalLink;
                        if (!item.isEmpty()) {
                            object.put("universalLink", item);
                        }
                    } while (false);
                    do {
                        // list[string]
                        List<String> item = impressionTrackingUrls;
                        // An empty list is omitted entirely rather than written as [], and on read
                        // a missing array also yields an empty list.
                        if (!item.isEmpty()) {
                            JSONArray array = new JSONArray();
                            for (String node : item) {
                                array.put(node);
                            }
                            // The key is singular, matching what fromJson reads.
                            object.put("impressionTrackingUrl", array);
                        }
                    } while (false);
                    do {
                        // list[string]
                        List<String> item = clickTrackingUrls;
                        if (!item.isEmpty()) {
                            JSONArray array = new JSONArray();
                            for (String node : item) {
                                array.put(node);
                            }
                            object.put("clickTrackingUrl", array);
                        }
                    } while (false);
                    do {
                        // list[string]
                        List<String> item = winNoticeUrls;
                        if (!item.isEmpty()) {
                            JSONArray array = new JSONArray();
                            for (String node : item) {
                                array.put(node);
                            }
                            object.put("winNoticeUrl", array);
                        }
                    } while (false);
                    do {
                        // list[node]
                        List<EventTrack> item = eventTracks;
                        if (!item.isEmpty()) {
                            JSONArray array = new JSONArray();
                            for (EventTrack node : item) {
                                // Each EventTrack writes its own "type" and "url" keys and omits a
                                // zero type or an empty URL list.
                                array.put(node.toJson());
                            }
                            object.put("eventTrack", array);
                        }
                    } while (false);
                    do {
                        // list[string]
                        List<String> item = dpTrackingUrls;
                        if (!item.isEmpty()) {
                            JSONArray array = new JSONArray();
                            for (String node : item) {
                                array.put(node);
                            }
                            // Uses the same singular key that fromJson reads for this list.
                            object.put("dpTrackingUrl", array);
                        }
                    } while (false);
                    do {
                        // enum
                        BidMode item = bidMode;
                        // CPM is the default for both modes, matching the Builder and the
                        // no-argument constructor, so a CPM mode is omitted and read back as CPM.
                        BidMode defaultValue = BidMode.CPM;
                        if (item != defaultValue) {
                            // Written by enum name, which fromJson passes to BidMode.fromName when
                            // it reads a string.
                            object.put("bidMode", item.name());
                        }
                    } while (false);
                    do {
                        // enum
                        BidMode item = costMode;
                        BidMode defaultValue = BidMode.CPM;
                        if (item != defaultValue) {
                            object.put("costMode", item.name());
                        }
                    } while (false);
                    do {
                        // string
                        String item = materialId;
                        if (!item.isEmpty()) {
                            object.put("materialId", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = miniAppName;
                        if (!item.isEmpty()) {
                            object.put("miniAppName", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = miniAppPath;
                        if (!item.isEmpty()) {
                            object.put("miniAppPath", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = appPermission;
                        if (!item.isEmpty()) {
                            object.put("appPermission", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = appPrivacy;
                        if (!item.isEmpty()) {
                            object.put("appPrivacy", item);
                        }
                    } while (false);
                    do {
                        // long
                        long item = appSize;
                        if (item != 0L) {
                            object.put("appSize", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = appVersion;
                        if (!item.isEmpty()) {
                            object.put("appVersion", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = developer;
                        if (!item.isEmpty()) {
                            object.put("developer", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = introduction;
                        if (!item.isEmpty()) {
                            // The capital-I key matches what fromJson reads.
                            object.put("Introduction", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = lnurl;
                        if (!item.isEmpty()) {
                            object.put("lnurl", item);
                        }
                    } while (false);
                    do {
                        // string
                        String item = deeplinkButton;
                        if (!item.isEmpty()) {
                            object.put("deeplinkButton", item);
                        }
                    } while (false);
                    do {
                        // node
                        AdSettings item = configuration;
                        // A reference check against the current getDefault() result. The key is
                        // skipped only when the configuration is that exact instance; otherwise
                        // AdSettings.toJson supplies the nested object.
                        if (item != AdSettings.getDefault()) {
                            object.put("configuration", item.toJson());
                        }
                    } while (false);
                } catch (Exception e) {
                    // As in the other toJson methods, the trace is printed and the partial object
                    // is returned.
                    e.printStackTrace();
                }
                return object;
            }

            @Override
            public String toString() {
                // The JSON text of toJson, rebuilt each time it is called.
                return toJson().toString();
            }

            /**
             * Creative kinds, each with a fixed int code. fromName matches exact, case-sensitive
             * names, and fromValue matches codes 0 through 4; both return null for anything else.
             */
            public enum CreativeType {
                None(0),
                Txt(1),
                Image(2),
                Flash(3),
                Video(4),
                /**
                 * UNRECOGNIZED carries -1, but neither lookup method returns it; an unknown name
                 * or code gives null.
                 */
                UNRECOGNIZED(-1);

                /**
                 * Compile-time constants equal to the codes of the matching enum constants, so
                 * they can serve as switch case labels.
                 */
                public static final int None_VALUE = 0;
                public static final int Txt_VALUE = 1;
                public static final int Image_VALUE = 2;
                public static final int Flash_VALUE = 3;
                public static final int Video_VALUE = 4;
                /**
                 * The code passed to the constructor. fromValue switches on literal codes rather
                 * than reading this field.
                 */
                private final int value;

                private CreativeType(int value) {
                    this.value = value;
                }

                public static CreativeType fromName(String name) {
                    // Null input gives null, just like an unknown name.
                    if (name == null) {
                        return null;
                    }
                    // The string switch is case-sensitive, so "image" or "IMAGE" gives null and
                    // the caller keeps its default.
                    switch (name) {
                        case "None":
                            return None;
                        case "Txt":
                            return Txt;
                        case "Image":
                            return Image;
                        case "Flash":
                            return Flash;
                        case "Video":
                            return Video;
                        default:
                            return null;
                    }
                }

                /**
                 * The reverse of the codes in the constant list. For example, 5 or -1 gives null
                 * rather than UNRECOGNIZED.
                 */
                public static CreativeType fromValue(int value) {
                    switch (value) {
                        case 0:
                            return None;
                        case 1:
                            return Txt;
                        case 2:
                            return Image;
                        case 3:
                            return Flash;
                        case 4:
                            return Video;
                        default:
                            return null;
                    }
                }
            }

            /**
             * 广告素材
             */
            public static final class Material {

                /**
                 * Shared empty material returned by empty() and by fromJson(null). Ad relies on
                 * its identity to decide whether to write a "material" key.
                 */
                public static final Material EMPTY = new Material();

                /**
                 * 图片
                 */
                private final List<String> imgUrls;
                /**
                 * 标题
                 */
                private final String title;
                /**
                 * 描述
                 */
                private final String description;
                /**
                 * 广告词
                 */
                private final String adWords;
                /**
                 * 视频封面
                 */
                private final String videoCover;
                /**
                 * 视频链接
                 */
                private final String videoUrl;
                /**
                 * 素材宽。
                 */
                private final int width;
                /**
                 * 素材高。
                 */
                private final int height;
                /**
                 * 视频时长
                 */
                private final int videoDuration;
                /**
                 * 图标
                 */
                private final String iconUrl;

                /**
                 * Only EMPTY is built through this constructor; all strings are "" and all numbers
                 * are 0.
                 */
                private Material() {
                    this.imgUrls = Collections.emptyList();
                    this.title = "";
                    this.description = "";
                    this.adWords = "";
                    this.videoCover = "";
                    this.videoUrl = "";
                    this.width = 0;
                    this.height = 0;
                    this.videoDuration = 0;
                    this.iconUrl = "";
                }

                /**
                 * imgUrls is copied into an unmodifiable list, and the other fields are taken as
                 * they are.
                 */
                private Material(Builder builder) {
                    this.imgUrls = Collections.unmodifiableList(new ArrayList<String>(builder.imgUrls));
                    this.title = builder.title;
                    this.description = builder.description;
                    this.adWords = builder.adWords;
                    this.videoCover = builder.videoCover;
                    this.videoUrl = builder.videoUrl;
                    this.width = builder.width;
                    this.height = builder.height;
                    this.videoDuration = builder.videoDuration;
                    this.iconUrl = builder.iconUrl;
                }

                public static Material empty() {
                    // Always returns the same EMPTY instance. That is what makes the reference
                    // checks in Ad.setMaterial and Ad.toJson agree.
                    return EMPTY;
                }

                public static Builder builder() {
                    return new Builder();
                }

                /**
                 * 图片
                 */
                public List<String> getImgUrls() {
                    // An unmodifiable list of image URLs in the order of the "imgUrls" array.
                    return imgUrls;
                }

                /**
                 * 标题
                 */
                public String getTitle() {
                    return title;
                }

                /**
                 * 描述
                 */
                public String getDescription() {
                    return description;
                }

                /**
                 * 广告词
                 */
                public String getAdWords() {
                    return adWords;
                }

                /**
                 * 视频封面
                 */
                public String getVideoCover() {
                    return videoCover;
                }

                /**
                 * 视频链接
                 */
                public String getVideoUrl() {
                    return videoUrl;
                }

                public int getWidth() {
                    // It is 0 when the JSON has no "width"; no unit conversion happens here.
                    return width;
                }

                public int getHeight() {
                    // It is 0 when the JSON has no "height".
                    return height;
                }

                /**
                 * 视频时长
                 */
                public int getVideoDuration() {
                    return videoDuration;
                }

                /**
                 * 图标
                 */
                public String getIconUrl() {
                    return iconUrl;
                }

                public String getLogoUrl() {
                    // Same value as getIconUrl().
                    return getIconUrl();
                }

                /** Action words of the ad, shown on its button. */
                public String getButtonText() {
                    return getAdWords();
                }

                /**
                 * Collects material values with the same defaults as the no-argument constructor,
                 * so an unchanged builder builds values equal to EMPTY.
                 */
                public static final class Builder {
                    private List<String> imgUrls = new ArrayList<String>();
                    private String title = "";
                    private String description = "";
                    private String adWords = "";
                    private String videoCover = "";
                    private String videoUrl = "";
                    private int width = 0;
                    private int height = 0;
                    private int videoDuration = 0;
                    private String iconUrl = "";

                    private Builder() {
                    }

                    public Builder addImgUrl(String value) {
                        // Appends in call order, keeping empty strings and duplicates.
                        this.imgUrls.add(value);
                        return this;
                    }

                    public Builder setTitle(String value) {
                        // The string setters turn null into "", which keeps toJson's isEmpty
                        // checks working.
                        this.title = value != null ? value : "";
                        return this;
                    }

                    public Builder setDescription(String value) {
                        this.description = value != null ? value : "";
                        return this;
                    }

                    public Builder setAdWords(String value) {
                        this.adWords = value != null ? value : "";
                        return this;
                    }

                    public Builder setVideoCover(String value) {
                        this.videoCover = value != null ? value : "";
                        return this;
                    }

                    public Builder setVideoUrl(String value) {
                        this.videoUrl = value != null ? value : "";
                        return this;
                    }

                    public Builder setWidth(int value) {
                        // Stored as given, with no range check, so negative sizes pass through
                        // unchanged.
                        this.width = value;
                        return this;
                    }

                    public Builder setHeight(int value) {
                        this.height = value;
                        return this;
                    }

                    public Builder setVideoDuration(int value) {
                        this.videoDuration = value;
                        return this;
                    }

                    public Builder setIconUrl(String value) {
                        this.iconUrl = value != null ? value : "";
                        return this;
                    }

                    public Material build() {
                        // Copies the image list, so the builder can keep being used afterwards.
                        return new Material(this);
                    }
                }

                /**
                 * Uses the keys that fromJson reads, including the plural "imgUrls", and omits
                 * empty strings, zero numbers and an empty image list. An all-default material
                 * therefore becomes {}.
                 */
                public JSONObject toJson() {
                    JSONObject object = new JSONObject();
                    // A failure in any put stops the remaining blocks, and the partly filled
                    // object is returned after the trace is printed.
                    try {
                        do {
                            // list[string]
                            List<String> item = imgUrls;
                            if (!item.isEmpty()) {
                                JSONArray array = new JSONArray();
                                for (String node : item) {
                                    array.put(node);
                                }
                                object.put("imgUrls", array);
                            }
                        } while (false);
                        do {
                            // string
                            String item = title;
                            if (!item.isEmpty()) {
                                object.put("title", item);
                            }
                        } while (false);
                        do {
                            // string
                            String item = description;
                            if (!item.isEmpty()) {
                                object.put("description", item);
                            }
                        } while (false);
                        do {
                            // string
                            String item = adWords;
                            if (!item.isEmpty()) {
                                object.put("adWords", item);
                            }
                        } while (false);
                        do {
                            // string
                            String item = videoCover;
                            if (!item.isEmpty()) {
                                object.put("videoCover", item);
                            }
                        } while (false);
                        do {
                            // string
                            String item = videoUrl;
                            if (!item.isEmpty()) {
                                object.put("videoUrl", item);
                            }
                        } while (false);
                        do {
                            // int
                            int item = width;
                            if (item != 0) {
                                object.put("width", item);
                            }
                        } while (false);
                        do {
                            // int
                            int item = height;
                            if (item != 0) {
                                object.put("height", item);
                            }
                        } while (false);
                        do {
                            // int
                            int item = videoDuration;
                            if (item != 0) {
                                object.put("videoDuration", item);
                            }
                        } while (false);
                        do {
                            // string
                            String item = iconUrl;
                            if (!item.isEmpty()) {
                                object.put("iconUrl", item);
                            }
                        } while (false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return object;
                }

                @Override
                public String toString() {
                    // The JSON text from toJson, rebuilt on each call.
                    return toJson().toString();
                }

                /**
                 * Null input returns EMPTY. Any other input, even {}, yields a new Material, so
                 * the result is reference-equal to EMPTY only in the null case.
                 */
                public static Material fromJson(JSONObject json) {
                    if (json == null) {
                        return EMPTY;
                    }

                    Builder builder = Material.builder();
                    // Image URLs keep their array order, and each entry is read as a string with
                    // "" as the fallback; a non-array value leaves the list empty.
                    JSONArray array = json.optJSONArray("imgUrls");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            String value = array.optString(i, "");
                            builder.addImgUrl(value);
                        }
                    }
                    {
                        // The text fields fall back to "" when absent, matching the values toJson
                        // omits.
                        String value = json.optString("title", "");
                        builder.setTitle(value);
                    }
                    {
                        String value = json.optString("description", "");
                        builder.setDescription(value);
                    }
                    {
                        String value = json.optString("adWords", "");
                        builder.setAdWords(value);
                    }
                    {
                        String value = json.optString("videoCover", "");
                        builder.setVideoCover(value);
                    }
                    {
                        String value = json.optString("videoUrl", "");
                        builder.setVideoUrl(value);
                    }
                    {
                        // Width, height and videoDuration fall back to 0, which toJson treats as
                        // unset.
                        int value = json.optInt("width", 0);
                        builder.setWidth(value);
                    }
                    {
                        int value = json.optInt("height", 0);
                        builder.setHeight(value);
                    }
                    {
                        int value = json.optInt("videoDuration", 0);
                        builder.setVideoDuration(value);
                    }
                    {
                        String value = json.optString("iconUrl", "");
                        builder.setIconUrl(value);
                    }
                    return builder.build();
                }
            }

            /**
             * Pairs an int type with a list of URLs read from the keys "type" and "url", using the
             * same builder pattern as the other nodes.
             */
            public static final class EventTrack {

                /**
                 * Shared result of EventTrack.fromJson(null), with type 0 and no URLs.
                 */
                public static final EventTrack EMPTY = new EventTrack();

                private final int type;
                private final List<String> urls;

                private EventTrack() {
                    this.type = 0;
                    this.urls = Collections.emptyList();
                }

                private EventTrack(Builder builder) {
                    this.type = builder.type;
                    // Copies the builder's URLs into an unmodifiable list owned by this track.
                    this.urls = Collections.unmodifiableList(new ArrayList<String>(builder.urls));
                }

                public int getType() {
                    // It is 0 when the JSON has no "type"; the number is stored as given.
                    return type;
                }

                public List<String> getUrls() {
                    return urls;
                }

                public static Builder builder() {
                    return new Builder();
                }

                /**
                 * Null input returns EMPTY; any object yields a new track.
                 */
                public static EventTrack fromJson(JSONObject json) {
                    if (json == null) {
                        return EMPTY;
                    }

                    Builder builder = EventTrack.builder();
                    {
                        int value = json.optInt("type", 0);
                        builder.setType(value);
                    }
                    {
                        // The key is the singular "url" although it holds an array. A string value
                        // instead of an array gives null here and leaves the list empty.
                        JSONArray array = json.optJSONArray("url");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                String value = array.optString(i, "");
                                builder.addUrl(value);
                            }
                        }
                    }
                    return builder.build();
                }

                /**
                 * Holds the type and a mutable URL list until build() copies them.
                 */
                public static final class Builder {
                    private int type = 0;
                    private List<String> urls = new ArrayList<String>();

                    private Builder() {
                    }

                    public Builder setType(int value) {
                        this.type = value;
                        return this;
                    }

                    public Builder addUrl(String value) {
                        // Appends in call order and keeps duplicates.
                        this.urls.add(value);
                        return this;
                    }

                    public EventTrack build() {
                        return new EventTrack(this);
                    }
                }

                /**
                 * Omits a zero type and an empty URL list, so EMPTY and any default track
                 * serialize as {}.
                 */
                public JSONObject toJson() {
                    JSONObject object = new JSONObject();
                    try {
                        do {
                            // int
                            int item = type;
                            if (item != 0) {
                                object.put("type", item);
                            }
                        } while (false);
                        do {
                            // list[string]
                            List<String> item = urls;
                            if (!item.isEmpty()) {
                                JSONArray array = new JSONArray();
                                for (String node : item) {
                                    array.put(node);
                                }
                                object.put("url", array);
                            }
                        } while (false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return object;
                }

                @Override
                public String toString() {
                    // The JSON text from toJson, rebuilt on each call.
                    return toJson().toString();
                }
            }
        }
    }

    /**
     * Collects dspId and seats for the outer response; build() copies the seat list.
     */
    public static final class Builder {
        private int dspId = 0;
        private List<SeatBid> seatBids = new ArrayList<SeatBid>();

        private Builder() {
        }

        public Builder setDspId(int value) {
            this.dspId = value;
            return this;
        }

        public Builder addSeat(SeatBid value) {
            // Appends seats in call order, and that order is kept in the built response.
            this.seatBids.add(value);
            return this;
        }

        public BidResponse build() {
            // May be called repeatedly; each response gets its own copy of the seats.
            return new BidResponse(this);
        }
    }

    /**
     * Writes "dspId" only when it is nonzero and "seat" only when seats exist, delegating each
     * seat to SeatBid.toJson, so EMPTY serializes as {}.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            do {
                // int
                int value = dspId;
                if (value != 0) {
                    object.put("dspId", value);
                }
            } while (false);
            do {
                // list[node]
                List<SeatBid> value = seatBids;
                if (!value.isEmpty()) {
                    JSONArray array = new JSONArray();
                    for (SeatBid item : value) {
                        array.put(item.toJson());
                    }
                    // Uses the same "seat" key that fromJson reads, so the output parses back into
                    // the same seat count.
                    object.put("seat", array);
                }
            } while (false);
        } catch (Exception e) {
            // The trace is printed and the object is returned with whatever keys were already
            // written.
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String toString() {
        // The JSON text from toJson, rebuilt on every call.
        return toJson().toString();
    }

}
