/*
 * Callbacks for a queued caller: a loaded response of type T, no ad, or a redirect.
 */
package com.evveza.ad.base.v2.manager;

import com.evveza.ad.base.v2.response.YYResponseBase;

public interface YYManagerListener <T extends YYResponseBase> {

    void onAdLoad(T response);

    void noAdLoad();

    void redirectManager();
}
