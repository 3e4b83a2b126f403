package com.evveza.adreader.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;

/**
 * Book store page of the base browsing and reading modes: the app without the full home. Opened
 * by the splash, possibly with a book to show ("keyBookId").
 */
public class BookStorePageActivity extends FragmentActivity {

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_book_store_page);
        String bookId = getIntent().getStringExtra("keyBookId");
        TextView book = findViewById(R.id.start_store_book);
        if (!TextUtils.isEmpty(bookId)) {
            book.setText(getString(R.string.start_store_book, bookId));
        }
    }
}
