/*
 * Load callback for template ad views, extending the core ad load listener.
 */
package ad.core.drawad;

public interface AdLoadListener extends ad.core.AdLoadListener {

    void onAdLoad(TemplateAdView adView);
}
