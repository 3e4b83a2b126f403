// Stand-in for the CMC (crestgain) ad SDK's CMCAdConst.
package com.chrematistes.crestgain.core.api;

public class CMCAdConst {
    public enum CURRENCY {
        RMB_CENT, RMB, USD
    }
}
