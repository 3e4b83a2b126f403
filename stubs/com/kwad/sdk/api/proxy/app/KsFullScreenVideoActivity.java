// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoActivity.
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class KsFullScreenVideoActivity extends Activity {
}
