/*
 * Insert ad handle; showInsert takes the activity and the listener that receives the ad's events.
 */
package com.evveza.ad.base.v2.response.insert;

import android.app.Activity;

import com.evveza.ad.base.v2.response.YYResponseBase;

public interface YYInsertResponse extends YYResponseBase {
    void showInsert(Activity activity, YYInsertInteractionListener interactionListener);
}
