/*
 * Shows an interstitial ad in its own activity, rendering the InsertAdImpl that callers place in
 * the static sResponse before starting it. onCreate picks a horizontal or vertical render view
 * from the ad's aspect ratio, places it beneath the layout's other children and hands its click
 * and creative views to the response. The close button is wired immediately, or when the response
 * reports full mode, only once the response invokes the click callback. Leaving through the close
 * button or onDestroy clears sResponse. On API 26 with a translucent or floating window, the
 * activity clears its requested orientation and ignores later orientation requests.
 */
package com.evveza.thirdparty.api.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.response.view.base.BaseApiRenderView;
import com.evveza.thirdparty.api.response.view.insert.horizontal.ApiInsertHorizontalView;
import com.evveza.thirdparty.api.response.view.insert.vertical.ApiInsertVerticalView;
import com.evveza.thirdparty.api.ui.activity.base.BaseApiActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.ad.insert.InsertAdImpl;
import app.nativead.NativeAd2;

public class ApiInsertActivity extends BaseApiActivity {
    /**
     * Static handoff from the code that starts this activity; it is read in onCreate and may be
     * null, which makes renderAd finish right away.
     */
    @SuppressLint("StaticFieldLeak")
    public static InsertAdImpl sResponse;

    public View closeView;
    private void bindCloseClick() {
        // Clears any touch listener so taps reach onCloseClick; setting the click listener makes
        // the view clickable again.
        closeView.setClickable(false);
        closeView.setOnTouchListener(null);
        closeView.setOnClickListener(this::onCloseClick);
    }

    private void unlockOrientation() {
        try {
            // Reflects into the activity's private ActivityInfo and sets its orientation to
            // unspecified before super.onCreate runs. Any failure is printed and ignored.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isTranslucent() {
        boolean isTran = false;
        TypedArray typedArray = null;
        try {
            // 获取 com.android.internal.R.styleable.Window
            Class<?> klass = Class.forName("com.android.internal.R$styleable");
            Field f = klass.getField("Window");
            int[] ints = (int[]) f.get(null);
            typedArray = obtainStyledAttributes(ints);
            // 获取 ActivityInfo 的静态方法 isTranslucentOrFloating
            Class<?> activityInfo = ActivityInfo.class;
            Method method = activityInfo.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            isTran = (boolean) method.invoke(null, typedArray);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        return isTran;
    }

    /**
     * Back is ignored, so the ad can only be left through the close view or finish.
     */
    @Override
    public void onBackPressed() {

    }

    private void onCloseClick(View v) {
        // Without a response the activity just finishes; otherwise the ad is closed and the static
        // reference is cleared first.
        if (sResponse == null) {
            finish();
            return;
        }
        sResponse.closeAd();
        setResponse(null);
        finish();
    }

    private void renderAd(InsertAdImpl response, FrameLayout root) {
        if (response == null || response.nativeAd == null) {
            finish();
            return;
        }
        BaseApiRenderView renderView;
        // Width greater than or equal to height picks the horizontal view, so a square creative is
        // horizontal; index 0 keeps the close view and mask above it.
        if (response.nativeAd.width() >= response.nativeAd.height()) {
            renderView = createHorizontalView(this, response.nativeAd);
        } else {
            renderView = createVerticalView(this, response.nativeAd);
        }
        root.addView(renderView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        response.bindViews(renderView, renderView.getClickList(), renderView.creativeViews);
    }

    public static void setResponse(InsertAdImpl response) {
        sResponse = response;
    }

    public BaseApiRenderView createHorizontalView(Context context, NativeAd2 response) {
        BaseApiRenderView renderView = new ApiInsertHorizontalView(context, null);
        renderView.setNativeAd(response);
        return renderView;
    }

    public BaseApiRenderView createVerticalView(Context context, NativeAd2 response) {
        BaseApiRenderView renderView = new ApiInsertVerticalView(context, null);
        renderView.setNativeAd(response);
        return renderView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Android 8.0 throws when a translucent activity requests a fixed orientation, so the
        // orientation is cleared before the platform applies it.
        if(Build.VERSION.SDK_INT == 26 && isTranslucent()) {
            unlockOrientation();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.api_insert_activity);
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        closeView = findViewById(R.id.api_insert_ad_close);
        FrameLayout root = findViewById(R.id.api_insert_ad_root);
        renderAd(sResponse, root);
        // The mask is shown only for video-enabled responses.
        if (sResponse != null && sResponse.isVideoEnabled()) {
            findViewById(R.id.api_insert_mask).setVisibility(View.VISIBLE);
        }
        if (sResponse != null) {
            sResponse.setClickListener(this::bindCloseClick);
            // In full mode the close view stays unbound until the response calls bindCloseClick
            // through the click listener.
            if (sResponse.hasFullMode()) {
                return;
            }
        }
        bindCloseClick();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same API 26 translucent guard as onCreate, dropping orientation requests entirely.
        if(Build.VERSION.SDK_INT == 26 && isTranslucent()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference whatever way the activity ends.
        setResponse(null);
    }
}
