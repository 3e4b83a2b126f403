/*
 * Base for ad-wall row holders: it keeps the bound ad and position, the activity reference, the
 * shared listener and view lists that subclasses fill while binding. Subclasses find their views
 * in initViews, which the constructor calls, and extend bindNativeAd; addTemplateView and
 * formatVersion are helpers for them.
 */
package com.evveza.ui.activity.wall.adapter.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ad.model.view.ViewAd;
import ad.core.nativead.NativeAd2;
import app.view.monitor.ViewRemoveMonitor;
import sdk.ad.ui.wall.adapter.listener.WallAdListener;

public abstract class YYAdViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    /**
     * These lists already exist when initViews runs, because base-class field initializers run
     * before the constructor body.
     */
    public List<View> interactionViews = new ArrayList<>();
    public List<View> clickViews = new ArrayList<>();
    public List<View> downloadViews = new ArrayList<>();
    public WeakReference<Activity> activityRef;
    public int position;

    public WallAdListener listener;
    public ViewAd nativeAd;

    public YYAdViewHolder(@NonNull View itemView, WeakReference<Activity> activityRef, WallAdListener listener) {
        super(itemView);
        this.rootView = itemView;
        this.activityRef = activityRef;
        this.listener = listener;
        // Runs before any subclass field initializers, so a subclass field assigned here must not
        // have an initializer of its own, or that value would overwrite it.
        initViews();
    }

    /**
     * Needs bindNativeAd to have run first, since it reads nativeAd. Only for material type 2 with
     * a live activity and a NativeAd2 does it move the ad's own view into mediaView; in every
     * other case it returns without change.
     */
    public void addTemplateView(ViewGroup mediaView) {
        if (mediaView == null) {
            return;
        }

        // 仅视频素材使用模板视图
        if (nativeAd.commonParams().getMaterialType() != 2) {
            return;
        }

        Activity context = this.activityRef.get();
        if (context == null) {
            return;
        }

        if (this.nativeAd instanceof NativeAd2) {
            NativeAd2 ad = (NativeAd2) this.nativeAd;
            View nativeView = ad.getView(context);
            if (nativeView == null) {
                return;
            }
            try {
                // A view can have only one parent, so the ad's view is detached from any earlier
                // container before addView; an exception while detaching is only printed.
                ViewGroup parent = (ViewGroup) nativeView.getParent();
                if (parent != null) {
                    ViewRemoveMonitor.report(parent,
                            "com.evveza.ui.activity.wall.adapter.base.YYAdViewHolder#addTemplateView(Landroid/view/ViewGroup;)V:114 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                    parent.removeView(nativeView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaView.addView(nativeView);
        }
    }

    public <V extends View> V findView(int id) {
        return rootView.findViewById(id);
    }

    public void bindNativeAd(ViewAd response, int position) {
        this.nativeAd = response;
        this.position = position;
    }

    /**
     * Adds the version label prefix unless the text already contains it, so "1.2" becomes "版本:
     * 1.2" and an already labelled string comes back as is.
     */
    public String formatVersion(String version) {
        if (!version.contains("版本")) {
            return "版本: " + version;
        }
        return version;
    }

    public abstract void initViews();
}
