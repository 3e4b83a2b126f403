// Stand-in for the Sigmob ad SDK's PortraitTransparentAdActivity.
package com.sigmob.sdk.base.common;

import android.app.Activity;

public class PortraitTransparentAdActivity extends Activity {
}
