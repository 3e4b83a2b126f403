// Stand-in for the vivo ad SDK's AdLibWorkerThread.
package com.vivo.mobilead.utils;

public class AdLibWorkerThread {
    public static Object runSingleThread(Object value) {
        return null;
    }

    public static Object runOnUiThread(Object value) {
        return null;
    }
}
