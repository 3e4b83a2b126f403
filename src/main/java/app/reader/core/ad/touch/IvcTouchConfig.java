package app.reader.core.ad.touch;

/**
 * ivcTouchCfg: when a reward ad may be touched into showing. dailyLimit caps the shows per day,
 * an ad whose sort ecpm reaches ecpm (when above 0) always qualifies, otherwise percent is the
 * chance it does.
 */
public class IvcTouchConfig {
    public int dailyLimit;
    public int ecpm;
    public float percent;
}
