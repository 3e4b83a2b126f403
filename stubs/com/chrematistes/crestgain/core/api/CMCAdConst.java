// Stand-in for the CMC (crestgain) ad SDK's CMCAdConst.
package com.chrematistes.crestgain.core.api;

public class CMCAdConst {
    public static final int CURRENCY = 1;

    public static class CURRENCY {
    }
}
