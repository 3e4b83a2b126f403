/*
 * Requests full-screen ads for its site through AdLoader and forwards lifecycle events to an
 * optional AdVideoListener. show stores the owner id and load listener, then requests with no
 * content. Both adError overloads retry with the failed content using those stored values, so show
 * must come before any error. Events are dropped when no listener is set.
 */
package com.evveza.ad.handle;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.AdContentList;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdLoadListener;
import com.evveza.ad.service.AdLoader;

/**
 * 全屏视频
 */
public class AdFullScreenVideo extends AdEventHandler {

    private static final String TAG = "AdFullScreenVideo";
    private AdVideoListener mAdVideoListener;
    /**
     * Saved by show so retries reuse the same owner and load listener.
     */
    private String ownerId;
    private AdLoadListener mAdLoadListener;

    public AdFullScreenVideo(Activity mActivity) {
        super(AdSite.fullScreenVideo, mActivity);
    }

    public void adClosed(AdContent adContent) {
        if (mAdVideoListener != null) {
            mAdVideoListener.adClosed(adContent);
        }
    }

    @Override
    public void adConfLoaded(AdContentList adContentList) {
        if (mAdVideoListener != null) {
            mAdVideoListener.adConfLoaded(adContentList);
        }
    }

    @Override
    public void adError(AdContent adContent) {
        // Retries always pass false for isVideo, whatever show was given.
        AdLoader.getInstance().loadFullScreenAd(mActivity, ownerId, adContent, false, mAdLoadListener);
    }

    @Override
    public void adRewardVideoCompleted(Context mapContext, AdContent adContent) {
        // Completion is forwarded only for site id 28; completions for other sites are ignored.
        if (adContent.getSiteId() == 28 && mAdVideoListener != null) {
            mAdVideoListener.onVideoCompleted(mapContext, adContent);
        }
    }

    @Override
    public void adSkipped(Context mapContext, AdContent adContent) {
        if (mAdVideoListener != null) {
            mAdVideoListener.onVideoSkipped(mapContext, adContent);
        }
    }

    @Override
    public AdViewSize adViewSize(AdContent adContent, ViewGroup adContainer) {
        // Falls back to 690 by 338 when the content gives zero or a negative size. For example,
        // width 0 and height 400 gives 690 by 400.
        int width = adContent.getWidth() > 0 ? adContent.getWidth() : 690;
        int height = adContent.getHeight() > 0 ? adContent.getHeight() : 338;
        return new AdViewSize(width, height);
    }


    public void setAdVideoListener(AdVideoListener adVideoListener) {
        this.mAdVideoListener = adVideoListener;
    }

    public void show(String ownerId, boolean isVideo, AdLoadListener adLoadListener) {
        this.ownerId = ownerId;
        this.mAdLoadListener = adLoadListener;
        AdLoader.getInstance().loadFullScreenAd(mActivity, ownerId, null, isVideo, adLoadListener);
    }

    @Override
    public void adError(Context mapContext, AdContent adContent, boolean isReward) {
        // Same retry as the single-argument adError; the context and isReward flag are not used.
        AdLoader.getInstance().loadFullScreenAd(mActivity, ownerId, adContent, false, mAdLoadListener);
    }
}
