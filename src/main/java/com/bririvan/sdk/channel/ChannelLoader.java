/*
 * Creates ad channel objects by reflection from a fixed list of names and registers each one that
 * reports itself available with AdRequester's cache. Each name is tried inside its own try block,
 * so a channel that fails is logged and skipped while the rest still load.
 */
package com.bririvan.sdk.channel;

import com.bririvan.sdk.loader.AdChannel;
import com.bririvan.sdk.aggregate.AdRequester;
import com.bririvan.sdk.util2.Logger;

public class ChannelLoader {

    /**
     * Each name becomes a class name, e.g. "domob" gives com.bririvan.sdk.channel.domob.ChannelImpl.
     */
    public static final String[] channelNames = {
            "domob"
    };

    public void loadChannels() {
        try {
            String className;
            AdChannel adChannel;
            for (String name : channelNames) {
                try {
                    className = String.format("com.bririvan.sdk.channel.%s.ChannelImpl", name);
                    // This needs a no-argument constructor. A missing class, a class that is not
                    // an AdChannel, or a throwing constructor all end in the inner catch below.
                    adChannel = (AdChannel) Class.forName(className).getDeclaredConstructor().newInstance();
                    if (null != adChannel && adChannel.isAvailable()) {
                        AdRequester.addCachedAd(adChannel);
                    }
                } catch (Throwable throwable) {
                    Logger.logError(name + " 渠道获取异常 : " + throwable);
                }
            }
        } catch (Throwable throwable) {
            Logger.logError("聚合渠道配置异常:" + throwable);
        }
    }
}
