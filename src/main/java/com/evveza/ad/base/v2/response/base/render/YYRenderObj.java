/*
 * Base for ad objects that are drawn into a view. It keeps the layout id, the child index and the
 * view factory that the render interface reads and writes, and passes the wrapped ad and slot up
 * to YYAdObj.
 */
package com.evveza.ad.base.v2.response.base.render;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.base.YYAdObj;

public abstract class YYRenderObj<T> extends YYAdObj<T> implements YYRenderResponse {

    /**
     * Stays null until setFactory is called.
     */
    public YYAdViewSingleFactory factory;
    int layout = 0;
    int childrenIndex = 0;

    public YYRenderObj(T nativeAd, YYAdSlot slot) {
        super(nativeAd, slot);
    }

    @Override
    public int getChildrenIndex() {
        return childrenIndex;
    }

    @Override
    public int getLayout() {
        return layout;
    }

    @Override
    public void setChildrenIndex(int index) {
        this.childrenIndex = index;
    }

    @Override
    public void setFactory(YYAdViewSingleFactory factory) {
        this.factory = factory;
    }

    @Override
    public void setLayout(int layout) {
        this.layout = layout;
    }

}
