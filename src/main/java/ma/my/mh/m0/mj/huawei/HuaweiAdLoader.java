/*
 * Requests each ad format from a remote API as a signed POST through AdHttpClient. Every load
 * method follows the same path: build BidParams with a placement code, create the request body,
 * encode it, attach the Authorization header from getHeaders, and pass the shared parser and
 * adapter classes with a per-format response type. On success the results are copied into a new
 * list for the listener; errors are forwarded as code and message. The header is an HMAC-SHA256
 * digest over the timestamp, the method and a fixed path, keyed by the app id, the realm and the
 * slot's secret.
 */
package ma.my.mh.m0.mj.huawei;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.base.BaseAdLoader;
import ads.response.AdResponseParser;
import ads.response.HuaweiAdapter;
import ads.response.feed.FeedResponse;
import ads.response.interstitial.InterstitialResponse;
import ads.response.reward.RewardResponse;
import ads.response.splash.SplashResponse;
import app.ad.sdk.core.net.AdHttpClient;
import app.api.model.BidParams;
import app.ad.feed3.NativeAdLoadListener;
import app.ad.insert.InsertAdLoadListener;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import ma.my.mh.m0.ml.splash.SplashLoadListener;
import ads.sdk.callback.AdRequest;
import app.ad.sdk.core.util.HashUtil;
import app.ad.sdk.core.util.RequestEncoder;


public class HuaweiAdLoader extends BaseAdLoader<app.sdk.ads.api.platforms.vendor.request.AdRequest> {

    public HuaweiAdLoader(String cpName) {
        super(cpName);
    }

    @Override
    public void loadBanner(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        // Placement code 4, which loadDraw also uses. Responses are parsed as
        // InterstitialResponse.
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();
        app.sdk.ads.api.platforms.vendor.request.AdRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(RequestEncoder.encode(request)),
                AdResponseParser.class, HuaweiAdapter.class, InterstitialResponse.class,
                request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<InterstitialResponse, AdResponseParser>() {
            @Override
            public void onError(AdResponseParser dataProcess, int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(List<InterstitialResponse> list) {
                // Passes a fresh list, so the listener does not share the client's list object.
                listener.onAdLoad(new ArrayList<>(list));
            }
        });
    }

    @Override
    public void loadInterstitial(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Placement code 1, which loadFeed also uses. Responses are parsed as FeedResponse.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();
        app.sdk.ads.api.platforms.vendor.request.AdRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(RequestEncoder.encode(request)),
                AdResponseParser.class, HuaweiAdapter.class, FeedResponse.class,
                request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<FeedResponse, AdResponseParser>() {
            @Override
            public void onError(AdResponseParser dataProcess, int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(List<FeedResponse> list) {
                listener.onAdLoad(new ArrayList<>(list));
            }
        });
    }

    @Override
    public void loadRewardVideo(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        // Placement code 2, parsed as FeedResponse.
        BidParams bridgeSlot = createBridgeSlotBuilder(2, adSlot).build();
        app.sdk.ads.api.platforms.vendor.request.AdRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(RequestEncoder.encode(request)),
                AdResponseParser.class, HuaweiAdapter.class, FeedResponse.class,
                request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<FeedResponse, AdResponseParser>() {
            @Override
            public void onError(AdResponseParser dataProcess, int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(List<FeedResponse> list) {
                listener.onAdLoad(new ArrayList<>(list));
            }
        });
    }

    @Override
    public void loadFeed(Context context, AdRequest adSlot, int timeOut, @NonNull SplashLoadListener listener) {
        // Placement code 1, with responses parsed as SplashResponse.
        BidParams bridgeSlot = createBridgeSlotBuilder(1, adSlot).build();
        app.sdk.ads.api.platforms.vendor.request.AdRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(RequestEncoder.encode(request)),
                AdResponseParser.class, HuaweiAdapter.class, SplashResponse.class,
                request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<SplashResponse, AdResponseParser>() {
            @Override
            public void onError(AdResponseParser dataProcess, int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(List<SplashResponse> list) {
                listener.onAdLoad(new ArrayList<>(list));
            }
        });
    }

    @Override
    public void loadDraw(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        BidParams bridgeSlot = createBridgeSlotBuilder(4, adSlot).build();
        app.sdk.ads.api.platforms.vendor.request.AdRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(RequestEncoder.encode(request)),
                AdResponseParser.class, HuaweiAdapter.class, FeedResponse.class,
                request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<FeedResponse, AdResponseParser>() {
            @Override
            public void onError(AdResponseParser dataProcess, int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(List<FeedResponse> list) {
                listener.onAdLoad(new ArrayList<>(list));
            }
        });
    }

    @Override
    public void loadNative(Context context, AdRequest adSlot, @NonNull RewardLoadListener listener) {
        // Placement code 6, with responses parsed as RewardResponse. Success is reported through
        // onFilteredLoad rather than onAdLoad.
        BidParams bridgeSlot = createBridgeSlotBuilder(6, adSlot).build();
        app.sdk.ads.api.platforms.vendor.request.AdRequest request = createRequest(adSlot, bridgeSlot);
        AdHttpClient.request(context, getApiUrl(), getHeaders(adSlot, bridgeSlot), AdHttpClient.buildBody(RequestEncoder.encode(request)),
                AdResponseParser.class, HuaweiAdapter.class, RewardResponse.class,
                request.getRequestId(), adSlot, bridgeSlot,
                new AdHttpClient.ResponseCallback2<RewardResponse, AdResponseParser>() {
            @Override
            public void onError(AdResponseParser dataProcess, int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(List<RewardResponse> list) {
                listener.onFilteredLoad(new ArrayList<>(list));
            }
        });
    }

    @Override
    public Map<String, String> getHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        //header Authorization: Digest username={appid},realm={url路径},nonce={时间戳},response={加密串},algorithm=HmacSHA256,usertype=1,keyid={密钥ID}
        String ppsKey = apiSlot.getExtraValue("hwKey");
        String pubId = apiSlot.appId;
        String ppsId = apiSlot.getExtraValue("hwId");

        Map<String, String> headers = new HashMap<>();
        // The map carries only the Authorization header.
        headers.put("Authorization", signRequest(ppsKey, pubId, ppsId));
        return headers;
    }

    @Override
    public app.sdk.ads.api.platforms.vendor.request.AdRequest createRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        return new app.sdk.ads.api.platforms.vendor.request.AdRequest(apiSlot, bridgeSlot);
    }

    public String buildDigestHeader(
            String appId,
            String realm,
            String nonce,
            String response,
            String algorithm,
            String keyId) {
        // Joins the parts with no quoting or escaping, and usertype is always 1. For example,
        // appId "a1", nonce "123" and keyId "k9" give "Digest
        // username=a1,realm=...,nonce=123,...,usertype=1,keyid=k9".
        return "Digest username="
                + appId
                + ",realm="
                + realm
                + ",nonce="
                + nonce
                + ",response="
                + response
                + ",algorithm="
                + algorithm
                + ",usertype=1,keyid="
                + keyId;
    }

    public String signRequest(String signKey, String publishId, String keyId) {
        // TextUtils.isEmpty treats null as empty, so missing values become "" rather than the text
        // "null" when concatenated.
        if (TextUtils.isEmpty(signKey)) signKey = "";
        if (TextUtils.isEmpty(publishId)) publishId = "";
        if (TextUtils.isEmpty(keyId)) keyId = "";

        String authorization = "";
        // Any exception during signing is printed, and the header value stays an empty string.
        try {
            authorization = buildAuthHeader("/ppsadx/getResult", signKey, publishId, keyId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return authorization;
    }

    public String buildAuthHeader(String uri, String workKey, String appId, String keyId) {
        // The current time in milliseconds, which serves as the nonce.
        Long ttl = System.currentTimeMillis();

        // Drops the leading slash, so "/a/b" becomes "a/b".
        String realm = uri.substring(1);
        // The HMAC key material, for example appId "a1" and workKey "k" give "a1:a/b:k", encoded
        // as UTF-8 bytes.
        String keyString = appId + ":" + realm + ":" + workKey;
        // The signed message, for example "123:POST:/a/b". The server can only check it if the
        // nonce in the header matches this ttl.
        String urlString = ttl + ":POST:" + uri;

        // The HMAC output is placed unchanged in the header's response field.
        String hwKeyEncrypt = HashUtil.hmac(urlString, keyString.getBytes(java.nio.charset.StandardCharsets.UTF_8), "HmacSHA256");
        return buildDigestHeader(appId, realm, String.valueOf(ttl), hwKeyEncrypt, "HmacSHA256", keyId);
    }

    @Override
    public String getReleaseUrl() {
        return "https://acd.op.hicloud.com/ppsadx/getResult";
    }

    @Override
    public String getDebugUrl() {
        return "https://acd.op.hicloud.com/ppsadx/getResult";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

}
