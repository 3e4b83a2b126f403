package app.ad.core.callback;

import android.content.Context;

import app.ad.core.listener.AdListener2;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow.bean.AdSlot;

public interface FullScreenAdListener extends AdListener2 {

    /**
     * The reward callback receives the context and the slot the ad came from.
     */
    void onReward(Context context, AdSlot adSlot);

    void onAdClose(boolean isReward, boolean des);
}
