package com.evveza.adreader.ui.main.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.ReadActivityTest;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.message.MessageListActivity;
import com.evveza.adreader.ui.readhistory.ReadHistoryActivity;
import com.evveza.adreader.ui.setting.PersonalSettingActivity;
import com.evveza.adreader.ui.user.account.AccountManagerActivity;
import com.evveza.adreader.ui.user.user.UserReadPrefActivity;
import com.evveza.data.database.model.BookReadHistoryItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The me tab's pages, each opened by its entry as a user taps it: settings and account management
 * list the page addresses of the server's personal info, each opening in the web page; the reading
 * preference keeps the choice the me tab then shows; the history lists the book the user read, and
 * its row opens the reader there; the message list shows its empty line.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PersonalPagesTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void settingsListsTheAboutAndAccountPages() throws Exception {
        View tab = meTab(StartFlow.startToMain());
        tap(tab.findViewById(R.id.person_cell_setting));
        Activity page = open(PersonalSettingActivity.class);
        assertEquals(Arrays.asList("关于我们", "注销账号", "绑定手机"), titles(page));
        assertOpens(page, 0, "https://h5.reader.example/about");
        assertOpens(page, 2, "https://h5.reader.example/bind-phone");
        page.findViewById(R.id.page_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test public void accountManagementListsTheAccountPages() throws Exception {
        View tab = meTab(StartFlow.startToMain());
        tap(tab.findViewById(R.id.person_user_account));
        Activity page = open(AccountManagerActivity.class);
        assertEquals(Arrays.asList("注销账号", "绑定手机"), titles(page));
        assertOpens(page, 0, "https://h5.reader.example/cancel-account");
        assertOpens(page, 1, "https://h5.reader.example/bind-phone");
    }

    @Test public void theReadingPreferenceKeepsTheChoiceTheMeTabShows() throws Exception {
        ActivityController<MainActivity> back = StartFlow.startToMainScreen();
        View tab = meTab(back.get());
        TextView shown = tab.findViewById(R.id.person_reading_preference_text);
        assertEquals("男", shown.getText().toString());
        back.pause();
        tap(tab.findViewById(R.id.person_user_like));
        Activity page = open(UserReadPrefActivity.class);
        assertEquals(Arrays.asList("男", "女"), titles(page));
        entry(page, 1).performClick();
        assertTrue(page.isFinishing());
        back.resume();
        assertEquals("女", shown.getText().toString());

        // the choice is marked when the page opens again
        tap(tab.findViewById(R.id.person_user_like));
        TextView mark = entry(open(UserReadPrefActivity.class), 1).findViewById(R.id.list_custom_cell_des);
        assertEquals("✓", mark.getText().toString());
    }

    @Test public void theHistoryListsTheBookReadAndOpensTheReaderThere() throws Exception {
        MainActivity main = StartFlow.startToMain();
        // the user opens book 101 from its detail page's chapter list, reads on into chapter 2, and leaves
        BookDetailActivity.start(main, 101, "test");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                StartFlow.nextStarted(BookDetailActivity.class)).setup().get();
        ListView chapters = detail.findViewById(R.id.lv_chapter_list);
        assertTrue("the chapters did not show", StartFlow.waitFor(() -> chapters.getChildCount() == 3));
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        ActivityController<ReadActivity> screen = Robolectric.buildActivity(ReadActivity.class,
                StartFlow.nextStarted(ReadActivity.class)).setup();
        ReadActivity reader = screen.get();
        assertTrue("the book did not open", StartFlow.waitFor(() -> reader.getController().getCurPage() != null));
        for (int page = 0; page < 8 && reader.getController().getChapterId() != 10102; page++) {
            Object shown = reader.getController().getCurPage();
            reader.getController().turnNext(false);
            StartFlow.waitFor(() -> reader.getController().getCurPage() != shown);
        }
        assertEquals(10102, reader.getController().getChapterId());
        screen.pause();
        assertTrue("the reading place was not kept", StartFlow.waitFor(() -> {
            BookReadHistoryItem row = ReadActivityTest.historyRow(101);
            return row != null && row.chapterIndex == 10102;
        }));

        View tab = meTab(main);
        assertTrue("the me tab shows no history", StartFlow.waitFor(() ->
                tab.findViewById(R.id.history_container).getVisibility() == View.VISIBLE));
        tap(tab.findViewById(R.id.text_history_more));
        Activity page = open(ReadHistoryActivity.class);
        ViewGroup entries = page.findViewById(R.id.page_entries);
        assertTrue("the history did not show", StartFlow.waitFor(() -> entries.getChildCount() == 1));
        TextView chapter = entry(page, 0).findViewById(R.id.list_custom_cell_des);
        assertEquals("Chapter 2 The Lost Light", chapter.getText().toString());
        entry(page, 0).performClick();
        Intent again = StartFlow.nextStarted(ReadActivity.class);
        assertEquals("101", again.getStringExtra(ReadActivity.KEY_BOOK_ID));
        assertEquals("10102", again.getStringExtra(ReadActivity.KEY_CHAPTER_ID));
    }

    @Test public void theMessageListShowsItsEmptyLine() throws Exception {
        View tab = meTab(StartFlow.startToMain());
        tap(tab.findViewById(R.id.my_message));
        Activity page = open(MessageListActivity.class);
        assertEquals("我的消息", ((TextView) page.findViewById(R.id.page_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.page_empty).getVisibility());
        page.findViewById(R.id.page_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** The me tab once the server's personal info (with its page addresses) has arrived. */
    private static View meTab(MainActivity main) {
        main.selectTab(MainActivity.TAB_PERSONAL);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getCurrentFragment().getView();
        assertTrue("the personal info did not arrive", StartFlow.waitFor(() ->
                "More rewards".equals(((TextView) tab.findViewById(R.id.person_rec_title)).getText().toString())));
        return tab;
    }

    /** A tap past the double-tap guard of an earlier tap (ClickUtil, on the clock of the machine). */
    private static void tap(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600);
        view.performClick();
    }

    private static Activity open(Class<? extends Activity> page) {
        return Robolectric.buildActivity(page, StartFlow.nextStarted(page)).setup().get();
    }

    private static View entry(Activity page, int index) {
        return ((ViewGroup) page.findViewById(R.id.page_entries)).getChildAt(index);
    }

    private static List<String> titles(Activity page) {
        ViewGroup entries = page.findViewById(R.id.page_entries);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            titles.add(((TextView) entries.getChildAt(i).findViewById(R.id.list_custom_cell_title)).getText().toString());
        }
        return titles;
    }

    /** The entry opens its page address in the app's web page. */
    private static void assertOpens(Activity page, int index, String url) {
        entry(page, index).performClick();
        assertEquals(url, StartFlow.nextStarted(WebViewActivity.class).getStringExtra(WebViewActivity.KEY_URL));
    }
}
