package app.ad.banner4;

import ad.render.api.AdListener2;

/**
 * Adds a close callback on top of the shared AdListener2 events.
 */
public interface BannerAdListener extends AdListener2 {

    /**
     * 广告关闭
     */
    void onAdClose();

}
