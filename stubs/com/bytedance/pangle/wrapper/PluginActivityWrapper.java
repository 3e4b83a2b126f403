// Stand-in for the Pangle plugin framework's PluginActivityWrapper.
package com.bytedance.pangle.wrapper;

import android.app.Activity;

public class PluginActivityWrapper extends Activity {
    public Activity mOriginActivity;
}
