/*
 * Loads native advance ads for adContent's placement and turns them into NativeFeedAdObj wrappers.
 * For the common pool site, OPUtils.getValidNativeAd filters the returned list, each valid item is
 * wrapped with its computed type, and the whole batch is added to ReadAdPool. For any other site
 * only the first item is checked, and it is shown straight into the ViewGroup. Load success is
 * announced only after these checks pass, and each rejection goes to loadAdError with its own
 * message. The request starts with the loadAd call at the end, after the listener is attached.
 */
package com.evveza.ad.partner.oppo;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.oppo.OPUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;

import java.util.List;

public class NativeFeedAd {
	public void loadAd(final Context context, final ViewGroup viewGroup, final AdContent adContent, final YYAdViewSingleFactory factory) {
		if (!NetworkUtils.isConnected()) {
			AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
			return;
		}
		
		// Raises reqCount to at least 1 on the shared adContent before the request: 0 or -2
		// becomes 1, and 3 stays 3.
		if (adContent.reqCount <= 0) {
            adContent.reqCount = 1;
        }

		NativeAdvanceAd nativeAdvancedAd = new NativeAdvanceAd(context, adContent.getPlaceId(), new INativeAdvanceLoadListener() {
			@Override
			public void onAdFailed(int code, String msg) {
				AdEventEngine.getInstance().loadAdError(context, adContent, code, msg);
			}

			@Override
			public void onAdSuccess(List<INativeAdvanceData> list) {
				// A null or empty result is treated as a failure with "no data".
				if (list == null || list.size() <= 0) {
					AdEventEngine.getInstance().loadAdError(context, adContent, 0, "no data");
					return;
				}
				if (adContent.getSiteId() == AdSite.commonPool) {
					// Pooled ads go through the validity filter; an empty result after filtering
					// is reported as a load failure.
					List<INativeAdvanceData> validAds = OPUtils.getValidNativeAd(list, adContent);
					if(validAds.size() <= 0) {
						AdEventEngine.getInstance().loadAdError(context, adContent, 0, "oppo list is empty");
						return;
					}
					AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
					// The array is sized to the filtered list, so the loop fills every slot, with
					// i giving the next index.
					NativeFeedAdObj nativeFeedAdObjs[] = new NativeFeedAdObj[validAds.size()];
					int i = 0;
					for (INativeAdvanceData oppoAd : validAds) {
						NativeFeedAdObj feedAdObj = new NativeFeedAdObj(oppoAd, adContent, factory);
						int type = OPUtils.getType(oppoAd);
						feedAdObj.setType(type);
						nativeFeedAdObjs[i] = feedAdObj;
						i++;
					}
					// The whole batch is added to the pool in a single addAd call.
					ReadAdPool.getInstance().addAd(context, nativeFeedAdObjs);
				} else {
					// Only the first item is used on the direct-show path; any further items are
					// dropped.
					INativeAdvanceData adData = list.get(0);
					if(adData == null){
						AdEventEngine.getInstance().loadAdError(context, adContent, 0, "obj is null");
						return;
					}
					if(OPUtils.nativeAdImageValid(adData) == false){
						AdEventEngine.getInstance().loadAdError(context, adContent, 0, "image is null");
						return;
					}
					AdEventEngine.getInstance().advertisementLoadSuccess(adContent);

					NativeFeedAdObj feedAdObj = new NativeFeedAdObj(adData, adContent, factory);
					int type = OPUtils.getType(adData);
					feedAdObj.setType(type);
					// An item that fails isAdValid is neither shown nor reported again, because
					// the success event has already been sent.
					if(adData.isAdValid()) {
						feedAdObj.showAd(context, viewGroup);
					}
				}
			}
		});
		// The request is issued only here, once the listener is in place.
		nativeAdvancedAd.loadAd();
	}

}
