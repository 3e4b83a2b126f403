/*
 * Common contract for the per-vendor push clients that ThirdPushManager selects and drives.
 */
package app.push;

public interface PushSdk {

    void addTag(String tag);

    void enable();

    void disable();

}
