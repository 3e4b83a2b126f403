/*
 * Native ad contract. It exposes the creative's title, description, button text, icon, image URLs
 * and app info. It also lets the caller register its own views or have a view built with a theme,
 * and it closes the ad.
 */
package com.evveza.ad.base.v2.response.render;

import android.content.Context;
import android.view.View;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.base.render.YYRenderResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;

import java.util.List;

public interface YYNativeResponse extends YYRenderResponse {

    String getTitle();

    String getDesc();

    String buttonStr();

    String getIcon();

    YYAdAppInfo getAppInfo();

    List<String> getImageUrls();

    /**
     * The caller passes its container, title and icon views, lists of clickable, creative and
     * ad-choice views, and the listener that receives events.
     */
    void registerViewForInteraction(View adContainerView, View titleView, View iconView,
                                    List<View> clickViews, List<View> creativeViews,
                                    List<View> adChoiceViews, YYInteractionListener interactionListener);

    void closeAd();

    void createNativeView(Context activity, ThemeModel theme, YYAdViewSingleInflate inflate);

    View getView(Context context);

}
