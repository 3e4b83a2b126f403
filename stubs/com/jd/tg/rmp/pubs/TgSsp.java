// Stand-in for the JD TG SSP protocol (TgSsp): the request and response messages. Each message
// keeps its fields in a JSON object, which is also its byte form here (UTF-8 JSON, keys as named
// below), so a local server can read requests and write responses.
package com.jd.tg.rmp.pubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class TgSsp {
    private TgSsp() {
    }

    public enum IdentifierType { IMEI, OAID, ANDROID_ID }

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
    }

    public static class Request extends Message {
        Request(JSONObject json) {
            super(json);
        }

        public static RequestBuilder newBuilder() {
            return new RequestBuilder();
        }

        public static class RequestBuilder extends Builder<RequestBuilder> {
            public RequestBuilder mq(Source source) { return put("source", source); }
            public RequestBuilder mo(Device device) { return put("device", device); }
            public Request build() { return new Request(json); }
        }

        public static class Source extends Message {
            Source(JSONObject json) {
                super(json);
            }

            public static SourceBuilder newBuilder() {
                return new SourceBuilder();
            }
        }

        public static class SourceBuilder extends Builder<SourceBuilder> {
            public SourceBuilder mt(String tagId) { return put("tag_id", tagId); }
            public SourceBuilder mp(String requestId) { return put("request_id", requestId); }
            public SourceBuilder ms(boolean secure) { return put("secure", secure); }
            public SourceBuilder mv(int width) { return put("width", width); }
            public SourceBuilder mo(int height) { return put("height", height); }
            public SourceBuilder mr(boolean isSplash) { return put("is_splash", isSplash); }
            public Source build() { return new Source(json); }
        }

        public static class Device extends Message {
            Device(JSONObject json) {
                super(json);
            }

            public static DeviceBuilder newBuilder() {
                return new DeviceBuilder();
            }
        }

        public static class DeviceBuilder extends Builder<DeviceBuilder> {
            public DeviceBuilder B(String ip) { return put("ip", ip); }
            public DeviceBuilder A(IdentifierType type) { return put("identifier_type", type); }
            public DeviceBuilder y(String identifier) { return put("identifier", identifier); }
            public DeviceBuilder u(int deviceType) { return put("device_type", deviceType); }
            public DeviceBuilder s(String deviceId) { return put("device_id", deviceId); }
            public DeviceBuilder m(String androidId) { return put("android_id", androidId); }
            public DeviceBuilder o(String brand) { return put("brand", brand); }
            public DeviceBuilder K(String os) { return put("os", os); }
            public DeviceBuilder M(String osVersion) { return put("os_version", osVersion); }
            public DeviceBuilder D(String model) { return put("model", model); }
            public DeviceBuilder Q(int width) { return put("width", width); }
            public DeviceBuilder x(int height) { return put("height", height); }
            public DeviceBuilder F(int network) { return put("network", network); }
            public DeviceBuilder I(int operator) { return put("operator", operator); }
            public DeviceBuilder O(int pixelRatio) { return put("pixel_ratio", pixelRatio); }
            public DeviceBuilder J(int orientation) { return put("orientation", orientation); }
            public Device build() { return new Device(json); }
        }
    }

    public static class Response extends Message {
        Response(JSONObject json) {
            super(json);
        }

        public static Response parseFrom(byte[] data) throws IOException {
            try {
                return new Response(new JSONObject(new String(data, StandardCharsets.UTF_8)));
            } catch (JSONException e) {
                throw new IOException("not a message", e);
            }
        }

        public int getStatus() { return json.optInt("status"); }
        public String getMsg() { return json.optString("msg", ""); }
        public Ad getAd() { return new Ad(json.optJSONObject("ad")); }

        /** One ad of the response; its fields stay in the JSON. */
        public static class Ad extends Message {
            Ad(JSONObject json) {
                super(json);
            }

            public String getAdId() { return json.optString("ad_id", ""); }
            public String getTitle() { return json.optString("title", ""); }
            public String getDesc() { return json.optString("desc", ""); }
            public String getIconUrl() { return json.optString("icon_url", ""); }
            public List<String> getImgUrlsList() { return strings("img_urls"); }
            public String getVideoUrl() { return json.optString("video_url", ""); }
            public String getClickUrl() { return json.optString("click_url", ""); }
            public String getDeeplinkUrl() { return json.optString("deeplink_url", ""); }
            public long getPrice() { return json.optLong("price"); }
            public int getWidth() { return json.optInt("width"); }
            public int getHeight() { return json.optInt("height"); }
            public List<String> getExposalUrlsList() { return strings("exposal_urls"); }
            public List<String> getClickMonitorUrlsList() { return strings("click_monitor_urls"); }
            public String getWinNoticeUrl() { return json.optString("win_notice_url", ""); }

            private List<String> strings(String key) {
                List<String> list = new ArrayList<>();
                JSONArray array = json.optJSONArray(key);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.optString(i));
                    }
                }
                return list;
            }
        }
    }
}
