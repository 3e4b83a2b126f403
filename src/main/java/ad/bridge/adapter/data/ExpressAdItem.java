/*
 * Exposes the inherited dataBean and apiSlot through the BaseNativeAd getters for a locally served
 * ad. Text and numeric getters read straight from dataBean, often under other names, while URL
 * resolvers and the download, video-track and listener getters return null. Several type and count
 * getters return a fixed 0 or false, and isValid is always true. Click handling and view
 * registration are the only behaviour: both forward to dataBean together with apiSlot.triggerMode,
 * so dataBean and apiSlot must be set before a view is registered or a click is handled.
 */
package ad.bridge.adapter.data;

import android.app.Activity;
import android.view.View;

import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.List;

import app.api.model.Marker;
import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import app.nativead.BaseNativeAd;
import ma.my.mh.m9.ad.slot.AdSlot2;

/**
 * 本地广告item
 */
public class ExpressAdItem extends BaseNativeAd<ExpressAdModel, AdSlot2> {

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * Null when slotKey is unset; every getter reading dataBean throws NullPointerException if
     * dataBean itself is null.
     */
    @Override
    public String getId() {
        return dataBean.slotKey;
    }

    /**
     * Constant for every instance, independent of dataBean.
     */
    @Override
    public String getCp() {
        return "local_api_ad";
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public boolean needsPost() {
        return false;
    }

    @Override
    public String getWebUrl() {
        return null;
    }

    @Override
    public String getPageUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return dataBean.slotTitle;
    }

    @Override
    public String getApkUrl() {
        return null;
    }

    @Override
    public String getDesc() {
        return dataBean.slotDesc ;
    }

    @Override
    public String getAdName() {
        return "广告";
    }

    @Override
    public String getIconUrl() {
        return dataBean.source;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String resolveRedirectUrl(String url) {
        return null;
    }

    @Override
    public String resolveUrl(String url) {
        return null;
    }

    @Override
    public void onAdClose() {

    }

    /**
     * The behavior argument and both direct-view flags are ignored; the behaviour handed to click
     * is dataBean.flags, the same value getBehavior returns, so the two always agree.
     */
    @Override
    public void handleClick(Activity activity, int behavior, boolean downOnDirectView, boolean upOnDirectView) {
        dataBean.click(activity, apiSlot.triggerMode, dataBean.flags);
    }

    @Override
    public int getBehavior() {
        return dataBean.flags;
    }


    /**
     * The view is not stored or inspected; each call triggers one notifyShown on dataBean, so
     * registering the same view twice notifies twice.
     */
    @Override
    public void registerView(View view) {
        dataBean.notifyShown(this.apiSlot.triggerMode);
    }

    @Override
    public int getSlotType() {
        return 0;
    }

    @Override
    public VideoListener getUiConfig() {
        return null;
    }

    @Override
    public DownloadListener2 getAuction() {
        return null;
    }

    @Override
    public AdEventListener getBidInfo() {
        return null;
    }

    @Override
    public AdBaseListener getSettlement() {
        return null;
    }

    @Override
    public String resolveShowUrl(String url, int progress) {
        return null;
    }

    @Override
    public String resolveClickUrl(String url) {
        return null;
    }

    /**
     * 获取广告来源
     */
    @Override
    public String getSource() {
        return null;
    }

    /**
     * 是否竞价广告
     */
    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public int getShowCount() {
        return 0;
    }

    /**
     * ecpm
     */
    @Override
    public int getEcpm() {
        // ECPM is read from dataBean.priority, whereas getPriority returns 0.
        return dataBean.priority;
    }

    /**
     * 竞价结果上报，本地广告为空实现
     */
    @Override
    public void reportEvent(int price, int reason, String winAd) {

    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * The logo comes from dataBean.label and the icon from dataBean.source, while getImageUrl
     * stays null.
     */
    @Override
    public String getLogoUrl() {
        return dataBean.label;
    }

    @Override
    public int getBannerLogo() {
        return 0;
    }

    @Override
    public String resolveVideoTrackUrl(String url, long progress, long duration) {
        return null;
    }

    @Override
    public String resolveDownloadUrl(String url) {
        return null;
    }

    @Override
    public String getDownloadName() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    /**
     * Height and width come from dataBean.intervalSeconds and dataBean.maxShowCount, not from an
     * image size.
     */
    @Override
    public int height() {
        return dataBean.intervalSeconds;
    }

    @Override
    public int width() {
        return dataBean.maxShowCount;
    }


    /**
     * Returns the dataBean.tips list itself, so a caller that modifies it modifies dataBean.
     */
    @Override
    public List<String> getImageUrls() {
        return dataBean.tips;
    }


    /**
     * Material type is dataBean.clickLimit, and the video URL below is dataBean.channel.
     */
    @Override
    public int getMaterialType() {
        return dataBean.clickLimit;
    }

    @Override
    public String getVideoUrl() {
        return dataBean.channel;
    }

    @Override
    public int getDuration2() {
        return 0;
    }


    /**
     * The Marker returned is the one stored in dataBean.state, shared rather than copied.
     */
    @Override
    public Marker getBridgeInfo() {
        return dataBean.state;
    }

    @Override
    public String getSign() {
        return dataBean.reportId;
    }

    @Override
    public int getFeedType() {
        return dataBean.slotType;
    }

    @Override
    public int getTemplateType() {
        return dataBean.layoutType;
    }

    @Override
    public int getSourceType() {
        return dataBean.sort;
    }

    @Override
    public String getBeforeUrl() {
        return dataBean.reportTag;
    }

    @Override
    public String getAfterVideoUrl() {
        return dataBean.trackId;
    }

    @Override
    public long getPlayPosition() {
        // Returns dataBean.showCount, while getShowCount returns 0.
        return dataBean.showCount;
    }
}
