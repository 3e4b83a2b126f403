package com.evveza.adreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.util.Base64;

import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.ReadActivityTest;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.bookshelf.BookShelfFragment;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragment;
import com.evveza.common.database.DefaultKV;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The splash's deep links, opened from outside (a browsable VIEW intent the system resolves to
 * SplashActivity): after the user agrees to the privacy terms each lands where the splash sends
 * it. A book file opened from outside is imported and handed on to the main page, which opens it in
 * the reader.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeepLinkTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void bookshelfLinkOpensShelfTab() throws Exception {
        MainActivity main = openAndAgree(Uri.parse("evveza://app/bookshelf"));
        assertTrue(main.getCurrentFragment() instanceof BookShelfFragment);
    }

    @Test public void bookStoreRecommendLinkOpensStoreTab() throws Exception {
        MainActivity main = openAndAgree(Uri.parse("evveza://app/bookStore/recommend"));
        assertTrue(main.getCurrentFragment() instanceof BookStoreFragment);
    }

    @Test public void webLinkOpensItsPage() throws Exception {
        String url = "https://h5.reader.example/help?a=1";
        MainActivity main = openAndAgree(new Uri.Builder().scheme("evveza").authority("app")
                .path("/web").appendQueryParameter("url", url).build());
        Intent page = StartFlow.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra(WebViewActivity.KEY_URL));
    }

    @Test public void readLinkOpensTheReaderOnItsBook() throws Exception {
        String bookInfo = Base64.encodeToString("1<;>101<;>10102<;>The Night Market".getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP);
        MainActivity main = openAndAgree(Uri.parse("evveza://app/read?bookInfo=" + bookInfo));
        Intent read = StartFlow.nextStarted();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("101", read.getStringExtra(ReadActivity.KEY_BOOK_ID));
        assertEquals("10102", read.getStringExtra(ReadActivity.KEY_CHAPTER_ID));
    }

    @Test public void aBookFileOpenedFromOutsideIsImported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File book = new File(app.getCacheDir(), "lanterns.txt");
        Files.write(book.toPath(), "Chapter 1\nThe lanterns were lit.".getBytes(StandardCharsets.UTF_8));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(book), "text/plain");
        MainActivity main = open(intent);
        assertTrue(main.getIntent().getBooleanExtra("key_main_jump_read_local_book", false));
        String bookId = main.getIntent().getStringExtra("keyBookId");
        String copy = DefaultKV.getInstance(app).getValue("key_local_book_path_" + bookId, "");
        assertEquals("Chapter 1\nThe lanterns were lit.", new String(Files.readAllBytes(new File(copy).toPath()), StandardCharsets.UTF_8));

        // the main page opens the reader on it, which reads the copy as the book
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup().get();
        assertTrue(reader.isLocalBook());
        assertTrue("the book did not open", StartFlow.waitFor(() -> reader.getController().getCurPage() != null));
        reader.getController().turnNext(false);
        assertTrue("the file's text did not show", StartFlow.waitFor(() -> ReadActivityTest.pageText(reader).contains("The lanterns were lit.")));
    }

    @Test public void aBookFileThatIsGoneStillLeadsToTheMainPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        File gone = new File(app.getCacheDir(), "moved-away.txt");
        MainActivity main = open(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(gone), "text/plain"));
        assertFalse(main.getIntent().getBooleanExtra("key_main_jump_read_local_book", false));
    }

    private static MainActivity openAndAgree(Uri link) throws Exception {
        return open(new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE));
    }

    private static MainActivity open(Intent intent) throws Exception {
        Uri link = intent.getData();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(link + " opens nothing", target);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no privacy agreement", dialog);
        Activity next = StartFlow.agreeAndFollow(splash, dialog);
        assertEquals(MainActivity.class, next.getClass());
        return (MainActivity) next;
    }
}
