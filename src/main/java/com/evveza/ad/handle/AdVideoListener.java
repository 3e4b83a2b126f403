/*
 * Callbacks for a video ad: configuration loaded, then shown, completed, skipped, closed or
 * failed, each with the content involved.
 */
package com.evveza.ad.handle;

import android.content.Context;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.AdContentList;

public interface AdVideoListener {
    void adConfLoaded(AdContentList response);

    void onVideoCompleted(Context context, AdContent content);

    void adClosed(AdContent content);

    void onVideoShow(Context context, AdContent bean);

    void onVideoSkipped(Context context, AdContent bean);

    void onVideoError(AdContent bean);
}
