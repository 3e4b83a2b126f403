package app.ads.mix.widget.local.sign;

import android.view.View;

import java.util.List;

/**
 * A local (app-made) ad widget that a screen template hosts: its content view, the view that
 * takes the touch, the views the touch handling ignores, and the theme and appear callbacks.
 */
public interface MixAdView {

    View getView();

    View getFullView();

    List<View> getIgnoreViews();

    void updateTheme(int theme);

    void onViewAppear();
}
