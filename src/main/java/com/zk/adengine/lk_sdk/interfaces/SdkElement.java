/*
 * Operations on an element the engine drives: visibility, position, scale, skew, extra rotation
 * and alpha, text and reset, plus access to its SdkContext.
 */
package com.zk.adengine.lk_sdk.interfaces;

import com.zk.adengine.lk_sdk.SdkContext;

public interface SdkElement {
    SdkContext getEngineUtil();

    void hide();

    void reset();

    void setActive(float value);

    void setExtraAlpha(float value);

    void setExtraRotation(float value);

    void setExtraRotationX(float value);

    void setExtraRotationY(float value);

    void setPosition(float x, float y);

    void setScale(float x, float y);

    void setSkew(float x, float y);

    void setText(String text);

    void setVisibility(float value);

    void show();
}
