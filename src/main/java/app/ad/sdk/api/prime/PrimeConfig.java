package app.ad.sdk.api.prime;

import app.ad.config.AdConfig;

/**
 * The preferred code position (primeRit) and load round (loadSeq) chosen for a toutiao request;
 * the values are AdConfig's.
 */
public class PrimeConfig extends AdConfig {
}
