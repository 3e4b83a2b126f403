// Stand-in for the vivo ad SDK's RewardVideoActivity.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

public class RewardVideoActivity extends Activity {
}
