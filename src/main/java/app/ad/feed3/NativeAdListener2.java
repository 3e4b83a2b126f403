package app.ad.feed3;

import ad.render.api.AdListener2;

/**
 * 原生广告回调，遵循自渲染广告的回调规则
 *
 */
public interface NativeAdListener2 extends AdListener2 {
}
