package app.novel.ad.base.view.group;

import ad.core.listener.AdListener2;
import app.ad.view.AdViewDelegate;

/**
 * A banner showing several ads side by side, as one ad view of the banner slot.
 */
public interface GroupAdView extends AdViewDelegate {

    void updateTheme(int theme);

    void registerViewForInteraction(AdListener2 listener);
}
