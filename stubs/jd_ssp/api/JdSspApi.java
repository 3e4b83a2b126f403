// Stand-in for the JD SSP bidding protocol (JdSspApi): the request and response messages. Each
// message keeps its fields in a JSON object, which is also its byte form here (UTF-8 JSON, keys as
// named below), so a local server can read requests and write responses.
package jd_ssp.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class JdSspApi {
    private JdSspApi() {
    }

    public enum OperatingSystem { OS_UNKNOWN, OS_ANDROID, OS_IOS }

    public enum CarrierType { UNKNOWN_CARRIER, CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM }

    public enum ConnectionType { UNKNOWN, WIFI, CELLULAR_2G, CELLULAR_3G, CELLULAR_4G, CELLULAR_5G }

    public enum SpecSetId {
        SPEC_SET_UNKNOWN, FLOW_FEED_SINGLE_IMAGE, FLOW_FEED_SINGLE_VIDEO_16_9, FLOW_FEED_SINGLE_VIDEO_9_16,
        SPLASH_SINGLE_IMAGE, SPLASH_SINGLE_VIDEO_9_16
    }

    public enum CouponType { COUPON_TYPE_UNKNOWN, THRESHOLD_AMOUNT_OFF, NO_THRESHOLD_AMOUNT_OFF, PERCENT_DISCOUNT }

    /** Fields of one message, held as JSON. */
    static class Message {
        final JSONObject json;

        Message(JSONObject json) {
            this.json = json == null ? new JSONObject() : json;
        }

        public byte[] toByteArray() {
            return json.toString().getBytes(StandardCharsets.UTF_8);
        }

        static JSONObject parse(byte[] data) throws IOException {
            try {
                return new JSONObject(new String(data, StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException("not a message", e);
            }
        }

        String str(String key) {
            return json.optString(key, "");
        }

        <T> List<T> list(String key, Function<Object, T> make) {
            List<T> out = new ArrayList<>();
            JSONArray array = json.optJSONArray(key);
            for (int i = 0; array != null && i < array.length(); i++) {
                out.add(make.apply(array.opt(i)));
            }
            return out;
        }

        <E extends Enum<E>> E enumOf(Class<E> type, String key, E fallback) {
            try {
                return Enum.valueOf(type, json.optString(key, fallback.name()));
            } catch (IllegalArgumentException e) {
                return fallback;
            }
        }
    }

    /** Sets the fields of one message. */
    static class Builder<B> {
        final JSONObject json = new JSONObject();

        @SuppressWarnings("unchecked")
        B put(String key, Object value) {
            try {
                if (value instanceof Message) {
                    value = ((Message) value).json;
                } else if (value instanceof Enum) {
                    value = ((Enum<?>) value).name();
                }
                json.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(key, e);
            }
            return (B) this;
        }

        B add(String key, Message value) {
            JSONArray array = json.optJSONArray(key);
            if (array == null) {
                array = new JSONArray();
                put(key, array);
            }
            array.put(value.json);
            return put(key, array);
        }
    }

    public static class BidRequest extends Message {
        BidRequest(JSONObject json) {
            super(json);
        }

        public static BidRequestBuilder newBuilder() {
            return new BidRequestBuilder();
        }
    }

    public static class BidRequestBuilder extends Builder<BidRequestBuilder> {
        public BidRequestBuilder i(String id) { return put("id", id); }
        public BidRequestBuilder o(String version) { return put("version", version); }
        public BidRequestBuilder mb(Impression impression) { return add("imp", impression); }
        public BidRequestBuilder f(App app) { return put("app", app); }
        public BidRequestBuilder n(User user) { return put("user", user); }
        public BidRequestBuilder h(Device device) { return put("device", device); }
        public BidRequest build() { return new BidRequest(json); }
    }

    public static class Impression extends Message {
        Impression(JSONObject json) {
            super(json);
        }

        public static ImpressionBuilder newBuilder() {
            return new ImpressionBuilder();
        }
    }

    public static class ImpressionBuilder extends Builder<ImpressionBuilder> {
        public ImpressionBuilder mn(String id) { return put("id", id); }
        public ImpressionBuilder mr(String tagId) { return put("tag_id", tagId); }
        public ImpressionBuilder mm(int adsCount) { return put("ads_count", adsCount); }
        public Impression build() { return new Impression(json); }
    }

    public static class App extends Message {
        App(JSONObject json) {
            super(json);
        }

        public static AppBuilder newBuilder() {
            return new AppBuilder();
        }
    }

    public static class AppBuilder extends Builder<AppBuilder> {
        public AppBuilder mj(String packageName) { return put("package_name", packageName); }
        public AppBuilder mh(String appId) { return put("app_id", appId); }
        public App build() { return new App(json); }
    }

    public static class User extends Message {
        User(JSONObject json) {
            super(json);
        }

        public static UserBuilder newBuilder() {
            return new UserBuilder();
        }
    }

    public static class UserBuilder extends Builder<UserBuilder> {
        public UserBuilder mn(String userId) { return put("user_id", userId); }
        public User build() { return new User(json); }
    }

    public static class Device extends Message {
        Device(JSONObject json) {
            super(json);
        }

        public static m9_2 newBuilder() {
            return new m9_2();
        }

        /** The Device builder. */
        public static class m9_2 extends Builder<m9_2> {
            public m9_2 V(OperatingSystem os) { return put("os", os); }
            public m9_2 Y(String osVersion) { return put("os_version", osVersion); }
            public m9_2 W(String bootMark) { return put("boot_mark", bootMark); }
            public m9_2 H(String ip) { return put("ip", ip); }
            public m9_2 h0(String userAgent) { return put("user_agent", userAgent); }
            public m9_2 s(ConnectionType type) { return put("connection_type", type); }
            public m9_2 N(String make) { return put("make", make); }
            public m9_2 P(String model) { return put("model", model); }
            public m9_2 x(String deviceMd5) { return put("device_md5", deviceMd5); }
            public m9_2 r(CarrierType carrier) { return put("carrier", carrier); }
            public m9_2 L(String language) { return put("language", language); }
            public m9_2 b0(int height) { return put("screen_height", height); }
            public m9_2 c0(int width) { return put("screen_width", width); }
            public m9_2 a0(int dpi) { return put("ppi", dpi); }
            public m9_2 t(String country) { return put("country", country); }
            public m9_2 D(String imei) { return put("imei", imei); }
            public m9_2 F(String imeiMd5) { return put("imei_md5", imeiMd5); }
            public m9_2 R(String oaid) { return put("oaid", oaid); }
            public m9_2 T(String oaidMd5) { return put("oaid_md5", oaidMd5); }
            public Device build() { return new Device(json); }
        }
    }

    public static class BidResponse extends Message {
        BidResponse(JSONObject json) {
            super(json);
        }

        public static BidResponse parseFrom(byte[] data) throws IOException {
            return new BidResponse(parse(data));
        }

        public int getStatusCode() { return json.optInt("status_code"); }
        public String getStatusMessage() { return str("status_message"); }
        public List<SeatBid> getSeatBidsList() { return list("seat_bids", o -> new SeatBid((JSONObject) o)); }
    }

    public static class SeatBid extends Message {
        SeatBid(JSONObject json) {
            super(json);
        }

        public List<Bid> getBidsList() { return list("bids", o -> new Bid((JSONObject) o)); }
    }

    public static class Bid extends Message {
        Bid(JSONObject json) {
            super(json);
        }

        public String getAdId() { return str("ad_id"); }
        public double getPrice() { return json.optDouble("price", 0); }
        public boolean hasAdm() { return json.has("adm"); }
        public Adm getAdm() { return new Adm(json.optJSONObject("adm")); }
    }

    public static class Adm extends Message {
        Adm(JSONObject json) {
            super(json);
        }

        public int getItemsCount() {
            JSONArray items = json.optJSONArray("items");
            return items == null ? 0 : items.length();
        }

        public Item getItems(int index) { return new Item(json.optJSONArray("items").optJSONObject(index)); }
    }

    public static class Item extends Message {
        Item(JSONObject json) {
            super(json);
        }

        public String getId() { return str("id"); }
        public SpecSetId getSpecSetId() { return enumOf(SpecSetId.class, "spec_set_id", SpecSetId.SPEC_SET_UNKNOWN); }
        public String getTitle() { return str("title"); }
        public String getDesc() { return str("desc"); }
        public String getAdResource() { return str("ad_resource"); }
        public String getIconUrl() { return str("icon_url"); }
        public List<Image> getImgsList() { return list("imgs", o -> new Image((JSONObject) o)); }
        public String getMimiProgramId() { return str("mimi_program_id"); }
        public String getMimiProgramPath() { return str("mimi_program_path"); }
        public String getClickUrl() { return str("click_url"); }
        public String getDeeplinkUrl() { return str("deeplink_url"); }
        public Video getVideo() { return new Video(json.optJSONObject("video")); }
        public String getNoticeUrl() { return str("notice_url"); }
        public List<String> getExposalUrlsList() { return list("exposal_urls", String::valueOf); }
        public List<String> getClickMonitorUrlsList() { return list("click_monitor_urls", String::valueOf); }
        public Coupon getCoupon() { return new Coupon(json.optJSONObject("coupon")); }
    }

    public static class Image extends Message {
        Image(JSONObject json) {
            super(json);
        }

        public String getUrl() { return str("url"); }
        public long getWidth() { return json.optLong("width"); }
        public long getHeight() { return json.optLong("height"); }
    }

    public static class Video extends Message {
        Video(JSONObject json) {
            super(json);
        }

        public String getUrl() { return str("url"); }
        public long getDuration() { return json.optLong("duration"); }
        public long getWidth() { return json.optLong("width"); }
        public long getHeight() { return json.optLong("height"); }
    }

    public static class Coupon extends Message {
        Coupon(JSONObject json) {
            super(json);
        }

        public CouponType getCouponType() { return enumOf(CouponType.class, "coupon_type", CouponType.COUPON_TYPE_UNKNOWN); }
        public int getThreshold() { return json.optInt("threshold"); }
        public int getValue() { return json.optInt("value"); }
        public long getExpireAbsoluteSec() { return json.optLong("expire_absolute_sec"); }
        public String getExtInfo() { return str("ext_info"); }
    }
}
