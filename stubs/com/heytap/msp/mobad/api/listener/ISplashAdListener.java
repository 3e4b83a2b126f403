// Stand-in for the OPPO (Heytap) ad SDK's ISplashAdListener.
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
}
