/*
 * Static helpers that read a BeiZi NativeUnifiedAdResponse and return a material kind code, a list
 * of image URLs, or a call-to-action label with a fallback.
 */
package app.ad.beizi;

import android.text.TextUtils;

import com.beizi.fusion.NativeUnifiedAdResponse;

import java.util.ArrayList;
import java.util.List;

public class NativeAdUtil {

    /**
     * Returns 0 for a null response, 2 when the material type is 2 or the ad reports video, and 1
     * otherwise.
     */
    public static int getMaterialKind(NativeUnifiedAdResponse gdtAds) {
        if (gdtAds == null) {
            return 0;
        }
        if (gdtAds.getMaterialType() == 2 || gdtAds.isVideo()) {
            return 2;
        }
        return 1;
    }
    /**
     * The single image URL, when present, comes first, followed by every entry of the image list;
     * duplicates are kept.
     */
    public static List<String> getImageUrls(NativeUnifiedAdResponse gdtAds) {
        List<String> list = new ArrayList<>();
        if (gdtAds.getImageUrl() != null) {
            list.add(gdtAds.getImageUrl());
        }
        if (gdtAds.getImgList() == null || gdtAds.getImgList().isEmpty()) {
            return list;
        }
        list.addAll(gdtAds.getImgList());
        return list;
    }

    public static String getActionTextOrDefault(NativeUnifiedAdResponse adData) {
        String text = adData.getActionText();
        if (TextUtils.isEmpty(text)) {
            return "查看详情";
        }
        if (text.contains("http")) {
            return "查看详情";
        }
        return adData.getActionText();
    }
}
