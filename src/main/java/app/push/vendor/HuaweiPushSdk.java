package app.push.vendor;

/**
 * Stand-in: push client of Huawei phones (see VendorPushSdk).
 */
public class HuaweiPushSdk extends VendorPushSdk {
}
