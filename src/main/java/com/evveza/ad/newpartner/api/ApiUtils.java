/*
 * Static helpers that read display values out of a NativeResponse with fallbacks, such as a video
 * cover or a description. The class also provides an ad lifetime constant and a mapping from cp
 * name to a logo resource.
 */
package com.evveza.ad.newpartner.api;

import android.text.TextUtils;

import com.evveza.ad.R;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.ApiVideoInfo;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.NativeResponse;

import java.util.List;

public class ApiUtils {


    /**
     * Twenty minutes in milliseconds: 20 * 60 * 1000 = 1,200,000.
     */
    public static long getValidTime() {
        return 20 * 60 * 1000;
    }

    /**
     * 获取广告素材分类
     *
     * @return 1 图文 2 视频
     */
    public static int getAdMaterial(NativeResponse nativeResponse) {
        // 0 is returned only for a null response; adType 2 maps to 2 (video), and any other
        // adType, including 0, maps to 1.
        int materialType = 0;
        if (nativeResponse == null) {
            return materialType;
        }
        if (nativeResponse.getAdType() == 2) {
            materialType = 2;
        } else {
            materialType = 1;
        }

        return materialType;
    }

    public static String getVideoCover(NativeResponse nativeResponse) {
        if (nativeResponse == null) {
            return null;
        }
        // Prefers the video's preview image; without one it falls back to the first image in the
        // list, and it returns null when that list is null or empty.
        ApiVideoInfo videoInfo = nativeResponse.getVideoInfo();
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.preImg)) {
            return videoInfo.preImg;
        } else {
            List<String> imageList = nativeResponse.getImageList();
            if (imageList == null || imageList.size() <= 0) {
                return null;
            } else {
                return imageList.get(0);
            }
        }

    }

    /**
     * 获取描述文案，为空时取应用名
     *
     * @return
     */
    public static String getDesc(NativeResponse nativeResponse) {
        if (nativeResponse == null) {
            return null;
        }
        // An empty description is replaced by the app name only when app info exists; otherwise
        // the empty or null description is returned as it is.
        if (TextUtils.isEmpty(nativeResponse.getDesc()) && nativeResponse.getAppInfo() != null) {
            return nativeResponse.getAppInfo().appName;
        }
        return nativeResponse.getDesc();
    }


    public static int getIconResourceId(String cpName){
        int id=0;
        // A switch on a null cpName throws NullPointerException, and an unmatched name leaves id
        // at 0.
        switch (cpName){
            case "julang":
                id= R.mipmap.yyad_logo_com_julang;
                break;
            case "zhihu":
                id= R.mipmap.yyad_logo_com_zhihu;
                break;
            case "pdd":
                id= R.mipmap.yyad_logo_com_pdd;
                break;
            case "ydzx":
                id= R.mipmap.yyad_logo_com_ydzx;
                break;
            case "token":
                id= R.mipmap.yyad_logo_com_token;
                break;
        }
        return id;
    }
}
