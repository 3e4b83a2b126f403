package sdk.ad.module.core.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.handle.view.AdRemoveCoverView;

import java.util.List;

import ad.core.nativead.NativeAd2;
import app.ad.core.listener.AdViewListener;
import app.ad.view.touch.BaseAdView;

/**
 * A screen view holding several ads in one layout (dual, four, six, mixture layouts): the layout is
 * inflated, and the view each ad has built is placed in the container of its index.
 */
public abstract class AdViewBase {

    public final Context context;
    public final List<NativeAd2> adInfos;
    public final AdViewListener listener;
    public final View rootView;

    public AdViewBase(Context context, List<NativeAd2> adInfos, AdViewListener listener) {
        this.context = context;
        this.adInfos = adInfos;
        this.listener = listener;
        this.rootView = LayoutInflater.from(context).inflate(layoutId(), null, false);
        onCreateView();
        placeChildren();
        onViewCreated();
    }

    /** The cover that removes the ads for a reward, or null for none. */
    public abstract AdRemoveCoverView getRemoveCoverView();

    public abstract int layoutId();

    public abstract ViewGroup getChildContainer(int childrenIndex);

    public abstract void onViewCreated();

    public abstract void onCreateView();

    /** Layout code of this view (as in the ad config). */
    public abstract int getLayout();

    public <V extends View> V findViewById(int id) {
        return rootView.findViewById(id);
    }

    public View adView() {
        return rootView;
    }

    private void placeChildren() {
        if (adInfos == null) {
            return;
        }
        for (int i = 0; i < adInfos.size(); i++) {
            NativeAd2 ad = adInfos.get(i);
            ViewGroup container = getChildContainer(i);
            BaseAdView adView = ad != null ? ad.commonParams().getAdView() : null;
            if (container == null || adView == null || adView.adView() == null) {
                continue;
            }
            View child = adView.adView();
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            container.addView(child);
        }
    }
}
