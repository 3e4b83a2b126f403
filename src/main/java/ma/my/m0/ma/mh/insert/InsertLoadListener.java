package ma.my.m0.ma.mh.insert;

import ad.core.AdLoadListener;

/**
 * Receives the loaded insert ad, which is then shown through showInsert.
 */
public interface InsertLoadListener extends AdLoadListener {
    void onAdLoad(InsertAdInterface ad);

    /**
     * Notices some loaders send before onAdLoad and onError; nothing by default.
     */
    default void reportAdLoad(InsertAdInterface ad) {
    }

    default void reportError(int code, String message, ad.core.slot.AdRequest slot) {
    }
}
