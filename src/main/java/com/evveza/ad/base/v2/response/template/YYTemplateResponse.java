/*
 * Template ad contract: register an interaction listener, then obtain the ad's ready-made view for
 * a given context.
 */
package com.evveza.ad.base.v2.response.template;

import android.content.Context;
import android.view.View;

import com.evveza.ad.base.v2.response.YYResponseBase;

public interface YYTemplateResponse extends YYResponseBase {

    void registerViewInteraction(YYTemplateInteractionListener interactionListener);

    View getView(Context context);
}
