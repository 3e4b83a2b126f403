/*
 * Runnable that detaches the feed ad's view jad_f_iv from its parent and then passes that view to
 * jad_f_an with the CUSTOM_CLOSE ordinal. Nothing happens if the view is null, has no parent, or
 * its parent is not a ViewGroup.
 */
package com.jd.ad.sdk.jad_f_an;

import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.dl.common.CommonConstants;

import app.view.monitor.ViewRemoveMonitor;

/**
 * 处理关闭组件关闭视图的runnable
 */
public class jad_f_bo implements Runnable {

    public final com.jd.ad.sdk.feed.jad_f_bo jad_f_an;

    public jad_f_bo(com.jd.ad.sdk.feed.jad_f_bo feedAd) {
        this.jad_f_an = feedAd;
    }

    @Override
    public void run() {
        //removeview
        if (jad_f_an.jad_f_iv != null && jad_f_an.jad_f_iv.getParent() != null) {
            if (jad_f_an.jad_f_iv.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) jad_f_an.jad_f_iv.getParent();
                View jdNativeView = jad_f_an.jad_f_iv;
                ViewRemoveMonitor.reportRemoveOffMainThread(parent, "com.jd.ad.sdk.jad_f_an.jad_f_bo#run()V:10 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                parent.removeView(jdNativeView);
                // Runs only after the removal succeeds, so jad_f_an is told about a view that is
                // already detached.
                jad_f_an.jad_f_an(jad_f_an.jad_f_iv, CommonConstants.ClickFrom.CUSTOM_CLOSE.ordinal());

            }
        }
    }
}
