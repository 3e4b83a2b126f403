package ad.response.monitor;

/**
 * One click tracking address of a DSP bid item.
 */
public class SdkTrack {
    public String url;
}
