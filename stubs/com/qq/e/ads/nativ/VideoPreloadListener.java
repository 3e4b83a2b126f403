// Stand-in for the Tencent GDT ad SDK's VideoPreloadListener.
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int value, String text);
}
