/*
 * Extends the native ad contract with getters for a media marker, slot type, play source and
 * format.
 */
package ad.lib.core.adapter.api.item;

import app.api.model.Marker;
import ad.core.nativead.NativeAd2;

public interface NativeAdData2 extends NativeAd2 {

    Marker getMediaInfo();

    int getSlotType();

    int getPlaySource();

    int getFormat();
}
