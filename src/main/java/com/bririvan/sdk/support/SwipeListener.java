/*
 * Turns touches on a view into one swipe callback: onTouch hands each event to a GestureDetector
 * after asking the parent not to intercept, and the detector's onFling calls the SwipeCallback
 * when the fling moves further horizontally than vertically by more than 20 px either way, or
 * mostly vertically and upward by more than 20 px. If the constructor got a null Context or
 * callback, the detector stays null and onTouch returns false, leaving touches to the view's
 * normal handling.
 */
package com.bririvan.sdk.support;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.bririvan.sdk.util2.Logger;

public class SwipeListener implements View.OnTouchListener {

    /**
     * Log prefix; the constructor puts the caller's tag in front of it.
     */
    public String swipePrefix = "划一划->";

    public GestureDetector gestureDetector;

    public SwipeCallback listener;

    public interface SwipeCallback {
        void onSwipe(MotionEvent downEvent, MotionEvent upEvent);
    }

    public SwipeListener(Context context, String TAG, SwipeCallback listener) {
        if (context == null || listener == null) {
            return;
        }

        try {
            this.listener = listener;
            this.swipePrefix = TAG + swipePrefix;

            // 初始化手势识别器
            gestureDetector = new GestureDetector(context, new GestureListener());
            Logger.logDebug(swipePrefix + "初始化完成");
        } catch (Throwable throwable) {
            Logger.logError(TAG + "划一划监听事件注册异常: " + throwable);
        }
    }

    public static String getSwipePrefix(SwipeListener swipeListener) {
        return swipeListener.swipePrefix;
    }

    public static SwipeCallback getListener(SwipeListener swipeListener) {
        return swipeListener.listener;
    }

    /**
     * Declared as an inner class so it reads swipePrefix and listener from the enclosing
     * SwipeListener.
     */
    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // MotionEvent e1:滑动事件下发动作的位置，e2:滑动事件滑动动作的位置
                if (e1 != null && e2 != null) {
                    float xDistance = e2.getX() - e1.getX(); // 手指滑动的横坐标距离
                    float yDistance = e2.getY() - e1.getY(); // 手指滑动的纵坐标距离

                    // 输出滑动距离
                    Logger.logWarn(swipePrefix + "滑动的横向距离: " + xDistance + " , 滑动的纵向距离: " + yDistance);

                    // The axis that moved further decides the direction, and a tie counts as
                    // vertical; e.g. dx 30, dy -10 is a horizontal swipe, dx 5, dy -40 an upward
                    // one, and dx 5, dy 40 (downward) is ignored.
                    if (Math.abs(xDistance) > Math.abs(yDistance)) {
                        if (Math.abs(xDistance) > 20) {
                            if (listener != null) {
                                listener.onSwipe(e1, e2);
                            }
                            // Marks the fling handled, though onTouch discards the detector's
                            // return value.
                            return true;
                        }
                    } else {
                        // 当前滑动方向主要为纵向滑动,只处理向上滑动
                        if (yDistance < 0 && Math.abs(yDistance) > 20) {
                            if (listener != null) {
                                listener.onSwipe(e1, e2);
                            }
                            return true;
                        }
                    }
                } else {
                    Logger.logError(swipePrefix + "滑动事件MotionEvent为null,不处理滑动事件");
                }
            } catch (Throwable throwable) {
                Logger.logError(swipePrefix + "滑动事件监听异常: " + throwable);
            }
            return false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (gestureDetector != null) {
                // 禁止父级View拦截触摸事件
                ViewParent parent = v.getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the gesture midway, which would
                    // send this view a cancel instead of the rest of the fling.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // 通过手势进行消费事件
                gestureDetector.onTouchEvent(event);
                // Consumes every event while a detector exists, so the detector sees the full
                // down-move-up sequence and the view's own click handling does not run.
                return true;
            }
        } catch (Throwable throwable) {
            Logger.logError(swipePrefix + "触摸事件发送异常: " + throwable);
        }
        return false;
    }
}
