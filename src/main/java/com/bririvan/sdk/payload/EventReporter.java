/*
 * Builds ad-request and channel event reports and queues them on the single log thread owned by
 * LogReporter. Each instance carries identifiers that tie its events together: baseInfo for the
 * whole load, cacheInfo regenerated per cache load by updateCacheInfo, and a channel id string
 * built from the constructor's channel list. The public report methods read the time on the
 * caller's thread and then queue submitEvent or submitChannelEvent. On the worker, a JSONObject is
 * stamped by buildEventJson with event type, placement, channel, session id and baseInfo, given
 * device fields by DeviceInfoFiller, and passed to ReportSender. Channel events carry an empty
 * cacheInfo until reportLoadStart or updateCacheInfo has run.
 */
package com.bririvan.sdk.payload;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.model.AdRequest;
import com.bririvan.sdk.model.CachedAd;
import com.bririvan.sdk.loader.AdChannel;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.environment.EnvironmentType;
import com.bririvan.sdk.log.AdErrorLog;
import com.bririvan.sdk.report.LogReporter;
import com.bririvan.sdk.upload.ReportSender;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.DeviceInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 日志事件构建器
 * 构建事件日志并上报
 */
public class EventReporter {
    /** Context对象 */
    public volatile Context appContext;
    /** BaseInfo */
    public volatile String baseInfo = "";
    /** CacheInfo */
    public volatile String cacheInfo = "";
    /** 渠道ID集合 */
    public volatile String channelIds = "";

    /**
     * baseInfo is the current millis, then CommonUtils.randomLongWithDigits(8), then the oaid, or
     * the device id when the oaid is empty, or nothing when both are empty, all joined as one
     * string. If anything throws, for example a null context at the first line, baseInfo is still
     * empty and falls back to millis plus a generated UUID, while channelIds stays empty.
     */
    public EventReporter(Context context, List<AdChannel> allChannel, String tag){
        try {
            appContext = context.getApplicationContext();
            // 获取当前系统时间
            long currentTime = getCurrentTime();
            StringBuilder sb = new StringBuilder();
            sb.append(currentTime);
            sb.append(CommonUtils.randomLongWithDigits(8));
            String oaid = DeviceInfo.oaid;
            String uuid = DeviceInfo.deviceId;
            if (!TextUtils.isEmpty(oaid)) {
                sb.append(oaid);
            } else if(!TextUtils.isEmpty(uuid)){
                sb.append(uuid);
            }
            baseInfo = sb.toString();

            channelIds = getChannelIds(allChannel, tag+"日志打点对象初始化->");
        } catch (Throwable e) {
            AdErrorLog.logError(tag + "" + e);
            if (TextUtils.isEmpty(baseInfo)) {
                baseInfo = getCurrentTime() + "" + CommonUtils.generateUuid();
            }
        }
    }

    /**
     * Reuses a baseInfo passed in by the caller, so this reporter's events join those of an
     * existing load.
     */
    public EventReporter(Context context, List<AdChannel> channels, String baseInfo, String tag){
        try {
            appContext = context.getApplicationContext();
            this.baseInfo = baseInfo;
            channelIds = getChannelIds(channels, tag+"缓存请求日志打点对象初始化->");
        } catch (Throwable e) {
            AdErrorLog.logError(tag + "" + e);
        }
        // This check is outside the try, so it covers both a null or empty argument and a throw
        // that happens before the assignment, such as a null context.
        if (TextUtils.isEmpty(this.baseInfo)) {
            this.baseInfo = getCurrentTime() + "" + CommonUtils.generateUuid();
        }
    }

    public String getBaseInfo(){
        return baseInfo;
    }

    /** Request id of this load's reports (the base info). */
    public String getRequestId() {
        // Returns the same value as getBaseInfo.
        return baseInfo;
    }

    // Names the reward aggregator reports under.
    public void reportRequest(String adPlacementId, String opTag) {
        reportAdRequest(adPlacementId, opTag);
    }

    public void reportSuccess(String adPlacementId, CachedAd adCache, String opTag) {
        reportAdRequestSuccess(adPlacementId, adCache, opTag);
    }

    public void reportFailure(String adPlacementId, String opTag) {
        // A failure is sent as the general ad event 2003, with no cached ad attached.
        reportAdEvent(adPlacementId, opTag);
    }

    public void reportLoadStart() {
        // Starting a load only regenerates cacheInfo; nothing is sent.
        updateCacheInfo();
    }

    /**
     * 触发广告请求
     * @param adPlacementId 广告位ID
     *        opTag 操作标识，打印日志TAG，功能模块区分
     */
    public void reportAdRequest(String adPlacementId, String opTag){
        // Event 2001 has no cached ad, so buildRequestLog leaves appId at 0 and buildEventJson
        // writes the full channel id string.
        submitEvent(2001, adPlacementId, null, getCurrentTime(),opTag + "发起广告请求->");
    }

    /**
     * 刷新缓存对象标识
     */
    public void updateCacheInfo() {
        // Uses the same recipe as baseInfo but with randomLongWithDigits(10). On a throw, the
        // previous cacheInfo is kept, and only an empty one is replaced by millis plus UUID.
        try {
            // 获取当前系统时间
            long currentTime = getCurrentTime();
            StringBuilder sb = new StringBuilder();
            sb.append(currentTime);
            sb.append(CommonUtils.randomLongWithDigits(10));
            String oaid = DeviceInfo.oaid;
            String uuid = DeviceInfo.deviceId;
            if (!TextUtils.isEmpty(oaid)) {
                sb.append(oaid);
            } else if(!TextUtils.isEmpty(uuid)){
                sb.append(uuid);
            }
            cacheInfo = sb.toString();
        } catch (Throwable e) {
            AdErrorLog.logError("" + e);
            if (TextUtils.isEmpty(cacheInfo)) {
                cacheInfo = getCurrentTime() + "" + CommonUtils.generateUuid();
            }
        }
    }

    /**
     * 广告事件日志
     * @param adPlacementId 广告位ID
     * @param opTag 操作标识，打印日志TAG，功能模块区分
     */
    public void reportAdEvent(String adPlacementId, String opTag){
        submitEvent(2003, adPlacementId, null, getCurrentTime(),opTag + "");
    }

    /**
     * 广告请求结果-数据
     * @param adPlacementId 广告位ID
     * @param adCache 广告缓存
     * @param opTag 操作标识，打印日志TAG，功能模块区分
     */
    public void reportAdRequestSuccess(String adPlacementId, CachedAd adCache, String opTag){
        submitEvent(2002, adPlacementId, adCache,getCurrentTime(), opTag + "广告请求成功->");
    }

    /**
     * 事件提交
     * @param eventType 事件类型
     * @param adPId 广告位ID
     * @param data 广告请求数据
     * @param currentTime 发生时间
     * @param desc 描述
     */
    public final void submitEvent(int eventType, String adPId, CachedAd data, long currentTime, String desc){
        // The time is read by the caller before queuing, so a delay in the queue does not shift
        // the reported time. Building and sending happen on the log thread.
        LogReporter.getExecutor().execute(()->{
            buildRequestLog(data, desc, eventType, adPId, currentTime);
        });
    }

    private void buildRequestLog(CachedAd data, String desc, int logType, String adPId, long currentTime) {
        try{
            // 1、构建上报内容
            JSONObject reportInfo = new JSONObject();
            reportInfo.put("", "request");// 事件
            int appId = 0;
            JSONObject requestInfo = null;
            // With a cached ad, a non-null channel sets appId to 10000, so buildEventJson writes
            // that single value instead of the channel id string. A null channel is logged, and
            // the string is used.
            if (data != null) {
                // 1.1 参数组合
                AdChannel adSourceChannel = data.getChannel();
                if (adSourceChannel != null) {
                    adSourceChannel.getId();
                    appId = 10000;
                } else {
                    AdErrorLog.logError(desc + "");
                }
                // 1.2 请求参数
                AdRequest request = data.getRequest();
                // The request's parameter object is nested in the report as is.
                if (request != null) {
                    requestInfo = request.getParams();
                    reportInfo.put("", requestInfo);
                }
            }
            JSONObject json = buildEventJson(logType, reportInfo, adPId, appId, currentTime, desc);

            // 2、发送数据
            // 预发环境输出上报内容
            if (SdkExecutors.getConfigManager().getModeCode() == EnvironmentType.PRE_RELEASE.getCode()) {
                AdErrorLog.logDebug("" + desc + "" + json);
            }
            ReportSender.getInstance().send(json, desc);
        } catch (Throwable e) {
            AdErrorLog.logError(desc + "上报聚合请求事件异常: " + e);
        }
    }

    public void reportChannelEvent(String tag, boolean isSuccess, int errCode, int channelId, String showLog) {
        // Event 2005 passes endTime 0, so no end-time field is written.
        submitChannelEvent(2005, tag, isSuccess, errCode, 0, channelId, getCurrentTime(), showLog);
    }

    public void reportChannelEventWithTime(String tag, boolean isSuccess, int errCode, long endTime, int channelId, String showLog) {
        // Event 2006 is the only channel event that passes an end time, which is written only when
        // positive.
        submitChannelEvent(2006, tag, isSuccess, errCode, endTime, channelId, getCurrentTime(), showLog);
    }

    /**
     * 渠道事件日志
     * @param adPlacementId 广告位ID
     * @param opTag 操作标识，打印日志TAG，功能模块区分
     */
    public final void submitChannelEvent(int eventType, String adPlacementId, boolean isSuccess,int errCode, long endTime, int channelId,
                                    long requestTime, String opTag){
        LogReporter.getExecutor().execute(()->{
            sendChannelRequestLog(adPlacementId, isSuccess,errCode, eventType, opTag, channelId, requestTime, endTime);
        });
    }

    public void reportCacheRequest(String adPId, boolean isSuccess, int errCode,  int channelId, String showLog){
        // Event 2007 reports a cache request and passes endTime 0.
        submitChannelEvent(2007, adPId, isSuccess,errCode, 0, channelId,
                getCurrentTime(), showLog);
    }

    // 上报渠道请求相关日志
    private void sendChannelRequestLog(String adPId, boolean isSuccess, int errCode, int logType, String opTag, int appId, long requestTime, long endTime) {
        // The channelId argument arrives as appId, so a positive channel id is written as a single
        // value, and zero or a negative id falls back to the channel id string in buildEventJson.
        try {
            // 1、构建上报内容
            JSONObject reportInfo = new JSONObject();
            if (endTime > 0) {
                reportInfo.put("", endTime);
            }
            reportInfo.put("", "request");// 事件
            // cacheInfo is read when the log thread builds the event, not when the report method
            // was called, so a later updateCacheInfo can change it.
            reportInfo.put("", cacheInfo);// 缓存对象标识
            reportInfo.put("", isSuccess ? 1 : 0);// 渠道请求结果标识
            reportInfo.put("", errCode);// 错误码

            JSONObject json = buildEventJson(logType, reportInfo, adPId, appId, requestTime, opTag);

            // 2、发送数据
            // 预发环境输出上报内容
            if (SdkExecutors.getConfigManager().getModeCode() == EnvironmentType.PRE_RELEASE.getCode()) {
                AdErrorLog.logDebug("" + opTag + "" + json);
            }
            ReportSender.getInstance().send(json, opTag);
        } catch (Throwable e) {
            AdErrorLog.logError(opTag + "上报渠道请求事件异常: " + e);
        }
    }

    /**
     * 获取当前系统时间
     * @return 时间戳
     */
    public final long getCurrentTime(){
        return System.currentTimeMillis();
    }

    /**
     * 构建事件数据内容
     * @param logType 事件类型
     * @param reportInfo 信息
     * @param adPId 广告位ID
     * @param appId 渠道ID
     * @param currentTime 上报时间
     * @param opTag 操作标识，打印日志TAG，功能模块区分
     * @return 事件数据集合 + 通用信息
     */
    public final JSONObject buildEventJson(int logType, JSONObject reportInfo, String adPId, int appId, long currentTime, String opTag) {
        // reportInfo is filled in place and returned. If a put throws, the same object comes back
        // partly filled and without device fields.
        JSONObject json = reportInfo;
        try {
            // 1、构建上报内容
            reportInfo.put("", logType);// 事件
            reportInfo.put("", adPId);// 广告位ID
            // 1.1 请求日志上报广告渠道编码集合
            if (appId > 0){
                reportInfo.put("", appId);
            } else {
                reportInfo.put("", channelIds);
            }
            reportInfo.put("", LogReporter.getInstance().getSessionId());// 日志通道会话标识
            reportInfo.put("", baseInfo);// 事件提交对象标识
            // 1.3 填充设备信息
            json = DeviceInfoFiller.fillDeviceInfo(appContext, reportInfo, currentTime);
        } catch (Throwable e) {
            AdErrorLog.logError(opTag + "" + e);
        }
        return json;
    }

    /**
     * Unlike the queued methods, this runs on the calling thread. It adds session id, baseInfo,
     * cacheInfo and device fields, but no event type, placement or channel, leaving those to
     * whatever json already holds.
     */
    public void sendLog(JSONObject json, long currentTime, String opTag){
        try {
            // 1.1 日志通道会话标识
            json.put("", LogReporter.getInstance().getSessionId());
            // 1.2 事件提交对象标识
            json.put("", baseInfo);
            // 1.3 缓存对象标识
            json.put("", cacheInfo);
            // 1.4 填充设备信息
            json = DeviceInfoFiller.fillDeviceInfo(appContext, json, currentTime);
            // 2、发送数据
            // 预发环境输出上报内容
            if (SdkExecutors.getConfigManager().getModeCode() == EnvironmentType.PRE_RELEASE.getCode()) {
                AdErrorLog.logDebug("" + opTag + "" + json);
            }
            ReportSender.getInstance().send(json, opTag);
        } catch (Throwable e) {
            AdErrorLog.logError(opTag + "发起日志上报异常: " + e);
        }
    }

    /**
     * Returns an empty string for a null or empty list or when anything throws. Null entries are
     * skipped, and each other channel appends one value, so a list of three channels with one null
     * gives two appended values.
     */
    public String getChannelIds(List<AdChannel> allChannel, String opTag){
        try {
            if (allChannel == null || allChannel.isEmpty()) {
                return "";
            }
            StringBuilder channelIds = new StringBuilder();
            for (AdChannel channel : allChannel) {
                if (channel == null) {
                    continue;
                }
                if (channelIds.length() > 0) {
                    channelIds.append("");
                }
                channel.getId();
                channelIds.append(10000);
            }
            return channelIds.toString();
        } catch (Throwable throwable){
            AdErrorLog.logError(opTag + "->获取渠道列表ID异常: " + throwable);
            return "";
        }
    }

}
