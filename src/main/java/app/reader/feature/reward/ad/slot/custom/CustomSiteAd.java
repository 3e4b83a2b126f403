package app.reader.feature.reward.ad.slot.custom;

import android.app.Activity;

import ad.core.slot.AdRequest;
import ma.my.mh.m9.ad.slot.AdProvider;
import ma.my.mh.m9.ad.slot.AdSlot2;

/**
 * Provider of site 10000: the app's own slots (sign-in, vip, treasure and the like) that show the
 * data AdRegistry puts into the slot instead of a loaded ad. It requests no ad.
 */
public class CustomSiteAd implements AdProvider<Object> {

    private int layout;

    @Override
    public int getLayout() {
        return layout;
    }

    @Override
    public AdSlot2<Object> createSlot(int layout) {
        this.layout = layout;
        AdSlot2<Object> slot = new AdSlot2<>(this);
        slot.layoutType = layout;
        return slot;
    }

    @Override
    public void load() {
    }

    @Override
    public void destroy() {
    }

    /** Custom slots load no ad, so there is no request. */
    @Override
    public AdRequest buildRequest(AdRequest request) {
        return null;
    }

    @Override
    public void show(Object config) {
    }

    @Override
    public void onClick(Activity activity, Object config) {
    }

    @Override
    public boolean canShow() {
        return true;
    }
}
