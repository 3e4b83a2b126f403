package com.evveza.adreader.ui.readhistory;

import androidx.fragment.app.FragmentActivity;

/**
 * The full reading history, opened from the personal page with "tabIsHide" and "trace" extras.
 */
public class ReadHistoryActivity extends FragmentActivity {
}
