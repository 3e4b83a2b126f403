/*
 * Combines three screen ad providers, kept in a LinkedHashMap so they are checked in insertion
 * order. canShow asks each in turn and stores the first that passes in selected. getLayout, show,
 * onClick and buildRequest then delegate to selected, so canShow must succeed first. load and
 * destroy go to every provider, while createSlot looks a provider up by its map key.
 */
package ma.my.mh.m9.m9.m8.screen;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.common.log.DebugLogger;
import ad.core.slot.AdRequest;
import ma.my.mh.m9.ad.slot.AdProvider;
import ma.my.mh.m9.ad.slot.AdSlot2;

public class ScreenAdManager implements AdProvider {
    /**
     * Stays null until a canShow call passes; a later call where no provider passes leaves it
     * unchanged.
     */
    public AdProvider selected;
    public Map<Integer, AdProvider> providers;

    public ScreenAdManager() {
        // 按加入顺序依次检测，先满足条件的被选中
        providers = new LinkedHashMap<>();
        providers.put(5005, new PrimaryScreenAd());
        providers.put(5004, new SecondaryScreenAd());
        providers.put(5001, new FallbackScreenAd());
    }


    @Override
    public int getLayout() {
        // Requires a prior successful canShow, since selected is used here without a null check.
        return selected.getLayout();
    }

    @Override
    public void load() {
        for (Map.Entry<Integer, AdProvider> entry : providers.entrySet()) {
            entry.getValue().load();
        }
    }

    @Override
    public void show(Object config) {
        if (selected != null) {
            selected.show(config);
        }
    }

    @Override
    public AdSlot2 createSlot(int layout) {
        // The layout doubles as the map key, e.g. createSlot(5004) goes to SecondaryScreenAd; any
        // other key yields null.
        AdProvider adProvider = providers.get(layout);
        if (adProvider != null) {
            return adProvider.createSlot(layout);
        }
        return null;
    }

    @Override
    public void onClick(Activity activity, Object config) {
        if (selected != null) {
            selected.onClick(activity, config);
        }
    }

    @Override
    public void destroy() {
        if (selected != null) {
            selected.destroy();
        }
        for (Map.Entry<Integer, AdProvider> entry : providers.entrySet()) {
            entry.getValue().destroy();
        }
    }

    @Override
    public boolean canShow() {
        // Stops at the first provider that passes. For example, if 5005 fails and 5004 passes,
        // SecondaryScreenAd is selected and 5001 is never asked. The result is false only when
        // every provider fails.
        boolean res = false;
        for (Map.Entry<Integer, AdProvider> entry : providers.entrySet()) {
            AdProvider value = entry.getValue();
            res = value.canShow();
            DebugLogger.log("LocalScreenAdManager", value.getClass().getSimpleName() + ":" + res);
            if (res) {
                selected = value;
                break;
            }
        }

        return res;
    }

    @Override
    public AdRequest buildRequest(AdRequest build) {
        // Returns null when no provider has been selected yet.
        return selected == null ? null : selected.buildRequest(build);
    }
}
