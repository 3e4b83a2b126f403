/*
 * Holds a blocked-word list and a status. isEnabled is true only when status is exactly 1, so 0, a
 * missing key or any other value means off.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockedWordsConfig {

    @SerializedName("words")
    public List<String> words;

    @SerializedName("status")
    public int status;

    public boolean isEnabled() {
        return status == 1;
    }
}
