/*
 * The contract each ad source implements: AdRegistry caches one per site id, and AdSlot2 forwards
 * show and click calls to it.
 */
package ma.my.mh.m9.ad.slot;

import android.app.Activity;

import ad.core.slot.AdRequest;

public interface AdProvider<Cfg> {
    //布局类型
    int getLayout();

    //创建广告槽
    AdSlot2<Cfg> createSlot(int layout);

    //提前加载广告
    void load();
    //销毁广告
    void destroy();
    //构造广告请求
    AdRequest buildRequest(AdRequest request);
    //广告显示时候调用
    void show(Cfg cfg);
    //广告点击后
    void onClick(Activity activity,Cfg cfg);
    //广告是否能够展示
    boolean canShow();
}
