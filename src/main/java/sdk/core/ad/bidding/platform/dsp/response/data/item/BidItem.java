package sdk.core.ad.bidding.platform.dsp.response.data.item;

import java.util.List;

import ad.response.monitor.SdkTrack;
import ad.response.monitor.TimedSdkTrack;
import ad.response.tracking.TrackingUrl;

/**
 * One winning bid of the DSP bidding response: its price, the creative and the tracking lists.
 */
public class BidItem {
    public int price;
    public String creativeRequestId;
    public Material material;
    public Monitor monitor;

    public static class Material {
        public String title;
        public String description;
        public String imageUrl;
        public List<String> imageUrls;
        public String videoUrl;
        public int duration;
        public String widthText;
        public String heightText;
        public String webUrl;
        public String pageUrl;
        public int interactionType;
        public String appName;
        public String developer;
        public String permissionUrl;
        public String privacyUrl;
        public String introduceUrl;
        public String versionName;
        public String packageName;
        public long apkSize;
    }

    public static class Monitor {
        public List<SdkTrack> clickTrackers;
        public List<TimedSdkTrack> exposureTrackers;
        public EventTrackers eventTrackers;
    }

    public static class EventTrackers {
        public List<TrackingUrl> downloadStartTrackers;
        public List<TrackingUrl> downloadCompletedTrackers;
        public List<TrackingUrl> installStartTrackers;
        public List<TrackingUrl> appOpenTrackers;
        public List<TrackingUrl> appOpenFailTrackers;
        public List<TrackingUrl> playTrackers;
        public List<TrackingUrl> pauseTrackers;
        public List<TrackingUrl> replayTrackers;
        public List<TrackingUrl> finishTrackers;
        public List<TrackingUrl> progress25Trackers;
        public List<TrackingUrl> progress50Trackers;
        public List<TrackingUrl> progress75Trackers;
    }
}
