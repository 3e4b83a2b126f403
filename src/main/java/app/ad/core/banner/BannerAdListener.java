/*
 * Banner ad callbacks that add a container view for the banner and a close event.
 */
package app.ad.core.banner;

import android.view.ViewGroup;

import app.ad.core.listener.AdListener2;

public interface BannerAdListener extends AdListener2 {
    ViewGroup getBannerContainer();
    void onAdClose() ;
}
