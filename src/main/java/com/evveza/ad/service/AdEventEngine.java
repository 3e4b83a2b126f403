package com.evveza.ad.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bi.AdAnalysis;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes the events of partner ads to the handlers registered for the ad's site, and writes the
 * matching analysis records. A handler that is paused keeps its place but gets no events until
 * it is added again.
 */
public class AdEventEngine {

    private static final AdEventEngine instance = new AdEventEngine();

    private final List<Entry> entries = new ArrayList<>();

    private static class Entry {
        final AdEventHandler handler;
        final int siteId;
        boolean paused;

        Entry(AdEventHandler handler, int siteId) {
            this.handler = handler;
            this.siteId = siteId;
        }
    }

    private AdEventEngine() {
    }

    public static AdEventEngine getInstance() {
        return instance;
    }

    /**
     * Registers the handler for a site, or resumes it when it is already registered there.
     */
    public void add(AdEventHandler handler, int siteId) {
        synchronized (entries) {
            for (Entry e : entries) {
                if (e.handler == handler && e.siteId == siteId) {
                    e.paused = false;
                    return;
                }
            }
            entries.add(new Entry(handler, siteId));
        }
    }

    public void remove(AdEventHandler handler) {
        synchronized (entries) {
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (entries.get(i).handler == handler) {
                    entries.remove(i);
                }
            }
        }
    }

    public void pause(AdEventHandler handler, int siteId) {
        synchronized (entries) {
            for (Entry e : entries) {
                if (e.handler == handler && e.siteId == siteId) {
                    e.paused = true;
                }
            }
        }
    }

    /**
     * True only for a handler registered for the site and paused there.
     */
    public boolean isPaused(AdEventHandler handler, int siteId) {
        synchronized (entries) {
            for (Entry e : entries) {
                if (e.handler == handler && e.siteId == siteId) {
                    return e.paused;
                }
            }
        }
        return false;
    }

    /**
     * The active handlers of the ad's site, in registration order.
     */
    private List<AdEventHandler> handlers(AdContent content) {
        List<AdEventHandler> list = new ArrayList<>();
        if (content == null) {
            return list;
        }
        synchronized (entries) {
            for (Entry e : entries) {
                if (e.siteId == content.getSiteId() && !e.paused) {
                    list.add(e.handler);
                }
            }
        }
        return list;
    }

    /**
     * Whether a loaded ad is still wanted: some active handler waits for the site. A false answer
     * means the ad arrived too late and is recorded as pre-empted.
     */
    public boolean preempt(AdContent content) {
        if (!handlers(content).isEmpty()) {
            return true;
        }
        AdAnalysis.advertisementLoad(content, false, "preempt");
        return false;
    }

    public void advertisementLoadSuccess(AdContent content) {
        AdAnalysis.advertisementLoad(content, true, "");
    }

    public void loadAdError(Context context, AdContent content, int code, String msg) {
        loadAdError(context, content, true, code, msg);
    }

    /**
     * showAtOnce false marks a preload, which the handlers see as an automatic request.
     */
    public void loadAdError(Context context, AdContent content, boolean showAtOnce, int code, String msg) {
        AdAnalysis.advertisementLoad(content, false, code + ":" + msg);
        for (AdEventHandler h : handlers(content)) {
            h.adError(context, content, !showAtOnce);
        }
    }

    public void loadSplashError(AdContent content) {
        AdAnalysis.advertisementLoad(content, false, "splash");
        for (AdEventHandler h : handlers(content)) {
            h.adError(content);
        }
    }

    /**
     * The views of the first handler that prepares any; null when none does.
     */
    public View[] adShowPre(AdContent content, ViewGroup targetView, AdResponse response) {
        for (AdEventHandler h : handlers(content)) {
            View[] views = h.adShowPre(content, targetView, response);
            if (views != null) {
                return views;
            }
        }
        return null;
    }

    /**
     * The size the first handler of the site offers; null when the site has no active handler.
     */
    public AdEventHandler.AdViewSize adViewSize(AdContent content, ViewGroup targetView) {
        List<AdEventHandler> list = handlers(content);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0).adViewSize(content, targetView);
    }

    public void adShow(AdContent content, ViewGroup targetView, View customView) {
        AdAnalysis.advertisement(content, false);
        for (AdEventHandler h : handlers(content)) {
            h.adShow(content, targetView, customView);
        }
    }

    public void uploadAdRealShowed(AdContent content) {
        AdAnalysis.advertisementRealShowed(content);
    }

    public void adClicked(AdContent content) {
        if (content != null) {
            content.isAdClicked = true;
        }
        AdAnalysis.advertisement(content, true);
        for (AdEventHandler h : handlers(content)) {
            h.adClicked(content);
        }
    }

    public void adClosed(AdContent content) {
        AdAnalysis.advertisementEnd(content);
        for (AdEventHandler h : handlers(content)) {
            h.adClosed(content);
        }
    }

    public void adCloseDownloadDialog(AdContent content) {
        for (AdEventHandler h : handlers(content)) {
            h.adCloseDownloadDialog(content);
        }
    }

    public void adStartDownload(AdContent content) {
        for (AdEventHandler h : handlers(content)) {
            h.adStartDownload(content);
        }
    }

    public void adSkipped(Context context, AdContent content) {
        for (AdEventHandler h : handlers(content)) {
            h.adSkipped(context, content);
        }
    }

    public void onRewardShow(Context context, AdContent content) {
        for (AdEventHandler h : handlers(content)) {
            h.adRewardVideoShow(context, content);
        }
    }

    public void adRewardVideoCompleted(Context context, AdContent content) {
        for (AdEventHandler h : handlers(content)) {
            h.adRewardVideoCompleted(context, content);
        }
    }

    public void adRewardVideoClosed(AdContent content) {
        adClosed(content);
    }
}
