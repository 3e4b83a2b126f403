// Stand-in for the Baidu pass SDK's HttpHashMap.
package com.baidu.passbqt.http;

public class HttpHashMap extends java.util.HashMap<String, String> {
    /** Adds every entry of map. */
    public void ma(java.util.Map<String, String> map) {
        if (map != null) {
            putAll(map);
        }
    }

    public void m9(String value) {}
}
