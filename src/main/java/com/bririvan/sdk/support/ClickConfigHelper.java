/*
 * Static helpers that turn server ad settings into an AdEventListener config and then consult that
 * config when the user interacts with an ad. parseGeneralConfig builds the listener and copies
 * strategy fields only when the strategy is open and the current hour is listed. isClickAllowed,
 * isFeatureHit and shouldCallbackShakeClick read that listener to decide each event.
 * saveShakeCooldown writes a deadline to CacheStore, and resolveSensitivity later reads it to
 * choose high or low sensitivity. Interaction types are also filtered by a global shake switch and
 * mapped to button hint text, and several methods catch every Throwable and return a default
 * instead of failing.
 */
package com.bririvan.sdk.support;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bririvan.sdk.ads.AdSettings;
import com.bririvan.sdk.ads.AdStrategy;
import com.bririvan.sdk.model.AdEventListener;
import com.bririvan.sdk.config.DefaultConfig;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.cache.CacheStore;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.Logger;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ClickConfigHelper {


    /**
     * 根据点击配置比例和生效时间判断,命中比例时返回false
     *
     * 配置为空、未到生效时间或解析异常时,放行
     */
    public static boolean isClickAllowed(AdEventListener eventListener, String requestId) {
        String tag = requestId + "通用点击配置->";
        try {
            // A null listener or a ratio of zero or less skips every check, so the click is
            // allowed.
            if (eventListener != null && eventListener.getClickRatio() > 0) {
                List<Integer> clickEffectiveHours = eventListener.getClickEffectiveHours();
                // A null or empty hour list puts no time limit on the ratio check.
                if (clickEffectiveHours != null && clickEffectiveHours.size() > 0) {
                    int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    // -1 in the list means every hour; otherwise the current 0–23 hour must be
                    // listed, e.g. hours [9, 10] at 14:00 returns true without drawing a number.
                    boolean closeAllDay = clickEffectiveHours.contains(-1);
                    if (!closeAllDay && !clickEffectiveHours.contains(currentHour)) {
                        Logger.logError(tag + "功能开启时间未到: " + clickEffectiveHours);
                        return true;
                    }
                }

                int clickRatio = eventListener.getClickRatio();
                Logger.logDebug(tag + "配置功能比例: " + clickRatio);
                int random = CommonUtils.randomInt10000();
                Logger.logDebug(tag + "生成的随机数是 : " + random);
                // The ratio counts out of 10000: with ratio 300 the threshold is 9700, so a draw
                // above 9700 returns false, and a ratio of 10000 or more returns false whatever
                // the draw.
                int actionThreshold = 10000 - clickRatio;
                if (clickRatio >= 10000 || random > actionThreshold) {
                    return false;
                }
            }
        } catch (Throwable t) {
            // An exception falls through to the final return, so failures allow the click.
            Logger.logError(tag + "发生异常 :" + t);
        }
        //其他情况一律放行
        return true;
    }

    public static void saveShakeCooldown(Context context, AdEventListener eventListener, String requestId) {
        try {
            // A negative cooldown is clamped to 0, so the deadline is never before now; 1000L
            // keeps the multiplication in long, e.g. 5 seconds gives now + 5000 ms.
            int sensitivityTime = Math.max(eventListener.getShakeCooldownSeconds(), 0);
            long cooldownTimestamp = System.currentTimeMillis() + sensitivityTime * 1000L;
            // resolveSensitivity compares the current time against this stored deadline.
            CacheStore.saveShakeCooldownDeadline(context, cooldownTimestamp);
            Logger.logWarn(requestId + "触发摇一摇,保存冷却时间 = " + sensitivityTime);
        } catch (Throwable t) {
            //不影响业务
            Logger.logError(requestId + "保存摇一摇冷却时间异常: " + t);
        }
    }


    /**
     * The returned listener is never null: when settings are missing, closed, outside the listed
     * hours or throw, it keeps the default gyroscope sensitivity of 80 for type 60002 and 0
     * otherwise, plus any fields set before an exception.
     */
    public static AdEventListener parseGeneralConfig(int interactionType, AdSettings adSettings, String requestId, String requestTag) {
        String tag = requestTag + "通用配置->";
        AdEventListener eventListener = new AdEventListener();
        try {
            //默认灵敏度
            if (interactionType == 60002) {
                eventListener.setGyroscopeSensitivity(80);
            } else {
                eventListener.setGyroscopeSensitivity(0);
            }
            if (adSettings != null) {
                int currentHour;
                if (interactionType == 20005) {
                    Map<Integer, String> globalDislikeStyle = adSettings.getCloseButtons();
                    if (globalDislikeStyle != null && !globalDislikeStyle.isEmpty()) {
                        // For type 20005 the close-button reasons go to DefaultConfig rather than
                        // onto the listener, and this happens even when no ads config follows.
                        DefaultConfig.setDislikeReasons(globalDislikeStyle);
                    }
                }

                if (adSettings.hasAdsConfig()) {
                    Logger.logDebug(tag + "广告位Id: " + requestId + " ;广告详细配置:\n " + adSettings);
                    AdStrategy adsConfig = adSettings.getAdsConfig();
                    if (adsConfig != null && adsConfig.isOpen()) {
                        // currentHour is declared outside this block because the skip log in the
                        // else branch prints it.
                        currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        //不在生效时间内就不解析配置
                        List<Integer> clickEffectiveHours = adsConfig.getHrs();
                        // Despite its name, true here means the config applies: the list holds -1
                        // or the current hour; a null list skips parsing, unlike isClickAllowed
                        // where no list means no limit.
                        boolean closeAllDay = clickEffectiveHours != null && (clickEffectiveHours.contains(-1) || clickEffectiveHours.contains(currentHour));
                        if (closeAllDay) {
                            //存入
                            eventListener.setClickEffectiveHours(clickEffectiveHours);
                            boolean appEvokeAd = adsConfig.getAppEvokeOptimization() != 0;
                            Logger.logDebug(tag + "app优化开关 : " + appEvokeAd);
                            eventListener.setAppEvokeOptimization(appEvokeAd);
                            eventListener.setRedEnvelopeRain(adsConfig.isRedEnvelopeRain());
                            eventListener.setInteractionStyle(adsConfig.getInteractionStyle());
                            // This replaces the default sensitivity set at the top of the method.
                            eventListener.setGyroscopeSensitivity(adsConfig.getGyroscopeSensitivity());
                            eventListener.setDefaultGyroscopeSensitivity(adsConfig.getDefaultGyroscopeSensitivity());
                            eventListener.setShakeSensitivityCooldownSeconds(adsConfig.getShakeSensitivityCooldownSeconds());
                            eventListener.setClickReduceValue(adsConfig.getClickReduceValue());
                            eventListener.setMisTouchRate(adsConfig.getMisTouchRate());
                            eventListener.setInteractionStyleCount(adsConfig.getInteractionStyleCount());
                            eventListener.setShakeCallback(adsConfig.getShakeCallback());
                            eventListener.setShakeDurationLimit(adsConfig.isShakeDurationLimit());
                            eventListener.setClickArea(adsConfig.getClickArea());
                            //摇一摇图标隐藏
                            if (interactionType == 20005) {
                                eventListener.setShakeHideIcon(adsConfig.isShakeHideIcon());
                            }
                            //奖励配置
                            if (interactionType == 70001 || interactionType == 10002) {
                                //未配置时使用 1
                                int rewardType = adsConfig.getRewardType();
                                // Both 0 and 1 become 1, and any other value such as 3 is kept as
                                // is.
                                if (rewardType == 0 || rewardType == 1) {
                                    eventListener.setRewardType(1);
                                } else {
                                    eventListener.setRewardType(rewardType);
                                }
                                eventListener.setBrowseSeconds(adsConfig.getBrowseSeconds());
                            }

                            if (interactionType == 60002) {
                                // Push ads are enabled only when the style switch is on and a push
                                // config exists.
                                if (adsConfig.isPushAdStyleEnabled() && adsConfig.hasPushAdConfig()) {
                                    eventListener.setPushAdEnabled(true);
                                    eventListener.setPushAdDelayMs(adsConfig.getPushAdDelayMs());
                                    eventListener.setPushAdConfig(adsConfig.getPushAdConfig());
                                }
                            }
                        } else {
                            Logger.logDebug(tag + "当前整点[" + currentHour + "]不在配置生效时间内,跳过配置解析");
                        }
                    } else {
                        Logger.logError(tag + "定时配置为空或未开启,广告位Id: " + requestId);
                    }
                } else {
                    Logger.logError(tag + "广告详细配置内容为空,广告位Id: " + requestId);
                }
            } else {
                Logger.logError(tag + "通用配置为空,广告位Id: " + requestId);
            }
        } catch (Throwable t) {
            //配置解析异常 不影响当前展示
            Logger.logError(tag + "发生异常: " + t);
        }
        return eventListener;
    }


    /**
     * 关闭功能生效标识判断
     *
     * @param randomNumber  随机任意数字
     * @param containsClose 是否包含关闭标识
     * @param eventListener 生成的配置信息
     * @param requestId     日志前缀
     * @return 是否关闭当前功能
     */
    public static boolean isFeatureHit(boolean containsClose, AdEventListener eventListener, int randomNumber, String requestId) {
        boolean isClose=false;
        // containsClose set to true always yields false; otherwise, with flag 200, a randomNumber
        // of 150 returns true and 250 returns false, and a flag of 0 or less never closes.
        if (!containsClose && eventListener != null && eventListener.getFeatureCloseFlag() > 0) {
            int featureCloseFlag = eventListener.getFeatureCloseFlag();
            Logger.logWarn(requestId + "关闭功能标识: " + featureCloseFlag + " ,生成的随机数: " + randomNumber);
            if (randomNumber <= featureCloseFlag) {
                isClose=true;
            }
        }
        return isClose;
    }

    public static void setButtonHint(String style, int interactionType, TextView buttonHint, String requestId) {
        try {
            Logger.logWarn(requestId + "准备设置提示文字,当前交互类型: " + interactionType + " ,提示文字:" + style);
            if (buttonHint != null) {
                if (TextUtils.isEmpty(style)) {
                    // An empty or null style falls back to the default label.
                    style = "查看详情";
                }
                // Types 1, 3 and 4 are the shake types from isShakeType, 2 gets swipe text, and
                // every other type gets click text.
                if (interactionType == 1) {
                    buttonHint.setText("摇动或点击" + style);
                } else if (interactionType == 2) {
                    buttonHint.setText("向上滑动" + style);
                } else if (interactionType == 3 || interactionType == 4) {
                    buttonHint.setText("左右摇动或点击" + style);
                } else {
                    buttonHint.setText("点击" + style);
                }
            }
        } catch (Throwable t) {
            Logger.logError(requestId + "设置页面按钮提示文字异常: " + t);
        }
    }

    /**
     * 过滤交互样式，摇一摇受后台开关控制
     */
    public static int filterInteractionType(int interactionType) {
        // When the config manager disables shake, shake types 1, 3 and 4 become 0; any other type,
        // and every type while shake is enabled, passes through unchanged.
        return  !(SdkExecutors.getConfigManager().isShakeEnabled()) && isShakeType(interactionType) ? 0 : interactionType;
    }

    /**
     * 根据时间重设灵敏度,并返回
     */
    public static int resolveSensitivity(Context context, AdEventListener eventListener, String requestId){
        int sensitivity=0;

        try {
            // 根据当前时间确定灵敏度
            long now = System.currentTimeMillis();
            long cooldownTime = CacheStore.getShakeCooldownDeadline(context);
            // Before the deadline saved by saveShakeCooldown the low value is used, e.g. for 5 s
            // after a shake with a 5 s cooldown, and from the deadline on the high value is used.
            boolean isHighSensitivity = now >= cooldownTime;
            sensitivity = isHighSensitivity ? eventListener.getHighSensitivity() : eventListener.getLowSensitivity();
            Logger.logWarn(requestId + "灵敏度选择: " + (isHighSensitivity ? "高" : "低") + " = " + sensitivity + " ,now = " + now + " ,冷却截止 = " + cooldownTime);
        } catch (Throwable t) {
            Logger.logError(requestId + "重设灵敏度异常: " + t);
        }
        // Returns 0 if reading the deadline or the listener throws.
        return  sensitivity;
    }


    /**
     * 是否是摇动类型
     * @param interactionType 交互类型
     * @return true 是摇动类型,否则false
     */
    /**
     * Whether a shake-triggered click is passed to the host's onAdClick (config "shake callback").
     */
    public static boolean shouldCallbackShakeClick(AdEventListener eventListener, String requestId) {
        // A null listener counts as callback; otherwise any non-zero mode passes the shake click
        // on.
        boolean callback = eventListener == null || eventListener.getMode() != 0;
        Logger.logDebug(requestId + "摇一摇点击是否回调: " + callback);
        return callback;
    }

    /**
     * These are the same three types that get shake hint text in setButtonHint and are removed by
     * filterInteractionType.
     */
    public static boolean isShakeType(int interactionType)
    {
        return interactionType == 1
                || interactionType == 3
                || interactionType == 4;
    }

}
