/*
 * Counts down totalMs in steps of intervalMs on the main thread and reports the remaining time to
 * subclasses. start() runs onTick once right away with the full total and schedules a delayed
 * message. Each message adds intervalMs to elapsedMs, then either calls onTick with the time left
 * and schedules the next message, or calls onFinish and stops. pause, stop and cancel all clear
 * the handler queue, and resume schedules the next step without resetting elapsedMs.
 */
package com.bririvan.sdk.util2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 基于主线程Handler的倒计时器
 */
public abstract class CountdownTimer {
    public long intervalMs = 1000L;    // 定时器触发间隔
    public volatile long elapsedMs = 0L;
    public volatile boolean running;
    public volatile long totalMs;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                // 已过去的时间
                elapsedMs += intervalMs;
                // With totalMs 3000 and intervalMs 1000, the calls are onTick(3000) at start,
                // onTick(2000) and onTick(1000) on the first two steps, and onFinish on the third,
                // when elapsedMs reaches 3000.
                if (elapsedMs >= totalMs) {
                    // 代表定时器完成
                    onFinish();

                    stop();
                } else {
                    onTick(totalMs-elapsedMs);
                    this.sendEmptyMessageDelayed(0, intervalMs);
                }
            } catch (Throwable e) {
                Logger.logError("定时器.handleMessage 异常: " + e);
                stop();
            }
        }
    };

    /**
     * 构造函数
     * @param totalMs 定时器总时间（ms）
     */
    public CountdownTimer(long totalMs) {
        this.totalMs = totalMs;
        running = false;
    }

    /**
     * 开始定时器
     */
    public void start() {
        if (!running) {
            elapsedMs = 0L;
            handler.sendEmptyMessageDelayed(0, intervalMs);
            handler.post(this::tick);
            running = true;

            Logger.logWarn("定时器已开始");
        }
    }

    /**
     * 停止定时器
     */
    public void cancel() {
        stop();
    }

    public void stop() {
        if (running) {
            handler.removeCallbacksAndMessages(null);
            running = false;

            Logger.logWarn("定时器已停止");
        }
    }

    /**
     * 回调函数，每次间隔触发
     * @param remaining 剩余时间
     */
    abstract public void onTick(long remaining);

    /**
     * 定时完成
     */
    abstract public void onFinish();

    /**
     * 暂停定时器
     */
    public void pause() {
        if (running) {
            handler.removeCallbacksAndMessages(null);
            running = false;

            Logger.logWarn("定时器已暂停");
        }
    }

    /**
     * 恢复定时器
     */
    public void resume() {
        if (!running) {
            // Time already spent in the interrupted step is not counted; the next step arrives a
            // full intervalMs after resume.
            handler.sendEmptyMessageDelayed(0, intervalMs);
            running = true;

            Logger.logWarn("定时器已恢复");
        }
    }

    /**
     * 首次触发onTick函数
     */
    private void tick() {
        try {
            onTick(totalMs-elapsedMs);
        } catch (Throwable e) {
            Logger.logError("定时器 首次 onTick 异常: " + e);
        }
    }
}
