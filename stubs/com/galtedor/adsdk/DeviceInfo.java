// Stand-in for the Galtedor ad SDK's DeviceInfo.
package com.galtedor.adsdk;

public class DeviceInfo {
}
