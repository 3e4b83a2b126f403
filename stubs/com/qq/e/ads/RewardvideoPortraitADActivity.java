// Stand-in for the Tencent GDT ad SDK's RewardvideoPortraitADActivity.
package com.qq.e.ads;

import android.app.Activity;

public class RewardvideoPortraitADActivity extends Activity {
}
