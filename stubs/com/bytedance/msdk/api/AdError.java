// Stand-in for the Pangle GroMore SDK's AdError.
package com.bytedance.msdk.api;

public class AdError {
    public static Object code;
    public static Object message;
}
