package reader.ads.mix.pool.helper.result;

import java.util.ArrayList;
import java.util.List;

import app.ad.model.view.ViewAd;

/**
 * One pick from the read pool: the candidate ads it looked at and the ad it chose (null when none
 * qualified).
 */
public class PoolResult {

    public final List<ViewAd> ads = new ArrayList<>();
    public ViewAd best;

    public PoolResult(List<? extends ViewAd> ads, ViewAd best) {
        if (ads != null) {
            this.ads.addAll(ads);
        }
        this.best = best;
    }

    public boolean isEmpty() {
        return best == null;
    }
}
