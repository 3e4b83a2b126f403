/*
 * Shows a floating icon ad in a container given by the caller, for any site id. init must run
 * first: it saves the container and inflates the icon view, which adShowPre then makes the
 * container's only child. load and adError ask AdLoader for the floating icon ad. release hides
 * the container and resets the site's ad list.
 */
package com.evveza.ad.handle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.R;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.service.AdResponse;

public class AdFloatingIcon extends AdEventHandler {
    private ViewGroup mAdContainer;
    private View mAdFloatingIcon;

    public AdFloatingIcon(int siteId, Activity mActivity) {
        super(siteId, mActivity);
    }

    /**
     * Swallows any exception, such as a null container when init never ran.
     */
    private void hideAd() {
        try {
            mAdContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void adError(AdContent adContent) {
        load(adContent);
    }

    @Override
    public void adShow(AdContent adContent, ViewGroup adContainer, View nativeLayout) {

    }

    @Override
    public void adClosed(AdContent adContent) {

    }

    @Override
    public View[] adShowPre(AdContent adContent, ViewGroup adContainer, AdResponse response) {
        // The response is ignored, and the same icon view from init is reused for every ad.
        mAdContainer.removeAllViews();
        mAdContainer.addView(mAdFloatingIcon);

        return new View[]{mAdFloatingIcon};
    }

    public void init(ViewGroup adContainer) {
        this.mAdContainer = adContainer;

        LayoutInflater layoutInflater = LayoutInflater.from(adContainer.getContext());
        // Inflated without a parent so it can be added to the container later.
        mAdFloatingIcon = layoutInflater.inflate(R.layout.yyad_floating_icon, null, false);
    }

    public void load(AdContent adContent) {
        AdLoader.getInstance().loadFloatingIconAd(mActivity, adContent, mAdContainer, mSiteId);
    }

    public void release() {
        super.release();
        hideAd();
        AdLoader.getInstance().resetAdList(mSiteId);
    }

    public void load() {
        AdLoader.getInstance().loadFloatingIconAd(mActivity, null, mAdContainer, mSiteId);
    }
}
