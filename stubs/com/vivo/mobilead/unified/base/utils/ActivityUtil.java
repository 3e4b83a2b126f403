// Stand-in for the vivo ad SDK's ActivityUtil.
package com.vivo.mobilead.unified.base.utils;

public class ActivityUtil {
}
