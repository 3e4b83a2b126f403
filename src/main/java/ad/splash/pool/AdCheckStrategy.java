/*
 * Contract for checking an ad item against a site id, with two shared filter instances held as
 * interface constants.
 */
package ad.splash.pool;

import adsdk.core.ad.base.content.AdContentItem;
import ma.my.m0.mh.mc.mh.mc.filter.ConfigFilter;
import ma.my.m0.mh.mc.mh.mc.filter.RequestTimeFilter;

public interface AdCheckStrategy {

    RequestTimeFilter primaryChecker = new RequestTimeFilter();

    ConfigFilter secondaryChecker = new ConfigFilter();

    boolean check(AdContentItem adContentItem, int siteId);


}
