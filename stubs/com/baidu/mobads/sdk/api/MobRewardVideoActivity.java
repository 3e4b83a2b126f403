// Stand-in for the Baidu Mobads SDK's MobRewardVideoActivity.
package com.baidu.mobads.sdk.api;

import android.app.Activity;

public class MobRewardVideoActivity extends Activity {
}
