package ma.my.m0.ma.mh.insert;

import ad.core.AdLoadListener;

/**
 * Receives the loaded insert ad, which is then shown through showInsert.
 */
public interface InsertLoadListener extends AdLoadListener {
    void onAdLoad(InsertAdInterface ad);
}
