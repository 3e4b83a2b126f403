package com.evveza.adreader.ui.splash;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;

/**
 * Explains what the base browsing mode offers to a user who declined the privacy policy.
 */
public class BaseModeDetailActivity extends FragmentActivity {

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_base_mode_detail);
        findViewById(R.id.start_base_mode_back).setOnClickListener(v -> finish());
    }
}
