/*
 * Splash-specific marker for interaction callbacks; it adds nothing to its parent.
 */
package com.evveza.ad.base.v2.response.splash;

import com.evveza.ad.base.v2.response.base.YYInteractionListener;

public interface YYSplashInteractionListener extends YYInteractionListener {
}
