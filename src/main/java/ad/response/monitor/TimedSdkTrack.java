package ad.response.monitor;

/**
 * One exposure tracking address of a DSP bid item, with the delay in ms after which it is due.
 */
public class TimedSdkTrack {
    public String url;
    public int delay;
}
