/*
 * Mutable bundle that pairs a load listener with its request slot and two flags. All fields are
 * public, so the setters are just one way to change them. alreadyFitAd starts false because the
 * constructor never sets it.
 */
package ad.waterfall;

import ad.core.AdData;
import app.ad.core.AdRequest;

public class AdRequestHolder<T extends AdData> {
    public AdLoadListener<T> listener;
    public AdRequest slot;
    public boolean preLoadAd;

    public boolean alreadyFitAd;

    public AdRequestHolder(AdLoadListener<T> listener, AdRequest slot, boolean preLoadAd) {
        this.listener = listener;
        this.slot = slot;
        this.preLoadAd = preLoadAd;
    }

    public void setAlreadyFitAd(boolean alreadyFitAd) {
        this.alreadyFitAd = alreadyFitAd;
    }

    public void setPreLoadAd(boolean preLoadAd) {
        this.preLoadAd = preLoadAd;
    }
}
