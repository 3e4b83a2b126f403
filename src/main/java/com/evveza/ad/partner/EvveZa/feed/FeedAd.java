/*
 * Requests one feed ad for a placement and, once it is parsed, either stores it in the shared read
 * pool or shows it in the given container. loadAd checks connectivity, sends a signed GET through
 * the shared OkHttp client, parses the JSON body with Gson and builds a FeedAdObj on the UI
 * thread. Failures go to AdEventEngine with code 0 when offline and code 1 otherwise.
 */
package com.evveza.ad.partner.EvveZa.feed;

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
import okhttp3.ResponseBody;

public class FeedAd {

    /**
     * The parameters are final so the anonymous callback and the UI-thread lambda can capture
     * them. The method returns before the request completes.
     */
    public void loadAd(final Context context,final AdContent adContent, final ViewGroup viewGroup, final YYAdViewSingleFactory factory) {
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }
        // The placement id goes into the code query parameter, and the whole URL is signed by
        // ActionUrl.signUrl.
        String url = ActionUrl.signUrl("https://ads.sample.example/api/ad/info/get?code=" + adContent.getPlaceId());
        try {
            // enqueue is asynchronous, so the callbacks below run on an OkHttp worker thread.
            HttpEngine.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, 1, "request failure");
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    ResponseBody body = response.body();
                    // A missing body is reported with the same message as a network failure.
                    if (body == null) {
                        AdEventEngine.getInstance().loadAdError(context, adContent, 1, "request failure");
                        return;
                    }
                    // string() reads the whole body and closes it, so it can be consumed only
                    // once.
                    String res = body.string();
                    try {
                        EvveZaAdBean bean = new Gson().fromJson(res, EvveZaAdBean.class);
                        // Gson returns null for an empty body, and that case is reported as a
                        // request failure.
                        if (null == bean) {
                            AdEventEngine.getInstance().loadAdError(context, adContent, 1, "request failure");
                            return;
                        }

                        // Data present means success. A bean without data is reported with the
                        // message the server put in the bean.
                        if (bean.getData() != null){
                            // Success is reported before the view work. The object is built on the
                            // UI thread, which requires context to be an Activity for the cast.
                            AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                            ((Activity) context).runOnUiThread(() -> {
                                FeedAdObj bannerAdObj = null;
                                try {
                                    bannerAdObj = new FeedAdObj(bean, adContent, factory);
                                    bannerAdObj.setType(YYNativeAdType.IMAGE);
                                    // Ads for the common pool site go into ReadAdPool and are not
                                    // shown in viewGroup.
                                    if (adContent.getSiteId() == AdSite.commonPool){
                                        ReadAdPool.getInstance().addAd(context, bannerAdObj);
                                    } else {
                                        bannerAdObj.showAd(context, viewGroup);
                                    }
                                } catch (Exception e) {
                                    // Exceptions from building or showing the ad are only logged,
                                    // with no error event.
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            AdEventEngine.getInstance().loadAdError(context, adContent,  1, bean.getMsg());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        AdEventEngine.getInstance().loadAdError(context, adContent, 1, "request failure");
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures while building or enqueuing the request, such as a malformed URL.
            // They are only logged.
            e.printStackTrace();
        }
    }
}
