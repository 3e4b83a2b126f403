/*
 * Prepares an ad video for playback. The constructor stores the ad settings and queues a lookup on
 * a worker executor, which looks in the video directory for a file whose name starts with the MD5
 * of the URL. A hit goes straight to onFileReady; otherwise, on Android M and above, a URL that
 * passes the playability check goes to onOnlinePlay, and the file is downloaded in every miss
 * case. The download result reaches onFileReadyWithFlag or onError, and download start, success
 * and failure are reported as events 3004, 3005 and 3006 carrying the ad's fields.
 */
package com.bririvan.sdk.support;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.download.DownloadCallback;
import com.bririvan.sdk.network.NetworkUtils;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.log.AdErrorLog;
import com.bririvan.sdk.payload.EventReporter;
import com.bririvan.sdk.payload.ReportPayload;
import com.bririvan.sdk.util2.Logger;
import com.bririvan.sdk.util2.Md5Util;
import com.bririvan.sdk.util2.StorageUtils;

import java.io.File;

public class VideoLoader {

  /**
   * None of these fields are set when the URL is empty, because the constructor returns before
   * assigning them.
   */
  public Context context;
  public int position;
  public BidResponse.SeatBid.Ad adData;
  public EventReporter eventReporter;
  public String placementId;
  public int adSize;
  public int adStyle;
  public boolean loop;
  public int repeatCount;
  public String videoUrl;

  /**
   * Assigned before anything else so that even an empty-URL failure can be reported through it.
   */
  public Callback callback;

  public VideoLoader(
      Context context,
      String videoUrl,
      BidResponse.SeatBid.Ad adData,
      EventReporter reporter,
      String placementId,
      int adSize,
      int adStyle,
      boolean loop,
      int repeatCount,
      String tag,
      Callback callback) {
    // Delegates with position 0.
    this(
        context,
        videoUrl,
        adData,
        reporter,
        placementId,
        adSize,
        adStyle,
        loop,
        repeatCount,
        0,
        tag,
        callback);
  }

  public VideoLoader(
      Context context,
      String videoUrl,
      BidResponse.SeatBid.Ad adData,
      EventReporter reporter,
      String placementId,
      int adSize,
      int adStyle,
      boolean loop,
      int repeatCount,
      int position,
      String tag,
      Callback callback) {
    this.callback = callback;
    try {
      // An empty URL fails at once on the calling thread, before any work is queued.
      if (TextUtils.isEmpty(videoUrl)) {
        notifyFailure("视频链接为空,取消下载", tag);
        return;
      }
      this.context = context;
      this.adData = adData;
      this.eventReporter = reporter;
      this.position = position;
      this.placementId = placementId;
      this.adSize = adSize;
      this.adStyle = adStyle;
      this.loop = loop;
      this.repeatCount = repeatCount;
      this.videoUrl = videoUrl;
      // 异步查找,避免阻塞主线程
      // The callbacks from findLocalVideo arrive on this executor's thread, not the caller's.
      SdkExecutors.getWorkerExecutor().execute(
          () -> {
            findLocalVideo(videoUrl, tag);
          });
    } catch (Throwable e) {
      notifyFailure("视频资源处理异常: " + e, tag);
    }
  }

  /**
   * supportStreamPlay starts true and is cleared only once online play has been offered, telling
   * downloadVideo whether failures must still reach the caller.
   */
  private void findLocalVideo(String videoUrl, String TAG) {
    boolean supportStreamPlay = true;
    try {
      // Cache files match by name prefix, so any file named with the URL's MD5 plus a suffix
      // counts as a hit.
      String md5 = Md5Util.md5(videoUrl);
      if (!TextUtils.isEmpty(md5)) {
        File dir = StorageUtils.getVideoDir(this.context);
        if (dir.exists() && dir.isDirectory()) {
          File[] files = dir.listFiles();
          if (files != null && files.length > 0) {
            for (File file : files) {
              if (file != null && file.exists()) {
                String fileName = file.getName();
                if (TextUtils.isEmpty(fileName)) {
                  continue;
                }
                // Names ending in .download are skipped and never count as a hit.
                if (fileName.endsWith(".download")) {
                  continue;
                }
                if (fileName.startsWith(md5)) {
                  Logger.logDebug(TAG + "视频文件存在,不需要重新下载 : " + file.getAbsolutePath());
                  // 当前在线程池线程中,直接通知调用方
                  if (callback != null) {
                    callback.onFileReady(file); // 此时当前线程是线程池线程,上层需切回主线程操作 UI
                  }
                  return; // 本地有缓存文件,退出后续逻辑
                }
              }
            }
          }
        }
      }
      // 本地没找到,判断系统版本,如果支持在线播放则先在线播放,之后的下载失败不再回调
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (callback != null) {
          // 判断是否支持流式播放再进行在线播放
          if (com.bririvan.sdk.track.EventReporter.isVideoPlayable(videoUrl, TAG)) {
            Logger.logDebug(TAG + "支持在线播放");
            callback.onOnlinePlay(videoUrl);
            supportStreamPlay = false;
          }
        }
      }
      // Downloads in both cases; the flag only decides whether failures reach onError and is
      // passed on to onFileReadyWithFlag.
      downloadVideo(supportStreamPlay, TAG);
    } catch (Throwable e) {
      Logger.logError("查找本地激励视频文件时出现异常 : " + e);
      // A lookup error still falls back to downloading, using the flag as set so far.
      downloadVideo(supportStreamPlay, TAG);
    }
  }

  /**
   * need true means the caller has no playable source yet, so failures go to onError; with need
   * false, failures are only sent as 3006 events.
   */
  public final void downloadVideo(boolean need, String TAG) {
    try {
      NetworkUtils.downloadFile(
          context,
          videoUrl,
          new DownloadCallback() {
            @Override
            public void onDownloadSuccess(File file) {
              try {
                if (file != null && file.exists()) {
                  Logger.logDebug(TAG + "视频下载成功 : " + file.getAbsolutePath());
                  if (callback != null) {
                    // need is forwarded unchanged, so the receiver can tell whether online play
                    // was already offered.
                    callback.onFileReadyWithFlag(file, need);
                  }
                  reportEvent(3005, TAG + "视频下载成功->");
                } else {
                  Logger.logError(TAG + "视频文件下载失败");
                  if (need) {
                    notifyFailure("下载的视频资源为空", TAG);
                  }
                  reportEvent(3006, TAG + "视频下载失败->");
                }
              } catch (Throwable e) {
                if (need) {
                  notifyFailure("视频下载完成后处理异常: " + e, TAG);
                }
                reportEvent(3006, TAG + "视频下载失败->");
              }
            }

            @Override
            public void onDownloadFailure(String error) {
              if (need) {
                notifyFailure("视频下载失败 : " + error, TAG);
              }
              reportEvent(3006, TAG + "视频下载失败->");
            }
          });
      // Sent once downloadFile has been called; the 3005 and 3006 events come from the download
      // callbacks.
      reportEvent(3004, TAG + "视频开始下载->");
    } catch (Throwable e) {
      // A failure while starting the download sends no 3006 event, only onError when need is set.
      if (need) {
        notifyFailure("视频下载异常: " + e, TAG);
      }
    }
  }

  public final void notifyFailure(String message, String TAG) {
    if (callback != null) {
      callback.onError(message);
    } else {
      Logger.logError(TAG + "视频下载失败,无法回调,callback为空");
    }
  }

  public static Callback getCallback(VideoLoader loader) {
    return loader.callback;
  }

  public static void reportEventOf(VideoLoader loader, int adType, String TAG) {
    loader.reportEvent(adType, TAG);
  }

  public static void notifyFailureOf(VideoLoader loader, String message, String TAG) {
    loader.notifyFailure(message, TAG);
  }

  // 上报日志
  public final void reportEvent(int adType, String TAG) {
    try {
      // Without a reporter no payload is built at all.
      if (eventReporter == null) {
        AdErrorLog.logError(TAG + "日志打点对象为空,事件取消上报");
        return;
      }
      ReportPayload payload = new ReportPayload();
      // Fields are filled by position, not by name: errorCode carries adSize, isDebug loop,
      // retryCount adStyle, pageIndex position, orientation repeatCount and requestTag the video
      // URL.
      payload.appId = "impression";
      payload.adType = adType;
      payload.channelId = placementId;

      payload.networkType = 10000;
      payload.errorCode = adSize;
      payload.isDebug = loop;
      payload.retryCount = adStyle;
      payload.pageIndex = position;
      payload.orientation = repeatCount;
      payload.isVertical = true;
      payload.requestTag = videoUrl;

      // 填充广告
      if (adData != null) {
        String deeplinkUrl = adData.getDeeplinkUrl();
        String deeplinkButton = adData.getDeeplinkButton();
        String downloadUrl = adData.getDownloadUrl();
        long bidPrice = adData.getBidPrice();

        payload.extraInfo = adData.getLandingUrl(); // 落地页链接
        payload.deviceModel = deeplinkUrl; // 深度链接
        payload.sequence = downloadUrl;

        // True only with no deeplink URL, no deeplink button and a non-empty download URL; e.g.
        // just a download URL gives true, any deeplink gives false.
        boolean isApiClick =
            TextUtils.isEmpty(deeplinkUrl)
                && TextUtils.isEmpty(deeplinkButton)
                && !TextUtils.isEmpty(downloadUrl); // 可下载
        payload.isClicked = isApiClick;
        // The bid price fills both startTime and endTime.
        payload.startTime = bidPrice;
        payload.endTime = bidPrice;

        // 填充物料
        BidResponse.SeatBid.Ad.Material material = adData.getMaterial();
        if (material != null) {
          payload.sdkVersion = material.getTitle();
          payload.osVersion = material.getDescription();
        } else {
          AdErrorLog.logError(TAG + "material对象为空,打点日志上传标题,描述无法获取");
        }
      } else {
        AdErrorLog.logError(TAG + "ad对象为空,打点日志上传ad部分无法获取");
      }
      // The payload JSON is sent with the current time in milliseconds and the tag.
      eventReporter.sendLog(payload.toJson(), System.currentTimeMillis(), TAG);
    } catch (Throwable e) {
      AdErrorLog.logError(TAG + "事件内容创建异常: " + e);
    }
  }

  /**
   * onFileReady follows a cache hit, onFileReadyWithFlag a finished download, onOnlinePlay a
   * playable URL, and onError an empty URL, an error in the constructor, or a download failure
   * while need is true.
   */
  public interface Callback {
    void onFileReady(File file);

    void onFileReadyWithFlag(File file, boolean need);

    void onOnlinePlay(String url);

    void onError(String errorMsg);
  }
}
