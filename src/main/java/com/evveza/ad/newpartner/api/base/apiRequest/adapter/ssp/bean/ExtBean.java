/*
 * Extension block of the bid request; deeplinkSupported is set true by the only constructor and
 * has no setter.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.ssp.bean;

public class ExtBean {
    private boolean deeplinkSupported;

    public ExtBean() {
        this.deeplinkSupported = true;
    }
}
