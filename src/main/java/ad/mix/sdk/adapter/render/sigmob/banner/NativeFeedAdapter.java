/*
 * Follows the same pattern on BaseBannerView. The constructor arguments go unchanged to the base
 * class, and the overrides return the mipmap ids for the shared default icon and the logo.
 */
package ad.mix.sdk.adapter.render.sigmob.banner;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.banner.BaseBannerView;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;

public class NativeFeedAdapter extends BaseBannerView<NativeAd2> {
    public NativeFeedAdapter(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_sigmob;
    }
}
