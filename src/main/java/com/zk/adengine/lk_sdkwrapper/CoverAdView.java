/*
 * Extends BaseAdView with an optional full-size cover image and a preload report of how long the
 * ad is shown. Both happen in the constructor: the cover bj.jpg is decoded from resourcePath
 * unless a no_first_draw marker file exists there. The show duration is then sent to
 * listener.preLoadInfo.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wrapper.ZkViewSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CoverAdView extends app.ad.view.touch.BaseAdView {
    private Bitmap coverBitmap;

    public CoverAdView(Activity activity, Context context, int type, String path, HashMap<ZkViewSDK.ParamKey, Object> options, int flags, Map extras, ZkViewSDK.LoadCallback loadCallback) {
        super(activity, context, type, path, options, flags, extras, loadCallback);
        if (!new File(resourcePath + "no_first_draw").exists()) {
            showCoverImage();
        }
        loadPreloadInfo();
    }

    private void loadPreloadInfo() {
        if (listener == null) {
            return;
        }
        // Duration is in milliseconds: 4000 by default, or KEY_SKIP_TIME seconds times 1000 when
        // it is an Integer (5 gives 5000), otherwise 6000 if an isVideo marker file exists.
        int duration = 4000;
        HashMap info = new HashMap();
        HashMap<ZkViewSDK.ParamKey, Object> params = this.params;
        Object skipTime = params != null ? params.get(ZkViewSDK.ParamKey.KEY_SKIP_TIME) : null;
        if (skipTime instanceof Integer) {
            duration = ((Integer) skipTime).intValue() * 1000;
        } else if (new File(resourcePath + "isVideo").exists()) {
            duration = 6000;
        }
        info.put(ZkViewSDK.ParamKeys.SHOW_DURATION, Integer.valueOf(duration));
        listener.preLoadInfo(adInfo, info);
    }

    private void showCoverImage() {
        try {
            ImageView imageView = new ImageView(context);
            // A missing or unreadable file makes decodeFile return null, leaving an empty image
            // view; other failures are swallowed.
            this.coverBitmap = BitmapFactory.decodeFile(resourcePath + "bj.jpg");
            imageView.setImageBitmap(this.coverBitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        } catch (Throwable ignored) {
        }
    }

    @Override
    public synchronized void release() {
        super.release();
        try {
            Bitmap bitmap = this.coverBitmap;
            // Recycles the cover only once; the field is nulled so a repeated release skips it.
            if (bitmap != null && !bitmap.isRecycled()) {
                this.coverBitmap.recycle();
                this.coverBitmap = null;
            }
        } catch (Throwable ignored) {
        }
    }
}
