package app.novel.main.read.page.reader.unlock.cache;

import com.google.gson.annotations.SerializedName;

/**
 * A chapter the reader unlocked: when (time, ms) and whether the unlock style still shows for it.
 */
public class CachedUnlockInfo {
    @SerializedName("time")
    public long time;
    @SerializedName("showAd")
    public boolean showAd;

    public CachedUnlockInfo(long time, boolean showAd) {
        this.time = time;
        this.showAd = showAd;
    }
}
