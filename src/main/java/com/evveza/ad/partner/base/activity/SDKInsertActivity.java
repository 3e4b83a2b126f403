/*
 * Shows a native ad as a full-screen interstitial. load stores the ad and its listener in static
 * fields and starts the activity, and onCreate reads them back, asks the ad to build its view and
 * attaches that view to the container. bindAdView forwards callbacks from the ad view to the
 * stored listener until destroyAd clears both statics, which happens when the close button is
 * pressed and again in onDestroy. On Android 8.0 with a translucent or floating theme, the
 * requested orientation is reset by reflection before super.onCreate, and later orientation
 * requests are ignored.
 */
package com.evveza.ad.partner.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evveza.ad.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.ad.common.AdConfig;
import ad.core.AdData;
import app.ads.core.base.model.listener.AdInteractionListener;
import ad.core.nativead.NativeAd2;
import app.ad.banner.BaseBannerView;

/**
 * 插屏
 */
public class SDKInsertActivity extends FragmentActivity {

    /**
     * Set by load before the activity starts and read in onCreate. The Intent carries no extras,
     * so this static is the only way the ad reaches the activity, and destroyAd nulls it.
     */
    @SuppressLint("StaticFieldLeak")
    public static NativeAd2 adResponse;
    /**
     * Target of every callback forwarded by bindAdView; each forward checks for null because
     * destroyAd clears this field on close and in onDestroy.
     */
    public static AdInteractionListener adListener;
    public View closeButton;

    private void initListener() {
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    //Android 8.0不能同时使用android:screenOrientation及透明主题
    private void pairsFixed() {
        // On Android 8.0, Activity.onCreate throws when a translucent or floating activity
        // requests a fixed orientation. So the hidden mActivityInfo is read and its orientation
        // reset to unspecified, which must happen before super.onCreate. Any reflection failure is
        // only printed, and the activity goes on.
        try {
            Field activityInfo = Activity.class.getDeclaredField("mActivityInfo");
            activityInfo.setAccessible(true);
            ActivityInfo info = (ActivityInfo) activityInfo.get(this);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfo.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        // Reads the internal Window styleable array and passes the themed attributes to the hidden
        // static ActivityInfo.isTranslucentOrFloating. Any failure in lookup or invocation leaves
        // the result false, so the orientation workaround is skipped.
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                        TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally so the TypedArray is released even when the reflective call
                // throws.
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    // 关闭按钮点击回调
    private void onCloseClicked(View v) {
        // With no ad there is nothing to notify or destroy, so the screen just closes.
        if (adResponse == null) {
            finish();
            return;
        }
        // The ad is told it was closed before destroyAd releases it and nulls the statics; in the
        // reverse order this call would be made on null.
        adResponse.onAdClose();
        destroyAd();
        finish();
    }

    private void bindAdView(FrameLayout container, BaseBannerView<?> view) {
        view.addToParent(container);
        view.registerViewForInteraction(new AdInteractionListener() {
            @Override
            public void onAdLoaded(AdData ad) {
                if (adListener != null) {
                    adListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdRequestFailed() {
                if (adListener != null) {
                    adListener.onAdRequestFailed();
                }
            }

            @Override
            public void onAdExposed(AdData ad) {
                if (adListener != null) {
                    adListener.onAdExposed(ad);
                }
            }

            @Override
            public void onAdClick(AdData ad) {
                if (adListener != null) {
                    adListener.onAdClick(ad);
                }
            }

            @Override
            public void onAdClose(AdData ad) {
                if (adListener != null) {
                    adListener.onAdClose(ad);
                }
            }

            @Override
            public void onAdError(int code, String message) {
                if (adListener != null) {
                    adListener.onAdError(code, message);
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                if (adListener != null) {
                    adListener.onDownloadTipsDialogDismiss();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
                if (adListener != null) {
                    adListener.onDownloadTipsDialogShow();
                }
            }

            @Override
            public void onStartDownload() {
                if (adListener != null) {
                    adListener.onStartDownload();
                }
            }
        });
    }

    // 销毁广告并清除静态引用
    private void destroyAd() {
        // Tolerates a second call: after the close button has run it, onDestroy finds adResponse
        // null and only nulls the fields again.
        if (adResponse != null) {
            adResponse.destroy();
        }
        adResponse = null;
        adListener = null;
    }

    private void fillAdView(NativeAd2 response, FrameLayout container) {
        // A missing ad finishes the activity at once, but onCreate still runs to its end, skipping
        // the night mask and still wiring the close button.
        if (response == null) {
            finish();
            return;
        }
        // Vertical ads get layout 423 and all others 424 before the native view is built;
        // createNativeView hands the built view back, and bindAdView attaches it.
        if (response.isVerticalAd()) {
            response.setLayout(423);
        } else {
            response.setLayout(424);
        }
        response.createNativeView(this, v -> bindAdView(container, v));
    }

    public static void load(Activity activity, NativeAd2 response, AdInteractionListener listener) {
        adResponse = response;
        adListener = listener;

        // Starting through runOnUiThread lets load be called from any thread; the statics are
        // assigned first so that onCreate finds them.
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(activity, SDKInsertActivity.class);
            activity.startActivity(intent);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            pairsFixed();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_mix_insert_activity);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        closeButton = findViewById(R.id.ad_mix_insert_ad_close);
        FrameLayout container = findViewById(R.id.ad_mix_insert_ad_root);
        fillAdView(adResponse, container);
        if (adResponse != null && AdConfig.isNightMode()) {
            findViewById(R.id.ad_mix_insert_mask).setVisibility(View.VISIBLE);
        }
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAd();
    }

    /**
     * Left empty so the back key cannot dismiss the ad; the close button is the user's way out.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // 26 is Android 8.0, the same release checked in onCreate; there, orientation requests
        // from a translucent or floating theme are dropped to avoid the same conflict.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
