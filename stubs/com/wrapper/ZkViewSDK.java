// Stand-in for the ZK view SDK's ZkViewSDK.
package com.wrapper;

public class ZkViewSDK {
    public static class LoadCallback {
    }

    public static class ParamKey {
        public static final int KEY_SKIP_TIME = 1;
    }

    public static class ParamKeys {
        public static final int SHOW_DURATION = 1;
    }
}
