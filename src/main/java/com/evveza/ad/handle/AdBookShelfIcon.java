/*
 * Manages the bookshelf bottom icon slot, which has two surfaces: a floating-icon layout placed in
 * the ad container, and a separate icon group with a close button. load stores the views, inflates
 * the floating layout and requests an ad from AdLoader. adShowPre puts the floating icon in the
 * container and hides the icon group. adShow, only for ads whose app key is an http URL, hides the
 * container, loads the placeId image into the icon, shows the group and makes a click open the app
 * key in a web view and report the click. release hides the container and resets the loader's ad
 * list for the site.
 */
package com.evveza.ad.handle;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evveza.ad.R;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdEventWatcher;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.service.AdResponse;
import com.evveza.common.glide.YYImageUtil;

public class AdBookShelfIcon extends AdEventHandler {
    private ViewGroup mAdContainer;
    private View mAdFloatingIcon;
    private ImageView mIcon;
    private ImageView mIconClose;
    private ViewGroup mIconGroup;


    public AdBookShelfIcon(Activity activity) {
        super(AdSite.bookShelfBottomIcon, activity);
    }

    /**
     * Walks the ContextWrapper chain to the first Activity. Returns null for a null view or when
     * no Activity is found.
     */
    private Activity getActivityFromView(View view) {
        Activity activity = null;
        if (view != null) {
            Context context = view.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return activity;
    }

    private void hideAd() {
        // Exceptions are printed and ignored, for example when mAdContainer is still null because
        // load has not run.
        try {
            mAdContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void adError(AdContent ad) {
        load(ad);
    }

    @Override
    public void adShow(AdContent ad, ViewGroup adContainer, View adView) {
        if (ad == null) {
            return;
        }
        String url = ad.getAppKey();
        // Only ads whose app key starts with http are shown as an icon; the same key is opened on
        // click.
        if (url == null || !url.startsWith("http")) {
            return;
        }
        Activity activity = getActivityFromView(mIcon);
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // A showDislike of 2 hides the close button; any other value shows it.
                if (ad.showDislike == 2) {
                    mIconClose.setVisibility(View.GONE);
                } else {
                    mIconClose.setVisibility(View.VISIBLE);
                }

                hideAd();
                try {
                    YYImageUtil.loadImage(mIcon.getContext(), ad.getPlaceId(), mIcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mIconGroup.setVisibility(View.VISIBLE);
                mIcon.setOnClickListener(v -> {
                    YYAdSdk.openWebView(activity, ad.getAppKey());
                    AdEventEngine.getInstance().adClicked(ad);
                });
            });
        }
    }

    @Override
    public View[] adShowPre(AdContent ad, ViewGroup adContainer, AdResponse response) {
        // The floating icon becomes the container's only child, and the icon group stays hidden
        // until adShow.
        mAdContainer.removeAllViews();
        mAdContainer.addView(mAdFloatingIcon);
        mAdContainer.setVisibility(View.VISIBLE);
        mIconGroup.setVisibility(View.GONE);
        return new View[]{mAdFloatingIcon};
    }

    public void load(ImageView adIcon, ViewGroup adIconContainer, ImageView adIconClose,
                     ViewGroup adContainer, AdEventWatcher adEventWatcher) {
        mIcon = adIcon;
        mIconGroup = adIconContainer;
        mIconClose = adIconClose;
        mAdContainer = adContainer;
        // Inflated once per load with no parent, so adShowPre re-adds the same view each time.
        mAdFloatingIcon = LayoutInflater.from(mAdContainer.getContext()).inflate(R.layout.yyad_floating_icon, null, false);
        AdLoader.getInstance().loadBookShelfIconAd(mActivity, null, mAdContainer, adEventWatcher);
    }

    @Override
    public void release() {
        super.release();
        hideAd();
        // After hiding the container, also clears the loader's ad list for this site.
        AdLoader.getInstance().resetAdList(mSiteId);
    }

    public void load(AdContent ad) {
        AdLoader.getInstance().loadBookShelfIconAd(mActivity, ad, mAdContainer);
    }
}
