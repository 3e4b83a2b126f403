// Stand-in for the OPPO (Heytap) ad SDK's SplashAdParams.
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {
    public static class Builder {
        public void setFetchTimeout(int value) {}
    }
}
