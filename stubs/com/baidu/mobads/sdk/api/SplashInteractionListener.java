// Stand-in for the Baidu Mobads SDK's SplashInteractionListener.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
}
