package com.evveza.adreader.ui.user.user;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * Reading preference page, opened with the user's current gender choice ("boy", "girl" or empty).
 */
public class UserReadPrefActivity extends FragmentActivity {
    public static final String KEY_GENDER = "gender";

    public static void start(Activity activity, String gender) {
        Intent intent = new Intent(activity, UserReadPrefActivity.class);
        intent.putExtra(KEY_GENDER, gender);
        activity.startActivity(intent);
    }
}
