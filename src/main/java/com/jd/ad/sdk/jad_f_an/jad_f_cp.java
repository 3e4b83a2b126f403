/*
 * Click listener for the close icon. It first passes the feed ad's view jad_f_iv to jad_f_an with
 * the CLOSE ordinal, then detaches that view from a ViewGroup parent, and finally calls the
 * no-argument jad_f_an.
 */
package com.jd.ad.sdk.jad_f_an;

import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.dl.common.CommonConstants;

import app.view.monitor.ViewRemoveMonitor;

/**
 * 处理点击关闭图标的Listener
 */
public class jad_f_cp implements View.OnClickListener {
    public final com.jd.ad.sdk.feed.jad_f_bo jad_f_an;

    public jad_f_cp(com.jd.ad.sdk.feed.jad_f_bo feedAd) {
        this.jad_f_an = feedAd;
    }


    @Override
    public void onClick(View v) {
        //调用上报
        jad_f_an.jad_f_an(jad_f_an.jad_f_iv, CommonConstants.ClickFrom.CLOSE.ordinal());
        //remove view
        if (jad_f_an.jad_f_iv != null && jad_f_an.jad_f_iv.getParent() != null) {
            // The CLOSE call above comes before this null check, so it gets jad_f_iv even when it
            // is null.
            if (jad_f_an.jad_f_iv.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) jad_f_an.jad_f_iv.getParent();
                View jdNativeView = jad_f_an.jad_f_iv;
                ViewRemoveMonitor.reportRemoveOffMainThread(parent, "com.jd.ad.sdk.jad_f_an.jad_f_cp#onClick(Landroid/view/View;)V:13 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                // The no-argument callback after this block still runs when the view could not be
                // removed.
                parent.removeView(jdNativeView);
            }
        }
        //回调信息
        jad_f_an.jad_f_an();

    }
}
