/*
 * Hosts a group of single native ad views inside one inflated root view and passes lifecycle and
 * theme calls on to them. Children join through adViewShow, addAdView or addAdViewToToParent, each
 * of which makes this group their close listener; onAdClose itself is left to subclasses, which
 * also pick each child's container through findParent. The children list is the shared state: the
 * lifecycle, theme and show methods iterate it, and removeAllViews destroys, detaches and clears
 * it. The group itself is attached with addViewToParent, which then triggers onViewCreated.
 */
package com.evveza.ad.base.response.render.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.base.response.render.single.YYSingleAdListener;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.YYNativeView;
import com.evveza.ad.base.v2.view.base.YYAdView;
import com.evveza.ad.base.v2.view.group.YYAdViewGroupCloseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个对象管理多个 YYSingleNativeView 子对象
 * 这个对象的 rootView 就是用来容纳这一组子view
 * 1、子对象都交给这个对象处理，这个对象负责将子对象通过addViewToParent()添加到指定parent上去
 * 2、生命周期方法会转发给所有子View，移除时调用子View的onDestroy()和removeFromParent()方法
 *
 */

@Deprecated
public abstract class YYGroupAdView extends YYAdView implements YYSingleAdListener, YYNativeView {

    /**广告关闭的销毁事件*/
    public YYAdViewGroupCloseListener readViewListener;

    //内部管理的视图集合
    List<YYSingleNativeView> children = new ArrayList<>();

    /**
     * Leaves rootView unset and skips onCreateView, so a group built this way has nothing to
     * attach.
     */
    @Deprecated
    YYGroupAdView() {
    }

    public YYGroupAdView(Context context) {
        // layoutId() and onCreateView() run inside this constructor, before any subclass field
        // initializers; the root is inflated without being attached to a parent.
        rootView = LayoutInflater.from(context).inflate(layoutId(), null, false);
        onCreateView();
    }

    /**
     * 为直接绑定在 rootView 上的控件调用这个方法
     *
     * @param theme 主题
     */
    public void adViewShow(YYSingleNativeView adView, ThemeModel theme){
        // Binds straight onto rootView. The child is registered so lifecycle, theme and removal
        // calls reach it, and its closeAd() is routed to onAdClose().
        children.add(adView);
        adView.setAdViewListener(this);
        // Unlike addAdView, the views returned by bindAdToView are discarded here.
        adView.bindAdToView(null, theme);
    }

    /**
     * 为需要二次赋值到其他视图上的控件调用这个方法
     *
     * @param theme 主题
     */
    public View[] addAdView(YYSingleNativeView adView, ThemeModel theme) {
        children.add(adView);
        adView.setAdViewListener(this);
        // The container comes from the subclass; the child is attached to it first, and the same
        // ViewGroup then serves as the binding root.
        ViewGroup viewGroup = findParent(adView);
        //添加到关联的容器中
        adView.addViewToParent(viewGroup);
        // Returns the views produced by binding, for example to be passed on to
        // registerViewForInteraction.
        return adView.bindAdToView(viewGroup, theme);
    }

    /**
     * 直接添加到指定容器，不绑定数据
     */
    public void addAdViewToToParent(YYSingleNativeView adView, ThemeModel theme) {
        // No data binding happens here; the child is only registered and attached.
        children.add(adView);
        adView.setAdViewListener(this);
        //添加到关联的容器中
        adView.addViewToParent(findParent(adView));
    }

    /**
     * 每个子类关注的容器不一样
     */
    protected abstract ViewGroup findParent(YYSingleNativeView adView);

    @Override
    public void addViewToParent(ViewGroup viewGroup) {
        // Android's addView throws if rootView already has a parent, so the group can be attached
        // only once until it is removed.
        viewGroup.addView(rootView);
        onViewCreated();
    }

    public boolean isContainsLive(){
        for (YYSingleNativeView child : children) {
            // True at the first child reporting ad style 64; an empty group returns false.
            if (child.getAdStyle() == 64){
                return true;
            }
        }

        return false;
    }

    @Override
    public void onDestroy() {
        // Each child destroys its ad object, but the children stay attached and listed;
        // removeAllViews also detaches them and empties the list.
        for (YYNativeView child : children) {
            child.onDestroy();
        }
    }

    @Override
    public void onPause() {
        for (YYNativeView child : children) {
            child.onPause();
        }
    }

    @Override
    public void onResume() {
        for (YYNativeView child : children) {
            child.onResume();
        }
    }

    public void removeAllViews() {
        for (YYSingleNativeView child : children) {
            // Destroy comes before detaching for each child; the list is cleared only after the
            // loop so it is not modified while being iterated.
            child.onDestroy();
            child.removeFromParent();
        }
        children.clear();
    }

    public void setReadViewListener(YYAdViewGroupCloseListener readViewListener) {
        // Only stored here; nothing in this class calls it.
        this.readViewListener = readViewListener;
    }

    @Override
    public void updateTheme(ThemeModel theme) {
        for (YYNativeView child : children) {
            child.updateTheme(theme);
        }
    }

    @Override
    public void viewWillShow() {
        for (YYNativeView child : children) {
            child.viewWillShow();
        }
    }
}
