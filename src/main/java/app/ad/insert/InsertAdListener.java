package app.ad.insert;

import ad.render.api.AdListener2;

/**
 * Adds a close callback on top of the shared AdListener2 events.
 */
public interface InsertAdListener extends AdListener2 {

    /**
     * 广告关闭
     */
    void onAdClose();

}
