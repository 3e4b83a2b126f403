package com.evveza.adreader.ui.readhistory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ui.main.personal.view.PersonListCellView;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.lrz.coroutine.Dispatcher;

import java.util.List;

import app.reader.lib.task.exec.TaskRunner;

/**
 * The full reading history, opened from the personal page with "tabIsHide" and "trace" extras:
 * the books last read first, each with its chapter; a tap opens the reader at that chapter.
 */
public class ReadHistoryActivity extends FragmentActivity {
    private ViewGroup entries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entries = PersonListCellView.showPage(this, getString(R.string.person_history));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // read again on each return, so a book read from here comes first
        TaskRunner.run(Dispatcher.BACKGROUND, () -> {
            List<BookReadHistoryItem> items = AppDatabase.getInstance().getReadHistoryDao().queryRecent(100);
            runOnUiThread(() -> showHistory(items));
        });
    }

    private void showHistory(List<BookReadHistoryItem> items) {
        entries.removeAllViews();
        findViewById(R.id.page_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        String trace = getIntent().getStringExtra("trace");
        for (BookReadHistoryItem item : items) {
            PersonListCellView.addTo(entries, item.bookName, item.chapterName,
                    v -> ReadActivity.start(this, item.bookId, item.chapterIndex, trace));
        }
    }
}
