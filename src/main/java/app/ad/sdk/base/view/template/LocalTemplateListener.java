package app.ad.sdk.base.view.template;

import ad.core.drawad.TemplateAdView;

/**
 * Receives the view a factory built from a local template.
 */
public interface LocalTemplateListener {

    void onTemplateLoaded(TemplateAdView templateView);
}
