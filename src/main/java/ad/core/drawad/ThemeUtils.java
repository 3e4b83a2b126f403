/*
 * Static theme helper that TemplateNativeAd.updateTheme calls; its body leaves the view unchanged.
 */
package ad.core.drawad;

public final class ThemeUtils {

    public static void applyTheme(TemplateAdView skinTheme, int theme){
        // 暂不做皮肤适配
    }
}
