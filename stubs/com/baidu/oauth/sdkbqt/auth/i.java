// Stand-in for the Baidu OAuth SDK's i.
package com.baidu.oauth.sdkbqt.auth;

public class i {
    public Object mw() {
        return null;
    }

    public Object mr() {
        return null;
    }

    public static Object m(com.baidu.oauth.sdkbqt.auth.i i) {
        return null;
    }

    public class m0_2 {
    }

    public static class ma_2 {
        public Object m8() {
            return null;
        }
    }
}
