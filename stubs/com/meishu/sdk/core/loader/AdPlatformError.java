// Stand-in for the Meishu ad SDK's AdPlatformError.
package com.meishu.sdk.core.loader;

public class AdPlatformError {
}
