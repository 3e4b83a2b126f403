package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;

/**
 * Shows one of the agreements (a page packaged in the app's assets) with its title.
 */
public class PrivacyCusWebActivity extends FragmentActivity {

    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_TITLE = "extra_title";

    public static void startPrivacyCusWebActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, PrivacyCusWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_privacy_web);
        TextView title = findViewById(R.id.start_web_title);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.start_web_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.start_web_view);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
