// Stand-in for the Kuaishou ad SDK's KsFullScreenLandScapeVideoActivity.
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class KsFullScreenLandScapeVideoActivity extends Activity {
}
