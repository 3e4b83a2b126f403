// Stand-in for the OPPO (Heytap) ad SDK's INativeAdFile.
package com.heytap.msp.mobad.api.params;

public class INativeAdFile {
    public String getUrl() {
        return null;
    }
}
