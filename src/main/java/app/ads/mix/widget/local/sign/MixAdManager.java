package app.ads.mix.widget.local.sign;

import android.content.Context;

import com.evveza.ad.reader.bean.VipCfg;
import com.evveza.ad.bean.sign.SignData;

import app.api.model.Marker;

/**
 * Entry point of the local widgets: the screen templates ask it for the factory that turns an
 * ad's media info into a widget. VIP and sign-in configs get a LocalSignView; other media info
 * gets none.
 */
public class MixAdManager {

    private static final MixAdManager INSTANCE = new MixAdManager();

    private final MixViewFactory viewFactory = new MixViewFactory() {
        @Override
        public MixAdView createView(Context context, Marker mediaInfo) {
            if (mediaInfo instanceof VipCfg) {
                VipCfg cfg = (VipCfg) mediaInfo;
                return new LocalSignView(context, cfg.title, cfg.btn);
            }
            if (mediaInfo instanceof SignData) {
                return new LocalSignView(context,
                        context.getString(com.evveza.ad.R.string.appad_local_sign_title),
                        context.getString(com.evveza.ad.R.string.appad_local_sign_button));
            }
            return null;
        }
    };

    public static MixAdManager getInstance() {
        return INSTANCE;
    }

    public MixViewFactory getViewFactory() {
        return viewFactory;
    }
}
