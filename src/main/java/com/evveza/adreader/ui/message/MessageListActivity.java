package com.evveza.adreader.ui.message;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.personal.view.PersonListCellView;

/**
 * The user's message list, opened from the personal page's message entry. No source of messages
 * is named, so the list shows its empty line.
 */
public class MessageListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonListCellView.showPage(this, getString(R.string.person_message));
        findViewById(R.id.page_empty).setVisibility(View.VISIBLE);
    }
}
