/*
 * Extends YYNativeAdResponse with getGmRealCpName, which the GroMore views use to choose logo and
 * icon images.
 */
package com.evveza.ad.newpartner.gmore.response;

import com.evveza.ad.base.response.YYNativeAdResponse;

public interface GMNativeAdResponse extends YYNativeAdResponse {

    String getGmRealCpName();

}
