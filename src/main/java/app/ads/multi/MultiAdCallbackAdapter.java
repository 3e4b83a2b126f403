/*
 * Delivers one ad object to a multi-ad load listener by wrapping it in a one-element list.
 */
package app.ads.multi;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.ArrayList;
import java.util.List;

/** @noinspection ALL */
public final class MultiAdCallbackAdapter {
    @Deprecated
    public static void notifyLoaded(AdRequestParam.MultiADLoadListener listener, IMultiAdObject adObject) {
        // A null ad returns without notifying. Any Throwable from the listener is swallowed,
        // including a NullPointerException on a null listener.
        if (adObject == null) {
            return;
        }
        try {
            List<IMultiAdObject> adObjects = new ArrayList<IMultiAdObject>();
            adObjects.add(adObject);
            listener.onMultiADLoaded(adObjects);
        } catch (Throwable throwable) {
            // ignore
        }
    }
}
