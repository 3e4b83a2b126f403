/*
 * Requests one image ad for a placement over HTTP. On the UI thread it then either shows the ad in
 * the given container or stores it in the shared read pool. loadAd checks connectivity, sends a
 * signed GET through the shared OkHttp client, parses the JSON body with Gson and reports the
 * outcome to AdEventEngine. It uses error code 0 when offline and code 1 for request, body or
 * parsing failures.
 */
package com.evveza.ad.partner.EvveZa.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.evveza.ad.api.ActionUrl;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.evveza.EvveZaAdBean;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.partner.YYNativeAdType;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;
import com.evveza.common.http.HttpEngine;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class BannerAd {

    /**
     * Returns before the request completes; the outcome arrives later through AdEventEngine and,
     * when ad data is present, through a BannerAdObj built on the UI thread.
     */
    public void loadAd(Context context, AdContent adContent, ViewGroup viewGroup, YYAdViewSingleFactory factory){
        if (!NetworkUtils.isConnected()){
            AdEventEngine.getInstance().loadAdError(context, adContent,  0, "network error");
            return;
        }
        // The placement id goes into the code query parameter, and the whole URL is passed through
        // ActionUrl.signUrl before the request is built.
        String url = ActionUrl.signUrl("https://ads.sample.example/api/ad/info/get?code="+adContent.getPlaceId());
        try {
            // enqueue is asynchronous, so the callbacks below run on an OkHttp worker thread, not
            // on the caller's thread.
            HttpEngine.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    AdEventEngine.getInstance().loadAdError(context, adContent,  1, "request failure");
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.body() == null) {
                        AdEventEngine.getInstance().loadAdError(context, adContent,  1, "");
                        return;
                    }

                    // string() reads the whole body into memory and closes it, so it can be called
                    // only once per response.
                    String res = response.body().string();
                    try {
                        EvveZaAdBean bean = new Gson().fromJson(res, EvveZaAdBean.class);
                        // A null parse result or a bean without data counts as a failure and is
                        // reported with an empty message.
                        if (null != bean && bean.getData() != null){
                            // Success is reported before any view work. The ad object is then
                            // built on the UI thread, which requires context to be an Activity for
                            // the cast below.
                            AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                            ((Activity)context).runOnUiThread(() -> {
                                BannerAdObj bannerAdObj = null;
                                try {
                                    bannerAdObj = new BannerAdObj(bean, adContent, factory);
                                    bannerAdObj.setType(YYNativeAdType.IMAGE);
                                    // Ads for the common pool site are cached in ReadAdPool for
                                    // later use and are not shown in viewGroup.
                                    if (adContent.getSiteId() == AdSite.commonPool){
                                        ReadAdPool.getInstance().addAd(context, bannerAdObj);
                                    } else {
                                        bannerAdObj.showAd(context, viewGroup);
                                    }
                                } catch (Exception e) {
                                    // Exceptions while building or showing the ad are only logged;
                                    // this block sends no error event.
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            AdEventEngine.getInstance().loadAdError(context, adContent,  1, "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        AdEventEngine.getInstance().loadAdError(context, adContent,  1, "");
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures raised while building or enqueuing the request, such as a malformed
            // URL. They are only logged, so no error event is reported for them.
            e.printStackTrace();
        }

    }

}
