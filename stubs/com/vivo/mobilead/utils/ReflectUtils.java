// Stand-in for the vivo ad SDK's ReflectUtils.
package com.vivo.mobilead.utils;

public class ReflectUtils {
    public static Object newInstance(Class value, Class[] classs, Object[] objects) {
        return null;
    }

    public static Object invokeMethod(Object value, String text, Class[] classs, Object[] objects) {
        return null;
    }
}
