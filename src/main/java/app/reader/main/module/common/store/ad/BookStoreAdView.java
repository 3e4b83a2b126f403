package app.reader.main.module.common.store.ad;

import android.view.ViewGroup;

import app.ad.core.listener.AdViewListener;

/**
 * The book store as host of the ads inside its pages: a page hands over its ad slots (big image,
 * right image, three images) and the store loads, pauses, resumes or closes them.
 */
public interface BookStoreAdView {

    /**
     * Whether the store is in front, so its ads may show.
     */
    boolean isShow();

    void pauseAd();

    void resumeAd();

    void closeBigImg();

    void closeRightImg();

    void closeThreeImg();

    void loadBigImg(ViewGroup viewGroup, AdViewListener listener);

    void loadRightImg(ViewGroup viewGroup, AdViewListener listener);

    void loadThreeImg(ViewGroup viewGroup, AdViewListener listener);
}
