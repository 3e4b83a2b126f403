/*
 * Stateless static helpers that turn fields of a KsNativeAd into the host app's numeric codes and
 * URL lists. They also normalise a channel name and give a fixed cache duration.
 */
package ad.kuaishou;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

public class KsAdUtils {


    /**
     * Evaluates to 1,200,000 as an int and is widened to long on return; that is twenty minutes if
     * counted in milliseconds, and the product is far below the int limit.
     */
    public static long getCacheDuration() {
        return 1000 * 60 * 20;
    }

    /**
     * A null ad gives 0. Material types 2 and 3 give 1, types 1 and 8 give 2, and any other type,
     * for example 5, falls through to 0.
     */
    public static int toMaterialCode(KsNativeAd nativeResponse) {
        if (nativeResponse == null) {
            return 0;
        }

        if (nativeResponse.getMaterialType() == 2 || nativeResponse.getMaterialType() == 3) {
            return 1;
        }
        if (nativeResponse.getMaterialType() == 1 || nativeResponse.getMaterialType() == 8) {
            return 2;
        }
        return 0;
    }

    /**
     * The literal is on the left of each equals call, so a null name does not throw and ends as
     * "other". Two names pass through unchanged, one is renamed, and every other value becomes
     * "other".
     */
    public static String mapChannelName(String channelName) {
        if ("toutiao".equals(channelName)) {
            return "chuanshanjia";
        } else if ("guangdiantong".equals(channelName)) {
            return "guangdiantong";
        } else if ("baidu".equals(channelName)) {
            return "baidu";
        } else {
            return "other";
        }

    }

    /**
     * Interaction type 1 becomes 12 and every other value becomes 10. The response is dereferenced
     * at once, so it must not be null.
     */
    public static int toInteractionCode(KsNativeAd response) {
        if (response.getInteractionType() == 1) {
            return 12;
        } else {
            return 10;
        }
    }

    /**
     * Returns null, not an empty list, when the ad has no image list or an empty one, so callers
     * must check for null. Otherwise there is one URL per KsImage, in list order.
     */
    public static List<String> getImageUrls(KsNativeAd nativeResponse) {
        List<String> urls = null;

        List<KsImage> imageList = nativeResponse.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            urls = new ArrayList<>();
            for (KsImage image : imageList) {
                urls.add(image.getImageUrl());
            }
        }

        return urls;
    }
}
