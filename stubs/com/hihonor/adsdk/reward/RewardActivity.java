// Stand-in for the Honor ad SDK's RewardActivity.
package com.hihonor.adsdk.reward;

import android.app.Activity;

public class RewardActivity extends Activity {
}
