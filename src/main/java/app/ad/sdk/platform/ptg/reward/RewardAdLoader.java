package app.ad.sdk.platform.ptg.reward;

import android.content.Context;

import ad.core.slot.AdRequest;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import app.ad.sdk.platform.ptg.PtgAdLoader;

/**
 * PTG reward video loader; PTG serves no reward video, so the listener gets the 20007 failure.
 */
public class RewardAdLoader extends PtgAdLoader {

    public void load(Context context, AdRequest request, RewardAdListener2 listener) {
        answerNotServed(request, listener);
    }
}
