package app.ads.core.ad.option;

import app.ad.config.AdConfig;

/**
 * Toutiao request option (preferred code position and load round) handed to the request builder;
 * the values are AdConfig's.
 */
public class AdOption extends AdConfig {
}
