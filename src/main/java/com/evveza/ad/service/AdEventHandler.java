/*
 * Base handler for ad events on one site. It registers itself with the AdEventEngine singleton on
 * construction and offers empty callback hooks that subclasses override. pause, resume and
 * isPaused go through the engine only when the site id is non-zero, while release unregisters the
 * handler whatever its site.
 */
package com.evveza.ad.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.AdContentList;
import com.evveza.ad.service.pool.AdPoolContract;

public class AdEventHandler {
	protected AdPoolContract.Presenter	poolPresenter;
	protected int	mSiteId;
	protected Activity	mActivity;

	public AdEventHandler(int siteId, Activity activity) {
		mSiteId = siteId;
		mActivity = activity;
		AdEventEngine.getInstance().add(this, mSiteId);
	}
	
	public void pause() {
		if (mSiteId != 0) {
			AdEventEngine.getInstance().pause(this, mSiteId);
		}
	}
	public void resume() {
		if (mSiteId != 0) {
            // Resuming re-adds the handler under its site rather than calling a separate resume on
            // the engine.
            AdEventEngine.getInstance().add(this, mSiteId);
        }
	}

    public boolean isPaused() {
        if (mSiteId != 0) {
            return AdEventEngine.getInstance().isPaused(this, mSiteId);
        }
        // With site id 0 the engine is not asked, and the handler reads as not paused.
        return false;
    }

    public void release() {
        AdEventEngine.getInstance().remove(this);
    }

    public void adConfLoaded(AdContentList adList) {}
	
	public void adShow(AdContent adc, ViewGroup targetV, View customV) {}

	public View[] adShowPre(AdContent adc, ViewGroup targetV, AdResponse adResp) {
		return null;
	}
	public AdShowPreRes adShowPre2(AdContent adc, ViewGroup targetV, AdResponse adResp) {
		return null;
	}

	public void adError(Context ctx, AdContent adc, boolean isAutoRequest) {}
	public void adRewardVideoShow(Context ctx, AdContent adc) {}
	public void adRewardVideoCompleted(Context ctx, AdContent adc) {}
	public void adClosed(AdContent adc) {}
	public void adCloseDownloadDialog(AdContent adc) {}
	public void adClicked(AdContent adc) {}
	public void adStartDownload(AdContent adc) {}

	public void adError(AdContent adc) {}
	public void adSkipped(Context ctx, AdContent adc) {}

	/** 获取广告可用的宽高
	 */
	public AdViewSize adViewSize(AdContent adc, ViewGroup targetV) {
		// Uses the target's current size, which Android reports as 0 by 0 before the view is laid
		// out; subclasses may override this.
		return new AdViewSize(targetV.getWidth(), targetV.getHeight());
	}


	
	public static class AdViewSize {
		public int width;
		public int height;
		
		public AdViewSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}
}
