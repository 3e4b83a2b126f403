/*
 * Shared base for one ad placement: it sends a bid request, unpacks the reply into the ad's text,
 * media URLs and price, and reports the load result and later ad events. requestAd stores the
 * listener and posts the request, and the response callback feeds parseResponse. parseResponse
 * keeps only the first ad of the first seat bid of the first bid and posts onAdLoaded to the main
 * handler; every error path goes through onRequestFailed. Event reports, including download and
 * deeplink outcomes, run on the LogReporter executor and read this instance's fields when they
 * run, so they depend on parseResponse having filled them.
 */
package com.bririvan.sdk.ad.base;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bririvan.sdk.ads.AdSettings;
import com.bririvan.sdk.ads.ApiResponse2;
import com.bririvan.sdk.ads.BidRequest;
import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.ads.BidResponse.SeatBid;
import com.bririvan.sdk.ads.BidResponse.SeatBid.Ad;
import com.bririvan.sdk.ads.BidResponse.SeatBid.Ad.CreativeType;
import com.bririvan.sdk.ads.BidResponse.SeatBid.Ad.Material;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.model.AdEventListener;
import com.bririvan.sdk.model.AdStrategy;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.download.AdTrackInfo;
import com.bririvan.sdk.environment.EnvironmentType;
import com.bririvan.sdk.error.ErrorCodes;
import com.bririvan.sdk.listener.AdLoadListener;
import com.bririvan.sdk.listener.DeeplinkCallback;
import com.bririvan.sdk.log.AdErrorLog;
import com.bririvan.sdk.network.AdResponseCallback;
import com.bririvan.sdk.payload.EventReporter;
import com.bririvan.sdk.payload.ReportPayload;
import com.bririvan.sdk.platform.bean.DMAdInfo;
import com.bririvan.sdk.platform.bean.ShakeInfo;
import com.bririvan.sdk.report.LogReporter;
import com.bririvan.sdk.support.BaseSensorListener;
import com.bririvan.sdk.support.ClickConfigHelper;
import com.bririvan.sdk.support.GyroShakeListener;
import com.bririvan.sdk.track.AdRequestBuilder;
import com.bririvan.sdk.track.ExposureReporter;
import com.bririvan.sdk.model.AdRequest;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.Logger;

import java.util.List;

public abstract class BaseAd
{
   /**
    * Standard gravity in m/s², used to turn multiples of g into an acceleration.
    */
   private static final float G = 9.80665f;
   
   public AdSettings adSettings;
   public int adCount;
   public String codeId = "";
   public int loadCount;
   /**
    * Set to the bid's DSP id in parseResponse and sent as errorCode in every event payload.
    */
   public int adPosition;
   public DMAdConfig adConfig;
   public AdLoadListener adListener;
   public Context appContext;
   public String imageUrl;
   public String videoUrl;
   public String videoCoverUrl;
   public String adTitle;
   public String adDesc;
   /**
    * Drawn once for each instance when it is created.
    */
   public int randomId = CommonUtils.randomInt();
   public long bidPrice;
   public CreativeType resourceType;
   public BidResponse.SeatBid.Ad currentAd;
   public Material adMaterial;
   public long startTime = 0;
   public String extraInfo = "";
   public int clickCount = 0;
   public boolean isClicked = false;
   public long touchDownTime;
   public long touchUpTime;
   public boolean isVideo = false;
   public boolean isShown = false;
   public boolean isBidding = false;
   /**
    * Stays 0 here unless a subclass sets it, as BaseAdView does with 20005; it goes into channel
    * reports and event payloads.
    */
   public int requestType = 0;
   public AdStrategy adStrategy;
   public EventReporter eventReporter;
   /**
    * Created in the constructor; parseResponse copies the bid price into it as both eCPM and bid
    * price.
    */
   public AdRequest adTracker;
   public AdEventListener shakeConfig;
   /**
    * The shake fields only take effect when both are set and shakeSensor is a GyroShakeListener.
    */
   public BaseSensorListener shakeSensor;
   
   public BaseAd(Context context, DMAdConfig adConfig)
   {
      // The shared config manager and request client are initialised with the application context
      // only when no global context is set yet; otherwise they are left as they are.
      if (SdkExecutors.getConfigManager().getContext() == null) {
         Logger.logError("=========全局上下文为空,重新设定上下文========");
         SdkExecutors.getConfigManager().setContext(context.getApplicationContext());
         SdkExecutors.getRequestClient().init(context.getApplicationContext());
      }
      this.appContext = context;
      this.adConfig = adConfig;
      this.codeId = adConfig.getCodeId();
      this.adTracker = new AdRequest();
      // 10000 is the same platform value passed as the network type in every report below.
      this.adTracker.setPlatform(10000);
      this.adTracker.setCodeId(this.codeId);
   }
   
   public static long now()
   {
      return System.currentTimeMillis();
   }

   /**
    * Runs on the main handler after a successful parse. With no listener it falls back to
    * onRequestFailed, which then can only send the failure channel report.
    */
   private void onAdLoaded() {
      if (adListener != null) {
         if (eventReporter != null) {
            eventReporter.reportChannelEventWithTime(codeId, isBidding, requestType, bidPrice, 10000, getLogTag() + "渠道广告请求成功->");
         }
         adListener.onLoaded();
      } else {
         onRequestFailed("广告请求回调Callback为null,无法回调请求结果");
      }
   }
   
   public final float getShakeMinSensitivity()
   {
      // A random value between the bounds 16 and 25, drawn anew on each call, so two ShakeInfo
      // objects rarely match.
      return (float) CommonUtils.randomIntInRange(16, 25);
   }
   
   public int getShakeMaxSensitivity()
   {
      return CommonUtils.randomIntInRange(35, 50);
   }
   
   public ShakeInfo createShakeInfo()
   {
      return new ShakeInfo(getShakeMinSensitivity(), getShakeMaxSensitivity());
   }
   
   /**
    * Called after a shake fires: it stores a cooldown through ClickConfigHelper, then resolves a
    * new sensitivity and applies it only if it is positive. Missing context or config, or a sensor
    * that is not a GyroShakeListener, makes it do nothing, and any exception is logged rather than
    * thrown.
    */
   public void setShakeCooldown()
   {
      try {
         if (shakeSensor != null && shakeSensor instanceof GyroShakeListener && appContext != null && shakeConfig != null) {
            ClickConfigHelper.saveShakeCooldown(appContext, shakeConfig, getLogTag());
            int sensitivity = ClickConfigHelper.resolveSensitivity(appContext, shakeConfig, getLogTag() + "触发摇一摇重置灵敏度->");
            if (sensitivity > 0) {
               ((GyroShakeListener) shakeSensor).setSensitivity(sensitivity);
            }
         }
      } catch (Throwable e) {
         Logger.logError(getLogTag() + "设置摇一摇冷却时间异常: " + e);
      }
   }
   
   /**
    * Same sensitivity refresh without the cooldown step; each impression report calls it first.
    */
   public void setExposureSensitivity()
   {
      try {
         if (shakeSensor != null && shakeSensor instanceof GyroShakeListener && appContext != null && shakeConfig != null) {
            int sensitivity = ClickConfigHelper.resolveSensitivity(appContext, shakeConfig, getLogTag() + "曝光设置灵敏度->");
            if (sensitivity > 0) {
               ((GyroShakeListener) shakeSensor).setSensitivity(sensitivity);
            }
         }
      } catch (Throwable e) {
         Logger.logError(getLogTag() + "曝光设置摇一摇灵敏度异常: " + e);
      }
   }
   
   public abstract String getLogTag();
   
   public void requestAd(Context context, BidRequest.Impression impression, String codeId, AdLoadListener listener)
   {
      // The listener is stored before the try block, so an exception while building or sending the
      // request still reaches it through onRequestFailed.
      this.adListener = listener;
      try {
         BidRequest request = AdRequestBuilder.build(context, impression, codeId);
         // Outside release mode the whole request is logged; in release mode only a short trace is
         // written.
         if (SdkExecutors.getConfigManager().getModeCode() != EnvironmentType.RELEASE.getCode()) {
            Logger.logLongMessage(getLogTag() + "请求数据 : ", request.toString());
         } else {
            Logger.logTrace(getLogTag() + "发起广告请求");
         }

         if (eventReporter != null) eventReporter.reportCacheRequest(this.codeId, isBidding, requestType, 10000, getLogTag() + "渠道发起广告请求->");

         String url;
         // Only debug mode uses the sandbox endpoint; every other mode posts to the production
         // endpoint.
         if (SdkExecutors.getConfigManager().getModeCode() == EnvironmentType.DEBUG.getCode()) url = "https://sandbox.ads.example/tplconvert";
         else url = "https://api.ads.example/tplconvert";

         // Network errors go straight to onRequestFailed, and the raw reply bytes go to
         // parseResponse.
         SdkExecutors.getRequestClient().post(url, request.toBytes(), new AdResponseCallback() {
            @Override
            public void onError(String message) {
               onRequestFailed(message);
            }
            @Override
            public void onResponse(byte[] bytes) {
               parseResponse(bytes);
            }
         });
      } catch (Throwable e) {
         onRequestFailed("广告请求异常 : " + e);
      }
   }
   
   public void onImpression(String codeId)
   {
      setExposureSensitivity();
      // Impression mode is on, so the exposure is also reported through ExposureReporter before
      // the event log is sent.
      this.reportEventAsync("impression", 3014, 0, false, true, now(), codeId);
   }
   
   public Handler getHandler()
   {
      return SdkExecutors.getMainHandler();
   }
   
   public final void parseResponse(byte[] responseBytes)
   {
      try {
         // Each check below ends the parse with its own failure message and returns, so currentAd
         // and the price fields change only on a usable reply.
         if (responseBytes == null) {
            onRequestFailed("请求失败，未请求到广告");
            return;
         }

         ApiResponse2 response = ApiResponse2.fromBytes(responseBytes);
         if (SdkExecutors.getConfigManager().getModeCode() != EnvironmentType.RELEASE.getCode()) {
            Logger.logLongMessage(getLogTag() + "请求完成：", response.toString());
         } else {
            Logger.logTrace(getLogTag() + "请求完成");
         }

         // Any non-zero status counts as no bid.
         if (response.getStatus() != 0) {
            onRequestFailed("请求失败，广告未出价");
            return;
         }

         List<BidResponse> bids = response.getInfo();
         if (bids.isEmpty()) {
            onRequestFailed("未请求到有效的广告，请稍后再试");
            return;
         }

         // Only the first bid, first seat bid and first ad are used; the others in each list are
         // ignored.
         BidResponse bid = bids.get(0);
         if (bid == null) {
            onRequestFailed("请求到的广告列表为空");
            return;
         }

         List<SeatBid> seatBids = bid.getSeatBids();
         if (seatBids.isEmpty()) {
            onRequestFailed("未请求到有效的广告资源，请稍后再试");
            return;
         }

         SeatBid seatBid = seatBids.get(0);
         List<Ad> ads = seatBid.getAds();
         if (ads.isEmpty()) {
            onRequestFailed("广告集合列表为空");
            return;
         }

         currentAd = ads.get(0);
         if (currentAd == null) {
            onRequestFailed("未请求到有效的广告信息，请稍后再试");
            return;
         }

         adPosition = bid.getDspId();
         bidPrice = currentAd.getBidPrice();

         adMaterial = currentAd.getMaterial();
         adTitle = adMaterial.getTitle();
         adDesc = adMaterial.getDescription();

         CreativeType adType = currentAd.getCreativeType();
         this.resourceType = adType;
         // An image takes the first image URL if there is one; a video sets isVideo and fills the
         // two video fields. Other creative types leave all media fields unchanged.
         if (adType == CreativeType.Image) {
            List<String> imgUrls = adMaterial.getImgUrls();
            if (!imgUrls.isEmpty()) imageUrl = imgUrls.get(0);
         } else if (adType == CreativeType.Video) {
            isVideo = true;
            videoUrl = adMaterial.getVideoCover();
            videoCoverUrl = adMaterial.getVideoUrl();
         }

         AdRequest tracker = this.adTracker;
         if (tracker != null) {
            tracker.setEcpm(bidPrice);
            adTracker.setBidPrice(bidPrice);
         } else {
            Logger.logError(getLogTag() + "adTracker为空,无法给聚合回调广告物料");
         }

         adSettings = currentAd.getConfiguration();
         // The success callback is posted to the handler instead of being called on the thread
         // that delivered the response.
         getHandler().post(() -> onAdLoaded());
      } catch (Throwable e) {
         onRequestFailed("数据解析异常：" + e);
      }
   }
   
   /**
    * The listener always gets code -6001, and the channel failure report is sent whether or not a
    * listener is set.
    */
   public final void onRequestFailed(String msg)
   {
      if (adListener != null) {
         ErrorCodes.getNetworkErrorCode();
         adListener.onFailed(-6001, msg);
      }

      if (eventReporter != null) {
         eventReporter.reportChannelEvent(codeId, isBidding, requestType, 10000, getLogTag() + "渠道广告请求失败->");
      }
   }
   
   /**
    * The sensitivity is clamped to 1..100, and the result is rounded to two decimals by
    * multiplying by 100, rounding and dividing. For example, 0 becomes 1 and gives 5 × 9.80665 ≈
    * 49.03; 150 becomes 100 and gives 1.05 × 9.80665 ≈ 10.30; 50 gives about 3.045g, or 29.86.
    */
   public float calcShakeAcceleration(int sensitivity)
   {
      try {
         if (sensitivity < 1) sensitivity = 1;
         int safeSensitivity = sensitivity > 100 ? 100 : sensitivity;
         // Sensitivity 1..100 maps linearly to a trigger acceleration of 5g down to 1.05g
         return (float) Math.round((1.05f + 3.95f * (float) (100 - safeSensitivity) / 99f) * G * 100f) / 100f;
      } catch (Throwable e) {
         Logger.logError("计算摇一摇触发加速度异常: " + e);
         return 0f;
      }
   }
   
   /**
    * Before a successful parse currentAd is null, so the first setter throws; the exception is
    * logged and an empty DMAdInfo is returned.
    */
   public DMAdInfo getAdInfo()
   {
      DMAdInfo info = new DMAdInfo();
      try {
         info.setId(currentAd.getMaterialId());
         info.setAdTitle(adMaterial.getTitle());
         info.setAdDesc(adMaterial.getDescription());
         info.setAdLogo(adMaterial.getIconUrl());
         info.setImgList(adMaterial.getImgUrls());
      } catch (Throwable e) {
         Logger.logError(getLogTag() + "获取AdInfo异常: " + e);
      }
      return info;
   }

   /**
    * The wrappers below differ only in the clickTimes, isPush and impressionMode values they pass.
    * The two impression ones refresh shake sensitivity first, and all of them stamp the event with
    * now().
    */
   public void reportImpressionFlag(boolean isExposure, String eventId) {
      setExposureSensitivity();
      reportEventAsync("impression", 3014, 0, isExposure, true, now(), eventId);
   }
   public void reportImpressionTimes(int imprTimes, String eventId) {
      setExposureSensitivity();
      reportEventAsync("impression", 3014, imprTimes, false, true, now(), eventId);
   }
   public void reportEvent(String eventType, int eventCode, boolean isPush, String eventId) {
      reportEventAsync(eventType, eventCode, 0, isPush, false, now(), eventId);
   }
   public void reportEventWithValue(String eventType, int eventCode, int clickTimes, String eventId) {
      reportEventAsync(eventType, eventCode, clickTimes, false, false, now(), eventId);
   }
   public void reportEventSimple(String eventType, int eventCode, String eventId) {
      reportEventAsync(eventType, eventCode, 0, false, false, now(), eventId);
   }

   public final void reportEventAsync(String eventType, int eventCode, int clickTimes, boolean isPush, boolean impressionMode, long eventTime, String eventId) {
      // The reporter is checked before queueing, but the queued task reads the other fields when
      // it runs, so it sees any changes made after this call.
      if (eventReporter == null) {
         AdErrorLog.log(eventId + "日志打点对象为空,事件取消上报");
         return;
      }

      // Building and sending the payload happens on the LogReporter executor, not on the caller's
      // thread.
      LogReporter.getExecutor().execute(() -> buildAndReportEvent(impressionMode, isPush, eventId, eventType, eventCode, clickTimes, eventTime));
   }

   private void buildAndReportEvent(boolean impressionMode, boolean isPush, String eventId, String eventType, int eventCode, int clickTimes, long eventTime) {
      try {
         if (impressionMode) {
            ExposureReporter.reportExposureWithPush(currentAd, isPush, eventId);
         }

         // Values go into the ReportPayload fields as named there; for example, eventType is
         // stored in appId and clickCount in orientation.
         ReportPayload payload = new ReportPayload();
         payload.appId = eventType;
         payload.adType = eventCode;
         payload.channelId = codeId;
         payload.networkType = 10000;
         payload.errorCode = adPosition;
         payload.isDebug = isBidding;
         payload.retryCount = requestType;
         payload.pageIndex = clickTimes;
         payload.orientation = clickCount;
         payload.isVertical = isVideo;
         payload.isSuccess = isPush;
         payload.placementId = imageUrl;
         payload.requestTag = videoCoverUrl;
         payload.sdkVersion = adTitle;
         payload.osVersion = adDesc;

         if (currentAd != null) {
            String downloadUrl = currentAd.getDownloadUrl();
            String deeplinkUrl = currentAd.getDeeplinkUrl();
            String deeplinkButtonText = currentAd.getDeeplinkButton();
            payload.extraInfo = currentAd.getLandingUrl();
            payload.deviceModel = deeplinkUrl;
            payload.sequence = downloadUrl;
            // True only when there is no deeplink URL and no deeplink button text but there is a
            // download URL; an ad with a download URL and a deeplink gives false.
            payload.isClicked = TextUtils.isEmpty(deeplinkUrl) && TextUtils.isEmpty(deeplinkButtonText) && !TextUtils.isEmpty(downloadUrl);
         } else {
            AdErrorLog.log(eventId + "ad对象为空,打点日志上传ad部分无法获取");
         }

         // Both the start and end fields carry the bid price.
         payload.endTime = bidPrice;
         payload.startTime = bidPrice;
         // Touch-down time is attached only to event 8001, and touch-up time only to 8002.
         if (eventCode == 8001) payload.duration = touchDownTime;
         if (eventCode == 8002) payload.waitTime = touchUpTime;

         eventReporter.sendLog(payload.toJson(), eventTime, eventId);
      } catch (Throwable e) {
         AdErrorLog.log(eventId + "事件内容创建异常: " + e);
      }
   }

   /**
    * Maps each download stage to an event code: 6001 start, 6003 failure, 6004 complete, 6005
    * install start, 6007 installed; progress updates are not reported.
    */
   public AdTrackInfo downloadListener = new AdTrackInfo() {
      @Override
      public void onInstalled() {
         reportEventSimple("download", 6007, getLogTag() + "安装完成->");
      }
      @Override
      public void onProgress(int progress) {
      }
      @Override
      public void onDownloadStart() {
         reportEventSimple("download", 6001, getLogTag() + "开始下载->");
      }
      @Override
      public void onInstallStart() {
         reportEventSimple("download", 6005, getLogTag() + "开始安装->");
      }
      @Override
      public void onDownloadFailed() {
         reportEventSimple("download", 6003, getLogTag() + "下载失败->");
      }
      @Override
      public void onDownloadComplete() {
         reportEventSimple("download", 6004, getLogTag() + "下载完成->");
      }
   };

   /**
    * Status 0 reports a deeplink success (6008); any other status reports a failure (6009).
    */
   public DeeplinkCallback deeplinkCallback = (status) -> onDeeplinkResult(status);

   private void onDeeplinkResult(int status) {
      if (status == 0) reportEventSimple("download", 6008, getLogTag() + "Deeplink 唤起成功");
      else reportEventSimple("download", 6009, getLogTag() + "Deeplink 唤起失败");
   }
}
