// Stand-in for the Qumeng ad SDK's InciteADActivity.
package com.qumeng.advlib.ui.front;

import android.app.Activity;

public class InciteADActivity extends Activity {
}
