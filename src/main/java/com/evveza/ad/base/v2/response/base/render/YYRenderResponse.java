/*
 * Render contract: callers set and read a layout id and a child index, and hand in the factory
 * that builds the ad view.
 */
package com.evveza.ad.base.v2.response.base.render;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.response.YYResponseBase;

public interface YYRenderResponse extends YYResponseBase {
    int getLayout();

    void setLayout(int layout);

    int getChildrenIndex();

    void setChildrenIndex(int index);

    void setFactory(YYAdViewSingleFactory factory);

}
