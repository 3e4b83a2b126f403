/*
 * Callbacks that supply book and chapter ids, configuration and permission flags, and that receive
 * banner display, click, no-ad and lifecycle events.
 */
package app.reader.banner2;

import app.reader.model.ReadPluginConfig;

public interface ReaderBannerListener {

    ReadPluginConfig getChapterConfig();

    boolean isAdAllowed();

    boolean isAdEnabled();

    boolean isCommerceAllowed();

    int bookId();

    int chapterId();

    void onBannerShow();

    void onBannerClick();

    void onNoAd();

    void onBannerHidden();

    void onContainerReady();

    void onAdWillShow();

    void onAdFinished();
}
