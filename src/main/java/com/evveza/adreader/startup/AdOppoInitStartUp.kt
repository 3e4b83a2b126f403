/*
 * Runs OPPO ad SDK initialization as a startup task on the main thread, which waits for it to
 * finish.
 */
package com.evveza.adreader.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup
import com.evveza.ad.oppo.OppoAdSdkInit

/**
 * Description: OPPO广告初始化
 */
class AdOppoInitStartUp: AndroidStartup<Void>() {
    override fun create(context: Context): Void? {
        OppoAdSdkInit.init(context)
        // Void carries no result, so null is returned.
        return null
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

}
