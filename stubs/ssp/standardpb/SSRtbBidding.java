// Stand-in for the standard SSP RTB protocol (SSRtbBidding): the bid request message. Each message
// keeps its fields in a JSON object, which is also its byte form here (UTF-8 JSON, keys as the
// setter names in snake case), so a local server can read requests.
package ssp.standardpb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

public final class SSRtbBidding {
    private SSRtbBidding() {
    }

    /** Fields of one message, held as JSON. */
    static class Message {
        final JSONObject json;

        Message(JSONObject json) {
            this.json = json == null ? new JSONObject() : json;
        }

        public byte[] toByteArray() {
            return json.toString().getBytes(StandardCharsets.UTF_8);
        }
    }

    /** Sets the fields of one message. */
    static class Builder<B> {
        final JSONObject json = new JSONObject();

        @SuppressWarnings("unchecked")
        B put(String key, Object value) {
            try {
                json.put(key, value instanceof Message ? ((Message) value).json : value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(key, e);
            }
            return (B) this;
        }

        B add(String key, Object value) {
            JSONArray array = json.optJSONArray(key);
            if (array == null) {
                array = new JSONArray();
                put(key, array);
            }
            array.put(value instanceof Message ? ((Message) value).json : value);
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

        public static class BidRequestBuilder extends Builder<BidRequestBuilder> {
            public BidRequestBuilder setId(String id) { return put("id", id); }
            public BidRequestBuilder setApiVersion(String version) { return put("api_version", version); }
            public BidRequestBuilder setTest(int test) { return put("test", test); }
            public BidRequestBuilder addImp(Imp imp) { return add("imp", imp); }
            public BidRequestBuilder setApp(App app) { return put("app", app); }
            public BidRequestBuilder setDevice(Device device) { return put("device", device); }
            public BidRequest build() { return new BidRequest(json); }
        }

        public static class Imp extends Message {
            Imp(JSONObject json) {
                super(json);
            }

            public static ImpBuilder newBuilder() {
                return new ImpBuilder();
            }

            public static class ImpBuilder extends Builder<ImpBuilder> {
                public ImpBuilder setId(String id) { return put("id", id); }
                public ImpBuilder setTagId(String tagId) { return put("tag_id", tagId); }
                public ImpBuilder setAdCount(int count) { return put("ad_count", count); }
                public ImpBuilder setSecure(int secure) { return put("secure", secure); }
                public ImpBuilder setBidFloor(int bidFloor) { return put("bid_floor", bidFloor); }
                public ImpBuilder addAsset(Asset asset) { return add("asset", asset); }
                public Imp build() { return new Imp(json); }
            }

            public static class Asset extends Message {
                Asset(JSONObject json) {
                    super(json);
                }

                public static AssetBuilder newBuilder() {
                    return new AssetBuilder();
                }

                public static class AssetBuilder extends Builder<AssetBuilder> {
                    public AssetBuilder setId(String id) { return put("id", id); }
                    public AssetBuilder setWidth(int width) { return put("width", width); }
                    public AssetBuilder setHeight(int height) { return put("height", height); }
                    public Asset build() { return new Asset(json); }
                }
            }
        }

        public static class App extends Message {
            App(JSONObject json) {
                super(json);
            }

            public static AppBuilder newBuilder() {
                return new AppBuilder();
            }

            public static class AppBuilder extends Builder<AppBuilder> {
                public AppBuilder setName(String name) { return put("name", name); }
                public AppBuilder setPackageName(String packageName) { return put("package_name", packageName); }
                public AppBuilder setVersion(String version) { return put("version", version); }

                public AppBuilder addAllAppList(List<String> apps) {
                    for (String app : apps) {
                        add("app_list", app);
                    }
                    return this;
                }

                public App build() { return new App(json); }
            }
        }

        public static class Device extends Message {
            Device(JSONObject json) {
                super(json);
            }

            public static DeviceBuilder newBuilder() {
                return new DeviceBuilder();
            }

            public static class DeviceBuilder extends Builder<DeviceBuilder> {
                public DeviceBuilder setUa(String ua) { return put("ua", ua); }
                public DeviceBuilder setIp(String ip) { return put("ip", ip); }
                public DeviceBuilder setDeviceType(int type) { return put("device_type", type); }
                public DeviceBuilder setMake(String make) { return put("make", make); }
                public DeviceBuilder setModel(String model) { return put("model", model); }
                public DeviceBuilder setImei(String imei) { return put("imei", imei); }
                public DeviceBuilder setOaid(String oaid) { return put("oaid", oaid); }
                public DeviceBuilder setOaidMd5(String oaidMd5) { return put("oaid_md5", oaidMd5); }
                public DeviceBuilder setOs(int os) { return put("os", os); }
                public DeviceBuilder setOsVersion(String osVersion) { return put("os_version", osVersion); }
                public DeviceBuilder setCarrier(int carrier) { return put("carrier", carrier); }
                public DeviceBuilder setConnectionType(int type) { return put("connection_type", type); }
                public DeviceBuilder setAndroidId(String androidId) { return put("android_id", androidId); }
                public DeviceBuilder setAndroidIdMd5(String androidIdMd5) { return put("android_id_md5", androidIdMd5); }
                public DeviceBuilder setWidth(int width) { return put("width", width); }
                public DeviceBuilder setHeight(int height) { return put("height", height); }
                public DeviceBuilder setScreenDensity(float density) { return put("screen_density", (double) density); }
                public DeviceBuilder setScreenDpi(int dpi) { return put("screen_dpi", dpi); }
                public DeviceBuilder setOrientation(int orientation) { return put("orientation", orientation); }
                public DeviceBuilder setGeo(Geo geo) { return put("geo", geo); }
                public DeviceBuilder setBootMark(String bootMark) { return put("boot_mark", bootMark); }
                public DeviceBuilder setUpdateMark(String updateMark) { return put("update_mark", updateMark); }
                public DeviceBuilder setIpv6(String ipv6) { return put("ipv6", ipv6); }
                public DeviceBuilder setBrand(String brand) { return put("brand", brand); }
                public DeviceBuilder setHmsVersion(String hmsVersion) { return put("hms_version", hmsVersion); }
                public DeviceBuilder setAppStoreVersion(String version) { return put("app_store_version", version); }
                public Device build() { return new Device(json); }
            }

            public static class Geo extends Message {
                Geo(JSONObject json) {
                    super(json);
                }

                public static GeoBuilder newBuilder() {
                    return new GeoBuilder();
                }

                public static class GeoBuilder extends Builder<GeoBuilder> {
                    public GeoBuilder setLatitude(double latitude) { return put("latitude", latitude); }
                    public GeoBuilder setLongitude(double longitude) { return put("longitude", longitude); }
                    public Geo build() { return new Geo(json); }
                }
            }
        }
    }
}
