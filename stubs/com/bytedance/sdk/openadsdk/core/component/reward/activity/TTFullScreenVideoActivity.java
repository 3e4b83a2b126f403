// Stand-in for the Pangle (TT) ad SDK's TTFullScreenVideoActivity.
package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;

public class TTFullScreenVideoActivity extends Activity {
}
