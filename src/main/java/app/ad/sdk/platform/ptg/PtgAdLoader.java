package app.ad.sdk.platform.ptg;

import android.os.Handler;
import android.os.Looper;

import ad.core.AdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.constant.ErrorCodes;

/**
 * Base of the PTG loaders. The PTG SDK's ad native loads feed and splash ads (NativeFeedLoader,
 * SplashAdLoader); insert and reward video answer the adapters' "format not served" failure
 * (20007) on the main looper, failure first, then error.
 */
public abstract class PtgAdLoader {

    public void answerNotServed(final AdRequest request, final AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onLoadFailure(20007, ErrorCodes.MSG_CALL_FUNCTION_ERROR, request);
            listener.onError(20007, ErrorCodes.MSG_CALL_FUNCTION_ERROR, request);
        });
    }
}
