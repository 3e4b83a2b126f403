// Stand-in for the Galtedor ad SDK's MHRewardVideoActivity.
package com.galtedor.adsdk;

import android.app.Activity;

public class MHRewardVideoActivity extends Activity {
}
