package app.reader.ads.cfg.model;

import com.google.gson.annotations.SerializedName;

/**
 * The offer to exchange coins for ad-free time shown with the reader's ads.
 */
public class CoinVipCfg {
    @SerializedName("coin")
    public int coin;
    @SerializedName("minutes")
    public int minutes;
    @SerializedName("enable")
    public boolean enable;
}
