// Stand-in for the Kuaishou ad SDK's R.
package com.kwad.sdk;

public class R {
    public static class id {
        public static final int title = android.R.id.title;
    }
}
