/*
 * Fetches one ad from a bid endpoint and sends the tracking GET requests that go with it.
 * getAdData stores the slot id, floor and callback, then sspAds posts a request bean built from
 * device and app data. The mapped AdDataBean, or an error code, reaches the callback on the main
 * thread. Later hooks fire tracking URLs taken from that bean: click and deeplink lists as they
 * are, and exposure and win URLs after the %%WIN_PRICE%% macro is replaced with a signed, encoded
 * parameter string. Every tracking call is fire-and-forget on the shared OkHttp client.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.ssp;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evveza.ad.YYAdSdk;
import com.evveza.ad.encrypt.SspSecret;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.AdDataBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.BaseApiAdapter;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.ssp.bean.SspBiRequestBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.ssp.bean.SspBiResponseBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.ssp.bean.SspImpBean;
import com.evveza.ad.newpartner.api.base.apiRequest.net.ApiService;
import com.evveza.ad.newpartner.api.base.apiRequest.net.IBaseCallBack;
import com.evveza.ad.newpartner.api.base.apiRequest.net.RetrofitService;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.cache.DeviceCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class SspApiAdapter extends BaseApiAdapter {
    private static final String SSP_SECRET_KEY = "YOUR_SSP_SECRET_KEY";
    private static final String SSP_BASE_64_SECRET_KEY = "YOUR_SSP_BASE_64_SECRET_KEY";
    /**
     * Floor price in cents and slot id, set by getAdData and read by sspAds when it builds the
     * single impression.
     */
    private int mBidFloor;
    private String mPlaceId;
    /**
     * Subscription of the latest bid request; sspAds overwrites it on each call, so destroy
     * disposes only the most recent one.
     */
    private Disposable mDisposable;
    /**
     * Receives request results and click events; sspAds dereferences it without a check, so
     * getAdData must run before sspAds is called directly.
     */
    private IBaseCallBack<AdDataBean> mCallBack;

    @Override
    public void startPlay() {

    }

    @Override
    public void pausePlay() {

    }

    @Override
    public void reStartPlay() {

    }

    @Override
    public void playPos(long current, int total) {

    }

    @Override
    public void finishPlay() {

    }

    @Override
    public void adClick(AdDataBean adDataBean) {
        // Each non-empty click URL gets its own asynchronous GET; null or empty entries are
        // skipped, and a null or empty list sends nothing.
        if (adDataBean.clickUrls != null && adDataBean.clickUrls.size() != 0) {
            for (int i = 0; i < adDataBean.clickUrls.size(); i++) {
                String url = adDataBean.clickUrls.get(i);
                if (!TextUtils.isEmpty(url)) {
                    RetrofitService.getInstance().getOkHttpClient().newCall(new Request.Builder()
                            .url(url).method("GET", null).build()).enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {

                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            // Closing the response releases its body and connection; the result is
                            // ignored, and failures in onFailure are dropped.
                            response.close();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void adExposure(AdDataBean adDataBean) {
        if (adDataBean.exposureUrls != null && adDataBean.exposureUrls.size() != 0) {
            // Once a response has come back for this bean, the exposure is not sent again; the
            // check sits inside the list guard, so an empty list returns before reaching it.
            if (adDataBean.isReported) {
                return;
            }
            for (int i = 0; i < adDataBean.exposureUrls.size(); i++) {
                String url = adDataBean.exposureUrls.get(i);
                if (!TextUtils.isEmpty(url)) {
                    // The string is rebuilt for each URL, so each request carries its own
                    // timestamp t and signature; for example requestId r1, id a1, crid c1, ecpm
                    // 150 and t 1000 give id=r1&adid=a1&crid=c1&price=150&t=1000.
                    String ck = "id=".concat(adDataBean.requestId)
                            .concat("&adid=").concat(adDataBean.id)
                            .concat("&crid=").concat(adDataBean.crid)
                            .concat("&price=").concat(String.valueOf(adDataBean.ecpm))
                            .concat("&t=").concat(String.valueOf(System.currentTimeMillis()));
                    // The string is signed with SspSecret.HmacSha1 under the first key, the
                    // signature is appended as ck, and the whole text then goes through
                    // SspSecret.Base64 with the second key.
                    String sck = SspSecret.HmacSha1(ck, SSP_SECRET_KEY);
                    String t = ck.concat("&ck=").concat(sck);
                    String eck = SspSecret.Base64(t, SSP_BASE_64_SECRET_KEY);
                    // Every occurrence of the macro is replaced; a URL without it is sent
                    // unchanged.
                    url = url.replace("%%WIN_PRICE%%", eck);
                    RetrofitService.getInstance().getOkHttpClient().newCall(new Request.Builder()
                            .url(url).method("GET", null).build()).enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {

                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            response.close();
                            // Set in onResponse, which runs for any HTTP status, and never in
                            // onFailure, so a failed send leaves the exposure open to another
                            // call.
                            adDataBean.isReported = true;
                        }
                    });
                }
            }
        }
    }

    @Override
    public void biddingSuccess(AdDataBean adDataBean) {
        String bidUrl = adDataBean.biddingUrl;
        // The win notice URL comes from the bid's nurl; a null or empty value sends nothing.
        if (TextUtils.isEmpty(bidUrl)) {
            return;
        }
        // 拼接竞价结果参数并签名，加密后替换%%WIN_PRICE%%宏
        String ck = "id=".concat(adDataBean.requestId)
                .concat("&adid=").concat(adDataBean.id)
                .concat("&crid=").concat(adDataBean.crid)
                .concat("&price=").concat(String.valueOf(adDataBean.ecpm))
                .concat("&t=").concat(String.valueOf(System.currentTimeMillis()));
        // Same field layout and two-step encoding as adExposure, so both endpoints get the same
        // fields for one bean apart from the timestamp.
        String sck = SspSecret.HmacSha1(ck, SSP_SECRET_KEY);
        String t = ck.concat("&ck=").concat(sck);
        String eck = SspSecret.Base64(t, SSP_BASE_64_SECRET_KEY);
        bidUrl = bidUrl.replace("%%WIN_PRICE%%", eck);
        RetrofitService.getInstance().getOkHttpClient().newCall(new Request.Builder()
                .url(bidUrl).method("GET", null).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                response.close();
            }
        });
    }

    @Override
    public void deepLinkSuccess(AdDataBean adDataBean) {
        // A null bean is ignored; otherwise the deeplink tracking list from the response is fired
        // through eventReport.
        if (adDataBean == null) {
            return;
        }
        eventReport(adDataBean.dpSuccessUrls);
    }

    @Override
    public void destroy() {
        // Disposing stops delivery of a pending bid result, so the callback is not invoked after
        // teardown.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void getAdData(String appId, String adId, String moreRate, int bidFloor, int videoCacheSize, int requestTimeOut, IBaseCallBack<AdDataBean> callBack) {
        mPlaceId = adId;
        mBidFloor = bidFloor;
        mCallBack = callBack;
        sspAds();
    }

    @Override
    public void click() {
        if (mCallBack != null) {
            mCallBack.videoClick();
        }
    }

    @SuppressLint("CheckResult")
    public void sspAds() {
        // Constructing the bean collects device, app and ext data; the three device fields set
        // next are the ones its constructor leaves for the caller.
        SspBiRequestBean sspBiRequestBean = new SspBiRequestBean();
        sspBiRequestBean.device.oaid = YYAdSdk.getOaid();
        sspBiRequestBean.device.ppi = YYScreenUtil.getDisplayMetrics(YYAdSdk.getContext()).densityDpi;
        sspBiRequestBean.device.vercodeofhms = DeviceCache.getHMSCore(YYAdSdk.getContext());
        SspImpBean sspImpBean = new SspImpBean();
        sspImpBean.slot_id = mPlaceId;
        sspImpBean.bidfloor = mBidFloor;
        // Exactly one impression is sent, carrying the stored slot id and floor.
        sspBiRequestBean.imp.add(sspImpBean);

        String url = "https://dsp2.yidianzixun.com/".concat("bid?adxType=evveza-RTB_1117&rtbVersion=3");
        // The request runs on the IO scheduler and is observed on the Android main thread, so both
        // callbacks below run there.
        mDisposable = RetrofitService.getInstance().createApi(ApiService.class)
                .sspAds(url, sspBiRequestBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A response with at least one bid is mapped by getAdDataBean; otherwise its
                    // code goes out with a message from convertSspBiMsg, and a transport or parse
                    // error is reported as code 0 with the exception message.
                    if (res.isHaveAd()) {
                        mCallBack.requestSuccess(res.getAdDataBean());
                    } else {
                        mCallBack.requestError(res.getCode(), convertSspBiMsg(res.getCode()));
                    }
                }, e -> mCallBack.requestError(0, e.getMessage()));
    }

    /**
     * Maps 600 and 707 to fixed messages and any other code to an empty string, for example -1
     * when the response carries no code.
     */
    private String convertSspBiMsg(int code) {
        switch (code) {
            case 600:
                return "反作弊";
            case 707:
                return "无广告填充";
            default:
                return "";
        }
    }

    /**
     * Sends a GET for each non-empty URL and ignores the outcome; a null or empty list does
     * nothing.
     */
    public void eventReport(List<String> urls) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (!TextUtils.isEmpty(url)) {
                RetrofitService.getInstance().getOkHttpClient().newCall(new Request.Builder()
                        .url(url).method("GET", null).build()).enqueue(new Callback() {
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
    }
}
