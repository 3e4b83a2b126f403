/*
 * Turns motion-sensor readings into shake callbacks. onSensorChanged expresses the three axis
 * values in multiples of standard gravity, takes their combined magnitude, and passes any reading
 * outside the band between lowThreshold and highThreshold to one of two modes. In instant mode,
 * onThresholdReached lets one shake through and then blocks further shakes for 3000 ms using
 * shakeCount. In continuous mode, onContinuousShake counts spaced readings and fires only after a
 * sustained burst. Both paths end in dispatchShake, which checks exposure (unless noView) and
 * BaseSensorListener.canTrigger() before calling the callback.
 */
package com.bririvan.sdk.support;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;

import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.Logger;

public class GyroShakeListener extends BaseSensorListener {

    /**
     * Acts as the instant-mode latch: 0 lets the next qualifying reading fire, and
     * onThresholdReached sets it to 1. The delayed resetTriggered or reset() puts it back to 0.
     */
    public  int shakeCount = 0; // 摇一摇次数

    public  long     firstShakeTime = 0;  // 滑动状态下 第一次摇一摇的时间
    public  long     lastShakeTime = 0;  // 滑动状态下 最近一次摇一摇的时间
    public  int      validShakeCount = 0;  // 首次摇一摇到现在, 有效几次摇一摇

    /**
     * These defaults equal what setSensitivity(1) computes (a factor of 1 gives 5.0 and 0.10), and
     * both constructors overwrite them through setSensitivity.
     */
    public  float highThreshold = 5.0f;
    public  float lowThreshold = 0.1f;

    public boolean continuousMode = false; // 是否按时间长度间断摇一摇

    /**
     * With no view, the exposure check in dispatchShake is skipped; continuousMode selects
     * continuous mode.
     */
    public GyroShakeListener(Context context,int sensitivity,boolean continuousMode,String logPrefix,SensorCallback callback){
        super.noView = true;
        super.logPrefix = logPrefix + "摇一摇->";
        this.continuousMode = continuousMode;
        init(context,callback);
        setSensitivity(sensitivity);
        Logger.logDebug(super.logPrefix + "摇一摇时间是否开启: " + continuousMode);
    }

    public GyroShakeListener(Context context, View adView, int sensitivity,boolean continuousMode,String logPrefix, SensorCallback callback){
        super.adView = adView;
        super.noView = false;
        super.logPrefix = logPrefix + "摇一摇->";
        this.continuousMode = continuousMode;
        init(context,callback);
        setSensitivity(sensitivity);
        Logger.logDebug(super.logPrefix + "摇一摇时间是否开启: " + continuousMode);
    }

    /**
     * 重置状态
     */
    private void resetTriggered() {
        shakeCount = 0;
    }

    /**
     * 达到预设灵敏度
     */
    public final synchronized void onThresholdReached(float x ,float y,float z){
        // Because of this latch, a shake lasting 2 s dispatches once: the first qualifying reading
        // sets shakeCount, and every later reading returns here until the reset posted 3000 ms
        // later.
        if (shakeCount != 0) { // 表示摇一摇过了
            return;
        } else {
            shakeCount += 1;
        }
        Logger.logError(logPrefix + "达到预设灵敏度 : " + x + "/" + y + "/" + z);
        dispatchShake(x, y, z);
        postDelayed(() -> resetTriggered(), 3000); // 3 秒内不能重复摇一摇
    }


    /**
     * 滑动中灵敏度判定
     */
    public final synchronized void onContinuousShake(float x, float y, float z) {
        try {
            // Trace with readings 400 ms apart: t=0 starts the burst with a count of 1, and
            // readings at 400, 800 and 1200 raise the count to 4. At t=1600 the count is 5 and the
            // period is 1600, so the shake dispatches and the counters clear.
            long currentTime = System.currentTimeMillis();
            // 如果两次摇晃超过500毫秒，则重置
            if (firstShakeTime != 0 && currentTime - lastShakeTime > 500) {
                // The gap is measured from the last counted reading. After clearing, the branch
                // below starts a new burst with the current reading, so the reading that ended the
                // pause is not lost.
                Logger.logError(logPrefix + "两次摇动停顿超过500ms,进度清零重新计数");
                resetCounters();
            }
            // 第一次摇晃，记录时间
            if (firstShakeTime == 0) {
                firstShakeTime = currentTime;
                lastShakeTime = currentTime;
                validShakeCount = 1;
                Logger.logWarn(logPrefix + "第一次有效摇动,开始累计次数与时长");
                return;
            }
            // 间隔小于 150ms 过滤掉
            if (currentTime - lastShakeTime < 150) {
                return;
            }
            // 更新为最后摇晃时间，增加有效摇晃次数
            lastShakeTime = currentTime;
            validShakeCount += 1;
            // Any gap over 500 ms restarts the burst, so reaching a 1500 ms period already takes
            // at least four counted readings (0, 500, 1000, 1500). In practice the period
            // condition below decides, not the count of 3.
            long periodTime = currentTime - firstShakeTime;
            Logger.logWarn(logPrefix + "有效摇动次数= " + validShakeCount + " ,持续时长= " + periodTime + " ms");
            // 判断是否达到条件
            if (validShakeCount >= 3 && periodTime >= 1500) {
                dispatchShake(x, y, z);
                resetCounters();
            }
        } catch (Throwable t) {
            Logger.logError(logPrefix + "持续摇动方式出现异常: " + t);
        }
    }


    /**
     * 上报回调函数
     */
    public final void dispatchShake(float x,float y,float z){
        try {
            /**
             * 达到灵敏度之后, 检测广告是否曝光, 未曝光不上报
             */
            if (noView || CommonUtils.isViewExposed(adView, logPrefix)) {
                if (BaseSensorListener.canTrigger()) {
                    Logger.logError(logPrefix + "达到预设灵敏度 : " + x + "/" + y + "/" + z);
                    // Scaling by 100 and casting truncates toward zero: a reading of 12.345
                    // becomes 1234 and -3.219 becomes -321. These are the raw sensor values, not
                    // the gravity-scaled ones.
                    int x1 = (int) (x * 100);
                    int y1 = (int) (y * 100);
                    int z1 = (int) (z * 100);
                    if (callback != null) {
                        callback.onShake(x1, y1, z1);
                    }
                } else {
                    Logger.logError(logPrefix + "同屏已有广告触发摇一摇,本次不触发");
                }
            } else {
                Logger.logError(logPrefix + "达到预设灵敏度,但广告view不可见,不触发功能 ");
            }
        }catch (Throwable t){
            Logger.logError(logPrefix + "陀螺仪监听发生异常 : " + t);
        }
    }



    /**
     * 滑动出广告后, 回到原状态
     */
    @Override
    public void reset(){
        super.reset();
        shakeCount = 0;
        resetCounters();
    }

    /**
     * 重置计数器
     */
    public final void resetCounters() {
        firstShakeTime = 0;
        lastShakeTime = 0;
        validShakeCount = 0;
    }


    /**
     * 监听陀螺仪加速度变化事件
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (callback == null) {
                Logger.logError(logPrefix + "陀螺仪回调为空,不处理陀螺仪摇动事件");
                return;
            }
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];

            // With x=0, y=0 and z=9.81, the total is about 1.0, which lies inside the 0.95–1.05
            // band that sensitivity 100 produces, so no shake is reported. At sensitivity 1 the
            // band widens to 0.10–5.0.
            float gX = x / SensorManager.GRAVITY_EARTH;
            float gY = y / SensorManager.GRAVITY_EARTH;
            float gZ = z / SensorManager.GRAVITY_EARTH;

            // 计算合加速度（三轴总加速度）
            float totalAcceleration = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);

            // 判定摇动条件，总加速度超出阈值范围则认为摇动
            if ((totalAcceleration >= highThreshold ) || (totalAcceleration <= lowThreshold )) {
                if (continuousMode){ // 时间段识别
                    onContinuousShake(x,y,z);
                }else { // 瞬时识别
                    onThresholdReached(x,y,z);
                }
            }
        }catch (Throwable t){
            Logger.logError(logPrefix+"陀螺仪监听发生异常 : " + t);
        }
    }



    /**
     * 设置灵敏度, 1-100
     */
    public void setSensitivity(int sensitivity) {
        // 确保灵敏度在1到100范围内
        if (sensitivity < 1) {
            sensitivity = 1;
        }
        if (sensitivity > 100) {
            sensitivity = 100;
        }
        try {
            Logger.logDebug(logPrefix + "设置的陀螺仪灵敏度 = " + sensitivity);
            // The factor runs from 1 at sensitivity 1 down to 0 at 100. For 50 it is 50/99 ≈
            // 0.505, giving highThreshold ≈ 1.05 + 0.505 × 3.95 ≈ 3.05 and lowThreshold ≈ 0.95 −
            // 0.505 × 0.85 ≈ 0.52.
            float sensitivityFactor = (100 - sensitivity) / 99f;
            // 灵敏度越大,highThreshold 越小,越容易大于阈值
            highThreshold = 1.05f + sensitivityFactor * (5 - 1.05f);
            // 灵敏度越大,lowThreshold 阈值越大,越容易 lowThreshold 小于阈值
            lowThreshold = 0.95f + sensitivityFactor * (0.10f - 0.95f);
            Logger.logError(logPrefix + "设置的摇晃阈值 = " + highThreshold + " , " + lowThreshold);
        }catch (Throwable t){
            Logger.logError(logPrefix+"陀螺仪setSensitivity()异常: " + t);
        }
    }
}
