package app.ad.sdk.view.base.template.card;

import android.content.Context;
import android.view.View;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.banner.BaseBannerView;

/**
 * Card for a live-room ad (the main page's floating icon slot): the banner card with the live tag
 * shown, so the live tag also counts as a click.
 */
public abstract class LiveCardBaseAd<T extends NativeAd2> extends BaseBannerView<T> {

    public LiveCardBaseAd(Context context, T nativeAd, AdListener2 listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public void onViewCreatedStep2() {
        super.onViewCreatedStep2();
        liveTag.setVisibility(View.VISIBLE);
        clickList.add(liveTag);
    }
}
