/*
 * Drives the rewarded-video flow for VIP rewards and the follow-up claim requests. loadRewardVideo
 * asks for ad configuration and passes the returned extra string to showRewardVideo, which builds
 * a reward ad loader with a listener and attaches it to the activity. When the ad closes with a
 * reward, claimFirstReward posts the claim, shows a toast, refreshes the user's VIP info and then
 * runs the dismiss callback. Network and ad callbacks post their toasts to the main dispatcher.
 */
package app.reader.welfare.readaward;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.lrz.coroutine.Dispatcher;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.ad.api.ApiEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import java.util.HashMap;

import app.task.core.scheduler.TaskScheduler;
import app.ad.core.AppContext;
import ad.core.AdData;
import app.ad.core.callback.AdRewardHelper;
import app.ad.core.callback.ExpressAdListener;
import ad.core.slot.AdRequest;
import ad.reward.loader.RewardAdLoader;
import app.ad.core.base.response.reward.RewardAdResponse;
import app.core.module.stat.trace.Analytics;
import ma.my.m9.chapterlist.ToastHelper;
import app.config3.AppConstants;
import app.reader.track.reward.RewardTracker;

public class VipRewardHelper {
    /**
     * Posts the claim with empty parameters and an empty tag; apart from the action number given
     * to the URL builder it matches claimFirstReward.
     */
    public void claimSecondReward(Runnable dismissRunnable) {
        HashMap<String, String> params = new HashMap<>();
        ApiEngine.postFormASyncWithTag("", ActionUrl.getUrl(EvveZaApplication.getContext(), 126, params), params, new ApiListener() {

            @Override
            public void onFailure(int failureCode, final String failureMsg) {
                // Transport failures only show the failure message; dismissRunnable is not run.
                TaskScheduler.post(Dispatcher.MAIN, () -> ToastHelper.showToast(Util.getApp(), failureMsg, Toast.LENGTH_SHORT));
            }

            @Override
            public void onResponse(final ApiResponse response) {
                TaskScheduler.post(Dispatcher.MAIN, () -> {
                    if (response.getCode() == 0) {
                        Object data = response.getData();
                        // Success needs code 0 and data that arrives as a Double greater than
                        // zero, e.g. 1.0; code 0 with 0, a string or null data shows nothing and
                        // does not run dismissRunnable.
                        if ((data instanceof Double) && (Double) data > 0) {
                            ToastHelper.showToast(Util.getApp(), "领取成功", Toast.LENGTH_SHORT);
                            // dismissRunnable runs only after the VIP info refresh calls back,
                            // whatever config and code that callback receives.
                            UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, (userVipCfg, code) -> {
                                if (dismissRunnable != null) {
                                    dismissRunnable.run();
                                }
                            });
                        }
                    } else {
                        ToastHelper.showToast(Util.getApp(), response.getMsg(), Toast.LENGTH_SHORT);
                    }
                });
            }
        }, true);
    }

    /**
     * Called from showRewardVideo once a rewarded ad closes with the reward earned.
     */
    private void claimFirstReward(Runnable dismissRunnable) {
        HashMap<String, String> params = new HashMap<>();
        ApiEngine.postFormASyncWithTag("", ActionUrl.getUrl(EvveZaApplication.getContext(), 125, params), params, new ApiListener() {

            @Override
            public void onFailure(int failureCode, final String failureMsg) {
                TaskScheduler.post(Dispatcher.MAIN, () -> ToastHelper.showToast(Util.getApp(), failureMsg, Toast.LENGTH_SHORT));
            }

            @Override
            public void onResponse(final ApiResponse response) {
                TaskScheduler.post(Dispatcher.MAIN, () -> {
                    // Non-zero codes show the server message; a zero code falls through to the
                    // data check below.
                    if (response.getCode() == 0) {
                        Object data = response.getData();
                        if ((data instanceof Double) && (Double) data > 0) {
                            ToastHelper.showToast(Util.getApp(), "领取成功", Toast.LENGTH_SHORT);
                            UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, (userVipCfg, code) -> {
                                if (dismissRunnable != null) {
                                    dismissRunnable.run();
                                }
                            });
                        }
                    } else {
                        ToastHelper.showToast(Util.getApp(), response.getMsg(), Toast.LENGTH_SHORT);
                    }
                });
            }
        }, true);
    }

    public void showRewardVideo(Activity activity, String oaid,
                                UserReadCfg.CountdownLayerBean countdownLayerBean,
                                Runnable dismissRunnable) {
        // The oaid argument comes from the ad configuration's extra field when loadRewardVideo is
        // the caller.
        RewardAdLoader fullExpressAdLoader = new RewardAdLoader(18, 0, 0, oaid);
        fullExpressAdLoader.setAdLoadPolicy(2);
        ExpressAdListener expressAdListener = new ExpressAdListener() {

            @Override
            public void onAdClose(boolean reward, boolean skipped) {
                // AdRewardHelper receives the close state first; the main-thread block then adds
                // the keep-watching toast or starts the claim.
                AdRewardHelper.showNotRewardedToast(this, reward, skipped);
                TaskScheduler.post(Dispatcher.MAIN, () -> {
                    // Closing without the reward only prompts the user to keep watching; nothing
                    // is claimed and dismissRunnable is not run.
                    if (!(reward)) {
                        ToastHelper.showToast(Util.getApp(), "未达到时长无法获取翻倍奖励，请继续观看", Toast.LENGTH_SHORT);
                    } else {
                        claimFirstReward(dismissRunnable);
                        // The analytics event records the countdown layer's id and award way as
                        // strings, and is skipped when no layer bean was passed.
                        if (countdownLayerBean != null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("id", countdownLayerBean.getId() + "");
                            params.put("type", countdownLayerBean.getAwardWay() + "");
                            Analytics.getInstance().onEvent(AppConstants.readAwardShow, "show",
                                    Analytics.getInstance().createParams(0, "", params));
                        }
                    }
                });
            }

            @Override
            public void onAdClick(AdData ad) {
                AdRewardHelper.handleAdClick(this, ad);
            }

            @Override
            public void onAdExposed() {
                AdRewardHelper.handleAdShow(this);
            }

            @Override
            public void onAdWillShow() {
                AdRewardHelper.handleAdWillShow(this);
            }

            @Override
            public void onError(int code, String message) {
                // Any load or show error collapses to one generic retry toast; the code and
                // message are not shown.
                TaskScheduler.post(Dispatcher.MAIN, () -> ToastHelper.showToast(Util.getApp(), "休息一下再试", Toast.LENGTH_SHORT));
            }

            @Override
            public void onReward(Context context, AdRequest slot) {
                // Tracks the reward as soon as the ad reports it, independently of the close
                // handling that triggers the claim.
                RewardTracker.trackReward();
            }
        };
        fullExpressAdLoader.setHandleListener(expressAdListener);
        fullExpressAdLoader.attachActivity(activity);
    }

    public void loadRewardVideo(Activity activity, UserReadCfg.CountdownLayerBean countdownLayerBean, Runnable dismissRunnable) {
        AppContext.requestAd(27, 0, new ApiListener() {
            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                // Only a code 0 response leads on to the video; other codes end the flow here.
                if (apiResponse.getCode() == 0) {
                    try {
                        // Parsing errors are caught and printed, so a malformed response ends the
                        // flow without any toast.
                        RewardAdResponse rewardAdResponse = (RewardAdResponse) Util.Gson.jsonToObjectByMapStr(apiResponse.getData(), RewardAdResponse.class);


                        // The video is shown only when the response, its extra field and the
                        // activity are all non-null.
                        if (rewardAdResponse != null && rewardAdResponse.getExtra() != null) {
                            if (activity != null) {
                                showRewardVideo(activity, rewardAdResponse.getExtra(),
                                        countdownLayerBean, dismissRunnable);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
