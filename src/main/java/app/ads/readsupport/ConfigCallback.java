/*
 * Declares a callback that receives a parsed ReadInitConfig, which implementers are told is
 * non-null.
 */
package app.ads.readsupport;

import androidx.annotation.NonNull;

import app.ads.config.ReadInitConfig;

public interface ConfigCallback {
    void onConfigLoaded(@NonNull ReadInitConfig config);
}
