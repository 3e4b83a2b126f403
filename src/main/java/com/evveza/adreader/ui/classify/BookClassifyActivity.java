package com.evveza.adreader.ui.classify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bririvan.sdk.common.base.BaseActivity;
import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.bookclassify.BookClassifyFragment;

/**
 * The classify page opened from the book store or a rank: BookClassifyFragment with a way back.
 * classifyId selects the channel to show first ("" for the default one).
 */
public class BookClassifyActivity extends BaseActivity {

    public static final String KEY_CLASSIFY_ID = "classify_id";
    public static final String KEY_TRACE = "trace";

    public static void start(Activity activity, String classifyId, String trace) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BookClassifyActivity.class);
        intent.putExtra(KEY_CLASSIFY_ID, classifyId);
        intent.putExtra(KEY_TRACE, trace);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_classify);
        if (savedInstanceState == null) {
            String classifyId = getIntent().getStringExtra(KEY_CLASSIFY_ID);
            String trace = getIntent().getStringExtra(KEY_TRACE);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.book_classify_container,
                            BookClassifyFragment.newInstance(classifyId == null ? "" : classifyId, trace, true, ""))
                    .commit();
        }
    }
}
