/*
 * Shows a SplashAd for adContent's placement in the given Activity, using a fetch timeout from
 * adContent and a fixed title and description. No separate load call follows construction, and the
 * instance is kept in the public splashAd field. Callbacks map dismiss to adClosed, the
 * no-argument show to adShowPre followed by adShow, and click to adClicked; the single-string
 * failure and show variants do nothing. Failures in mode 3 go to the error-splash cache and
 * separate analytics, and failures in any other mode go to loadAdError.
 */
package com.evveza.ad.partner.oppo;

import android.app.Activity;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bi.AdAnalysis;
import com.evveza.ad.partner.BaseSplash;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

public class Splash extends BaseSplash {
	public SplashAd splashAd;
	String TAG = "oppo";

	public void show(final Activity activity, final ViewGroup viewGroup, final AdContent adContent, boolean isHot, final int mode) {
		if (activity == null) {
			return;
		}

		int loadTime = adContent.getLoadTimeout();
		// A zero or negative timeout falls back to 3000 ms: -1 becomes 3000, and 2500 is kept.
		if (loadTime <= 0) {
			loadTime = 3000;
		}

		SplashAdParams params = new SplashAdParams.Builder()
				.setFetchTimeout(loadTime) // 拉取广告的超时时长
				.setShowPreLoadPage(false)
				.setTitle("样例传媒")
				.setDesc("做你阅读的朋友")
				.build();

		splashAd = new SplashAd(activity, adContent.getPlaceId(), new ISplashAdListener(){
			@Override
			public void onAdDismissed() { // 广告消失
				AdEventEngine.getInstance().adClosed(adContent);
			}

			@Override
			public void onAdFailed(String msg) {
			}

			@Override
			public void onAdShow(String msg) {
			}

			@Override
			public void onAdFailed(int code, String msg) { // 广告失败
				// Mode 3 caches the failed splash and reports it through AdAnalysis instead of the
				// event engine, so loadAdError is not called in that mode.
				if (mode == 3) {
					addErrorSplashToCache(mode,adContent);
					//单独上报
					AdAnalysis.advertisementLoad(adContent,false,code + "_" + msg);
				} else {
					AdEventEngine.getInstance().loadAdError(activity,adContent,code,msg);
				}
			}

			@Override
			public void onAdShow() { // 广告展示
				// adShowPre must run before adShow so the engine receives a response carrying this
				// adContent; viewGroup is passed only to adShow.
				AdResponse response = new AdResponse(null);
				response.setAdContent(adContent);
				AdEventEngine.getInstance().adShowPre(adContent,null,response);
				AdEventEngine.getInstance().adShow(adContent,viewGroup, null);
			}

			@Override
			public void onAdClick() { // 广告点击
				AdEventEngine.getInstance().adClicked(adContent);
			}

		}, params);

	}

}
