/*
 * Base for cached ad objects, holding their AdContent, ecpm level and load time, with each
 * subclass deciding when it expires.
 */
package com.evveza.ad.partner;

import android.app.Activity;
import android.view.ViewGroup;

import com.evveza.ad.bean.AdContent;

public abstract class BaseAdObj {

    public interface AdListener {

        void  showAd(Activity activity, ViewGroup viewGroup);
    }


    public AdContent adContent;
    public int ecpmLevel;

    // 广告请求时间
    public long loadAdTime;


    public abstract boolean isAdExpired();
}
