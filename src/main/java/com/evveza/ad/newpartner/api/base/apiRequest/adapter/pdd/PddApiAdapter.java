/*
 * Requests one ad from a remote bid endpoint and reports that ad's later events back to it.
 * getAdData stores the slot parameters and the caller's callback in fields, then loadPddAds builds
 * a PddBidRequestBean with a single ImpBean and posts it through Retrofit on the IO scheduler. The
 * mapped AdDataBean, or an error, is delivered on the main thread. adExposure, adClick and
 * biddingSuccess then send OkHttp calls to the URLs carried by that AdDataBean, with any %%PRICE%%
 * macro replaced by an AES-encrypted, Base64-encoded price. destroy cancels only the bid request.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.pdd;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.DeviceUtils;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.AdDataBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.BaseApiAdapter;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.pdd.bean.ImpBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.pdd.bean.PddBidRequestBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.pdd.bean.PddBidResponseBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.pdd.bean.TemplateBean;
import com.evveza.ad.newpartner.api.base.apiRequest.net.ApiService;
import com.evveza.ad.newpartner.api.base.apiRequest.net.IBaseCallBack;
import com.evveza.ad.newpartner.api.base.apiRequest.net.RetrofitService;
import com.evveza.ad.utils.Base64Utils;
import com.evveza.common.YYUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PddApiAdapter extends BaseApiAdapter {
    /**
     * Subscription of the latest bid request; it is reassigned by each loadPddAds call and
     * disposed by destroy.
     */
    private Disposable mDisposable;
    /**
     * Receives the bid result and video click events; it stays null until getAdData runs, which is
     * why click() checks it.
     */
    private IBaseCallBack<AdDataBean> mCallBack;
    private String mPlaceId;
    private String mAppKey;
    /**
     * Copied unchanged into ImpBean.bidfloor.
     */
    private int mBidFloor;
    private int mAdWidth;
    private int mAdHeight;

    /**
     * All four template IDs are offered in every request, so the response may use any of these
     * image or video layouts.
     */
    public static final String IMAGE_HORIZONTAL_TEMPLATE_ID = "100061"; // 图片-横版
    public static final String IMAGE_VERTICAL_TEMPLATE_ID = "100062"; // 图片-竖版

    public static final String VIDEO_HORIZONTAL_TEMPLATE_ID = "100063"; // 视频-横版
    public static final String VIDEO_VERTICAL_TEMPLATE_ID = "100064"; // 视频-竖版

    // 私钥；目前用于价格加密使用
    private static final String PDD_ADX_SECRET = "YOUR_PDD_ADX_KEY";

    /**
     * Turns a non-zero nbr status into the message passed to requestError. Codes other than 0, 12,
     * 14 and 16 all fall to the default abnormal-traffic text; for example, 14 gives the message
     * that the DSP gave up bidding.
     */
    private String convertNbr(Integer nbr) {
        String msg;
        switch (nbr) {
            case 0: msg = "正常参竞"; break;
            case 12: msg = "Request 转换错误"; break;
            case 14: msg = "DSP 放弃参竞"; break;
            case 16: msg = "Request 参数错误（缺少必要参数）"; break;
            default: msg = "为异常流量放弃参竞"; break;
        }
        return msg;
    }

    @SuppressLint("CheckResult")
    private void loadPddAds() {
        // The double-brace lists are anonymous ArrayList subclasses. The ImpBean block reads
        // mPlaceId, mBidFloor, mAdHeight and mAdWidth from this adapter, so getAdData must assign
        // them before this method runs.
        List<TemplateBean> templates = new ArrayList<TemplateBean>() {{
            add(new TemplateBean(IMAGE_HORIZONTAL_TEMPLATE_ID));
            add(new TemplateBean(IMAGE_VERTICAL_TEMPLATE_ID));
            add(new TemplateBean(VIDEO_HORIZONTAL_TEMPLATE_ID));
            add(new TemplateBean(VIDEO_VERTICAL_TEMPLATE_ID));
        }};

        // Both content_type codes 1 and 2 are sent as accepted for the slot.
        List<Integer> contentList = new ArrayList<Integer>() {{
            add(1);
            add(2);
        }};

        List<ImpBean> impBeans = new ArrayList<ImpBean>() {{
            ImpBean bean = new ImpBean(
                    DeviceUtils.getUniqueDeviceId(), // 当前自定义的ID可能会存在重复；建议使用当前广告位ID或制定策略将保证一个广告位一个曝光次数内确定唯一
                    mPlaceId, // 广告位ID
                    mBidFloor, // 底价
                    templates, // 添加模板样式
                    contentList, // 添加模板类型
                    mAdHeight,
                    mAdWidth);
            add(bean);
        }};

        // adx_id replaces the bean's default with the caller's appKey. The device bean fills its
        // own hashed IMEI and Android ID when created, so only the OAID hash is set here.
        PddBidRequestBean bean = new PddBidRequestBean();
        bean.adx_id = mAppKey;
        bean.imp = impBeans;
        bean.device.oaid_md5 = YYUtils.md5(YYAdSdk.getOaid());

        String mUrl = "https://dsp.pinduoduo.com/".concat("api/dsp/bid/mrk_union?sub_channel=mrk_union_yyxs");

        // subscribeOn runs the POST on the IO scheduler and observeOn moves the result to the main
        // thread, so every mCallBack call below runs on the main thread.
        mDisposable = RetrofitService.getInstance().createApi(ApiService.class)
                .pddAds(mUrl, bean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pddResponseBeanResponse -> {
                    // Status 0 means the server returned a bid. getAdDataBean still yields null
                    // when seatbid or its first bid is empty, and that null is passed to
                    // requestSuccess as it is.
                    if (pddResponseBeanResponse.getNbr() == 0) {
                        mCallBack.requestSuccess(pddResponseBeanResponse.getAdDataBean());
                    } else {
                        // Server refusals report their nbr code. Transport or parsing failures,
                        // handled by the second lambda, are reported with code 0 (the same value
                        // as the success status) together with the throwable's message.
                        mCallBack.requestError(pddResponseBeanResponse.getNbr(), convertNbr(pddResponseBeanResponse.getNbr()));
                    }
                }, throwable -> mCallBack.requestError(0, throwable.getMessage()));
    }

    /**
     * Encrypts the decimal price text with AES in ECB mode with PKCS5 padding under
     * PDD_ADX_SECRET, then Base64-encodes the result so it can replace URL macros. Any exception
     * is printed and the literal "0" is returned, so a failed encryption puts "0" into the
     * reported URL.
     */
    private String pddPriceEncrypt(String price) {
        try {
            // 进行AES加密,并且BASE64转换
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec secretKey = new SecretKeySpec(PDD_ADX_SECRET.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] bytes = cipher.doFinal(price.getBytes());
            return Base64Utils.encode(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Disposes only the bid subscription, so a late bid response no longer reaches mCallBack;
     * tracking calls already enqueued with OkHttp still run.
     */
    @Override
    public void destroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Stores the slot parameters and callback before calling loadPddAds, which reads them from
     * these fields. A second call overwrites both the parameters and the callback.
     */
    @Override
    public void getAdData(String requestId, String placeId, String appKey, int bidFloor,
                          int adWidth, int adHeight, IBaseCallBack<AdDataBean> iBaseCallBack) {
        mPlaceId = placeId;
        mAppKey = appKey;
        mBidFloor = bidFloor;
        mAdWidth = adWidth;
        mAdHeight = adHeight;
        mCallBack = iBaseCallBack;
        loadPddAds();
    }

    /**
     * The playback hooks have no effect for this source; among them only click() forwards an
     * event.
     */
    @Override
    public void playPos(long progress, int duration) {

    }

    /**
     * Sends a POST with an empty form body to each non-empty exposure URL. It returns early when
     * the list is null or empty, or when the ad is already marked as reported.
     */
    @Override
    public void adExposure(AdDataBean adDataBean) {
        if (adDataBean.exposureUrls == null || adDataBean.exposureUrls.size() == 0) {
            return;
        }

        // isReported is set only inside onResponse, on an OkHttp thread, after any one URL answers
        // with any HTTP status. If every call fails, the flag stays false and a later call resends
        // all URLs.
        if (adDataBean.isReported) {// 防重发
            return;
        }

        for (int i = 0; i < adDataBean.exposureUrls.size(); i++) {
            String pvUrl = adDataBean.exposureUrls.get(i);
            if (TextUtils.isEmpty(pvUrl)) {
                continue;
            }

            // With an ecpm of 1500, String.valueOf gives "1500", which is encrypted and
            // Base64-encoded before it replaces every %%PRICE%% occurrence. URLs without the macro
            // are sent unchanged.
            String replace = pvUrl.replace("%%PRICE%%", pddPriceEncrypt(String.valueOf(adDataBean.ecpm)));
            // Takes the client from RetrofitService, so tracking calls use the same client
            // configuration as the bid request.
            OkHttpClient mOkHttpClient = RetrofitService.getInstance().getOkHttpClient();
            // 创建一个Request
            FormBody requestBody = new FormBody.Builder()
                    .build();

            final Request request = new Request.Builder()
                    .url(replace)
                    .addHeader("user-agent", YYAdSdk.getUserAgent())
                    .method("POST", requestBody)
                    .build();
            // new call
            Call call = mOkHttpClient.newCall(request);
            // 请求加入调度, 重写回调方法
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {

                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    adDataBean.isReported = true;
                    // Closing the response releases it; its body is never read.
                    response.close();
                }
            });
        }
    }

    /**
     * Sends each non-empty click URL without price substitution and without a reported flag, so
     * every call resends all of them. The later method("POST", ...) call replaces the earlier
     * get(), so each request goes out as a POST with an empty form body.
     */
    @Override
    public void adClick(AdDataBean adDataBean) {
        if (adDataBean.clickUrls == null || adDataBean.clickUrls.size() == 0) {
            return;
        }

        for (int i = 0; i < adDataBean.clickUrls.size(); i++) {
            String clickUrl = adDataBean.clickUrls.get(i);
            if (!TextUtils.isEmpty(clickUrl)) {
                OkHttpClient mOkHttpClient = RetrofitService.getInstance().getOkHttpClient();
                // 创建一个Request
                FormBody requestBody = new FormBody.Builder()
                        .build();

                final Request request = new Request.Builder()
                        .url(clickUrl)
                        .addHeader("user-agent", YYAdSdk.getUserAgent())
                        .get()
                        .method("POST", requestBody)
                        .build();
                // new call
                Call call = mOkHttpClient.newCall(request);
                // 请求加入调度, 重写回调方法
                call.enqueue(new Callback() {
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

    @Override
    public void startPlay() {

    }

    @Override
    public void pausePlay() {

    }

    @Override
    public void reStartPlay() {

    }

    /**
     * Forwards a click to the caller's videoClick; it does nothing before getAdData has set a
     * callback.
     */
    @Override
    public void click() {
        if (mCallBack != null) {
            mCallBack.videoClick();
        }
    }

    @Override
    public void finishPlay() {

    }

    /**
     * Calls the win-notice URL (nurl) with a GET and is skipped when the response carried none.
     * The encrypted ecpm replaces %%PRICE%% the same way as in adExposure.
     */
    @Override
    public void biddingSuccess(AdDataBean adDataBean) {
        if (TextUtils.isEmpty(adDataBean.biddingUrl)) {
            return;
        }

        String hh = "拼多多竞价成功，拼多多上报价格: " + adDataBean.ecpm;

        String priceEncrypt = pddPriceEncrypt(String.valueOf(adDataBean.ecpm));
        String bidSuccessUrl = adDataBean.biddingUrl;
        String newUrl = bidSuccessUrl.replace("%%PRICE%%", priceEncrypt);
        OkHttpClient mOkHttpClient = RetrofitService.getInstance().getOkHttpClient();
        // Passing a null body is accepted here because GET carries no body.
        final Request request = new Request.Builder()
                .url(newUrl)
                .addHeader("user-agent", YYAdSdk.getUserAgent())
                .method("GET", null)
                .build();
        // new call
        Call call = mOkHttpClient.newCall(request);
        // 请求加入调度, 重写回调方法
        call.enqueue(new Callback() {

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
