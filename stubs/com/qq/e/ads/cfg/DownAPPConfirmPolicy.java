// Stand-in for the Tencent GDT ad SDK's DownAPPConfirmPolicy.
package com.qq.e.ads.cfg;

public class DownAPPConfirmPolicy {
    public static Object Default;
}
