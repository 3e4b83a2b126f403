/*
 * Contract for fetching the app-start configuration, delivered to the listener as a ReaderConfig.
 */
package app.ad.init;

import com.evveza.common.http.base.NewApiListener;

import app.ads.config.ReaderConfig;

public interface AppInitService {

    /**
     * 请求app启动初始化配置接口
     */
    void requestConfig(NewApiListener<ReaderConfig> listener);
}
