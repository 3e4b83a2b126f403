package app.core.main.stat.report;

import android.content.Context;

import com.evveza.adreader.service.api.AppApi;

/**
 * Reports how the app was launched (e.g. "8081": opened by a read deep link).
 */
public class LaunchStatHelper {

    public static void reportLaunch(Context context, String code) {
        AppApi.instance().reportEvent(context, code);
    }
}
