package app.ad.core.simple;

import app.ad.core.listener.AdListener2;

/**
 * 简单广告监听接口
 */
public interface SimpleAdListener extends AdListener2 {
}
