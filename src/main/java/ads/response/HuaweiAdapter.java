/*
 * Wraps one ad content entry from an external ad API response so the shared native-ad base class
 * can render it, bid with it and track it. Getters read display data from dataBean, URL-decoding
 * text fields and falling back to empty values when parts are missing, while getId reads the slot
 * id from the whole response held in nativeAd. Each tracking path works the same way. It picks the
 * first monitor whose eventType matches and that has a URL list, fills click and screen macros
 * through resolveRedirectUrl using the inherited interactionListener, then fires each URL with
 * sendGetTrack and getHeaders. Win and loss notices instead go through literal auction-macro
 * replacement.
 */
package ads.response;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.channel.util.CpIdMapper;
import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import app.nativead.BaseNativeAd;
import app.ad.sdk.core.util.HashUtil;

public class HuaweiAdapter extends BaseNativeAd<AdResponse, AdResponse.AdSlot2.AdContent> {
    private static final String TAG = "HWApi";


    /**
     * Calls the base implementation first. Then, only when the content carries a non-empty win
     * notice URL, it fills the notice's AUCTION_LOSS macro and sends the notice as a GET. The
     * topPrice passed in is logged but not written into the URL.
     */
    @Override
    public void biddingSuccess(int topPrice) {
        super.biddingSuccess(topPrice);
        YYLog.logD(TAG, "竞价成功,价格：" + getEcpm()+"，排名第二的价格:"+topPrice);

        if (dataBean != null && dataBean.winNoticeUrl != null&& !TextUtils.isEmpty(dataBean.winNoticeUrl)) {
           if(topPrice <= 0){
               getEcpm();
           }
            // 替换宏并记录处理前后的数据
            YYLog.logD(TAG, "biddingSuccess before: " + dataBean.winNoticeUrl);
            // String.replace swaps every occurrence literally, so a URL ending in
            // loss=AUCTION_LOSS becomes loss=0; other auction macros are left untouched, and
            // dataBean.winNoticeUrl itself keeps its macros.
            String processedNoticeURL = dataBean.winNoticeUrl.replace("AUCTION_LOSS","0");
            YYLog.logD(TAG, "biddingSuccess after: " + processedNoticeURL);
            // 发送竞价通知
            sendGetTrack(processedNoticeURL, "biddingSuccess",getHeaders());
        }
    }

    /**
     * These four return fixed zeros; nothing in the response affects slot type, priority, render
     * type or this duration.
     */
    @Override
    public int getSlotType() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public int getDuration2() {
        return 0;
    }


    /**
     * Reads the videoDuration field of the video info, returning 0 when the content, its metadata
     * or its video info is absent.
     */
    @Override
    public long getPlayPosition() {
        if (dataBean != null && dataBean.metaData != null
                &&dataBean.metaData.videoInfo != null) {
            return dataBean.metaData.videoInfo.videoDuration;
        }
        return 0;
    }

    /**
     * This and the other resolve methods up to resolveShowUrl return null; every tracking URL in
     * this adapter goes through resolveRedirectUrl instead.
     */
    @Override
    public String resolveUrl(String url) {
        return null;
    }

    @Override
    public String resolveVideoTrackUrl(String url,long position,long duration) {
        return null;
    }

    @Override
    public String resolveDownloadUrl(String url) {
        return null;
    }

    @Override
    public String resolveClickUrl(String url) {
        return null;
    }

    @Override
    public String resolveShowUrl(String url, int progress) {
        return null;
    }

    /**
     * Fills the click macros from the inherited interactionListener, which is dereferenced without
     * a null check, so it must be set before any monitor or click URL is resolved. A null or empty
     * URL gives an empty string.
     */
    @Override
    public String resolveRedirectUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Click type 2 takes a short path that fills only width, height, density and __HW_SLD__
        // with 2, leaving any coordinate and time macros in the URL as they are.
        if(interactionListener.getClickType() ==2){
            return url.replace("__HW_W__", interactionListener.getWidth() + "")
                    .replace("__HW_H__", interactionListener.getHeight() +"").replace("__HW_DENSITY__",String.valueOf(Util.Size.getDensity())).replace("__HW_SLD__",String.valueOf(2));
        }
        // Each coordinate is truncated to int, and any value of zero or below is sent as -999; for
        // example a down X of 0 becomes -999 while 37.8 becomes 37.
        int down_x = (int) interactionListener.getDownX();
        if(down_x<=0){
            down_x = -999;
        }
        int down_y = (int) interactionListener.getDownY();
        if(down_y<=0){
            down_y = -999;
        }
        int up_x = (int) interactionListener.getUpX();
        if(up_x<=0){
            up_x = -999;
        }
        int up_y = (int) interactionListener.getUpY();
        if(up_y <=0){
            up_y = -999;
        }
        // The general path fills size, the four touch coordinates, down and up times, screen
        // density from Util.Size and __HW_SLD__ with 0; each replace covers all occurrences of its
        // macro.
        return url.replace("__HW_W__", interactionListener.getWidth() + "")
                .replace("__HW_H__", interactionListener.getHeight() +"").replace("__HW_DOWN_X__", String.valueOf(down_x)).replace("__HW_DOWN_Y__", String.valueOf(down_y)).replace("__HW_UP_X__", String.valueOf(up_x)).replace("__HW_UP_Y__", String.valueOf(up_y))
                .replace("__HW_DOWN_TIME__", interactionListener.getDownTime() + "").replace("__HW_UP_TIME__", interactionListener.getUpTime() + "").replace("__HW_DENSITY__",String.valueOf(Util.Size.getDensity())).replace("__HW_SLD__",String.valueOf(0));
    }


    /**
     * Despite the method name, this returns a mipmap resource id for a logo image rather than a
     * type code; the next three getters do the same.
     */
    @Override
    public int getFeedType() {
        return R.mipmap.yyad_logo_splash_hw;
    }

    @Override
    public int getTemplateType() {
        return R.mipmap.yyad_logo_com_hw;
    }

    @Override
    public int getSourceType() {
        return R.mipmap.yyad_icon_huawei;
    }

    @Override
    public int getBannerLogo() {
        return R.mipmap.ban_logo_hw;
    }


    @Override
    public String getSource() {
        return null;
    }

    @Override
    public String getAdName() {
        return "华为广告";
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getShowCount() {
        return 0;
    }


    /**
     * This channel id is the same literal passed as the first argument to ApiAppInfo in
     * getAppInfo, so the two must be changed together to stay equal.
     */
    @Override
    public String getCp() {
        return "huaweiapi";
    }

    @Override
    public String getExtra() {
        return "";
    }

    /**
     * Loss path: logs the price, then, when a loss notice URL exists, fills its auction macros
     * through replaceAuctionMacros and sends it as a GET. Nothing is sent when the URL is null or
     * empty.
     */
    @Override
    public void reportEvent(int price, int reason, String winAd) {
        YYLog.logD(TAG, "biddingFail price:" + price);
        if (dataBean != null && dataBean.lossNoticeUrl != null&&!TextUtils.isEmpty(dataBean.lossNoticeUrl)) {

            // 替换宏并记录处理前后的数据
            YYLog.logD(TAG, "biddingFail before: " + dataBean.lossNoticeUrl);
            String processedLossURL = replaceAuctionMacros(dataBean.lossNoticeUrl, reason, price, winAd);
            YYLog.logD(TAG, "biddingFail after: " + processedLossURL);
            // 发送竞价失败通知
            sendGetTrack(processedLossURL, "biddingFail",getHeaders());
        }
    }

    /**
     * Builds the loss notice from four literal macros. The price goes through
     * CpIdMapper.centsToYuan and the currency is fixed to CNY. AUCTION_CP_ID is replaced only when
     * the winner info is non-empty; otherwise that macro stays in the URL.
     */
    public String replaceAuctionMacros(String lossNoticeUrl,int loseReason,int bidPrice,String winningBidderInfo) {
        int lossCode = 0;
        // Reason 1 maps to loss code 103 and every other reason to 102. For example, reason 1 with
        // price 250 fills AUCTION_LOSS with 103 and AUCTION_PRICE with whatever centsToYuan
        // returns for 250.
        if(loseReason == 1){
            lossCode =103;
        }else {
            lossCode =102;
        }
        String logMessage = "biddingReplace loseCode: " + lossCode + " price：" + bidPrice + " cp";
        String pri = CpIdMapper.centsToYuan(bidPrice);

        if (!TextUtils.isEmpty(winningBidderInfo)) {
            lossNoticeUrl = lossNoticeUrl.replace("AUCTION_CP_ID", CpIdMapper.getCpId(winningBidderInfo));
        }
        // Each replace returns a new string, so the chain builds the final URL without altering
        // dataBean.lossNoticeUrl, and a later call starts again from the original macros.
        return lossNoticeUrl
                .replace("AUCTION_LOSS", String.valueOf(lossCode))
                .replace("AUCTION_PRICE", pri)
                .replace("AUCTION_CURRENCY", "CNY");
    }


    /**
     * The title comes from the metadata label, URL-decoded as UTF-8, so a plus sign becomes a
     * space and percent escapes become characters. A missing label gives null, while a label that
     * fails to decode gives an empty string.
     */
    @Override
    public String getTitle() {

        if (dataBean != null && dataBean.metaData != null && !TextUtils.isEmpty(dataBean.metaData.label)) {
            String result = "";
            try {
                result = URLDecoder.decode(dataBean.metaData.label,"UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        return null;
    }

    /**
     * The description comes from the metadata title field, with the same decoding and the same
     * null versus empty-string results as getTitle.
     */
    @Override
    public String getDesc() {
        if (dataBean != null && dataBean.metaData != null && !TextUtils.isEmpty(dataBean.metaData.title)) {
            String result = "";
            try {
                result = URLDecoder.decode(dataBean.metaData.title,"UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        return null;
    }

    /**
     * The icon is read from the apk info, so content without apk info has no icon even when it
     * carries images.
     */
    @Override
    public String getIconUrl() {
        if (dataBean != null && dataBean.metaData != null && dataBean.metaData.apkInfo != null) {
            return dataBean.metaData.apkInfo.appIcon;
        }
        return "";
    }

    /**
     * Copies each image's url in response order into a fresh list, so callers may modify it; an
     * image with a null url adds a null entry. Missing or empty image info gives an empty list,
     * never null.
     */
    @Override
    public List<String> getImageUrls() {
        if (dataBean != null && dataBean.metaData != null && dataBean.metaData.imageInfo != null && dataBean.metaData.imageInfo.size() > 0) {
            List<String> imagList = new ArrayList<>();
            for (AdResponse.AdSlot2.AdContent.MetaData.ImageInfo imageInfo : dataBean.metaData.imageInfo) {
                imagList.add(imageInfo.url);
            }
            return imagList;
        }
        return new ArrayList<>();
    }

    /**
     * Returns 0 when there is no content or isEmptyMedia() is true, 2 for creative types 6, 9, 11
     * and 106, and 1 for any other creative type.
     */
    @Override
    public int getMaterialType() {
        if (dataBean != null && !isEmptyMedia()) {
            if (dataBean.creativeType == 6
                    || dataBean.creativeType == 9
                    || dataBean.creativeType == 11
                    || dataBean.creativeType == 106) {
                return 2;
            }
            return 1;
        }
        return 0;
    }


    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * The page URL is the raw clickUrl, neither decoded nor passed through macro replacement; it
     * is null when the metadata holds none.
     */
    @Override
    public String getPageUrl() {
        if (dataBean != null && dataBean.metaData != null) {
            return dataBean.metaData.clickUrl;
        }
        return "";
    }

    /**
     * Intent values that start with the fixed landing-page scheme prefix are returned undecoded,
     * and any other intent is URL-decoded. A decode failure falls through to the empty string, as
     * does a missing intent.
     */
    @Override
    public String getWebUrl() {
        if (dataBean != null && dataBean.metaData != null && !TextUtils.isEmpty(dataBean.metaData.intent)) {
            if(dataBean.metaData.intent.startsWith("hwpps://landingpage")){
                return dataBean.metaData.intent;
            }
            try {
                return URLDecoder.decode(dataBean.metaData.intent,"UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return "";
    }

    /**
     * The video URL is the download URL from the video info, or empty when there is no video info.
     */
    @Override
    public String getVideoUrl() {
        if (dataBean != null && dataBean.metaData != null&&dataBean.metaData.videoInfo != null) {
            return dataBean.metaData.videoInfo.videoDownloadUrl;
        }
        return "";
    }

    /**
     * These URL getters have no source in the response and return null.
     */
    @Override
    public String getBeforeUrl() {
        return null;
    }

    @Override
    public String getAfterVideoUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    /**
     * Prefers the primary apk URL and falls back to secondUrl when that is null or empty; the
     * result can still be empty if both are.
     */
    @Override
    public String getApkUrl() {
        if (dataBean != null && dataBean.metaData != null && dataBean.metaData.apkInfo != null) {
            String url = dataBean.metaData.apkInfo.url;
            if(TextUtils.isEmpty(url)){
                url= dataBean.metaData.apkInfo.secondUrl;
            }
            return url;
        }
        return "";
    }

    /**
     * Builds app details from the apk info plus the privacy URL kept on the metadata; returns null
     * when there is no apk info.
     */
    @Override
    public ApiAppInfo getAppInfo() {
        if (dataBean != null && dataBean.metaData != null && dataBean.metaData.apkInfo != null) {
            String versionName = dataBean.metaData.apkInfo.versionName;
            String permissionUrl = dataBean.metaData.apkInfo.permissionUrl;
            String personalUrl = dataBean.metaData.privacyUrl;
            String detailUrl = dataBean.metaData.apkInfo.detailUrl;
            String text = "";
            String name = "";
            // Name and description share one try: if decoding the name throws, the description is
            // never decoded, and both stay empty strings.
            try {
                name = URLDecoder.decode(dataBean.metaData.apkInfo.appName,"UTF-8");
                text = URLDecoder.decode(dataBean.metaData.apkInfo.appDesc,"UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String developerName = dataBean.metaData.apkInfo.developerName;
            String packageName = dataBean.metaData.apkInfo.packageName;
            // Decoded permission labels become keys and group descriptions become values; a later
            // permission with the same decoded label replaces the earlier value.
            Map<String, String> permissionsMap = new HashMap<>();
            if (dataBean.metaData.apkInfo.permissions != null) {
                for (AdResponse.AdSlot2.AdContent.MetaData.ApkInfo.ApkPermission apkPermission : dataBean.metaData.apkInfo.permissions) {
                    String key = "";
                    String value = "";
                    try {
                        if(!TextUtils.isEmpty(apkPermission.permissionLabel)){
                            key = URLDecoder.decode(apkPermission.permissionLabel,"UTF-8");
                        }
                        // 权限名为空时不记录
                        if(TextUtils.isEmpty(key)){
                            // This continue inside the try skips the put, so a permission whose
                            // label is missing or decodes to empty is left out of the map.
                            continue;
                        }
                        if(!TextUtils.isEmpty(apkPermission.groupDesc)){
                            value = URLDecoder.decode(apkPermission.groupDesc,"UTF-8");
                        }
                        if(TextUtils.isEmpty(value)){
                            // When the group description is missing or decodes to empty, the value
                            // falls back to HashUtil.hash of the label.
                            value = HashUtil.hash(key);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After a caught decode exception the put still runs with the key and value
                    // reached so far, so a failure while decoding the label stores an empty key
                    // with an empty value.
                    permissionsMap.put(key, value);
                }
            }
            ApiAppInfo appInfo = new ApiAppInfo("huaweiapi", name, developerName, versionName, permissionUrl, personalUrl, packageName, permissionsMap);
            // The introduce URL is the apk detail URL, and the introduce text is the decoded app
            // description.
            appInfo.setIntroduceUrl(detailUrl);
            appInfo.setIntroduceText(text);
            appInfo.setApkSize(dataBean.metaData.apkInfo.fileSize);
            return appInfo;
        }
        return null;
    }

    /**
     * Interaction types 2 and 5 map to behavior 13, any other type maps to 10, and missing content
     * gives 0.
     */
    @Override
    public int getBehavior() {
        if (dataBean == null) {
            return 0;
        }
        if (dataBean.interactionType == 2 || dataBean.interactionType == 5) {
            return 13;
        }
        return 10;
    }

    @Override
    public String getDownloadName() {
        return null;
    }

    @Override
    public boolean needsPost() {
        return false;
    }


    /**
     * Scales the price by 100 and truncates it with the int cast, so a price of 5.5 gives 550;
     * missing content gives 0.
     */
    @Override
    public int getEcpm() {
        if (dataBean == null) {
            return 0;
        }
        return (int) (dataBean.price * 100);
    }

    /**
     * The slot id comes from the first entry of the response's multiAd list rather than from
     * dataBean; it is empty when that list is null or empty.
     */
    @Override
    public String getId() {
        if (nativeAd != null && nativeAd.multiAd != null && nativeAd.multiAd.size() > 0) {
            return nativeAd.multiAd.get(0).slotId;
        } else {
            return "";
        }
    }


    @Override
    public boolean isBidding() {
        return false;
    }

    /**
     * Validity is measured from the inherited createTime. The window is 20 minutes (1,200,000 ms)
     * by default, or 5,000,000 ms (about 83 minutes) when the bridge slot's place is 6. The
     * comparison is strict, so an ad exactly at the limit is already invalid.
     */
    @Override
    public boolean isValid() {
        long time = 1000 * 60 * 20L;
        if(bridgeSlot != null&&bridgeSlot.place ==6){
            time =1000*5000L;
        }
        return System.currentTimeMillis() - createTime < time;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    /**
     * Width and height come from the first image only, and are 0 when there are no images.
     */
    @Override
    public int width() {
        if (dataBean != null && dataBean.metaData != null && dataBean.metaData.imageInfo != null && dataBean.metaData.imageInfo.size() > 0) {
            return dataBean.metaData.imageInfo.get(0).width;
        }
        return 0;
    }

    /**
     * The view argument is not used. Registering only fires the impression monitor URLs, and it
     * does so on every call, so repeated calls report repeated exposures.
     */
    @Override
    public void registerView(View view) {
        //曝光上报
        if (dataBean != null && dataBean.monitors != null) {
            for (AdResponse.AdSlot2.AdContent.Monitor monitor : dataBean.monitors) {
                // Only the first imp monitor that has a URL list is fired. A matching monitor with
                // null urls is skipped by continue, so the search goes on, while break stops after
                // one monitor is processed.
                if("imp".equals(monitor.eventType)){
                    if(monitor.urls==null){
                        continue;
                    }
                    for(String url: monitor.urls){
                        // Empty entries are skipped; each remaining URL gets its macros filled by
                        // resolveRedirectUrl from the touch state at that moment.
                        if(!TextUtils.isEmpty(url)){
                            String realUrl = resolveRedirectUrl(url);
                            sendGetTrack(realUrl, "onAdViewExposed",getHeaders());
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public int height() {
        if (dataBean != null && dataBean.metaData != null && dataBean.metaData.imageInfo != null && dataBean.metaData.imageInfo.size() > 0) {
            return dataBean.metaData.imageInfo.get(0).height;
        }
        return 0;
    }

    /**
     * True only for interaction type 2, which is narrower than getBehavior, where type 5 also maps
     * to 13.
     */
    public boolean isAppType() {
        return dataBean != null && dataBean.interactionType == 2;
    }


    /**
     * Each call returns a new listener whose callbacks read dataBean when they fire, not when the
     * listener is made, so they see the content present at that time.
     */
    @Override
    public AdBaseListener getSettlement() {
        return new AdBaseListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onClick() {

            }

            // onShow fires the install monitor URLs, using the same first-matching-monitor search
            // as registerView; the other callbacks do nothing.
            @Override
            public void onShow() {
                if (dataBean != null && dataBean.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : dataBean.monitors) {
                        if("install".equals(monitor.eventType)){
                            if(monitor.urls==null){
                                continue;
                            }
                            for(String url: monitor.urls){
                                if(!TextUtils.isEmpty(url)){
                                    String realUrl = resolveRedirectUrl(url);
                                    sendGetTrack(realUrl, "onStartInstall",getHeaders());
                                }
                            }
                            break;
                        }
                    }
                }
            }
        };
    }


    /**
     * The start of a download fires the downloadstart monitor and completion fires the download
     * monitor; prepare, progress, pause and error send nothing.
     */
    @Override
    public DownloadListener2 getAuction() {
        return new DownloadListener2() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onStartDownload() {
                if (dataBean != null && dataBean.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : dataBean.monitors) {
                        if("downloadstart".equals(monitor.eventType)){
                            if(monitor.urls==null){
                                continue;
                            }
                            for(String url: monitor.urls){
                                if(!TextUtils.isEmpty(url)){
                                    String realUrl = resolveRedirectUrl(url);
                                    sendGetTrack(realUrl, "onDownloadCompleted",getHeaders());
                                }
                            }

                            break;
                        }
                    }

                }
            }

            @Override
            public void onProgress(int percent, long total) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onCompleted() {
                if (dataBean != null && dataBean.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : dataBean.monitors) {
                        if("download".equals(monitor.eventType)){
                            if(monitor.urls==null){
                                continue;
                            }
                            for(String url: monitor.urls){
                                if(!TextUtils.isEmpty(url)){
                                    String realUrl = resolveRedirectUrl(url);
                                    sendGetTrack(realUrl, "onDownloadCompleted",getHeaders());
                                }
                            }

                            break;
                        }
                    }

                }
            }
        };
    }

    /**
     * onOpen fires the intentSuccess monitor and onVideoStart fires the appOpen monitor; every
     * other callback is empty.
     */
    @Override
    public AdEventListener getBidInfo() {
        return new AdEventListener() {


            @Override
            public void onOpen() {
                if (dataBean != null && dataBean.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : dataBean.monitors) {
                        if("intentSuccess".equals(monitor.eventType)){
                            if(monitor.urls==null){
                                continue;
                            }
                            for(String url: monitor.urls){
                                if(!TextUtils.isEmpty(url)){
                                    String realUrl = resolveRedirectUrl(url);
                                    sendGetTrack(realUrl, "onAppInstallByScheme",getHeaders());
                                }
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onVideoStart() {
                if (dataBean != null && dataBean.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : dataBean.monitors) {
                        if("appOpen".equals(monitor.eventType)){
                            if(monitor.urls==null){
                                continue;
                            }
                            for(String url: monitor.urls){
                                if(!TextUtils.isEmpty(url)){
                                    String realUrl = resolveRedirectUrl(url);
                                    sendGetTrack(realUrl, "onInvokeAppSuccessByScheme",getHeaders());
                                }
                            }
                            break;
                        }
                    }

                }
            }

            @Override
            public void onVideoEnd() {

            }

            @Override
            public void onSkip() {
            }

            @Override
            public void onReward() {

            }

            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onInstall() {

            }

            @Override
            public void onDeepLink() {

            }
        };
    }

    @Override
    public String getSign() {
        return null;
    }

    /**
     * Pause, resume and finish fire playPause, playResume and playEnd, and onMute fires playStart
     * whatever the isMute value; the remaining callbacks are empty.
     */
    @Override
    public VideoListener getUiConfig() {
        return new VideoListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onPause() {
                if (dataBean != null && dataBean.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : dataBean.monitors) {
                        if("playPause".equals(monitor.eventType)){
                            if(monitor.urls==null){
                                continue;
                            }
                            for(String url: monitor.urls){
                                if(!TextUtils.isEmpty(url)){
                                    String realUrl = resolveRedirectUrl(url);
                                    sendGetTrack(realUrl, "onVideoPause",getHeaders());
                                }
                            }
                            break;
                        }
                    }

                }
            }

            @Override
            public void onResume() {
                if (dataBean != null && dataBean.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : dataBean.monitors) {
                        if("playResume".equals(monitor.eventType)){
                            if(monitor.urls==null){
                                continue;
                            }
                            for(String url: monitor.urls){
                                if(!TextUtils.isEmpty(url)){
                                    String realUrl = resolveRedirectUrl(url);
                                    sendGetTrack(realUrl, "onVideoResume",getHeaders());
                                }
                            }
                            break;
                        }
                    }

                }
            }

            @Override
            public void onSeek() {

            }

            @Override
            public void onFinish() {
                if (dataBean != null && dataBean.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : dataBean.monitors) {
                        if("playEnd".equals(monitor.eventType)){
                            if(monitor.urls==null){
                                continue;
                            }
                            for(String url: monitor.urls){
                                if(!TextUtils.isEmpty(url)){
                                    String realUrl = resolveRedirectUrl(url);
                                    sendGetTrack(realUrl, "onVideoFinish",getHeaders());
                                }
                            }
                            break;
                        }
                    }

                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onMute(boolean isMute) {
                if (dataBean != null && dataBean.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : dataBean.monitors) {
                        if("playStart".equals(monitor.eventType)){
                            if(monitor.urls==null){
                                continue;
                            }
                            for(String url: monitor.urls){
                                if(!TextUtils.isEmpty(url)){
                                    String realUrl = resolveRedirectUrl(url);
                                    sendGetTrack(realUrl, "onVideoPlay",getHeaders());
                                }
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onProgress(long current, long duration, long percent) {
            }
        };
    }

    /**
     * Closing fires the userclose monitor URLs with the current touch state filled in.
     */
    @Override
    public void onAdClose() {
        if (dataBean != null && dataBean.monitors != null) {
            for (AdResponse.AdSlot2.AdContent.Monitor monitor : dataBean.monitors) {
                if("userclose".equals(monitor.eventType)){
                    if(monitor.urls==null){
                        continue;
                    }
                    for(String url: monitor.urls){
                        if(!TextUtils.isEmpty(url)){
                            String realUrl = resolveRedirectUrl(url);
                            sendGetTrack(realUrl, "onAdClose",getHeaders());
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Runs the base click handling first, then fires the click monitor URLs. For a normal click
     * these carry the touch coordinates and times; for click type 2 they carry only size, density
     * and the flag value 2.
     */
    @Override
    public void handleClick(Activity activity, final int behavior, boolean downOnDirectView, boolean upOnDirectView) {
        super.handleClick(activity, behavior, downOnDirectView, upOnDirectView);
        if (dataBean != null && dataBean.monitors != null) {
            for (AdResponse.AdSlot2.AdContent.Monitor monitor : dataBean.monitors) {
                if("click".equals(monitor.eventType)){
                    if(monitor.urls==null){
                        continue;
                    }
                    for(String url: monitor.urls){
                        if(!TextUtils.isEmpty(url)){
                            String beforeMessage = "onAdViewClick before: " + url;
                            // The URL is resolved at the moment of the click, so the values that
                            // interactionListener holds then are the ones sent.
                            String realUrl = resolveRedirectUrl(url);
                            String afterMessage = "onAdViewClick after: " + realUrl;
                            sendGetTrack(realUrl, "onAdViewClick",getHeaders());
                        }
                    }
                    break;
                }
            }
        }
    }

}
