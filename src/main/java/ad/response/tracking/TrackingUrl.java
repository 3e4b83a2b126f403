package ad.response.tracking;

/**
 * One event tracking address of a DSP bid item; the url may carry macros that are resolved before
 * it is sent.
 */
public class TrackingUrl {
    public String url;
}
