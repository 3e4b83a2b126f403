package com.evveza.adreader.ui.main.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.reader.dialog.BookshelfDeleteDialog;


/**
 * The bookshelf tab in MainActivity after the start: the cloud shelf of the server's data (books
 * 101 and 104) is offered, and once pulled its books show on the shelf.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookShelfFragmentTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void showsTheServersShelfBooks() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_BOOKSHELF);
        shadowOf(Looper.getMainLooper()).idle();
        BookShelfFragment shelf = (BookShelfFragment) main.getCurrentFragment();

        DialogFragment pull = null;
        long end = System.currentTimeMillis() + 20_000;
        while (pull == null && System.currentTimeMillis() < end) {
            idle();
            pull = (DialogFragment) shelf.getChildFragmentManager().findFragmentByTag("pull_cloudy_books");
        }
        assertNotNull("the cloud shelf was not offered", pull);
        Dialog dialog = pull.getDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.bt_jump).performClick();

        RecyclerView list = shelf.getView().findViewById(R.id.book_shelf_recycler);
        List<String> texts = new ArrayList<>();
        end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            texts.clear();
            collectTexts(list, texts);
            if (texts.contains("The Paper Lantern") && texts.contains("Mountain Sword")) {
                break;
            }
        }
        assertTrue("shelf shows " + texts, texts.contains("The Paper Lantern"));
        assertTrue("shelf shows " + texts, texts.contains("Mountain Sword"));
    }

    /**
     * The user sends the app to the background at once, before the cloud shelf's answer is in: the
     * offer shows when the user comes back.
     */
    @Test public void theCloudShelfAnsweringInTheBackgroundIsOfferedOnReturn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, StartFlow.startToMainScreen().getIntent())
                .create().start().resume().pause().stop().saveInstanceState(new Bundle());
        BookShelfFragment shelf = (BookShelfFragment) main.get().getCurrentFragment();
        assertTrue("the cloud shelf was not offered", StartFlow.waitFor(() ->
                shelf.getChildFragmentManager().findFragmentByTag("pull_cloudy_books") != null));
        main.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) shelf.getChildFragmentManager().findFragmentByTag("pull_cloudy_books")).getDialog();
        assertTrue("the offer did not show", dialog != null && dialog.isShowing());
    }

    /**
     * With night mode on (me tab, 夜间模式), the delete question (编辑, a book, 删除) shows its night
     * mask over its content only: the dialog's window is as tall as the content, not the screen.
     */
    @Test public void theNightDeleteQuestionIsAsTallAsItsContent() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_PERSONAL);
        shadowOf(Looper.getMainLooper()).idle();
        TextView night = main.getCurrentFragment().getView().findViewById(R.id.night_mode_tv);
        night.performClick();
        assertTrue("night mode did not turn on", StartFlow.waitFor(() -> "日间模式".contentEquals(night.getText())));

        main.selectTab(MainActivity.TAB_BOOKSHELF);
        shadowOf(Looper.getMainLooper()).idle();
        BookShelfFragment shelf = (BookShelfFragment) main.getCurrentFragment();
        assertTrue("the cloud shelf was not offered", StartFlow.waitFor(() ->
                shelf.getChildFragmentManager().findFragmentByTag("pull_cloudy_books") != null));
        ((DialogFragment) shelf.getChildFragmentManager().findFragmentByTag("pull_cloudy_books")).getDialog()
                .findViewById(R.id.bt_jump).performClick();
        RecyclerView list = shelf.getView().findViewById(R.id.book_shelf_recycler);
        List<String> texts = new ArrayList<>();
        assertTrue("no book came to the shelf", StartFlow.waitFor(() -> {
            texts.clear();
            collectTexts(list, texts);
            return texts.contains("The Paper Lantern");
        }));

        shelf.getView().findViewById(R.id.book_shelf_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shelf.getView().findViewById(R.id.book_shelf_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the delete question did not show", dialog instanceof BookshelfDeleteDialog && dialog.isShowing());
        View mask = dialog.findViewById(R.id.dialog_mask);
        View content = ((ViewGroup) mask.getParent()).getChildAt(0);
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertEquals(content.getHeight(), mask.getHeight());
        int screen = main.getWindow().getDecorView().getHeight();
        int window = dialog.getWindow().getDecorView().getHeight();
        assertTrue("the dialog is " + window + " px tall on a " + screen + " px screen", window < screen / 2);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    private static void collectTexts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), into);
            }
        }
    }
}
