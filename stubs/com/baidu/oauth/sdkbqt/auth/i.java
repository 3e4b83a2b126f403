// Stand-in for the Baidu OAuth SDK's i.
package com.baidu.oauth.sdkbqt.auth;

public class i {
    public Object mw() {
        return null;
    }

    public Object mr() {
        return null;
    }

    public static java.util.Map<String, Object> m(com.baidu.oauth.sdkbqt.auth.i i) {
        return new java.util.HashMap<>();
    }

    public class m0_2 {
        /** Answers a call from the auth page. */
        public String m0(ma_2 request) {
            return null;
        }
    }

    public static class ma_2 {
        public java.util.List<Object> m8() {
            return new java.util.ArrayList<>();
        }
    }
}
