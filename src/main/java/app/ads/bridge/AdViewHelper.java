/*
 * Entry points for releasing and configuring an AdLayout; both bodies are empty and read no
 * argument.
 */
package app.ads.bridge;

import com.ptg.AdLayout;

/** @noinspection ALL */
public final class AdViewHelper {
    public static void release(AdLayout adLayout) {
    }

    public static void configure(AdLayout adLayout, int interactionType) {
    }
}
