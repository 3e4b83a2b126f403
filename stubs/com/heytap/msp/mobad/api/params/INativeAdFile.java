// Stand-in for the OPPO (Heytap) ad SDK's INativeAdFile: one picture of an ad, by its URL.
package com.heytap.msp.mobad.api.params;

public class INativeAdFile {
    private final String url;

    INativeAdFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
