/*
 * Wraps one ad platform's native ad object together with the delivered AdContent and the view
 * factory, and implements the shared part of the native response contract, leaving the
 * platform-specific methods to subclasses. Callers fill in the slot, ecpm, layout, child index,
 * style, behavior and type through the public fields and setters, and the getters simply read them
 * back. createNativeView hands the current layout and childrenIndex to the factory, so setLayout
 * and setChildrenIndex have to be called before it. setType also derives the material type for
 * types 1 and 2.
 */
package com.evveza.ad.base.response.render;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.base.YYAdObj;
import com.evveza.ad.bean.AdContent;

/**
 * 原生广告的公共对象，保存广告平台的原数据、广告配置和渲染工厂，
 * 并通过工厂创建渲染广告的视图
 * */
@Deprecated
public abstract class YYNativeAdObjOld<T> implements YYNativeAdResponse {

    //接口调用信息 -------------------
    public int type = 0; //记录最原始的广告类型 视频、图片、文本
    //外层赋值
    public YYAdSlot nativeAdSlot;
    // 记录直接展示广告的ecpm
    public int ecpmLevel = 0;

    //各家广告实例对象 ------------------------------------
    public T nativeAd; // 广告平台的原数据
    //请求创建完成时赋值
    public AdContent adContent; //下发的广告配置
    //请求创建完成时赋值
    public YYAdViewSingleFactory factory; //广告平台的对象
    //请求创建完成时赋值
    public long loadAdTime; //广告对象创建的时间

    //广告数据变量
    protected int style = 0; //广告样式
    /**
     * Material is set either directly or through setType; behavior alone decides isDownload.
     */
    protected int material = 0; //广告素材
    protected int behavior = 0; //广告行为

    /**
     * Only stored here and forwarded to the factory in createNativeView.
     */
    public int layout = 0;
    public int childrenIndex = 0;

    /**
     * Private, so every subclass must go through the three-argument constructor and get a load
     * time.
     */
    private YYNativeAdObjOld() {
    }

    public YYNativeAdObjOld(T nativeAd, AdContent adContent, YYAdViewSingleFactory factory) {
        this.nativeAd = nativeAd;
        this.adContent = adContent;
        this.factory = factory;
        // The timestamp marks when this wrapper was built, not when the request was sent.
        this.loadAdTime = System.currentTimeMillis();
    }

    //继承父类方法 ------------------------------------------------------------------------------------------

    @Override
    public boolean isDownload() {
        // Depends on setBehavior having been called; until then behavior holds its default of 0.
        return getBehavior() == YYAdObj.BEHAVIOR_DOWNLOAD;
    }

    @Override
    public void setChildrenIndex(int readViewIndex) {
        this.childrenIndex = readViewIndex;
    }

    @Override
    public YYAdSlot getAdSlot() {
        return nativeAdSlot;
    }

    @Override
    public void setLayout(int layout) {
        this.layout = layout;
    }

    @Override
    public int getEcpm() {
        return ecpmLevel;
    }

    //返回对象数据 ----------------------------------------------------------------------------------------

    @Override
    public YYSingleNativeView createNativeView(Context context) {
        // Returns null when either the context or the factory is missing, so callers must handle a
        // null view.
        if (context == null || factory == null) return null;
        // Passes this object along with whatever layout and childrenIndex are stored at call time.
        return factory.loadNativeAdView(context, this, layout,  childrenIndex);
    }

    @Override
    public AdContent getAdContent() {
        return adContent;
    }

    @Override
    public int getAdStyle() {
        return style;
    }

    @Override
    public int getBehavior() {
        return behavior;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public long getLoadTime() {
        return loadAdTime;
    }

    @Override
    public int getMaterialType() {
        return material;
    }

    //设置内部数据 ------------------------------------------------------------------------------------------
    public void setBehavior(int behavior){
        this.behavior = behavior;
    }

    public void setMaterial(int material){
        this.material = material;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setType(int type) {
        this.type = type;
        // Type 1 gives material 1 and type 2 gives material 2; any other type leaves material
        // unchanged, e.g. setMaterial(2) followed by setType(3) keeps 2.
        if(type == 1){
            setMaterial(1);
        }else if(type == 2){
            setMaterial(2);
        }
    }
}
