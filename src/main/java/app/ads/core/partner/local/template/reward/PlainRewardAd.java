/*
 * Plain reward ad view over a NativeAdItem that leaves layout and behaviour to its base view. It
 * only supplies 0 as both the default icon and the default logo value.
 */
package app.ads.core.partner.local.template.reward;

import android.content.Context;

import ad.core.listener.AdListener2;
import ad.platform.core.channel.base.view.plain.PlainBaseViewA;
import ad.lib.core.adapter.api.item.NativeAdItem;

public class PlainRewardAd extends PlainBaseViewA<NativeAdItem> {

    public PlainRewardAd(Context context, NativeAdItem nativeAd, AdListener2 adListener2) {
        super(context, nativeAd, adListener2);
    }

    @Override
    public int defaultIcon() {
        // 0 is returned for the icon.
        return 0;
    }

    @Override
    public int defaultLogo() {
        // 0 is also returned for the logo.
        return 0;
    }
}
