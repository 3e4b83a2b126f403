/*
 * Adds nothing to InsertAdImpl; S360Adapter's loadBanner returns its results as this type.
 */
package app.ads.thirdparty.api.partner.common.adapter.splash;

import app.ad.insert.InsertAdImpl;

public class SplashAdapter extends InsertAdImpl {
}
