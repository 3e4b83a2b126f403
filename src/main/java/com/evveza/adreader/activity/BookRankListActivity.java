package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.rankList.newversion.BookRankListNewFragment;

/**
 * The ranks as a page of their own (opened from the store's assemble header).
 */
public class BookRankListActivity extends FragmentActivity {

    private static final String KEY_CLASSIFY = "classify";
    private static final String KEY_RANK_ID = "rank_id";
    private static final String KEY_NAV_TYPE = "nav_type";
    private static final String KEY_NAV_ID = "nav_id";
    private static final String KEY_SOURCE = "source";

    public static void startBookRankListActivity(Activity activity, int classify, int rankId, int navType, int navId, String source) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BookRankListActivity.class);
        intent.putExtra(KEY_CLASSIFY, classify);
        intent.putExtra(KEY_RANK_ID, rankId);
        intent.putExtra(KEY_NAV_TYPE, navType);
        intent.putExtra(KEY_NAV_ID, navId);
        intent.putExtra(KEY_SOURCE, source);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_level_page);
        ((TextView) findViewById(R.id.list_level_title)).setText(R.string.assemble_rank_title);
        findViewById(R.id.list_level_back).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            BookRankListNewFragment page = BookRankListNewFragment.newInstance(true, intent.getIntExtra(KEY_CLASSIFY, 0),
                    intent.getIntExtra(KEY_RANK_ID, 0), intent.getIntExtra(KEY_NAV_TYPE, 0), intent.getIntExtra(KEY_NAV_ID, 0),
                    intent.getStringExtra(KEY_SOURCE), getString(R.string.assemble_rank_title));
            getSupportFragmentManager().beginTransaction().add(R.id.list_level_container, page).commit();
        }
    }
}
