/*
 * Handles the welfare interstitial site on top of AdScreenPop: load starts a request with no prior
 * content when an activity is set, adError asks again with the failed content, and adShowPre only
 * records the show time before returning no views. Closing the ad needs no action here.
 */
package com.evveza.ad.handle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.YYAdShp;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.handle.BaseAd.AdScreenPop;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.service.AdResponse;

public class AdWelfareInsertScreen extends AdScreenPop {

    public AdWelfareInsertScreen(Activity context) {
        super(AdSite.welfareInsertScreen, context);
    }

    @Override
    public View[] adShowPre(AdContent content, ViewGroup parent, AdResponse response) {
        YYAdShp.updateWelfareInsertAdShowTime();
        return null;
    }

    @Override
    public void adClosed(AdContent content) {

    }

    public void load(){
        if (mActivity != null){
            AdLoader.getInstance().loadWelfareInsertScreenAd(mActivity, null);
        }
    }

    @Override
    public void adError(AdContent content) {
        AdLoader.getInstance().loadWelfareInsertScreenAd(mActivity, content);
    }
}
