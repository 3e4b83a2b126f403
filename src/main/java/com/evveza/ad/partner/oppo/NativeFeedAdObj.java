/*
 * Adapts one INativeAdvanceData item to YYNativeAdObjOld for in-feed rendering. showAd writes the
 * title, description and media type into adContent, picks image and icon URLs by type, and builds
 * an AdResponse whose notifier can rebind views. It then passes the response to
 * AdEventEngine.adShowPre and binds the views returned to the SDK through bindViewToNative.
 * bindViewToNative finds the NativeAdvanceContainer and MediaView among those views, forwards
 * click, show and error events, and binds the media view when adType is 2. imageUrl and iconUrl
 * are filled only by showAd, so getIcon and getImageUrls return empty strings until showAd has
 * run. isValid expires the item by its age.
 */
package com.evveza.ad.partner.oppo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.oppo.OPUtils;
import com.evveza.ad.partner.YYNativeAdType;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeFeedAdObj extends YYNativeAdObjOld<INativeAdvanceData> {

	public NativeFeedAdObj(INativeAdvanceData nativeAd, AdContent adContent, YYAdViewSingleFactory adViewSingleFactory) {
		super(nativeAd, adContent, adViewSingleFactory);
	}

	@Override
	public String getTitle() {
		String title = nativeAd.getTitle();
		// A null or empty SDK title is replaced with a fixed fallback string, the same one showAd
		// uses.
		return TextUtils.isEmpty(title) ? "精选推荐" : title;
	}

	@Override
	public String getDesc() {
		return nativeAd.getDesc();
	}

	@Override
	public String getIcon() {
		return iconUrl;
	}

	@Override
	public boolean isVerticalAd() {
		return false;
	}

	@Override
	public void showAd(final Context context, final ViewGroup viewGroup) {
		try {
			String title = nativeAd.getTitle();
			String desc = nativeAd.getDesc();

			if (TextUtils.isEmpty(title)) {
				title = "精选推荐";
			}

			final String fTitle = title;
			final String fDesc = desc;

			final String bnText = nativeAd.getClickBnText();

			// Every item is marked as a download ad, and its app name is set to the title,
			// whatever the ad actually is.
			adContent.isDownLoadAd = true;
			adContent.adTitle = title;
			adContent.adDesc = desc;
			adContent.adAppName = title;

			AdNativeNotifier notifier = new AdNativeNotifier() {
				@Override
				public void AdShowed(View adView) {

				}

				@Override
				public void AdShowedAgain(View adView) {

				}

				@Override
				public void bindViewsToNative(AdShowPreRes showPreRes) {

				}

				@Override
				public void bindViewsToNative(View... referenceViews) {
					// Lets the holder of the response rebind the SDK to a different set of views
					// through the same static helper.
					bindViewToNative(context, adContent, viewGroup, nativeAd, referenceViews);
				}

				@Override
				public void startVideo() {

				}

				@Override
				public void resume() {

				}

				@Override
				public void release() {

				}
			};

			// type is set by NativeFeedAd from OPUtils.getType before showAd runs; the default
			// branch leaves adType and both URLs unchanged.
			switch (type) {
				case YYNativeAdType.IMAGE:
				case YYNativeAdType.IMAGE_ICON: {
					adContent.adType = AdContent.AD_TYPE_IMAGE;
					if (nativeAd.getImgFiles() != null && nativeAd.getImgFiles().size() > 0) {
						INativeAdFile nativeAdFile = nativeAd.getImgFiles().get(0);
						imageUrl = nativeAdFile.getUrl();
					}
					if (nativeAd.getIconFiles() != null && nativeAd.getIconFiles().size() > 0) {
						INativeAdFile nativeAdFile = nativeAd.getIconFiles().get(0);
						iconUrl = nativeAdFile.getUrl();
						// If there is no image file but there is an icon, the icon URL also serves
						// as the image. For example, empty image files and an icon URL of "u" give
						// imageUrl "u".
						if (TextUtils.isEmpty(imageUrl)) {
							imageUrl = iconUrl;
						}
					}
				}
				break;

				case YYNativeAdType.VIDEO:
					adContent.adType = AdContent.AD_TYPE_VIDEO;
					if (nativeAd.getIconFiles() != null && nativeAd.getIconFiles().size() > 0) {
						INativeAdFile nativeAdFile = nativeAd.getIconFiles().get(0);
						iconUrl = nativeAdFile.getUrl();
					}
					break;

				default: {

				}
				break;
			}

			// Video ads pass an empty image URL to the response even if imageUrl was set earlier.
			AdResponse response = new AdResponse(fTitle, fDesc, bnText, iconUrl,
					(type == YYNativeAdType.VIDEO ? "" : imageUrl), notifier);
			response.setAdContent(adContent);
			response.adView = createNativeView(context);
			View views[] = AdEventEngine.getInstance().adShowPre(adContent, viewGroup, response);
			// The views returned by adShowPre are bound right away; a null or empty array makes
			// bindViewToNative return without binding anything.
			bindViewToNative(context, adContent,viewGroup, nativeAd, views);

		} catch (Exception e) {
			// Any exception is only printed, and no error event is sent.
			e.printStackTrace();
		}
	}

	public static void bindViewToNative(final Context context, final AdContent adContent, final ViewGroup viewGroup, INativeAdvanceData nativeAd, final View[] viewGroups) {
		// Nothing is bound and no listener is installed when no views are supplied.
		if (viewGroups == null || viewGroups.length <= 0) {
			return;
		}

		NativeAdvanceContainer nativeAdvanceContainer = null;
		MediaView mediaView_ = null;
		// If several views match a type, the last one wins; if none match, null is passed on for
		// that slot.
		for (View view : viewGroups) {
			if (view instanceof NativeAdvanceContainer) {
				nativeAdvanceContainer = (NativeAdvanceContainer) view;
			} else if (view instanceof MediaView) {
				mediaView_ = (MediaView) view;
			}
		}

		nativeAd.setInteractListener(new INativeAdvanceInteractListener() {
			@Override
			public void onClick() {
				AdEventEngine.getInstance().adClicked(adContent);
			}

			@Override
			public void onError(int code, String msg) {
				AdEventEngine.getInstance().loadAdError(context, adContent, code, msg);
			}

			@Override
			public void onShow() {
				AdEventEngine.getInstance().adShow(adContent, null, null);
			}
		});
		// The whole view array, container included, is passed as the list of views to bind.
		nativeAd.bindToView(context, nativeAdvanceContainer, Arrays.asList(viewGroups));

		// The media view is bound only when adContent.adType equals 2, using the MediaView found
		// above.
		if (adContent.adType == 2) {
			nativeAd.bindMediaView(context, mediaView_, new INativeAdvanceMediaListener() {
				@Override
				public void onVideoPlayStart() {

				}

				@Override
				public void onVideoPlayError(int code, String msg) {

				}

				@Override
				public void onVideoPlayComplete() {

				}
			});
		}
	}

	@Override
	public void screenSplashAdShow(ViewGroup viewGroup) {

	}

	@Override
	public View getView(Context context) {
		return null;
	}

	@Override
	public void registerViewForInteraction(View view, View closeBtn, View logoImg, View[] luckCloseView, final YYInteractionListener listener) {

	}

	@Override
	public YYAdAppInfo getAppInfo() {
		return null;
	}

	@Override
	public void willShow() {

	}
	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public String buttonStr() {
		return nativeAd.getClickBnText();
	}

	@Override
	public List<String> getImageUrls() {
		List<String> list = new ArrayList<>();
		// Always returns a single-element list, and that element is "" if showAd never set an
		// image.
		list.add(imageUrl);
		return list;
	}
	/**
	 * Both URL fields start as "" so the getters never return null before showAd has run.
	 */
	String imageUrl = "";
	String iconUrl = "";
	@Override
	public boolean isValid() {
		// Same age check as the other wrappers: valid only while the time since loadAdTime is
		// strictly below OPUtils.nativeAdValidTime().
		if (System.currentTimeMillis() - loadAdTime < OPUtils.nativeAdValidTime()) {
			return true;
		}
		return false;
	}

	@Override
	public void biddingSuccess(int price, int secondPrice) {

	}

	@Override
	public void biddingFail(int price, int secondPrice, String msg) {

	}
}
