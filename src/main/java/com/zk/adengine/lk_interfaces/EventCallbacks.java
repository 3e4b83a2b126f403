package com.zk.adengine.lk_interfaces;

/**
 * Callbacks for a start signal, text messages, errors, and a named event carrying a float value.
 */
public interface EventCallbacks {
    public void onStart();
    public void onMessage(String m);
    public void onError(String m);
    public void onNumber(String event, float eventValue);
}
