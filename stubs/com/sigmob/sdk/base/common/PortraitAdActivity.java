// Stand-in for the Sigmob ad SDK's PortraitAdActivity.
package com.sigmob.sdk.base.common;

import android.app.Activity;

public class PortraitAdActivity extends Activity {
}
