/*
 * Load callback that delivers a loaded template response through onAdLoad.
 */
package com.evveza.ad.base.v2.response.template;

import com.evveza.ad.base.v2.response.YYAdLoadListener;

public interface YYTemplateLoadListener extends YYAdLoadListener {

    void onAdLoad(YYTemplateResponse templateResponse);


}
