/*
 * Checks a layout id against a fixed set of seven supported values.
 */
package app.ad.constant;

/**
 * 用于判断广告布局是否支持。
 */
public final class LayoutUtils {

    /**
     * Returns true only on an exact match: 404 gives true and 403 gives false. Add an id to this
     * chain to support a new layout.
     */
    public static boolean isSupportedLayout(int layout) {
        return layout == 302
                || layout == 404
                || layout == 405
                || layout == 406
                || layout == 416
                || layout == 417
                || layout == 419;
    }
}
