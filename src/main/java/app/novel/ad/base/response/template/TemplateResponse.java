package app.novel.ad.base.response.template;

import android.app.Activity;

import app.ad.model.view.ViewAd;
import app.novel.ad.base.view.template.TemplateAdView;

/**
 * An ad answered as a ready-made template: it makes its own view.
 */
public interface TemplateResponse extends ViewAd {

    /** Receives the template's view once it is made. */
    interface ViewCallback {
        void onViewLoaded(TemplateAdView templateView);
    }

    void loadAdView(Activity activity, ViewCallback callback);
}
