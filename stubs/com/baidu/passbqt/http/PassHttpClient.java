// Stand-in for the Baidu pass SDK's PassHttpClient.
package com.baidu.passbqt.http;

import android.content.Context;

public class PassHttpClient {
    public static PassHttpClient m0() {
        return null;
    }

    public PassHttpClientRequest m8(Context context, PassHttpParamDTO passHttpParamDTO, Object value) {
        return null;
    }

    public Object md(Context context, PassHttpParamDTO passHttpParamDTO, Object value) {
        return null;
    }
}
