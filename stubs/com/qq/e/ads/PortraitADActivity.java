// Stand-in for the Tencent GDT ad SDK's PortraitADActivity.
package com.qq.e.ads;

import android.app.Activity;

public class PortraitADActivity extends Activity {
}
