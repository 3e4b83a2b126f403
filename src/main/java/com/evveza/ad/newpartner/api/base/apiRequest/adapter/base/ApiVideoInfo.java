package com.evveza.ad.newpartner.api.base.apiRequest.adapter.base;

import com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean.TokenBiResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds video URLs and tracking URL lists for one API ad. Each list starts empty, not null, so
 * parsers can add to it and players can loop over it without null checks.
 */
@SuppressWarnings("all")
public class ApiVideoInfo {
    public String endImg;
    public String endUrl;
    public String videoUrl;
    public String preImg;
    public List<String> videoAutoplayUrl = new ArrayList<>();//自动播放url
    public List<String> videoStartUrl = new ArrayList<>();//起播点上报url-- 开始播放
    public List<String> videoEndUrl = new ArrayList<>();//视频播放结束上报url
    public List<String> videoPauseUrl = new ArrayList<>();//视频暂停上报url
    public List<String> videoResumeUrl = new ArrayList<>();//视频暂停后恢复播放上报url
    /**
     * Progress entries reuse the token response's progress type, so they keep that type's fields
     * rather than plain URLs.
     */
    public List<TokenBiResponseBean.AdsBean.AdTrackingBean.VideoTrackerDTO.VideoProgressUrlDTO> progressList = new ArrayList<>();//视频播放进度上报Url
    public List<String> firstQuartile = new ArrayList<>();//外 视频播放25%
    public List<String> midPoint = new ArrayList<>();// 外 视频播放50%
    public List<String> thirdQuartile = new ArrayList<>();//外 视频播放75%
}
