package com.evveza.adreader.ui.user.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.ui.main.personal.view.PersonListCellView;
import com.evveza.adreader.util.Gender;

import app.reader.core.data.common.UserSession;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup entries = PersonListCellView.showPage(this, "阅读偏好");
        String gender = getIntent().getStringExtra(KEY_GENDER);
        addChoice(entries, "boy", Gender.MALE.getName(), gender);
        addChoice(entries, "girl", Gender.FEMALE.getName(), gender);
    }

    /**
     * The choice, marked when it is the current one; a tap keeps it as the user's gender, which
     * the personal page shows when it comes back.
     */
    private void addChoice(ViewGroup entries, String value, String name, String current) {
        PersonListCellView.addTo(entries, name, value.equals(current) ? "✓" : "", v -> {
            UserSession.setGender(value);
            finish();
        });
    }
}
