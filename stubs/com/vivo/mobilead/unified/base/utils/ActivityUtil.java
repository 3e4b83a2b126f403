// Stand-in for the vivo ad SDK's ActivityUtil.
package com.vivo.mobilead.unified.base.utils;

import android.app.Activity;
import android.content.Context;

public class ActivityUtil {
    public static Activity getActivity(Context context) {
        return null;
    }
}
