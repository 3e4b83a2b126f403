package com.evveza.adreader.ui.listlevelpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.bookstore.page.BookStorePageItemPageFragment;

/**
 * Level page of one assemble entry (a rank or list of the store's assemble page) under its name.
 */
public class AssembleLevelPageActivity extends FragmentActivity {

    private static final String KEY_ID = "assemble_level_id";
    private static final String KEY_NAME = "assemble_level_name";
    private static final String KEY_TRACE = "assemble_level_trace";
    private static final String KEY_EXTRA = "assemble_level_extra";

    public static void start(Activity activity, int id, String name, String trace, String extra) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AssembleLevelPageActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_TRACE, trace);
        intent.putExtra(KEY_EXTRA, extra);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_level_page);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.list_level_title)).setText(intent.getStringExtra(KEY_NAME));
        findViewById(R.id.list_level_back).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            BookStorePageItemPageFragment page = BookStorePageItemPageFragment.newInstance(
                    intent.getStringExtra(KEY_TRACE), intent.getIntExtra(KEY_ID, 0), 0, "0");
            getSupportFragmentManager().beginTransaction().add(R.id.list_level_container, page).commit();
        }
    }
}
