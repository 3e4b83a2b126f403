/*
 * An AdLoader that accepts another AdLoader, which SafeAdLoader forwards loads to.
 */
package app.ad.loader.safe;

import ad.loader.AdLoader;

public interface AdLoaderBinder extends AdLoader {
    void setLoader(AdLoader adLoader);
}
