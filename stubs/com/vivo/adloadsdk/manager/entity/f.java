// Stand-in for the vivo ad SDK's f.
package com.vivo.adloadsdk.manager.entity;

public class f {
    public int a;
    public Object c;
    public Object s;
    public Object t;
    public Object g;
    public Object f;

    public Object i() {
        return null;
    }
}
