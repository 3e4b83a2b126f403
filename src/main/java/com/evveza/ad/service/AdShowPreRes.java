package com.evveza.ad.service;

import android.view.View;

/**
 * What a handler prepared before an ad is shown: the views to bind for clicks, and a way to
 * swap the ad view the placement shows.
 */
public interface AdShowPreRes {
    View[] getViewList();

    void resetView(View view);
}
