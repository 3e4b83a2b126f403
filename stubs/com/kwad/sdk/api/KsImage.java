// Stand-in for the Kuaishou ad SDK's KsImage.
package com.kwad.sdk.api;

public class KsImage {
    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public String getImageUrl() {
        return null;
    }

    public boolean isValid() {
        return false;
    }
}
