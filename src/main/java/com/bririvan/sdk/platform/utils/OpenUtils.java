/*
 * Gathers static helpers: pixel and dp conversion by display density, device values read from
 * DeviceInfo fields, the real screen size with fixed fallbacks, an Activity liveness check and a
 * portrait test. The class keeps no state of its own; each call reads the current Context or
 * DeviceInfo values.
 */
package com.bririvan.sdk.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bririvan.sdk.util2.DeviceInfo;
import com.bririvan.sdk.util2.Logger;

/**
 * 功能描述：用于存放对外开发工具类
 */
public class OpenUtils {
    /**
     * 功能描述：工具方法，将像素转化为dp
     *
     * @param pxValue 像素
     * @return dp值
     */
    public static int px2dip(Context context, float pxValue) {
        // A density at or below zero is treated as 1, so the division never divides by zero or
        // flips sign. Adding 0.5 before the int cast rounds positive results to the nearest whole
        // dp: 301 px at density 2.0 gives 150.5 + 0.5 = 151.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / (scale <= 0 ? 1 : scale) + 0.5f);
    }

    /**
     * 功能描述：工具方法，dp 转像素
     *
     * @param dipValue dp值
     * @return 像素值
     */
    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same half-up rounding: 15 dp at density 2.75 gives 41.25 + 0.5 = 41.75, cast to
        // 41.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 功能描述：获取OAID
     *
     * @return OAID
     */
    public static String getOAID(Context context) {
        // Returns whatever DeviceInfo.oaid currently holds, with no lookup of its own.
        return DeviceInfo.oaid;
    }

    /**
     * 功能描述：获取AndroidId
     *
     * @return androidid
     */
    public static String getAndroidId(Context context) {
        return DeviceInfo.androidId;
    }

    /**
     * 功能描述：获取产品信息
     *
     * @return 产品信息
     */
    public static String getProduct() {
        return DeviceInfo.product;
    }

    /**
     * 功能描述：获取品牌
     *
     * @return 品牌
     */
    public static String getBrand() {
        return DeviceInfo.brand;
    }

    /**
     * 功能描述：获取手机型号
     *
     * @return 手机型号
     */
    public static String getModel() {
        return DeviceInfo.model;
    }


    /**
     * 功能描述：获取屏幕高度
     *
     * @return int
     */
    public static int getScreenHeight(Context context) {
        // Fallback used when the window service, the display or the metrics call is unavailable or
        // throws.
        int screenHeight = 1280;
        try {
            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                if (display != null) {
                    DisplayMetrics dm = new DisplayMetrics();
                    // getRealMetrics reports the full display including system bars, and
                    // heightPixels follows the current orientation, so in landscape it is the
                    // shorter side.
                    display.getRealMetrics(dm);
                    screenHeight = dm.heightPixels;
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including one caused by a null context, is logged and the fallback is
            // returned.
            Logger.logError("获取屏幕分辨率高度出现异常,使用默认分辨率.");
        }
        return screenHeight;
    }

    /**
     * 功能描述：获取屏幕宽度
     *
     * @return int
     */
    public static int getScreenWidth(Context context) {
        // Width fallback, paired with the 1280 height default and used in the same failure cases.
        int screenWidth = 720;
        try {
            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                if (display != null) {
                    DisplayMetrics dm = new DisplayMetrics();
                    display.getRealMetrics(dm);
                    screenWidth = dm.widthPixels;
                }
            }
        } catch (Throwable e) {
            Logger.logError("获取屏幕分辨率宽度出现异常,使用默认分辨率.");
        }
        return screenWidth;
    }


    /**
     * 功能描述：检查Activity是否正常
     *
     * @return Activity 是否可用
     */
    public static boolean checkActivity(Activity activity) {
        // False for a null, destroyed or finishing activity, so only a live one passes.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * 功能描述：判断是否为竖屏
     */
    public static boolean isVertical(Context context) {
        // Only ORIENTATION_PORTRAIT counts; landscape and undefined orientations return false.
        return context.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT;
    }
}
