// Stand-in for the Galtedor ad SDK's WebViewActivity.
package com.galtedor.adsdk;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
