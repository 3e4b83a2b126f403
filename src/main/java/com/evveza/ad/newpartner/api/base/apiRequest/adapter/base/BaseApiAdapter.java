/*
 * Gives every ad network adapter a default in which each request, event-report and video-playback
 * callback is empty. A subclass overrides only what its network needs, and calls to the rest do
 * nothing. AdApiManager uses this type for whichever adapter it has cached.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.base;

import com.evveza.ad.newpartner.api.base.apiRequest.net.IBaseCallBack;
import com.evveza.common.videoPlayer.YYVideoCallBack;

@SuppressWarnings("all")
public class BaseApiAdapter implements YYVideoCallBack {

    //获取广告数据
    public void getAdData(String method, String yyAppId, String yyAdId,final int mAdW,final int mAdH, final int adType, IBaseCallBack<AdDataBean> callBack){

    }
    //广告点击
    public void adClick(AdDataBean bean){
    }
    //广告展示
    public void adExposure(AdDataBean bean){
    }
    //竞价成功
    public void biddingSuccess(AdDataBean bean){
    }
    //deep link调用成功
    public void deepLinkSuccess(AdDataBean bean){
    }
    //deep link调用失败
    public void deepLinkFail(AdDataBean bean){
    }
    //销毁
    public void destroy(){
    }

    @Override
    public void startPlay() {

    }

    @Override
    public void playPos(long pos, int playCurH) {

    }

    @Override
    public void pausePlay() {

    }

    @Override
    public void finishPlay() {

    }

    @Override
    public void click() {

    }

    @Override
    public void reStartPlay() {

    }

}
