package com.evveza.thirdparty.api.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Landing page for the partners whose pages lead on into their apps: a link of another scheme
 * than http(s) opens the app that handles it (when one is installed) instead of being dropped.
 */
public class ApiSpecialWebActivity extends ApiWebActivity {

    @Override
    protected boolean handleUrl(Uri uri) {
        if (!super.handleUrl(uri)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
