/*
 * Holds the display fields of one ad together with the tracking urls that are reported as the ad
 * plays, downloads or deep-links. Each track method looks up urls by event type and passes every
 * match to TrackUrlSender with the caller's content id. Video events are matched against
 * trackItems, while download and deep-link events are matched against trackRecords, so a url
 * stored in the other list is not sent for that event. Every track method catches exceptions and
 * prints the stack trace, and any urls after the failing one are not sent in that call.
 */
package com.galtedor.adsdk.base;

import android.content.Context;
import android.text.TextUtils;

import com.galtedor.adsdk.DebugLog;
import com.galtedor.adsdk.GaltedorSDK;
import com.galtedor.adsdk.SdkLog;
import com.galtedor.adsdk.TrackEventType;
import com.galtedor.adsdk.TrackItem;
import com.galtedor.adsdk.TrackRecord;
import com.galtedor.adsdk.TrackUrlSender;

import java.util.ArrayList;
import java.util.List;

public class AdTrackData {

    private static final String BASE_TAG = GaltedorSDK.TAG + "BaseAdData";

    public String title;
    public String description;
    public String imageUrl;
    public String iconUrl;
    public String brandName;
    public String buttonText;
    private String packageName;
    public String landingPageUrl;
    public String deepLinkUrl;
    public MhCouponInfo couponInfo;

    /**
     * Video event urls, scanned by trackVideoStart, trackVideoClose and trackVideoEnd, each of
     * which compares an item's type to a TrackEventType value.
     */
    public List<TrackItem> trackItems = new ArrayList<>();
    /**
     * Download and deep-link event urls, scanned by every track method except the three video
     * ones.
     */
    public List<TrackRecord> trackRecords = new ArrayList<>();
    /**
     * setExposeUrls and setClickUrls store the given list object itself, so later add calls append
     * to the caller's list; after a null is set, the add methods throw.
     */
    private List<String> exposeUrls = new ArrayList<>();
    private List<String> clickUrls = new ArrayList<>();

    private String videoUrl;
    private int videoLength;
    private int templateType;
    private String openUrl;
    public int adType = 0;
    public int adStyle = 0;
    public int priority = 0;
    public int adStatus = 0;
    public int adOrder = 0;
    public boolean skippable = false;
    /**
     * 0 is the default mode; any other value makes getDisplayUrl use deepLinkUrl instead of
     * landingPageUrl.
     */
    public int displayMode = 0;
    public boolean closeShown = false;

    public AdTrackData() {
    }

    public boolean isDisplayModeDefault() {
        return displayMode == 0;
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public boolean isTemplateTypeOne() {
        return templateType == 1;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setExposeUrls(List<String> urls) {
        this.exposeUrls = urls;
    }

    public void addExposeUrl(String url) {
        this.exposeUrls.add(url);
    }

    public List<String> getExposeUrls() {
        return exposeUrls;
    }

    public void addClickUrl(String url) {
        this.clickUrls.add(url);
    }

    public void setClickUrls(List<String> urls) {
        this.clickUrls = urls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * There is no fallback between the two urls: displayMode 1 with only landingPageUrl set
     * returns "". The result is never null.
     */
    public String getDisplayUrl() {
        if (isDisplayModeDefault()) {
            if (!TextUtils.isEmpty(landingPageUrl)) {
                return landingPageUrl;
            }
        } else {
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                return deepLinkUrl;
            }
        }
        return "";
    }

    /**
     * Sends every url of every VIDEO_START item, so two items of that type both fire and a url
     * listed twice is sent twice; an item with null urls throws and ends the scan.
     */
    public void trackVideoStart(Context context, String contentId) {
        SdkLog.debug(BASE_TAG, "onTrackVideoStart start");
        try {
            int length = trackItems.size();
            for (int i = 0; i < length; i++) {
                TrackItem trackItem = trackItems.get(i);
                if (trackItem.type == TrackEventType.VIDEO_START.getValue()) {
                    for (int j = 0; j < trackItem.urls.size(); j++) {
                        DebugLog.log(BASE_TAG, "onTrackVideoStart =" + trackItem.urls.get(j));
                        TrackUrlSender.send(context, trackItem.urls.get(j), contentId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as trackVideoStart for VIDEO_CLOSE items, without logging each url.
     */
    public void trackVideoClose(Context context, String contentId) {
        try {
            int length = trackItems.size();
            for (int i = 0; i < length; i++) {
                TrackItem trackItem = trackItems.get(i);
                if (trackItem.type == TrackEventType.VIDEO_CLOSE.getValue()) {
                    for (int j = 0; j < trackItem.urls.size(); j++) {
                        TrackUrlSender.send(context, trackItem.urls.get(j), contentId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same scan for VIDEO_FINISH items, logging each url before it is sent.
     */
    public void trackVideoEnd(Context context, String contentId) {
        try {
            SdkLog.debug(BASE_TAG, "onTrackVideoEnd end");
            int length = trackItems.size();
            for (int i = 0; i < length; i++) {
                TrackItem trackItem = trackItems.get(i);
                if (trackItem.type == TrackEventType.VIDEO_FINISH.getValue()) {
                    for (int j = 0; j < trackItem.urls.size(); j++) {
                        DebugLog.log(BASE_TAG, "onTrackVideoEnd =" + trackItem.urls.get(j));
                        TrackUrlSender.send(context, trackItem.urls.get(j), contentId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the video methods, this reads trackRecords, sending the urls of records typed
     * DPLINK_SUCCESS.
     */
    public void trackDpLinkSuccess(Context context, String contentId) {
        try {
            int length = trackRecords.size();
            for (int i = 0; i < length; i++) {
                TrackRecord record = trackRecords.get(i);
                if (record.type == TrackEventType.DPLINK_SUCCESS.getValue()) {
                    for (int j = 0; j < record.urls.size(); j++) {
                        String trackUrl = record.urls.get(j);
                        DebugLog.log(BASE_TAG, "dp ok url: " + trackUrl);
                        TrackUrlSender.send(context, record.urls.get(j), contentId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic form of the record methods: it sends urls of records whose type equals
     * type.getValue() and skips null or empty urls. A null type throws at the first log line and
     * is caught, so nothing is sent.
     */
    public void trackDownload(Context context, String contentId, TrackEventType type) {
        try {
            DebugLog.log("MhDownload", "onTrackDownload  type=" + type.toString());
            int length = trackRecords.size();
            for (int i = 0; i < length; i++) {
                TrackRecord record = trackRecords.get(i);
                final int typeValue = type.getValue();
                if (record.type == typeValue) {
                    for (int j = 0; j < record.urls.size(); j++) {
                        String url = record.urls.get(j);
                        DebugLog.log("MhDownload", "onTrackDownload  type=" + typeValue + "   url==" + url);
                        if (!TextUtils.isEmpty(url)) {
                            TrackUrlSender.send(context, url, contentId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts like trackDownload with DOWNLOAD_START, except that empty urls are passed to
     * TrackUrlSender instead of being skipped.
     */
    public void trackDownloadStart(Context context, String contentId) {
        try {
            int length = trackRecords.size();
            for (int i = 0; i < length; i++) {
                TrackRecord record = trackRecords.get(i);
                if (record.type == TrackEventType.DOWNLOAD_START.getValue()) {
                    for (int j = 0; j < record.urls.size(); j++) {
                        TrackUrlSender.send(context, record.urls.get(j), contentId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as trackDownloadStart but for DOWNLOAD_FINISH records.
     */
    public void trackDownloadFinish(Context context, String contentId) {
        try {
            int length = trackRecords.size();
            for (int i = 0; i < length; i++) {
                TrackRecord record = trackRecords.get(i);
                if (record.type == TrackEventType.DOWNLOAD_FINISH.getValue()) {
                    for (int j = 0; j < record.urls.size(); j++) {
                        TrackUrlSender.send(context, record.urls.get(j), contentId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the urls of DP_DIRECT records, passing each one unfiltered.
     */
    public void trackDpDirect(Context context, String contentId) {
        try {
            int length = trackRecords.size();
            for (int i = 0; i < length; i++) {
                TrackRecord record = trackRecords.get(i);
                if (record.type == TrackEventType.DP_DIRECT.getValue()) {
                    for (int j = 0; j < record.urls.size(); j++) {
                        TrackUrlSender.send(context, record.urls.get(j), contentId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the urls of DP_DIRECT_START_SUCCESS records, passing each one unfiltered.
     */
    public void trackDpDirectStartSuccess(Context context, String contentId) {
        try {
            int length = trackRecords.size();
            for (int i = 0; i < length; i++) {
                TrackRecord record = trackRecords.get(i);
                if (record.type == TrackEventType.DP_DIRECT_START_SUCCESS.getValue()) {
                    for (int j = 0; j < record.urls.size(); j++) {
                        TrackUrlSender.send(context, record.urls.get(j), contentId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
