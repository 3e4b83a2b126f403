// Stand-in for the Kuaishou ad SDK's KsRewardVideoActivity.
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class KsRewardVideoActivity extends Activity {
}
