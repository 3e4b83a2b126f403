/*
 * Static helpers that turn fields of the SDK's IMultiAdObject into this module's codes: a validity
 * window, a behavior code, a material code, a native ad type and a button label. QTTFeed uses
 * getAdMaterial and getBehavior when it fills a QTTFeedObj, and QTTFeedObj.isValid uses
 * nativeAdValidTime.
 */
package com.evveza.ad.newpartner.qutoutiao;

import com.evveza.ad.partner.YYNativeAdType;
import com.qumeng.advlib.core.IMultiAdObject;

public class QTTUtils {
    public static long nativeAdValidTime(){
        // 1000 * 60 * 20 = 1,200,000 ms, i.e. twenty minutes.
        return 1000 * 60 * 20;
    }

    public static int getBehavior(IMultiAdObject ad){
        // Interaction type 1 gives 10 and type 2 gives 12. Any other type keeps the default, so
        // type 3 gives 10.
        int behavior = 10;
        switch (ad.getInteractionType()){
            case 1:
                behavior = 10;
                break;
            case 2:
                behavior = 12;
                break;
        }
        return behavior;
    }

    public static int getAdMaterial(IMultiAdObject ad){
        int material = 0;
        if (ad == null){
            return material;
        }
        // Material types 1 and 2 map to 1, and types 4 and 9 map to 2. A null ad or any other type
        // gives 0.
        switch (ad.getMaterialType()){
            case 1:
            case 2:
                material = 1;
                break;
            case 4:
            case 9:
                material = 2;
                break;
        }
        return material;
    }

    public static int getType(IMultiAdObject ad){
        int type = YYNativeAdType.UNKNOWN;
        if (ad == null){
            return type;
        }
        // Uses the same grouping as getAdMaterial: 1 or 2 gives IMAGE, 4 or 9 gives VIDEO, and
        // anything else stays UNKNOWN.
        switch (ad.getMaterialType()){
            case 1:
            case 2:
                type = YYNativeAdType.IMAGE;
                break;
            case 4:
            case 9:
                type = YYNativeAdType.VIDEO;
                break;
        }
        return type;
    }

    public static String buttonStr(IMultiAdObject ad){
        String btnStr = null;
        if (ad == null){
            return btnStr;
        }
        // One fixed label for interaction type 1 and another for type 2. Any other type, like a
        // null ad, returns null.
        switch (ad.getInteractionType()){
            case 1:
                btnStr = "查看详情";
                break;
            case 2:
                btnStr = "点击下载";
                break;
        }
        return btnStr;
    }
}
