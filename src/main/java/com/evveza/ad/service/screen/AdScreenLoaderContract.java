/*
 * Declares how a screen-ad presenter and its view work together. The presenter loads, tracks and
 * releases ads and exposes its config ids, and the view is only told the current page number.
 */
package com.evveza.ad.service.screen;

import android.app.Activity;
import android.view.ViewGroup;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.AdContentList;
import com.evveza.ad.reader.bean.ChapterAdsCfg;
import com.evveza.ad.service.AdLoadListener;
import com.evveza.ad.service.AdResponse;

public interface AdScreenLoaderContract {

    interface Presenter {
        /**
         * Takes both host containers, the size, night mode, chapter ad config, content, response
         * and chapter page count, and reports through the listener.
         */
        boolean loadScreenAd(Activity activity, ViewGroup parentHost, ViewGroup childHost, int width, int height,
                             boolean isNight, ChapterAdsCfg chapterAdsCfg, AdContent adContent, AdResponse adResponse, int chapterPageCount, AdLoadListener listener);

        void release();

        void adRequested();

        void adLoadError(AdContent adContent);

        AdContentList getCurrentAdContentList();

        int getCfgSiteId();

        int getTacticsId();
    }

    interface AdLoadView {
        void adDisPageNum(int currentPage);
    }
}
