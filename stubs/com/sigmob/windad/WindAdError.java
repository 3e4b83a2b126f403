// Stand-in for the Sigmob ad SDK's WindAdError.
package com.sigmob.windad;

public class WindAdError {
    public int getErrorCode() {
        return 0;
    }

    public String getMessage() {
        return null;
    }
}
