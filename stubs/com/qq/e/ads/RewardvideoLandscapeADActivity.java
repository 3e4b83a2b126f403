// Stand-in for the Tencent GDT ad SDK's RewardvideoLandscapeADActivity.
package com.qq.e.ads;

import android.app.Activity;

public class RewardvideoLandscapeADActivity extends Activity {
}
