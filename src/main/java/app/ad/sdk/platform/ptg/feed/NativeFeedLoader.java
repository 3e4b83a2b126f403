package app.ad.sdk.platform.ptg.feed;

import android.content.Context;

import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.sdk.platform.ptg.PtgAdLoader;

/**
 * PTG native feed loader: the factory would build the views of loaded ads; PTG serves none.
 */
public class NativeFeedLoader extends PtgAdLoader {

    public void load(Context context, AdRequest request, AdFactory factory, NativeAdLoadListener listener) {
        answerNotServed(request, listener);
    }
}
