/*
 * Static helpers for Huawei native ads. They read the icon URL, first image URL and first image
 * size, falling back to empty strings or zeros. They classify the creative type into the SDK's
 * native ad type and a material code, and pick a behavior code from the auto-download flag. They
 * also load an image URL into an ImageView with Glide and give a fixed lifetime for a loaded
 * native ad.
 */
package com.evveza.ad.newpartner.huawei;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evveza.ad.partner.YYNativeAdType;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;

import java.util.List;
import java.util.Map;

public class HWUtils {

    public static int PHONE = 4;

    /**
     * True only when the map is non-null and has at least one entry.
     */
    public static boolean checkAdMap(Map ad) {
        return !(ad == null || ad.isEmpty());
    }

    /**
     * Only the first image is measured; a null or empty list or a null first entry gives {0, 0}.
     */
    public static int[] getImageRect(List<ImageInfo> adMaterials) {
        if (adMaterials == null || adMaterials.size() <= 0)
            return new int[]{0, 0};
        ImageInfo ad = adMaterials.get(0);
        return ad == null ? new int[]{0, 0} : new int[]{ad.getWidth(), ad.getHeight()};
    }

    /**
     * The ad itself must be non-null; a missing app info or icon URL yields an empty string rather
     * than null.
     */
    public static String getIconUrl(INativeAd ad) {
        AppInfo appInfo = ad.getAppInfo();
        String iconUrl = "";
        if (appInfo != null) {
            iconUrl = appInfo.getIconUrl();
        }
        return iconUrl == null ? "" : iconUrl;
    }

    /**
     * Uses the first image only; a missing list, empty list, null entry or null URL all give an
     * empty string.
     */
    public static String getImageUrl(INativeAd ad) {
        String image = "";
        List<ImageInfo> adMaterials = ad.getImageInfos();
        if (adMaterials != null && adMaterials.size() > 0) {
            ImageInfo firstImage = adMaterials.get(0);
            image = firstImage == null ? "" : firstImage.getUrl();
        }
        return image == null ? "" : image;
    }

    /**
     * Both listener methods return false, so Glide keeps its default handling and puts the
     * drawable into the view on success. Disk caching uses Glide's automatic strategy.
     */
    public static void loadImg(String url, ImageView image) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(image)
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model, Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        return false;
                    }
                })
                .into(image);
    }

    /**
     * Creative types 106 and 6 map to VIDEO and every other type maps to IMAGE; a null ad gives
     * UNKNOWN.
     */
    public static int getType(final INativeAd ad) {
        int type = YYNativeAdType.UNKNOWN;
        if (ad == null) {
            return type;
        }
        if (ad.getCreativeType() == 106 || ad.getCreativeType() == 6) {
            type = YYNativeAdType.VIDEO;
        } else {
            type = YYNativeAdType.IMAGE;
        }
        return type;
    }
    /**
     * Same split as getType but as numbers: 2 for creative types 106 and 6, 1 for all others, 0
     * for a null ad.
     */
    public static int getAdMaterial(final INativeAd ad) {
        int type = 0;
        if (ad == null) {
            return type;
        }
        if (ad.getCreativeType() == 106 || ad.getCreativeType() == 6) {
            type = 2;
        } else {
            type = 1;
        }
        return type;
    }

    /**
     * Gives 12 when the ad downloads its app automatically, otherwise 10; the ad must be non-null.
     */
    public static int getBehavior(final INativeAd ad) {
        int type = 10;
        if (ad.isAutoDownloadApp()) {
            type = 12;
        } else {
            type = 10;
        }
        return type;
    }

    /**
     * 20 * 60 * 1000 = 1,200,000 milliseconds, i.e. twenty minutes.
     */
    public static long nativeAdValidTime() {
        return 20 * 60 * 1000;
    }

}
