package app.push.vendor;

/**
 * Stand-in: push client of Oppo phones (see VendorPushSdk).
 */
public class OppoPushSdk extends VendorPushSdk {
}
