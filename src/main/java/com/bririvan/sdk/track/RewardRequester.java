/*
 * Asks the server whether a rewarded ad's reward may be granted. It builds an AdRequest from the
 * ad config, device boot id, package name and request time, posts its bytes through the shared
 * request client, and reports the decision through RewardCallback. The callback gets true only
 * when the parsed response code is OK and the incentive flag is set; every other path goes through
 * notifyFailed with false.
 */
package com.bririvan.sdk.track;

import android.content.Context;

import com.bririvan.sdk.ads.AdRequest;
import com.bririvan.sdk.ads.AdResponse;
import com.bririvan.sdk.ads.ResultCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.environment.EnvironmentType;
import com.bririvan.sdk.reward.RewardCallback;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.network.AdResponseCallback;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.Logger;

/**
 * 激励视频奖励发放请求
 */
public class RewardRequester {

    public void requestReward(Context context, DMAdConfig adConfig, RewardCallback callback) {
        // One clock reading feeds both the formatted time and the millisecond timestamp, so the
        // two fields agree.
        Long now = System.currentTimeMillis();
        String time = CommonUtils.formatTime(now);
        // A fresh UUID per call identifies this request.
        String requestId = CommonUtils.generateUuid();
        AdRequest.Builder builder = AdRequest.newBuilder();
        SdkExecutors.getConfigManager().getSdkVersion();
        builder.setSdkVersion("");
        String adZoneId = adConfig.getCodeId();
        builder.setAdZoneId(adZoneId);
        builder.setBootUid(SdkExecutors.getBootId(context));
        builder.setRequestId(requestId);
        builder.setUserId(adConfig.getUserId());
        // 上报业务方扩展参数
        builder.setExtra(adConfig.getExtra());
        String packageName = context.getPackageName();
        builder.setPackageName(packageName);
        builder.setAdZoneId(adConfig.getCodeId());
        builder.setRequestTime(time);
        builder.setRequestTimeTs(now);
        AdRequest adRequest = builder.build();

        // 打印log
        if (SdkExecutors.getConfigManager().getModeCode() != EnvironmentType.RELEASE.getCode()) {
            Logger.logLongMessage("奖励发放请求参数 : ", adRequest.toString());
        }

        String url = SdkExecutors.getConfigManager().getModeCode() == EnvironmentType.DEBUG.getCode() ? "http://203.0.113.10:8181/incentive" : "";

        SdkExecutors.getRequestClient().post(url, adRequest.toBytes(), new AdResponseCallback() {

            @Override
            public void onSuccess(byte[] responseBytes) {
                try {
                    AdResponse adResponse = AdResponse.fromBytes(responseBytes);
                    // 打印log
                    if (SdkExecutors.getConfigManager().getModeCode() != EnvironmentType.RELEASE.getCode()) {
                        Logger.logLongMessage("奖励发放服务器请求完成 : ", adResponse.toString());
                    }
                    ResultCode resultCode = adResponse.getCode();
                    // Both conditions are needed: an OK code with the incentive flag unset still
                    // counts as a failure and passes the server's message on.
                    if (resultCode == ResultCode.OK && adResponse.isIncentive()) {
                        if (callback != null) {
                            callback.onResult(true, "");
                        }
                    }else {
                        Logger.logError(resultCode+"");
                        notifyFailed(callback, adResponse.getMsg());
                    }
                } catch (Throwable throwable) {
                    Logger.logError(throwable + "");
                    notifyFailed(callback, "");
                }
            }

            @Override
            public void onFailure(String failureMessage) {
                Logger.logError(failureMessage + "");
                notifyFailed(callback, "");
            }
        });
    }

    /**
     * 激励广告 不发放激励
     * @param callback RewardCallback
     * @param msg String
     */
    public final void notifyFailed(final RewardCallback callback, final String msg) {
        // Logs the refusal and passes false plus the message on; a null callback means the outcome
        // is only logged.
        Logger.logError("不发放激励视频奖励 : " + msg);
        if (callback != null) {
            callback.onResult(false, msg);
        }
    }
}
