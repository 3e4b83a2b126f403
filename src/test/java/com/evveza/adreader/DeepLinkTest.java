package com.evveza.adreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.bookshelf.BookShelfFragment;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The splash's deep links, opened from outside (a browsable VIEW intent the system resolves to
 * SplashActivity): after the user agrees to the privacy terms each lands where the splash sends
 * it. /read and /share (type=read) go to the reader, which is not in the build yet.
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
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra(WebViewActivity.KEY_URL));
    }

    private static MainActivity openAndAgree(Uri link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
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
