package app.ads.mix.widget.local.sign;

import android.content.Context;

import app.api.model.Marker;

/**
 * Builds the local widget for an ad's media info; null when the media info has no widget.
 */
public interface MixViewFactory {

    MixAdView createView(Context context, Marker mediaInfo);
}
