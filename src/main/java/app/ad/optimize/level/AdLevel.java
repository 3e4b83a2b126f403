/*
 * Holds the ad items of one priority level together with a parallel list of per-item sent flags.
 * addAd appends to both lists, so they keep the same length. The flag accessors index into that
 * list, so an index must be below getAdCount.
 */
package app.ad.optimize.level;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.ad.base.content.AdContentItem;

public class AdLevel {

    public int level;
    public int cursor;
    public List<AdContentItem> ads;
    public List<Boolean> sentFlags;
    public int index;

    public AdLevel(int level) {
        this.level = level;
        this.cursor = 0;
        ads = new ArrayList<>();
        sentFlags = new ArrayList<>();
    }

    public void addAd(AdContentItem ad) {
        ads.add(ad);
        sentFlags.add(false);
    }

    /**
     * Returns the live list, so callers see any later additions.
     */
    public List<AdContentItem> getAds() {
        return ads;
    }

    public int getAdCount() {
        return ads.size();
    }

    public int getLevel() {
        return level;
    }

    public boolean isSent(int index) {
        return sentFlags.get(index);
    }

    public void resetSent() {
        for (int i = 0; i < sentFlags.size(); i++) {
            setSent(i, false);
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSent(int index, boolean isSent) {
        sentFlags.set(index, isSent);
    }
}
