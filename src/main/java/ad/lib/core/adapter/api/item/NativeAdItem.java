package ad.lib.core.adapter.api.item;

import ma.my.m0.ma.mh.nativead.ActivityAdListener;

/**
 * 原生广告
 */
public interface NativeAdItem extends ActivityAdListener {

}
