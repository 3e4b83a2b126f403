package com.evveza.adreader.ui.listlevelpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.bookstore.page.BookStorePageItemPageFragment;

/**
 * Second-level list page: the store page of one block (id) under its name, opened from a store
 * row's "more".
 */
public class ListLevelPageActivity extends FragmentActivity {

    private static final String KEY_ID = "list_level_id";
    private static final String KEY_NAME = "list_level_name";
    private static final String KEY_TRACE = "list_level_trace";
    private static final String KEY_SUB_ID = "list_level_sub_id";

    public static void launch(Activity activity, int id, String name, String trace, int subId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ListLevelPageActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_TRACE, trace);
        intent.putExtra(KEY_SUB_ID, subId);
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
