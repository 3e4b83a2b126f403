/*
 * Maps a JSON object keyed "1", "2" and "3" onto three popup beans. Gson ignores any other key,
 * and a missing key leaves its bean null.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;
import com.evveza.scene.bean.inner.AppPopAdBean;

public class OverlayPopConfig {

    @SerializedName("1")
    public AppPopAdBean popOne;

    @SerializedName("2")
    public AppPopAdBean popTwo;

    @SerializedName("3")
    public AppPopAdBean popThree;
}
