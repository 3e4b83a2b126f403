/*
 * Integer ad type codes, where zero means none and the rest run from four to eight.
 */
package app.reward.constants;

public interface AdTypeCodes {
    int TYPE_NONE = 0;
    int TYPE_INTERSTITIAL = 4;
    int TYPE_REWARD = 5;
    int TYPE_BANNER = 6;
    int TYPE_SPLASH = 7;
    int TYPE_FEED = 8;
}
