package com.evveza.ad;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the protobuf-generated class of the Meituan RTB protocol; the field numbers below
 * are this file's own.
 * <p>
 * Messages of the Meituan RTB protocol (protobuf wire format), written by hand with only the
 * messages, fields and calls the request builder (RtbRequestBuilder), the response
 * (MeituanBidResponse) and the native ad (MTApiNativeAdObj) use. Requests are only written, the
 * response only read. Field numbers:
 * <pre>
 * RtbRequest   1 request_id  2 token  3 source  4 https  5 app  6 device  7 location
 *              8 user_info  9 ad_slot
 * App          1 app_name  2 package_name  3 app_version
 * Device       1 device_id (repeated)  2 platform  3 operator  4 network_type  5 brand
 *              6 model  7 os_version  8 device_type  9 screen_size  10 device_info
 * DeviceId     1 id  2 id_type  3 encryption_type
 * Size         1 width  2 height
 * LocationInfo 1 ip  2 ipv6
 * UserInfo     (no fields)
 * AdSlot       1 slot_id  2 bid_floor  3 secure  4 template_info  5 price_type
 * TemplateInfo 1 template_id  2 video
 * Video        1 video_type (repeated)
 * RtbResponse  1 request_id  2 bids (repeated)  3 block_device_id
 * Bid          1 ads (repeated)
 * Ad           1 ad_id  2 title  3 description  4 icon_url  5 image_urls (repeated)
 *              6 video_url  7 landing_url  8 deeplink_url  9 download_url  10 price (fen)
 *              11 imp_trackers (repeated)  12 click_trackers (repeated)  13 win_notice_url
 *              14 width  15 height  16 app_name  17 package_name
 * </pre>
 * Enum values are the numbers given below.
 */
public final class MeituanRTB {

    private MeituanRTB() {
    }

    // ---- enums ----

    public enum VideoType {
        VT_UNKNOWN(0), VT_AVI(1), VT_MP4(2);

        final int number;

        VideoType(int number) {
            this.number = number;
        }
    }

    public enum PriceType {
        UNKNOWN_PRICE(0), CPM_PRICE(1), CPC_PRICE(2);

        final int number;

        PriceType(int number) {
            this.number = number;
        }
    }

    public enum DeviceIdType {
        UNKNOWN_ID(0), IMEI(1), OAID(2), ANDROID_ID(3);

        final int number;

        DeviceIdType(int number) {
            this.number = number;
        }
    }

    public enum EncryptionType {
        PLAINTEXT(0), MD5(1);

        final int number;

        EncryptionType(int number) {
            this.number = number;
        }
    }

    public enum DevicePlatformType {
        DPT_UNKNOWN(0), DPT_ANDROID(1), DPT_IOS(2);

        final int number;

        DevicePlatformType(int number) {
            this.number = number;
        }
    }

    public enum DeviceOperatorType {
        DOT_UNKNOWN(0), DOT_MOBILE(1), DOT_UNICOM(2), DOT_TELECOM(3);

        final int number;

        DeviceOperatorType(int number) {
            this.number = number;
        }
    }

    public enum NetworkType {
        NETWORK_UNKNOWN(0), NETWORK_WIFI(1), NETWORK_2G(2), NETWORK_3G(3), NETWORK_4G(4), NETWORK_5G(5);

        final int number;

        NetworkType(int number) {
            this.number = number;
        }
    }

    // ---- writing ----

    /**
     * A request message: writes its set fields in field order.
     */
    abstract static class OutMessage {
        abstract void writeTo(CodedOutputStream out) throws IOException;

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                writeTo(out);
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException("serializing a byte array threw an IOException", e);
            }
        }
    }

    static void writeString(CodedOutputStream out, int field, String value) throws IOException {
        if (value != null && !value.isEmpty()) {
            out.writeString(field, value);
        }
    }

    static void writeMessage(CodedOutputStream out, int field, OutMessage value) throws IOException {
        if (value != null) {
            out.writeByteArray(field, value.toByteArray());
        }
    }

    public static final class RtbRequest extends OutMessage {
        private String requestId;
        private String token;
        private String source;
        private boolean https;
        private App app;
        private Device device;
        private LocationInfo location;
        private UserInfo userInfo;
        private AdSlot adSlot;

        public String getRequestId() {
            return requestId == null ? "" : requestId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, requestId);
            writeString(out, 2, token);
            writeString(out, 3, source);
            if (https) {
                out.writeBool(4, true);
            }
            writeMessage(out, 5, app);
            writeMessage(out, 6, device);
            writeMessage(out, 7, location);
            writeMessage(out, 8, userInfo);
            writeMessage(out, 9, adSlot);
        }

        public static final class Builder {
            private final RtbRequest message = new RtbRequest();

            public Builder setRequestId(String value) {
                message.requestId = value;
                return this;
            }

            public Builder setToken(String value) {
                message.token = value;
                return this;
            }

            public Builder setSource(String value) {
                message.source = value;
                return this;
            }

            public Builder setHttps(boolean value) {
                message.https = value;
                return this;
            }

            public Builder setApp(App value) {
                message.app = value;
                return this;
            }

            public Builder setDevice(Device value) {
                message.device = value;
                return this;
            }

            public Builder setLocation(LocationInfo value) {
                message.location = value;
                return this;
            }

            public Builder setUserInfo(UserInfo value) {
                message.userInfo = value;
                return this;
            }

            public Builder setAdSlot(AdSlot value) {
                message.adSlot = value;
                return this;
            }

            public RtbRequest build() {
                return message;
            }
        }
    }

    public static final class App extends OutMessage {
        private String appName;
        private String packageName;
        private String appVersion;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, appName);
            writeString(out, 2, packageName);
            writeString(out, 3, appVersion);
        }

        public static final class Builder {
            private final App message = new App();

            public Builder setAppName(String value) {
                message.appName = value;
                return this;
            }

            public Builder setPackageName(String value) {
                message.packageName = value;
                return this;
            }

            public Builder setAppVersion(String value) {
                message.appVersion = value;
                return this;
            }

            public App build() {
                return message;
            }
        }
    }

    public static final class Device extends OutMessage {
        private final List<DeviceId> deviceIds = new ArrayList<>();
        private DevicePlatformType platform;
        private DeviceOperatorType operator;
        private NetworkType networkType;
        private String brand;
        private String model;
        private String osVersion;
        private int deviceType;
        private Size screenSize;
        private String deviceInfo;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            for (DeviceId id : deviceIds) {
                writeMessage(out, 1, id);
            }
            if (platform != null) {
                out.writeEnum(2, platform.number);
            }
            if (operator != null) {
                out.writeEnum(3, operator.number);
            }
            if (networkType != null) {
                out.writeEnum(4, networkType.number);
            }
            writeString(out, 5, brand);
            writeString(out, 6, model);
            writeString(out, 7, osVersion);
            if (deviceType != 0) {
                out.writeInt32(8, deviceType);
            }
            writeMessage(out, 9, screenSize);
            writeString(out, 10, deviceInfo);
        }

        public static final class Builder {
            private final Device message = new Device();

            public Builder addDeviceId(DeviceId value) {
                message.deviceIds.add(value);
                return this;
            }

            public Builder setPlatform(DevicePlatformType value) {
                message.platform = value;
                return this;
            }

            public Builder setOperator(DeviceOperatorType value) {
                message.operator = value;
                return this;
            }

            public Builder setNetworkType(NetworkType value) {
                message.networkType = value;
                return this;
            }

            public Builder setBrand(String value) {
                message.brand = value;
                return this;
            }

            public Builder setModel(String value) {
                message.model = value;
                return this;
            }

            public Builder setOsVersion(String value) {
                message.osVersion = value;
                return this;
            }

            public Builder setDeviceType(int value) {
                message.deviceType = value;
                return this;
            }

            public Builder setScreenSize(Size value) {
                message.screenSize = value;
                return this;
            }

            public Builder setDeviceInfo(String value) {
                message.deviceInfo = value;
                return this;
            }

            public Device build() {
                return message;
            }
        }
    }

    public static final class DeviceId extends OutMessage {
        private String id;
        private DeviceIdType idType;
        private EncryptionType encryptionType;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, id);
            if (idType != null) {
                out.writeEnum(2, idType.number);
            }
            if (encryptionType != null) {
                out.writeEnum(3, encryptionType.number);
            }
        }

        public static final class Builder {
            private final DeviceId message = new DeviceId();

            public Builder setId(String value) {
                message.id = value;
                return this;
            }

            public Builder setIdType(DeviceIdType value) {
                message.idType = value;
                return this;
            }

            public Builder setEncryptionType(EncryptionType value) {
                message.encryptionType = value;
                return this;
            }

            public DeviceId build() {
                return message;
            }
        }
    }

    public static final class Size extends OutMessage {
        private int width;
        private int height;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            out.writeInt32(1, width);
            out.writeInt32(2, height);
        }

        public static final class Builder {
            private final Size message = new Size();

            public Builder setWidth(int value) {
                message.width = value;
                return this;
            }

            public Builder setHeight(int value) {
                message.height = value;
                return this;
            }

            public Size build() {
                return message;
            }
        }
    }

    public static final class LocationInfo extends OutMessage {
        private String ip;
        private String ipv6;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, ip);
            writeString(out, 2, ipv6);
        }

        public static final class Builder {
            private final LocationInfo message = new LocationInfo();

            public Builder setIp(String value) {
                message.ip = value;
                return this;
            }

            public Builder setIpv6(String value) {
                message.ipv6 = value;
                return this;
            }

            public LocationInfo build() {
                return message;
            }
        }
    }

    public static final class UserInfo extends OutMessage {

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        void writeTo(CodedOutputStream out) {
        }

        public static final class Builder {
            public UserInfo build() {
                return new UserInfo();
            }
        }
    }

    public static final class AdSlot extends OutMessage {
        private String slotId;
        private int bidFloor;
        private boolean secure;
        private TemplateInfo templateInfo;
        private PriceType priceType;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, slotId);
            if (bidFloor != 0) {
                out.writeInt32(2, bidFloor);
            }
            if (secure) {
                out.writeBool(3, true);
            }
            writeMessage(out, 4, templateInfo);
            if (priceType != null) {
                out.writeEnum(5, priceType.number);
            }
        }

        public static final class Builder {
            private final AdSlot message = new AdSlot();

            public Builder setSlotId(String value) {
                message.slotId = value;
                return this;
            }

            public Builder setBidFloor(int value) {
                message.bidFloor = value;
                return this;
            }

            public Builder setSecure(boolean value) {
                message.secure = value;
                return this;
            }

            public Builder setTemplateInfo(TemplateInfo value) {
                message.templateInfo = value;
                return this;
            }

            public Builder setPriceType(PriceType value) {
                message.priceType = value;
                return this;
            }

            public AdSlot build() {
                return message;
            }
        }
    }

    public static final class TemplateInfo extends OutMessage {
        private String templateId;
        private Video video;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, templateId);
            writeMessage(out, 2, video);
        }

        public static final class Builder {
            private final TemplateInfo message = new TemplateInfo();

            public Builder setTemplateId(String value) {
                message.templateId = value;
                return this;
            }

            public Builder setVideo(Video value) {
                message.video = value;
                return this;
            }

            public TemplateInfo build() {
                return message;
            }
        }
    }

    public static final class Video extends OutMessage {
        private final List<VideoType> videoTypes = new ArrayList<>();

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            for (VideoType type : videoTypes) {
                out.writeEnum(1, type.number);
            }
        }

        public static final class Builder {
            private final Video message = new Video();

            public Builder addVideoType(VideoType value) {
                message.videoTypes.add(value);
                return this;
            }

            public Video build() {
                return message;
            }
        }
    }

    // ---- reading ----

    public static final class RtbResponse {
        private String requestId = "";
        private final List<Bid> bids = new ArrayList<>();
        private boolean blockDeviceId;

        public static RtbResponse parseFrom(byte[] data) throws IOException {
            RtbResponse message = new RtbResponse();
            CodedInputStream in = CodedInputStream.newInstance(data);
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1:
                        message.requestId = in.readString();
                        break;
                    case 2:
                        message.bids.add(Bid.parseFrom(in.readByteArray()));
                        break;
                    case 3:
                        message.blockDeviceId = in.readBool();
                        break;
                    default:
                        in.skipField(tag);
                        break;
                }
            }
            return message;
        }

        public String getRequestId() {
            return requestId;
        }

        public int getBidsCount() {
            return bids.size();
        }

        public Bid getBids(int index) {
            return bids.get(index);
        }

        public boolean getBlockDeviceId() {
            return blockDeviceId;
        }
    }

    public static final class Bid {
        private final List<Ad> ads = new ArrayList<>();

        static Bid parseFrom(byte[] data) throws IOException {
            Bid message = new Bid();
            CodedInputStream in = CodedInputStream.newInstance(data);
            int tag;
            while ((tag = in.readTag()) != 0) {
                if (WireFormat.getTagFieldNumber(tag) == 1) {
                    message.ads.add(Ad.parseFrom(in.readByteArray()));
                } else {
                    in.skipField(tag);
                }
            }
            return message;
        }

        public int getAdsCount() {
            return ads.size();
        }

        public Ad getAds(int index) {
            return ads.get(index);
        }
    }

    public static final class Ad {
        private String adId = "";
        private String title = "";
        private String description = "";
        private String iconUrl = "";
        private final List<String> imageUrls = new ArrayList<>();
        private String videoUrl = "";
        private String landingUrl = "";
        private String deeplinkUrl = "";
        private String downloadUrl = "";
        private long price;
        private final List<String> impTrackers = new ArrayList<>();
        private final List<String> clickTrackers = new ArrayList<>();
        private String winNoticeUrl = "";
        private int width;
        private int height;
        private String appName = "";
        private String packageName = "";

        static Ad parseFrom(byte[] data) throws IOException {
            Ad message = new Ad();
            CodedInputStream in = CodedInputStream.newInstance(data);
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1:
                        message.adId = in.readString();
                        break;
                    case 2:
                        message.title = in.readString();
                        break;
                    case 3:
                        message.description = in.readString();
                        break;
                    case 4:
                        message.iconUrl = in.readString();
                        break;
                    case 5:
                        message.imageUrls.add(in.readString());
                        break;
                    case 6:
                        message.videoUrl = in.readString();
                        break;
                    case 7:
                        message.landingUrl = in.readString();
                        break;
                    case 8:
                        message.deeplinkUrl = in.readString();
                        break;
                    case 9:
                        message.downloadUrl = in.readString();
                        break;
                    case 10:
                        message.price = in.readInt64();
                        break;
                    case 11:
                        message.impTrackers.add(in.readString());
                        break;
                    case 12:
                        message.clickTrackers.add(in.readString());
                        break;
                    case 13:
                        message.winNoticeUrl = in.readString();
                        break;
                    case 14:
                        message.width = in.readInt32();
                        break;
                    case 15:
                        message.height = in.readInt32();
                        break;
                    case 16:
                        message.appName = in.readString();
                        break;
                    case 17:
                        message.packageName = in.readString();
                        break;
                    default:
                        in.skipField(tag);
                        break;
                }
            }
            return message;
        }

        public String getAdId() {
            return adId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public List<String> getImageUrlsList() {
            return Collections.unmodifiableList(imageUrls);
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getLandingUrl() {
            return landingUrl;
        }

        public String getDeeplinkUrl() {
            return deeplinkUrl;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        /**
         * Price in fen per mille.
         */
        public long getPrice() {
            return price;
        }

        public List<String> getImpTrackersList() {
            return Collections.unmodifiableList(impTrackers);
        }

        public List<String> getClickTrackersList() {
            return Collections.unmodifiableList(clickTrackers);
        }

        public String getWinNoticeUrl() {
            return winNoticeUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getAppName() {
            return appName;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
