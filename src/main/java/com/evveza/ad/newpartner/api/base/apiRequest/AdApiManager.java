/*
 * Routes ad requests and ad event reports to a network adapter chosen by a method key. The first
 * getAdData call creates the adapter and caches it in mAdapter. Every later request and report
 * then goes to that same adapter. The report methods do nothing if no adapter has been created
 * yet.
 */
package com.evveza.ad.newpartner.api.base.apiRequest;

import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.AdDataBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.BaseApiAdapter;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow.BillowApiAdapter;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.pdd.PddApiAdapter;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.ssp.SspApiAdapter;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.TokenApiAdapter;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.zhihu.ZhiHuApiAdapter;
import com.evveza.ad.newpartner.api.base.apiRequest.net.IBaseCallBack;

/**
 * 管理所有API请求的管理类
 */
@SuppressWarnings("all")
public class AdApiManager {
    public BaseApiAdapter mAdapter;
    /**
     * Returns the cached adapter if there is one, so the key only matters on the first call. For
     * example, after "pdd" a later "zhihu" still gets the PddApiAdapter. Keys other than the five
     * listed return null.
     */
    private BaseApiAdapter getApiManager(String method) {
        if (mAdapter != null) {
            return mAdapter;
        }
        switch (method) {
            case "julang":
                mAdapter = new BillowApiAdapter();
                break;
            case "ydzx":
                mAdapter = new SspApiAdapter();
                break;
            case "pdd":
                mAdapter = new PddApiAdapter();
                break;
            case "zhihu":
                mAdapter = new ZhiHuApiAdapter();
                break;
            case "token":
                mAdapter = new TokenApiAdapter();
                break;
        }
        return mAdapter;
    }

    public void adClick(AdDataBean bean) {
        if (mAdapter != null) {
            mAdapter.adClick(bean);
        }
    }
    public void adExposure(AdDataBean bean) {
        if (mAdapter != null) {
            mAdapter.adExposure(bean);
        }
    }
    public void biddingSuccess(AdDataBean bean) {
        if (mAdapter != null) {
            mAdapter.biddingSuccess(bean);
        }
    }
    public void deepLinkFail(AdDataBean bean) {
        if (mAdapter != null) {
            mAdapter.deepLinkFail(bean);
        }
    }
    public void deepLinkSuccess(AdDataBean bean) {
        if (mAdapter != null) {
            mAdapter.deepLinkSuccess(bean);
        }
    }
    public void destroy() {
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }

    /**
     * The method key is also passed on to the adapter's getAdData, together with the size and ad
     * type.
     */
    public void getAdData(String method, String yyAppId, String yyAdId, final int mAdW, final int mAdH, final int adType, IBaseCallBack<AdDataBean> callBack){
        getApiManager(method).getAdData(method,yyAppId,yyAdId, mAdW, mAdH, adType, callBack);
    }
}
