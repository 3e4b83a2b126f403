// Stand-in for the vivo ad SDK's ClickResult.
package com.vivo.mobilead.util;

public class ClickResult {
    public static boolean success;
    public static Object code;
    public static Object msg;
}
