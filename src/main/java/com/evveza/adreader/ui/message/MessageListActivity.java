package com.evveza.adreader.ui.message;

import androidx.fragment.app.FragmentActivity;

/**
 * The user's message list, opened from the personal page's message entry.
 */
public class MessageListActivity extends FragmentActivity {
}
