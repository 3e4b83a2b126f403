package app.ad.insert;

import android.app.Activity;

import app.api.model.ad.AdObject;

public interface InsertAd extends AdObject {

    void show(Activity activity, InsertAdListener adListener);
    boolean canShow();
    /**
     * Full mode is just a flag: addFullMode sets it and hasFullMode reads it.
     */
    void addFullMode();
    boolean hasFullMode();
    boolean isVerticalAd();
}
