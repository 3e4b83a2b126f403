/*
 * Creates named views against an SdkContext and follows pause, resume and destroy.
 */
package com.zk.adengine.lk_sdk.interfaces;

import android.view.View;

import com.zk.adengine.lk_sdk.SdkContext;

public interface SdkHost {
    View createView(String name, SdkContext sdkContext);

    void onDestroy();

    void onPause();

    void onResume();
}
