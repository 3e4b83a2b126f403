/*
 * Notifies that a grouped ad closed, with its cover view, type and flag.
 */
package com.evveza.ad.base.v2.view.group;

import com.evveza.ad.handle.view.AdRemoveCoverView;

public interface YYAdViewGroupCloseListener {

    void onAdClosed(AdRemoveCoverView view, int type, boolean isTimestamp);
}
