/*
 * Entry point for binding text to a holder; the body is empty, so neither argument is read.
 */
package app.ads.bridge;

import com.ptg.AdTextView;

/** @noinspection ALL */
public final class AdTextHelper {
    public static void bindText(AdTextView.TextHolder view, String text) {
    }
}
