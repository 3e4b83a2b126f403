/*
 * Requests one ad from a remote bid endpoint and fires the tracking GET requests that go with it.
 * getAdData stores the slot parameters and callback, then tokenAds posts the request; the response
 * either goes straight to the callback or first passes through getDownLoadAd, which fetches a
 * second link to fill in the download URL and click id. The loaded ad is kept in mAdDataBean,
 * which the playback hooks read through eventReport, so they send nothing until an ad has arrived.
 * Click and exposure reporting take the ad as an argument instead, and every tracking request is
 * fire-and-forget with user-agent and ip headers.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.token;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.AdDataBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.ApiVideoInfo;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.BaseApiAdapter;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean.TokenBiRequestBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean.TokenBiResponseBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean.TwoDownLoadBean;
import com.evveza.ad.newpartner.api.base.apiRequest.net.ApiService;
import com.evveza.ad.newpartner.api.base.apiRequest.net.IBaseCallBack;
import com.evveza.ad.newpartner.api.base.apiRequest.net.RetrofitService;
import com.evveza.common.YYScreenUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TokenApiAdapter extends BaseApiAdapter {

    /**
     * Set by getAdData and used by click and by both outcomes of tokenAds and getDownLoadAd.
     */
    private IBaseCallBack<AdDataBean> mCallBack;
    private String mPlaceId;

    /**
     * Holds the subscription of the latest tokenAds call so destroy can cancel a pending bid
     * request; later requests overwrite it.
     */
    private Disposable mDisposable;

    private int mAdWidth;
    private int mAdHeight;
    private String mAppKey;
    /**
     * The ad from the latest successful load, replaced on each new load; null until then, which
     * makes startPlay, finishPlay, playPos and eventReport do nothing.
     */
    private AdDataBean mAdDataBean;

    /**
     * Parameters are stored in fields first because tokenAds reads them from there; appId and
     * adCount are not used.
     */
    @Override
    public void getAdData(String appId, String posId, String appKey, int adCount, int adWidth, int adHeight, IBaseCallBack<AdDataBean> callBack) {
        mPlaceId = posId;
        mAppKey = appKey;
        mAdWidth = adWidth;
        mAdHeight = adHeight;
        mCallBack = callBack;
        tokenAds();
    }

    @Override
    public void pausePlay() {
    }

    @Override
    public void reStartPlay() {
    }

    /**
     * Reports the video start tracker URLs of the loaded ad, if it has video info.
     */
    @Override
    public void startPlay() {
        AdDataBean adDataBean = mAdDataBean;
        if (adDataBean==null)return;
        if (adDataBean.videoInfo == null) return;
        eventReport(adDataBean.videoInfo.videoStartUrl);
    }

    @Override
    public void finishPlay() {
        AdDataBean adDataBean = mAdDataBean;
        if (adDataBean == null) return;
        if (adDataBean.videoInfo == null) return;
        eventReport(adDataBean.videoInfo.videoEndUrl);
    }


    @Override
    public void playPos(long position, int totalDuration) {
        // Position arrives in milliseconds and is truncated to whole seconds, e.g. 15999 becomes
        // 15.
        int positionInt = (int) (position / 1000);
        AdDataBean adDataBean = mAdDataBean;
        if (adDataBean == null) return;
        ApiVideoInfo videoInfo = adDataBean.videoInfo;
        if (videoInfo == null) return;
        List<TokenBiResponseBean.AdsBean.AdTrackingBean.VideoTrackerDTO.VideoProgressUrlDTO> progressList = videoInfo.progressList;
        if (progressList == null || progressList.size() == 0){
            return;
        }
        for (TokenBiResponseBean.AdsBean.AdTrackingBean.VideoTrackerDTO.VideoProgressUrlDTO videoProgressUrlDTO : progressList) {
            if (videoProgressUrlDTO == null)continue;
            List<String> url = videoProgressUrlDTO.url;
            if (url==null || url.size() == 0)continue;
            // A tracker fires on every call whose truncated second equals its configured second,
            // e.g. second 15 matches positions 15000 to 15999.
            if (videoProgressUrlDTO.second == positionInt){
                eventReport(videoProgressUrlDTO.url);
            }
        }


    }

    /**
     * Reports the given ad's deep-link failure URLs, but eventReport still returns early when no
     * ad has been loaded into mAdDataBean.
     */
    @Override
    public void deepLinkFail(AdDataBean adDataBean) {
        if (adDataBean == null) return;
        List<String> dpFailUrls = adDataBean.dpFailUrls;
        eventReport(dpFailUrls);

    }

    @Override
    public void deepLinkSuccess(AdDataBean adDataBean) {
        if (adDataBean == null) return;
        List<String> dpSuccessUrls = adDataBean.dpSuccessUrls;
        eventReport(dpSuccessUrls);
    }

    /**
     * 点击事件
     */
    @Override
    public void click() {
        // Only forwards the click to the listener; the click URLs are sent separately by adClick.
        if (mCallBack == null) return;
        mCallBack.videoClick();
    }

    /**
     * 点击上报
     */
    @Override
    public void adClick(AdDataBean adDataBean) {
        List<String> clickUrls = adDataBean.clickUrls;
        if (clickUrls == null || clickUrls.size() == 0) return;
        // The ip header is filled lazily from the SDK and cached on the bean, so later reports for
        // the same ad reuse it.
        if (TextUtils.isEmpty(adDataBean.ip)){
            adDataBean.ip = YYAdSdk.getUserIp();
        }
        for (int i = 0; i < adDataBean.clickUrls.size(); i++) {
            // Each URL is handled on its own; empty entries are skipped without stopping the loop.
            String url = adDataBean.clickUrls.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // the _AB_ macros contain the shorter ones, so they are replaced first
            url = url.replace("_AB_DOWN_X_", String.valueOf(-999))
                    .replace("_AB_DOWN_Y_", String.valueOf(-999))
                    .replace("_AB_UP_X_", String.valueOf(-999))
                    .replace("_AB_UP_Y_", String.valueOf(-999))
                    .replace("_WIDTH_", String.valueOf(-999))
                    .replace("_HEIGHT_", String.valueOf(-999))
                    .replace("_DOWN_X_", String.valueOf(-999))
                    .replace("_DOWN_Y_", String.valueOf(-999))
                    .replace("_UP_X_", String.valueOf(-999))
                    .replace("_UP_Y_", String.valueOf(-999))
                    .replace("_CLICKID_", adDataBean.clickid)
                    .replace("_TS_", String.valueOf(System.currentTimeMillis()))
                    .replace("_SEC_", String.valueOf(System.currentTimeMillis() / 1000));
            // Every coordinate and size macro gets the same fixed value, -999, and the time macros
            // get the current time in milliseconds and seconds.
            Request okRequest = new Request.Builder().url(url).addHeader("user-agent",
                    YYAdSdk.getUserAgent()).addHeader("ip",adDataBean.ip).method("GET", null).build();
            RetrofitService.getInstance().getOkHttpClient().newCall(okRequest).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {

                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // The response is closed at once because its body is not needed and closing
                    // releases the connection.
                    response.close();
                }
            });
        }
    }


    /**
     * Only the bid request can be cancelled here; tracking calls already enqueued on OkHttp keep
     * running.
     */
    @Override
    public void destroy() {
        if (mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    /**
     * 展示上报
     */
    @Override
    public void adExposure(AdDataBean adDataBean) {
        List<String> exposureUrls = adDataBean.exposureUrls;
        if (exposureUrls == null || exposureUrls.size() == 0) return;

        // The flag is set in the response callback, so it only blocks calls made after a response
        // has arrived; a failed request leaves it unset and a later call sends the URLs again.
        if (adDataBean.isReported) return;
        if (TextUtils.isEmpty(adDataBean.ip)){
            adDataBean.ip = YYAdSdk.getUserIp();
        }
        for (int i = 0; i < adDataBean.exposureUrls.size(); i++) {
            String url = adDataBean.exposureUrls.get(i);
            if (TextUtils.isEmpty(url)) continue;
            if (TextUtils.isEmpty(adDataBean.ip)){
                adDataBean.ip = YYAdSdk.getUserIp();
            }
            String userIp = "adExposure:" + adDataBean.ip;
            Request okRequest = new Request.Builder().url(url).addHeader("user-agent",
                    YYAdSdk.getUserAgent()).addHeader("ip",adDataBean.ip).method("GET", null).build();
            RetrofitService.getInstance().getOkHttpClient().newCall(okRequest).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {

                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // Runs on an OkHttp worker thread, so the flag is written off the calling
                    // thread.
                    adDataBean.isReported = true;
                    response.close();
                }
            });

        }


    }


    /**
     * Builds the bid request from the stored slot id, app key and size plus device data, then
     * posts it through Retrofit.
     */
    @SuppressLint("CheckResult")
    public void tokenAds() {
        TokenBiRequestBean tokenBiRequestBean = new TokenBiRequestBean();
        tokenBiRequestBean.adslot.adslot_id = mPlaceId;
        tokenBiRequestBean.app.app_id = mAppKey;
        tokenBiRequestBean.adslot.adslot_size.width = mAdWidth;
        tokenBiRequestBean.adslot.adslot_size.height = mAdHeight;
        tokenBiRequestBean.device.udid.oaid = YYAdSdk.getOaid();
        // Density dpi of the current display is sent as the device ppi.
        tokenBiRequestBean.device.ppi = YYScreenUtil.getDisplayMetrics(YYAdSdk.getContext()).densityDpi;
        tokenBiRequestBean.device.battery_power = 50;

        String url = "http://ad.token-ad.com:8081/" + "api/ad";

        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the callbacks below run on the UI thread.
        mDisposable = RetrofitService.getInstance().createApi(ApiService.class).tokenAds(url,tokenBiRequestBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adBean -> {
                    // Error code 0 means success; any other code is passed to the listener with an
                    // empty message.
                    if (adBean.getError_code() == 0) {
                        // Ads that need a second download request are not delivered yet;
                        // getDownLoadAd delivers them after its extra request.
                        if (adBean.isTwoDownLoadAd()) {
                            getDownLoadAd(adBean);
                        } else {
                            mAdDataBean = adBean.getAdDataBean();
                            mCallBack.requestSuccess(mAdDataBean);
                        }
                    } else {
                        mCallBack.requestError(adBean.getError_code(), "");
                    }
                }, throwable -> {
                    // Network or parsing failures are reported with code 0 and the exception
                    // message.
                    mCallBack.requestError(0, throwable.getMessage());
                });
    }


    /**
     * 开启二次下载
     *
     */
    private void getDownLoadAd(TokenBiResponseBean adBean) {
        // Same macro replacement as adClick except _CLICKID_, since the click id is what this
        // request returns.
        String url = adBean.getLinkUrl();
        {
            // the _AB_ macros contain the shorter ones, so they are replaced first
            url = url.replace("_AB_DOWN_X_", String.valueOf(-999))
                    .replace("_AB_DOWN_Y_", String.valueOf(-999))
                    .replace("_AB_UP_X_", String.valueOf(-999))
                    .replace("_AB_UP_Y_", String.valueOf(-999))
                    .replace("_WIDTH_", String.valueOf(-999))
                    .replace("_HEIGHT_", String.valueOf(-999))
                    .replace("_DOWN_X_", String.valueOf(-999))
                    .replace("_DOWN_Y_", String.valueOf(-999))
                    .replace("_UP_X_", String.valueOf(-999))
                    .replace("_UP_Y_", String.valueOf(-999))
                    .replace("_TS_", String.valueOf(System.currentTimeMillis()))
                    .replace("_SEC_", String.valueOf(System.currentTimeMillis() / 1000));
        }
        OkHttpClient okHttpClient = RetrofitService.getInstance().getOkHttpClient();
        // Unlike the tracking requests, this call sends no user-agent or ip header.
        Request okRequest = new Request.Builder().url(url).method("GET", null).build();
        // OkHttp calls these callbacks on its own worker threads, so requestSuccess from this path
        // is not on the main thread.
        okHttpClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A failed second request still delivers the ad, just without the extra download
                // URL and click id.
                mAdDataBean = adBean.getAdDataBean();
                mCallBack.requestSuccess(adBean.getAdDataBean());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read fully as a string, which also consumes the response.
                String body = response.body() == null ? null : response.body().string();
                TwoDownLoadBean twoDownLoadBean = null;
                // Any parse failure falls back to the plain ad instead of an error.
                try {
                    if (!TextUtils.isEmpty(body)) twoDownLoadBean = GsonUtils.fromJson(body, TwoDownLoadBean.class);
                } catch (RuntimeException e) {
                    twoDownLoadBean = null;
                }
                // The result is used only when the body parses, ret is 0 and data is present;
                // otherwise the ad is delivered unchanged.
                if (twoDownLoadBean != null && twoDownLoadBean.getRet() == 0 && twoDownLoadBean.getData() != null) {
                    AdDataBean adDataBean = adBean.getAdDataBean();
                    adDataBean.downLoadUrl = twoDownLoadBean.getData().getDstlink();
                    adDataBean.clickid = twoDownLoadBean.getData().getClickid();
                    mAdDataBean = adDataBean;
                    mCallBack.requestSuccess(adDataBean);
                } else {
                    mAdDataBean = adBean.getAdDataBean();
                    mCallBack.requestSuccess(adBean.getAdDataBean());
                }
            }
        });
    }


    /**
     * Sends each non-empty URL as a GET request carrying the loaded ad's ip and the SDK user
     * agent, ignoring the outcome.
     */
    public void eventReport(List<String> eventUrl) {
        // The ip header comes from mAdDataBean, so no request is sent before an ad has loaded,
        // even for URLs taken from another bean.
        if (mAdDataBean==null)return;
        if (eventUrl == null || eventUrl.size() == 0) return;
        // Fills and caches the ip on the loaded ad the same way adClick does.
        if (TextUtils.isEmpty(mAdDataBean.ip)) {
            mAdDataBean.ip = YYAdSdk.getUserIp();
        }
        String user_ip = "adClick:" + mAdDataBean.ip;
        for (int i = 0; i < eventUrl.size(); i++) {
            String url = eventUrl.get(i);
            if (TextUtils.isEmpty(url)) continue;
            Request okRequest = new Request.Builder().url(url).addHeader("user-agent",YYAdSdk.getUserAgent()).addHeader("ip",mAdDataBean.ip).method("GET", null).build();
            RetrofitService.getInstance().getOkHttpClient().newCall(okRequest).enqueue(new Callback() {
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
