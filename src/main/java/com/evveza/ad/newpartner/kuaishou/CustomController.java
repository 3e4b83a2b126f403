/*
 * Kuaishou SDK custom controller whose MAC address query returns null.
 */
package com.evveza.ad.newpartner.kuaishou;

import com.kwad.sdk.api.KsCustomController;

public class CustomController extends KsCustomController {

    @Override
    public String getMacAddress() {
        return null;
    }
}
