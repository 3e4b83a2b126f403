package com.evveza.adreader.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * The reader. It is opened with the book in its extras ("keyBookId", "keyIsTmpBook",
 * "keyIsTmpBookTrace"); its pages come with the reader (issue 8).
 */
public class ReadActivity extends FragmentActivity {
}
