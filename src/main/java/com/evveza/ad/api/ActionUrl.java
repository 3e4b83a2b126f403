/*
 * Holds the fixed endpoint addresses used by the ad code and signs request URLs by passing them to
 * YYUrl.signUrl together with session, user and device values read from YYAdSdk. The one-argument
 * signUrl uses the SDK's stored context and no extra parameters, then defers to the three-argument
 * form. Every common value is read at call time, so a signed URL reflects whatever YYAdSdk holds
 * at that moment.
 */
package com.evveza.ad.api;

import android.content.Context;

import com.evveza.ad.YYAdSdk;
import com.evveza.common.YYUrl;

import java.util.Map;

public class ActionUrl {

    public static final String URL_ADVERTISEMENT = "https://ads.reader.example/api/advertisement/createBatch";//神马广和头条上报
    public static final String URL_AD_CONTENT = "https://ads.reader.example/api/ad/conf/list";//获取广告Token
    public static final String URL_AD_CONTENT_V1 = "https://ads.reader.example/api/ad/conf/new_list";//获取广告Token
    public static final String URL_AD_CONTENT_V2 = "https://ads.reader.example/api/ad/conf/getAdResult";//获取广告Token
    public static final String URL_EVVEZA_GET_AD = "https://ads.reader.example/api/ad/info/get";//悦游请求广告

    public static final String URL_AD_SHOW = "https://ads.reader.example/app/notify/v3/show/create";//广告曝光上报
    public static final String URL_AD_NEED_SHOW = "https://ads.reader.example/app/notify/v3/shouldShow/create";//广告展示准备
    public static final String URL_AD_REAL_SHOW = "https://ads.reader.example/app/notify/v3/realShow/create";//广告真实展示接口
    public static final String URL_AD_CLICK = "https://ads.reader.example/app/notify/v3/click/create";//广告点击上报
    public static final String URL_AD_MATERIAL = "https://ads.reader.example/app/notify/v3/materialInfo/create";//一步返回素材信息
    public static final String URL_AD_MATERIAL_PULL = "https://ads.reader.example/app/notify/v3/materialPull/create";//一步拉取素材信息
    public static final String URL_AD_POOL = "https://ads.reader.example/app/notify/v3/poolLogs/create";//广告缓存池上报
    public static final String URL_AD_DISPLAY_END = "https://ads.reader.example/app/notify/v3/closeVideo/create";//广告展示完成接口
    public static final String URL_READ_PAGE_RECOMMEND = "https://goway.reader.example/goway/retent/app/readRecom/getConf";//阅读页推荐
    public static final String URL_APP_POP_GET_CFG = "https://ads.reader.example/app/pop/getCfg";//退屏弹窗

    public static final String URL_SIGN_IN_REWARD_VIDEO = "https://goway.reader.example/goway/act/app/signin/byVideo";//看视频签到
    public static final String URL_REWARD_AD_NOTIFY = "https://goway.reader.example/assemble/app/video/notify";//看视频领书币

    /**
     * 加签方法
     *
     * @param url 加签URL，PS：加签需要自动拼装公共参数
     * @return 加签后URL
     */
    public static String signUrl(String url) {
        // No caller parameters are supplied here, so the parameter map passed on is null.
        return signUrl(YYAdSdk.getContext(), url, null);
    }

    /**
     * 加签方法
     *
     * @param context   上下文
     * @param url       加签URL，PS：加签需要自动拼装公共参数
     * @param ParamsMap 加签所需参数
     * @return 加签后URL
     */
    public static String signUrl(Context context, String url, Map<String, String> ParamsMap) {
        // Each common value is read from YYAdSdk on every call rather than kept in this class, so
        // a change of user, token or session shows up in the next signed URL. The argument order
        // must follow YYUrl.signUrl's parameter list, because a swap between two values of the
        // same type would not be caught by the compiler.
        return YYUrl.signUrl(context, url,
                YYAdSdk.getChannelId(),
                YYAdSdk.getSourceChannel(),
                YYAdSdk.getUserId(),
                YYAdSdk.getDeviceId(),
                YYAdSdk.getSexType(),
                YYAdSdk.getToken(),
                YYAdSdk.getSessionToken(),
                YYAdSdk.isWechatInstalled(),
                YYAdSdk.getUtid(),
                ParamsMap);
    }
}
