// Stand-in for the Huawei ads SDK's AdActionListener.
package com.huawei.openalliance.ad.inter.listeners;

public interface AdActionListener {
    void onAdClick();

    void onAdShowed();
}
