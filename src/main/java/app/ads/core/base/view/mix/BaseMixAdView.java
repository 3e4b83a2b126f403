package app.ads.core.base.view.mix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.view.touch.BaseAdView;

/**
 * Ad view that hosts a local widget. Once the widget is in place (after onViewCreated),
 * prepareTouchViews runs: the views the widget wants left alone stop counting as ad clicks, and a
 * subclass may then hand its touch view to setTouchSpecificView.
 */
public abstract class BaseMixAdView<T extends NativeAd2> extends BaseAdView<T> {

    public BaseMixAdView(Context context, T nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    /**
     * The view that takes the touch of the whole widget; null when there is none.
     */
    public abstract View getTouchView();

    /**
     * Views inside the widget whose taps are the widget's own, not the ad's.
     */
    public abstract List<View> getIgnoredViews();

    /**
     * Subclasses call super first.
     */
    public void prepareTouchViews() {
        List<View> ignored = getIgnoredViews();
        if (ignored != null) {
            clickList.removeAll(ignored);
        }
    }

    @Override
    public void addToParent(ViewGroup parentView) {
        super.addToParent(parentView);
        prepareTouchViews();
    }
}
