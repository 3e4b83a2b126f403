package ad.core.slot;

/**
 * Settings of a request's slot per format. The banner's refresh time is in seconds; 0 means the
 * slot sets none and the banner keeps its own interval.
 */
public class SlotConfig {

    public final BannerConfig banner = new BannerConfig();

    public static class BannerConfig {
        public int refreshTime;
    }
}
