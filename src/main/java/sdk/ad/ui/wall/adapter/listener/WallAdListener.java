package sdk.ad.ui.wall.adapter.listener;

import androidx.recyclerview.widget.RecyclerView;

import ad.core.AdData;
import ad.core.listener.AdListener2;
import app.ad.model.view.ViewAd;

/**
 * Listener of an ad wall's rows: the ad callbacks, plus a row drawn (rendered), the wall closed
 * (dismissed) and a row taken out of the wall (removed, with its holder and position).
 */
public interface WallAdListener extends AdListener2 {

    void onAdRendered(AdData response);

    void onAdDismissed();

    void onAdItemRemoved(RecyclerView.ViewHolder holder, ViewAd response, int position);

    /**
     * Wall rows report a drawn ad through onAdRendered.
     */
    @Override
    default void onAdLoaded(AdData adData) {
    }

    /**
     * Wall rows report a closed wall through onAdDismissed.
     */
    @Override
    default void onAdRequestFailed() {
    }
}
