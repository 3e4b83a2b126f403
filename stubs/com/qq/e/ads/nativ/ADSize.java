// Stand-in for the Tencent GDT ad SDK's ADSize.
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int value, int value2) {}
}
