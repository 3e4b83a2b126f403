package app.ad.core.mediation.dsp.floating;

import android.content.Context;

import ad.core.slot.AdRequest;
import app.ad.constant.ErrorCodes;
import app.ad.sdk.core.view.factory.AdFactory;
import ma.my.m0.ma.mh.nativead.NativeAdRegistry;

/**
 * Floating-layer loader of the in-house SDK. The in-house API serves no floating ad object
 * (nothing in this build implements ActivityAdListener for it), so a request ends in the same
 * "call function error" the adapters report for a format they do not serve, and the pool moves on.
 */
public class FloatingAdLoader {

    public void loadNativeAd(Context context, AdRequest slot, AdFactory factory, NativeAdRegistry listener) {
        listener.onLoadFailure(20007, ErrorCodes.MSG_CALL_FUNCTION_ERROR, slot);
        listener.onError(20007, ErrorCodes.MSG_CALL_FUNCTION_ERROR, slot);
    }
}
