/*
 * Ad loader that can be given another loader to delegate to.
 */
package com.evveza.ad.base.v2.request.base;

import com.evveza.ad.base.v2.YYAdLoader;

public interface YYAdNative extends YYAdLoader {

    void setAdLoader(YYAdLoader adLoader);
}
