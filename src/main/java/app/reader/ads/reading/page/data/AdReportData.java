package app.reader.ads.reading.page.data;

import com.google.gson.annotations.SerializedName;

/**
 * One ad shown in the reader, as the exposure report lists it.
 */
public class AdReportData {
    @SerializedName("adKey")
    public String adKey;
    @SerializedName("adId")
    public String adId;
    @SerializedName("adSlot")
    public String adSlot;

    public AdReportData(String adKey, String adId, String adSlot) {
        this.adKey = adKey;
        this.adId = adId;
        this.adSlot = adSlot;
    }
}
