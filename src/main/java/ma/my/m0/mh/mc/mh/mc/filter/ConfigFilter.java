/*
 * Decides whether an ad item is skipped by its daily no-effect window or by FailControl's block
 * check. A set noEffectTime outside its period gives (true, true), which callers treat as a pass.
 * A FailControl block gives (true, false), and anything else gives (false, false).
 */
package ma.my.m0.mh.mc.mh.mc.filter;

import android.text.TextUtils;

import adsdk.core.ad.base.content.AdContentItem;
import app.ad.control.FailControl;
import app.ad.manager.AdManager;

/**
 * 配置过滤器
 */
public class ConfigFilter implements Filter {

    @Override
    public FilterResult check(AdContentItem adContentItem, int originId) {
        String noEffectTime = adContentItem.adConfig.noEffectTime;
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "无返回每天生效起止时间，配置: " + noEffectTime;
        }
        // An empty noEffectTime skips the window check entirely and goes straight to FailControl.
        if (!TextUtils.isEmpty(noEffectTime) && !FailControl.isInNoEffectPeriod(noEffectTime)) {
            AdManager.getInstance().getSettings().isDebug();
            return new FilterResult(true, true);
        }
        boolean blocked = FailControl.shouldBlockRequest(adContentItem, originId);
        if (blocked) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                String message = "无返回过滤，广告商: " + adContentItem.adConfig.cp
                        + " 代码位: " + adContentItem.adConfig.placeId;
            }
            return new FilterResult(true, false);
        }
        return new FilterResult(false, false);
    }
}
