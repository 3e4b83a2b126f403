// Stand-in for the vivo ad SDK's VivoAdHelper.
package com.vivo.mobilead.manager;

public class VivoAdHelper {
    public static Object from() {
        return null;
    }
}
