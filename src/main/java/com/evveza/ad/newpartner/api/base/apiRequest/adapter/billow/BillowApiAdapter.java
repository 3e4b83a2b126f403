/*
 * Adapts one ad network to the BaseApiAdapter contract. getAdData stores the slot size, place id
 * and callback, then billowAds posts a request bean built from them and from device data. On the
 * main thread it keeps the returned AdDataBean and hands it to the callback. Later calls for
 * click, exposure, deep link, bidding and video events read that stored bean or a passed one, and
 * fire tracking URLs as GET requests through the shared OkHttp client with the SDK user agent.
 * Their results are not passed back to the caller.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.encrypt.DoubleClickCrypto;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.AdDataBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.ApiVideoInfo;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.BaseApiAdapter;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow.bean.BillowBiRequestBean;
import com.evveza.ad.newpartner.api.base.apiRequest.net.ApiService;
import com.evveza.ad.newpartner.api.base.apiRequest.net.IBaseCallBack;
import com.evveza.ad.newpartner.api.base.apiRequest.net.RetrofitService;
import com.evveza.common.cache.DeviceCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class BillowApiAdapter extends BaseApiAdapter {

    /**
     * Set by getAdData; billowAds dereferences it without a check, so getAdData must run before
     * any request.
     */
    private IBaseCallBack<AdDataBean> mCallBack;

    /**
     * Subscription of the latest ad request, kept so destroy can cancel it.
     */
    private Disposable mDisposable;

    private int mAdWidth, mAdHeight;
    private String mPlaceId;

    /**
     * Progress flags for playPos; once set they are not cleared anywhere in this class, so each
     * quartile is sent at most once per adapter instance.
     */
    private boolean isFirstQuartileReported;
    private boolean isMidPointReported;
    private boolean isThirdQuartileReported;

    /**
     * Ad from the last response with code 0; stays null until then, and every video event method
     * does nothing while it is null.
     */
    private AdDataBean mAdDataBean;

    // 按 DoubleClick 价格加密方式加密出价，失败时返回 "0"
    private String billowEnPrice(double price) {
        // Returned when encryption throws, so the bid-price placeholder is still replaced with a
        // value.
        String encodePrice = "0";
        try {
            DoubleClickCrypto.Keys keys = new DoubleClickCrypto.Keys(
                    new SecretKeySpec("YOUR_ENCRYPTION_KEY".getBytes(), "HmacSHA1"),
                    new SecretKeySpec("YOUR_INTEGRITY_KEY".getBytes(), "HmacSHA1")
            );
            DoubleClickCrypto.Price priceC = new DoubleClickCrypto.Price(keys);
            encodePrice = priceC.encodePriceValue(price, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodePrice;
    }

    @Override
    public void adClick(AdDataBean ad) {
        // No click URLs means no request is sent.
        if (ad.clickUrls == null || ad.clickUrls.size() == 0) {
            return;
        }
        for (int i = 0; i < ad.clickUrls.size(); i++) {
            String clickUrl = ad.clickUrls.get(i);
            if (TextUtils.isEmpty(clickUrl)) {
                continue;
            }
            // Touch coordinates are not known here, so all four coordinate placeholders get -999;
            // click time is epoch milliseconds.
            clickUrl = clickUrl.replace("__down_x__", String.valueOf(-999));
            clickUrl = clickUrl.replace("__down_y__", String.valueOf(-999));
            clickUrl = clickUrl.replace("__up_x__", String.valueOf(-999));
            clickUrl = clickUrl.replace("__up_y__", String.valueOf(-999));
            clickUrl = clickUrl.replace("__clk_time__", String.valueOf(System.currentTimeMillis()));

            // Each URL is queued asynchronously; failures are ignored and not retried.
            RetrofitService.getInstance().getOkHttpClient().newCall(
                    new Request.Builder().url(clickUrl).addHeader("user-agent",YYAdSdk.getUserAgent()).method("GET", null).build()
            ).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // Closing the body releases the connection back to the client's pool.
                    response.close();
                }
            });
        }
    }

    @Override
    public void adExposure(AdDataBean ad) {
            // isReported turns true only when a response arrives asynchronously, so a second call
            // made before then still sends every URL again.
            if (ad.exposureUrls == null || ad.exposureUrls.size() == 0 || ad.isReported) {
                return;
            }
            for (int i = 0; i < ad.exposureUrls.size(); i++) {
                String exposureUrl = ad.exposureUrls.get(i);
                if (TextUtils.isEmpty(exposureUrl)) {
                    continue;
                }
                // The ecpm is encrypted again for each URL, giving one encrypted value per
                // exposure URL.
                exposureUrl = exposureUrl.replace("__bid_price__",billowEnPrice(ad.ecpm));

                RetrofitService.getInstance().getOkHttpClient().newCall(
                        new Request.Builder().url(exposureUrl).addHeader("user-agent",YYAdSdk.getUserAgent()).method("GET", null).build()
                ).enqueue(new Callback() {
                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        response.close();
                        // Any response, even an HTTP error status, marks the ad reported; a
                        // network failure leaves it false so a later call sends again.
                        ad.isReported = true;
                    }

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    }
                });
            }
    }

    @Override
    public void biddingSuccess(AdDataBean ad) {
        if (TextUtils.isEmpty(ad.biddingUrl)) {
            return;
        }
        // Encrypted once here and placed into the single bidding URL.
        String bidPrice = billowEnPrice(ad.ecpm);

        String newUrl = ad.biddingUrl.replace("__bid_price__", bidPrice);

        RetrofitService.getInstance().getOkHttpClient().newCall(
                new Request.Builder().url(newUrl).addHeader("user-agent",YYAdSdk.getUserAgent()).method("GET", null).build()
        ).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                response.close();
            }
        });
    }

    @SuppressLint("CheckResult")
    public void billowAds() {

        BillowBiRequestBean bean = new BillowBiRequestBean();

        // Slot id and size come from getAdData; creativeType 1 repeats the AdSlot default.
        bean.adSlot.slotID = mPlaceId;
        bean.adSlot.w = mAdWidth;
        bean.adSlot.h = mAdHeight;
        bean.adSlot.creativeType = 1;

        // OAID, Android ID, HMS Core version and Wi-Fi SSID are read fresh for every request.
        bean.device.oaid = YYAdSdk.getOaid();
        bean.device.androidID = DeviceUtils.getAndroidID();
        bean.device.hmsVer = DeviceCache.getHMSCore(YYAdSdk.getContext());
        bean.device.ssid = DeviceCache.getWifiSSID(YYAdSdk.getContext());

        // The full endpoint is passed to ApiService as the request URL.
        String url = "https://dsp.billowlink.com/".concat("api/v3/ads");

        // The network call runs on the IO scheduler and results arrive on the main thread; the
        // disposable is kept so destroy can stop delivery.
        mDisposable = RetrofitService.getInstance().createApi(ApiService.class).billowAds(url, bean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only code 0 counts as success; any other code is forwarded with the server's
                    // message.
                    if (response.getCode() == 0) {
                        mAdDataBean = response.getAdDataBean();

                        mCallBack.requestSuccess(mAdDataBean);

                    } else {
                        mCallBack.requestError(response.getCode(), response.getMsg());
                    }
                }, throwable -> {
                    // Transport or parsing errors reach the callback with code 0, the same value
                    // the success branch tests for.
                    mCallBack.requestError(0, throwable.getMessage());
                });
    }

    @Override
    public void click() {
        if (mCallBack != null) {
            mCallBack.videoClick();
        }
    }

    @Override
    public void deepLinkFail(AdDataBean adData) {
        if (adData == null) {
            return;
        }
        eventReport(adData.dpFailUrls);
    }

    @Override
    public void deepLinkSuccess(AdDataBean adData) {
        if (adData == null) {
            return;
        }
        eventReport(adData.dpSuccessUrls);
    }

    @Override
    public void destroy() {
        // After dispose, a request still in flight no longer reaches the callback.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Sends one GET per non-empty URL with no placeholder replacement, unlike the click and
     * exposure paths.
     */
    public void eventReport(List<String> urls) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            String endUrl = urls.get(i);
            if (TextUtils.isEmpty(endUrl)) {
                continue;
            }
            RetrofitService.getInstance().getOkHttpClient().newCall(
                    new Request.Builder().url(endUrl).addHeader("user-agent",YYAdSdk.getUserAgent()).method("GET", null).build()
            ).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    response.close();
                }
            });
        }
    }

    @Override
    public void finishPlay() {
        if (mAdDataBean != null && mAdDataBean.videoInfo != null) {
            eventReport(mAdDataBean.videoInfo.videoEndUrl);
        }
    }

    /**
     * 请求广告
     *
     * @param placeId       广告位ID
     * @param adW           广告宽度
     * @param adH           广告高度
     * @param iBaseCallBack 请求结果回调
     */
    @Override
    public void getAdData(String appKey, String placeId, String billowId, int sessionCount, int adW, int adH, IBaseCallBack<AdDataBean> iBaseCallBack) {
        // Each call overwrites the previous slot and callback and starts a new request.
        mPlaceId = placeId;
        mAdWidth = adW;
        mAdHeight = adH;
        mCallBack = iBaseCallBack;

        billowAds();
    }

    @Override
    public void pausePlay() {
        if (mAdDataBean != null && mAdDataBean.videoInfo != null) {
            eventReport(mAdDataBean.videoInfo.videoPauseUrl);
        }
    }

    @Override
    public void playPos(long present, int rate) {
        if (mAdDataBean == null) {
            return;
        }
        ApiVideoInfo info = mAdDataBean.videoInfo;
        if (info == null) {
            return;
        }
        // The else-if chain sends at most one quartile per call: if rate jumps from 10 to 80, this
        // call sends only the first quartile, and the next two calls with rate at least 50 send
        // the midpoint and then the third quartile.
        if (rate >= 25 && !isFirstQuartileReported) {
            eventReport(info.firstQuartile);
            isFirstQuartileReported = true;
        } else if (rate >= 50 && !isMidPointReported) {
            eventReport(info.midPoint);
            isMidPointReported = true;
        } else if (rate >= 75 && !isThirdQuartileReported) {
            eventReport(info.thirdQuartile);
            isThirdQuartileReported = true;
        }
    }

    @Override
    public void reStartPlay() {
        if (mAdDataBean != null && mAdDataBean.videoInfo != null) {
            eventReport(mAdDataBean.videoInfo.videoResumeUrl);
        }
    }

    @Override
    public void startPlay() {
        if (mAdDataBean != null && mAdDataBean.videoInfo != null) {
            eventReport(mAdDataBean.videoInfo.videoStartUrl);

            // Autoplay URLs are sent, in addition to the start URLs, only while on Wi-Fi.
            if (NetworkUtils.isWifiConnected()){
                eventReport(mAdDataBean.videoInfo.videoAutoplayUrl);
            }
        }
    }
}
