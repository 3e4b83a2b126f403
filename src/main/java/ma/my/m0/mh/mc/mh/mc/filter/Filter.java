/*
 * Each filter maps an ad item and an origin id to a FilterResult.
 */
package ma.my.m0.mh.mc.mh.mc.filter;

import adsdk.core.ad.base.content.AdContentItem;

/**
 * 过滤器接口
 */
public interface Filter {

    FilterResult check(AdContentItem adContentItem, int originId);

}
