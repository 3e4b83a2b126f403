package app.ad.sdk.platform.ptg.insert;

import android.content.Context;

import ad.core.slot.AdRequest;
import app.ad.sdk.platform.ptg.PtgAdLoader;
import ma.my.m0.ma.mh.insert.InsertLoadListener;

/**
 * PTG interstitial loader; PTG serves no interstitial, so the listener gets the 20007 failure.
 */
public class InsertAdLoader extends PtgAdLoader {

    public void load(Context context, AdRequest request, InsertLoadListener listener) {
        answerNotServed(request, listener);
    }
}
