package com.evveza.ad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evveza.thirdparty.api.ui.activity.ApiWebActivity;

/**
 * Landing page of a server-to-server ad's jump click: the ad's url under the app's name as title,
 * shown the way the API ads' landing page shows it.
 */
public class AdWebActivity extends ApiWebActivity {

    public static void startAdWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, AdWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
