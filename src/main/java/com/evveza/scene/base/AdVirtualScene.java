/*
 * Base scene that adds an integer scene id to the lifecycle-driven hooks.
 */
package com.evveza.scene.base;

public abstract class AdVirtualScene extends EntitySceneLifecycle {

    public int sceneId;

    public AdVirtualScene(int sceneId) {
        this.sceneId = sceneId;
    }

    public void onRefresh() {
        //需要刷新广告配置
    }

}
