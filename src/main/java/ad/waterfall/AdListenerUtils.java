/*
 * Two static listener hooks whose bodies are empty, so calling them currently does nothing.
 */
package ad.waterfall;

import ad.core.AdData;

/**
 * 广告监听器工具
 */
public final class AdListenerUtils {

    public static void notifyStart(AdLoadListener<? extends AdData> listener) {
    }

    public static void notifyEnd(AdLoadListener<? extends AdData> listener) {
    }
}
