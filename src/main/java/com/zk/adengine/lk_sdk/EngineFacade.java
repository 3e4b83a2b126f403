/*
 * Wraps one SdkContext, built from the Android context and engine callbacks, and exposes its
 * settings, lifecycle calls, views and scene state to callers. Nearly every method forwards
 * directly. The variable accessors tolerate a context with no VariableManager, and the label and
 * bitmap setters act only on views of the matching type.
 */
package com.zk.adengine.lk_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.zk.adengine.lk_interfaces.EngineCallbacks;
import com.zk.adengine.lk_interfaces.ImageSource;
import com.zk.adengine.lk_interfaces.InputCallbacks;
import com.zk.adengine.lk_variable.VariableManager;
import com.zk.adengine.lk_view.BitmapView;
import com.zk.adengine.lk_view.LabelView;

public class EngineFacade {
    /**
     * Read directly by the scene getters below, so they return whatever the context currently
     * holds.
     */
    public SdkContext sdkContext;

    public EngineFacade(Context context, EngineCallbacks engineCallbacks) {
        this.sdkContext = new SdkContext(context, engineCallbacks);
    }

    public void setDelay(int delay) {
        this.sdkContext.setDelay(delay);
    }

    public void setMuted(boolean muted) {
        this.sdkContext.setMuted(muted);
    }

    public void setListener(ImageSource imageSource) {
        this.sdkContext.setListener(imageSource);
    }

    public void startEngine() {
        this.sdkContext.startEngine();
    }

    public void onResume() {
        this.sdkContext.onResume();
    }

    public void onPause() {
        this.sdkContext.onPause();
    }

    public View findView(String name) {
        return this.sdkContext.findView(name);
    }

    /**
     * Quietly ignored until the context has a VariableManager; AdEngine uses this to publish
     * mute_external.
     */
    public void setVariable(String name, String value) {
        VariableManager variableManager = this.sdkContext.variableManager;
        if (variableManager != null) {
            variableManager.setValue(name, value);
        }
    }

    /**
     * Returns null both when no VariableManager exists and whenever the manager itself yields
     * null.
     */
    public String getVariable(String name) {
        VariableManager variableManager = this.sdkContext.variableManager;
        if (variableManager != null) {
            return variableManager.getValue(name);
        }
        return null;
    }

    public float getFloat(String name) {
        return this.sdkContext.getFloat(name);
    }

    public int getIndex() {
        return this.sdkContext.index;
    }

    public int getCount() {
        return this.sdkContext.count;
    }

    public int getDuration() {
        return this.sdkContext.duration;
    }

    public String getSceneName() {
        return this.sdkContext.sceneName;
    }

    public float getScale() {
        return this.sdkContext.scale;
    }

    public void setStep(int step) {
        this.sdkContext.setStep(step);
    }

    public View createView(String path, InputCallbacks inputCallbacks) {
        return this.sdkContext.createView(path, inputCallbacks);
    }

    /**
     * Any other view type, or null, is ignored instead of throwing.
     */
    public void setLabel(View view, String text) {
        if (view == null || !(view instanceof LabelView)) {
            return;
        }
        ((LabelView) view).setLabel(text);
    }

    public void setBitmap(View view, String name, Bitmap bitmap) {
        if (view == null || !(view instanceof BitmapView)) {
            return;
        }
        ((BitmapView) view).setBitmap(name, bitmap);
    }
}
