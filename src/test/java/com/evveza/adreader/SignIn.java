package com.evveza.adreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.user.login.wechat.WechatLoginActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Signs in as a user does: the me tab's "登录/注册", then the login page's button. */
public final class SignIn {

    private SignIn() {
    }

    /**
     * Taps the me tab's login entry once the page offers it, follows the login page it opens (with the
     * entry's trace), taps its button and waits until the page closed and the me tab shows the user
     * (the nickname of stubs/server/data.json). Returns the me tab's view.
     */
    public static View fromMeTab(MainActivity main) {
        main.selectTab(MainActivity.TAB_PERSONAL);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getCurrentFragment().getView();
        View login = tab.findViewById(R.id.person_goto_login_tv);
        assertTrue("the me tab offers no login", StartFlow.waitFor(() -> login.getVisibility() == View.VISIBLE));
        // past the double-tap guard (ClickUtil) of an earlier tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        login.performClick();
        Intent intent = StartFlow.nextStarted(WechatLoginActivity.class);
        assertEquals("2-1-19", intent.getStringExtra(WechatLoginActivity.KEY_TRACE));
        WechatLoginActivity page = Robolectric.buildActivity(WechatLoginActivity.class, intent).setup().get();
        page.findViewById(R.id.wechat_login_button).performClick();
        assertTrue("the login page did not close", StartFlow.waitFor(page::isFinishing));
        TextView name = tab.findViewById(R.id.person_login_u_name);
        assertTrue("the me tab does not show the user", StartFlow.waitFor(() -> "Reader 1001".contentEquals(name.getText())));
        return tab;
    }
}
