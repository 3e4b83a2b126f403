package app.novel.ad.base.view.template;

import ad.core.drawad.TemplateAdListener;
import app.ad.view.AdViewDelegate;

/**
 * The view a template ad makes of itself, as one ad view of the banner slot.
 */
public interface TemplateAdView extends AdViewDelegate {

    void updateTheme(int theme);

    void setInteractionListener(TemplateAdListener listener);
}
