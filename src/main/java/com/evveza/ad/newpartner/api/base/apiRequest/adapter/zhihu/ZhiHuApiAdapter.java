/*
 * Fetches one native ad for a placement and reports its impressions and clicks. getAdData records
 * the placement id, size and callback, then loadZhiHuAds builds a ZhiHuBiRequestBean, posts it
 * through ApiService on the io scheduler, and hands the outcome to the stored callback on the main
 * thread. adExposure and adClick send fire-and-forget GET requests to the tracking URLs in the
 * AdDataBean that the response produced. destroy disposes the pending ad request, and the playback
 * hooks do nothing.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.zhihu;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evveza.ad.YYAdSdk;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.AdDataBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.BaseApiAdapter;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.zhihu.bean.ImpInfoBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.zhihu.bean.ZhiHuBiRequestBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.zhihu.bean.ZhiHuBiResponseBean;
import com.evveza.ad.newpartner.api.base.apiRequest.net.ApiService;
import com.evveza.ad.newpartner.api.base.apiRequest.net.IBaseCallBack;
import com.evveza.ad.newpartner.api.base.apiRequest.net.RetrofitService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ZhiHuApiAdapter extends BaseApiAdapter {
    /**
     * Placement id, width and height from the last getAdData call; loadZhiHuAds reads them, so
     * they must be set before it runs.
     */
    private String mPlaceId;
    /**
     * Receives success, error and click events; it is replaced on every getAdData call, so only
     * the latest caller is notified.
     */
    private IBaseCallBack<AdDataBean> mCallBack;
    private int mAdWidth;
    private int mAdHeight;
    /**
     * Subscription of the current ad request, kept so that destroy can cancel it.
     */
    private Disposable mDisposable;

    /**
     * Stores placement, size and callback first, because loadZhiHuAds takes no arguments and reads
     * them from fields. The width and height become the slot size sent to the server.
     */
    @Override
    public void getAdData(String channel, String placeId, String requestId, int adCount, int videoWidth, int videoHeight, IBaseCallBack<AdDataBean> callBack) {
        mPlaceId = placeId;
        mAdWidth = videoWidth;
        mAdHeight = videoHeight;

        mCallBack = callBack;
        loadZhiHuAds();
    }


    /**
     * Only forwards the click to the callback; hitting the tracking URLs is done separately by
     * adClick.
     */
    @Override
    public void click() {
        if (mCallBack != null) {
            mCallBack.videoClick();
        }
    }

    /**
     * Sends one GET with the SDK user agent for each non-empty impression URL. Nothing is sent
     * when the list is null or empty, or when the ad is already marked reported.
     */
    @Override
    public void adExposure(final AdDataBean adDataBean) {
        if (adDataBean.exposureUrls == null || adDataBean.exposureUrls.size() == 0 || adDataBean.isReported) {
            return;
        }
        for (int i = 0; i < adDataBean.exposureUrls.size(); i++) {
            String exposureUrl = adDataBean.exposureUrls.get(i);
            if (TextUtils.isEmpty(exposureUrl)) {
                continue;
            }
            RetrofitService.getInstance().getOkHttpClient().newCall(new Request.Builder().url(exposureUrl)
                .addHeader("user-agent", YYAdSdk.getUserAgent())
                .method("GET", null).build()).enqueue(new Callback() {
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // The flag is set for any HTTP response, whatever its status, which blocks
                    // later adExposure calls for this ad. Network failures leave it unset, so the
                    // ad can be reported again.
                    adDataBean.isReported = true;
                    response.close();
                }

                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {

                }
            });
        }
    }

    /**
     * Sends one GET for each non-empty click URL after filling its macros. There is no reported
     * flag here, so every call repeats every click ping.
     */
    @Override
    public void adClick(final AdDataBean adDataBean) {
        if (adDataBean.clickUrls == null || adDataBean.clickUrls.size() == 0) {
            return;
        }

        for (int i = 0; i < adDataBean.clickUrls.size(); i++) {
            String clickUrl = adDataBean.clickUrls.get(i);
            if (TextUtils.isEmpty(clickUrl)) {
                continue;
            }

            // Fill the click macros with neutral values
            clickUrl = clickUrl.replace("__WIDTH__", "0").replace("__HEIGHT__", "0")
                .replace("__DOWN_X__", "").replace("__DOWN_Y__", "")
                .replace("__UP_X__", "").replace("__UP_Y__", "");

            // For a URL such as x?w=__WIDTH__&dx=__DOWN_X__, the request goes to x?w=0&dx= because
            // size macros become 0 and coordinate macros become empty.
            RetrofitService.getInstance().getOkHttpClient().newCall(new Request.Builder().url(clickUrl)
                .addHeader("user-agent", YYAdSdk.getUserAgent())
                .get().method("GET", null).build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // Closing releases the connection; the status and body are not examined.
                    response.close();
                }
            });
        }
    }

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
    public void playPos(long pos, int maxPos) {
    }

    @Override
    public void finishPlay() {
    }

    /**
     * Cancelling the subscription means neither requestSuccess nor requestError fires after
     * destroy. Tracking calls already enqueued are not affected.
     */
    @Override
    public void destroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @SuppressLint("CheckResult")
    public void loadZhiHuAds() {

        ZhiHuBiRequestBean requestBean = new ZhiHuBiRequestBean();
        requestBean.imp_info.add(new ImpInfoBean(mPlaceId, mAdWidth, mAdHeight));
        // Overwritten here because DeviceInfoBean initializes oaid to an empty string.
        requestBean.device_info.oaid = YYAdSdk.getOaid();

        String url = "https://www.zhihu.com/" + "mssp/zhihu/api/v1/tardis/fetch/zm/yymfxs";
        // subscribe on the io scheduler, observe on the main thread
        mDisposable = RetrofitService.getInstance()
            .createApi(ApiService.class)
            .zhiHuAds(url, requestBean)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                zhiHuBiResponseBean -> {
                    // A fill requires code 1 and at least one content entry. Otherwise the server
                    // code is passed on with an empty message.
                    if (zhiHuBiResponseBean.getCode() != 1 || zhiHuBiResponseBean.getContent_info() == null || zhiHuBiResponseBean.getContent_info().size() <= 0) {
                        mCallBack.requestError(zhiHuBiResponseBean.getCode(), "");
                    } else {
                        // getAdDataBean converts only the first entry. Transport or parsing errors
                        // go to requestError with code 0 and the throwable's message.
                        mCallBack.requestSuccess(zhiHuBiResponseBean.getAdDataBean());
                    }
                },
                throwable -> mCallBack.requestError(0, throwable.getMessage()));

    }
}
