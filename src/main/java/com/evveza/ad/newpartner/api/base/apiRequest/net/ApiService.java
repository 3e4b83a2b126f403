/*
 * Declares the Retrofit endpoints for five ad bid calls. Each is a POST that sends a request bean
 * as the body and returns an Observable of the matching response bean. The target address comes
 * from the url argument at call time, so one proxy from RetrofitService.createApi can reach any
 * endpoint.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.net;

import com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow.bean.BillowBiRequestBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow.bean.BillowBiResponseBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.pdd.bean.PddBidRequestBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.pdd.bean.PddBidResponseBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.ssp.bean.SspBiRequestBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.ssp.bean.SspBiResponseBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean.TokenBiRequestBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean.TokenBiResponseBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.zhihu.bean.ZhiHuBiRequestBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.zhihu.bean.ZhiHuBiResponseBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 网络请求，封装一般在这里
 */
public interface ApiService {

    @POST
    Observable<BillowBiResponseBean> billowAds(@Url String url, @Body BillowBiRequestBean billowBiRequestBean);

    @POST
    Observable<ZhiHuBiResponseBean> zhiHuAds(@Url String url, @Body ZhiHuBiRequestBean zhiHuBiRequestBean);

    @POST
    Observable<PddBidResponseBean> pddAds(@Url String url, @Body PddBidRequestBean pddBidRequest);

    @POST
    Observable<TokenBiResponseBean> tokenAds(@Url String url, @Body TokenBiRequestBean tokenBiRequestBean);

    @POST
    Observable<SspBiResponseBean> sspAds(@Url String url, @Body SspBiRequestBean zhiHuBiRequestBean);
}
