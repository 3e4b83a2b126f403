// Stand-in for the vivo ad SDK's f.
package com.vivo.adloadsdk.manager.entity;

public class f {
    public static int a;
    public static Object c;
    public static Object s;
    public static Object t;
    public static Object g;
    public static Object f;

    public Object i() {
        return null;
    }
}
