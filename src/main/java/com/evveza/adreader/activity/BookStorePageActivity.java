package com.evveza.adreader.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bririvan.sdk.common.base.BaseActivity;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragment;

/**
 * Book store page of the base browsing and reading modes: the app without the full home. Opened
 * by the splash, possibly with a book to show ("keyBookId"), which the store fragment is handed.
 */
public class BookStorePageActivity extends BaseActivity {

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, BookStoreFragment.newInstance(getIntent().getExtras())).commit();
        }
    }
}
