/*
 * Loads a splash ad record over HTTP and delivers it on the main thread. It also fires the show
 * and click tracking URLs and routes a click to a deep link, an in-app jump or an APK download.
 * loadSplashAd signs the request URL, parses the JSON body with Gson into EvveZaAdBean and hands
 * its data to a FeedAdListener. adShow and splashAdClick then take that same DataBean and send its
 * report URLs through reportUrl. Only the context is kept from the constructor, and downloadId is
 * static, so every instance shares it.
 */
package com.evveza.ad.newpartner.evveza.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.api.ActionUrl;
import com.evveza.ad.bean.evveza.EvveZaAdBean;
import com.evveza.common.ClickUtil;
import com.evveza.common.download.DownService;
import com.evveza.common.http.HttpEngine;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EvveZaAdManager {
    /**
     * Id passed to DownService for each APK download. It starts at 1001 and is incremented after
     * each call, so the first two downloads in a process get 1001 and 1002.
     */
    private static int downloadId = 1001;

    /**
     * Decides how loadSplashAd reaches the main thread. When it is not an Activity,
     * dealWithGotoUrl does nothing on a click.
     */
    Context mContext;

    public EvveZaAdManager(Context context, String appkey, String posId) {
        this.mContext = context;
    }


    /**
     * Fires a GET at a tracking URL on OkHttp's background threads. Failures are dropped, and the
     * body is read and discarded, which also closes the response.
     */
    private void reportUrl(String url) {
        OkHttpClient okHttpClient = HttpEngine.getInstance().getOkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
            }
        });
    }

    /**
     * Sends the impression URL when the record carries one; SplashAd.showAd calls this after
     * attaching the view.
     */
    public void adShow(EvveZaAdBean.DataBean dataBean) {
        String showReport = dataBean.getShowReport();
        if (!TextUtils.isEmpty(showReport)) {
            reportUrl(showReport);
        }
    }


    /**
     * Failures go to onAdFail(-1, ...) on the calling or OkHttp thread: a network error, a body
     * that cannot be parsed, or a record with no data. Success goes to onNativeAdLoad, always on
     * the main thread.
     */
    public void loadSplashAd(String code, FeedAdListener splashAdListener) {
        String url = ActionUrl.signUrl("https://ads.example/api/ad/info/get?code=" + code);
        try {
            OkHttpClient okHttpClient = HttpEngine.getInstance().getOkHttpClient();
            Request request = new Request.Builder().url(url).get().build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    splashAdListener.onAdFail(-1, e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    try {
                        Gson gson = new Gson();
                        EvveZaAdBean evveZaAdBean = gson.fromJson(result, EvveZaAdBean.class);
                        // An empty body makes Gson return null, so it is treated the same as a
                        // record without a data field.
                        if (evveZaAdBean == null || evveZaAdBean.getData() == null) {
                            splashAdListener.onAdFail(-1, "ad error");
                        } else {
                            // An Activity context posts through runOnUiThread, and any other
                            // context through a main-looper Handler, so success never reaches the
                            // listener on the OkHttp thread.
                            if (mContext instanceof Activity) {
                                ((Activity) mContext).runOnUiThread(() -> {
                                    splashAdListener.onNativeAdLoad(evveZaAdBean.getData());
                                });
                            } else {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    splashAdListener.onNativeAdLoad(evveZaAdBean.getData());
                                });
                            }

                        }
                    } catch (Exception e) {
                        splashAdListener.onAdFail(-1, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            splashAdListener.onAdFail(-1, e.getMessage());
        }
    }

    /**
     * A click that ClickUtil treats as a fast repeat is ignored entirely. Otherwise the click
     * report is queued before navigation starts.
     */
    public void splashAdClick(EvveZaAdBean.DataBean dataBean) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        String clickReport = dataBean.getClickReport();
        if (!TextUtils.isEmpty(clickReport)) {
            reportUrl(clickReport);
        }
        dealWithGotoUrl(mContext, dataBean);
    }

    /**
     * A non-empty deep link is tried first; if starting it throws, for example when no app handles
     * it, the method falls through. Next, an empty gotoUrl, or one equal to apkUrl, means a
     * download: with gotoUrl "" and apkUrl "a.apk" the APK is downloaded. Any other gotoUrl is
     * opened through yyadJump.
     */
    public static void dealWithGotoUrl(Context context, EvveZaAdBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        if (context instanceof Activity) {
            String gotoUrl = dataBean.getGotoUrl();
            String deepLinkUrl = dataBean.getDeepLinkUrl();
            String apkUrl = dataBean.getApkUrl();
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(deepLinkUrl);
                    // Sets the new-task flag on the deep-link intent before it is started.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(gotoUrl) || gotoUrl.equals(apkUrl)) {
                if (!TextUtils.isEmpty(apkUrl)) {
                    DownService.invoke(YYAdSdk.getApplication(), apkUrl, dataBean.getTitle(), downloadId);
                    // Advances the shared id so the next download does not reuse this one.
                    downloadId++;
                }
            } else {
                YYAdSdk.yyadJump(context, gotoUrl, dataBean.getTitle(), "");
            }
        }
    }

    /**
     * Results of loadSplashAd: onAdFail carries -1 and a message, and onNativeAdLoad carries the
     * parsed data on the main thread.
     */
    public interface FeedAdListener {
        void onAdFail(int code, String msg);

        void onNativeAdLoad(EvveZaAdBean.DataBean nativeAd);
    }

}
