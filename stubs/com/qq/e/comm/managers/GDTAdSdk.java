// Stand-in for the Tencent GDT ad SDK's GDTAdSdk.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void initWithoutStart(Context context, String text) {}

    public static Object getGDTAdManger() {
        return null;
    }

    public static void init(Context context, String text) {}

    public static void start(GDTAdSdk.OnStartListener onStartListener) {}

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception exception);
    }
}
