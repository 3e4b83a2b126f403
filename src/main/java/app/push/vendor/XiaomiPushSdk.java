package app.push.vendor;

/**
 * Stand-in: push client of Xiaomi phones (see VendorPushSdk).
 */
public class XiaomiPushSdk extends VendorPushSdk {
}
