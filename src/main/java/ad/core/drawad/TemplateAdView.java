/*
 * Contract for a template-rendered ad view: load it, get its View for a context, set its listener
 * and apply a theme.
 */
package ad.core.drawad;

import android.content.Context;
import android.view.View;

import app.ad.model.view.ViewAd;
import app.ad.sdk.base.view.template.LocalTemplateListener;

public interface TemplateAdView extends ViewAd {

    View getView(Context thisCtx);

    void loadAdView(Context thisCtx, LocalTemplateListener listener);

    void setListener(TemplateAdListener listener);

    void updateTheme(int theme);
}
