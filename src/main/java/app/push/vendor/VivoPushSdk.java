package app.push.vendor;

/**
 * Stand-in: push client of Vivo phones (see VendorPushSdk).
 */
public class VivoPushSdk extends VendorPushSdk {
}
