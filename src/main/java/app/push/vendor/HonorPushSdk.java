package app.push.vendor;

/**
 * Stand-in: push client of Honor phones (see VendorPushSdk).
 */
public class HonorPushSdk extends VendorPushSdk {
}
