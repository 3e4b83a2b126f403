package app.ad.banner4;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;

import ad.render.api.AdMaterial;

public interface BannerAd extends AdMaterial {

    View getView(Context context);

    void show(Activity act);

    String getImageUrl();

    /**
     * Binds the container and the views that trigger click handling to the given listener.
     */
    void bindClickViews(View container,
                         List<View> clickViews,  BannerAdListener adListener);
}
