package com.lorradex.rp;

import android.app.Activity;

/**
 * Stand-in for the reward video screen of an outside ad SDK (com.lorradex); the app only tells it
 * apart from its own screens.
 */
public class Stub_Standard_Portrait_Activity extends Activity {
}
