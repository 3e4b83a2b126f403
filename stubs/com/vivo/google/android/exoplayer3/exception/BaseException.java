// Stand-in for the vivo ad SDK's BaseException.
package com.vivo.google.android.exoplayer3.exception;

public class BaseException {
    public static boolean isRenderException(int value) {
        return false;
    }
}
