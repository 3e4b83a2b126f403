// Stand-in for the Pangle GroMore SDK's AdError.
package com.bytedance.msdk.api;

public class AdError {
    public Object code;
    public Object message;
}
