/*
 * Callbacks for a touched ad view and for a view reset.
 */
package app.ad.view.touch;

import app.ad.view.AdViewDelegate;

public interface ViewInteractionListener {
    void onNativeViewTouched(AdViewDelegate nativeView);

    void onViewReset();

}
