package com.evveza.adreader.ui.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;

/**
 * Home of the app: a tab container above a bottom bar (bookshelf, book store, welfare, me). The
 * splash hands over the built-in book and the deep link it was opened with.
 */
public class MainActivity extends FragmentActivity {

    public static final int TAB_BOOKSHELF = 0;
    public static final int TAB_BOOKSTORE = 1;
    public static final int TAB_WELFARE = 2;
    public static final int TAB_PERSONAL = 3;

    /**
     * Between onResume and onPause.
     */
    public boolean isRunning = false;

    /**
     * Deep link the app was opened with ("path_bookshelf", "path_bookStore", ...), empty for none.
     */
    public String deepLinkPath = "";

    private ViewGroup tabBar;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_main);
        tabBar = findViewById(R.id.start_main_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            final int index = i;
            tabBar.getChildAt(i).setOnClickListener(v -> selectTab(index));
        }

        String path = getIntent().getStringExtra("intent_deep_link_path");
        deepLinkPath = path == null ? "" : path;
        if ("path_bookStore".equals(deepLinkPath)) {
            selectTab(TAB_BOOKSTORE);
        } else {
            selectTab(TAB_BOOKSHELF);
        }
    }

    public void selectTab(int index) {
        if (index < 0 || index >= tabBar.getChildCount()) {
            return;
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            View tab = tabBar.getChildAt(i);
            tab.setSelected(i == index);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override protected void onPause() {
        isRunning = false;
        super.onPause();
    }
}
