package com.evveza.adreader.ui.user.login.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.SignIn;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * A new user signs in from the me tab: "登录/注册" opens the login page, whose button signs in with
 * the backend (stubs/server/data.json's user: "Reader 1001", 120 coins); back on the me tab the
 * user and the coins show, and "提现" opens the withdraw page (EarningsActivityTest follows the coin
 * balance to the ledger).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WechatLoginActivityTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void signsInFromTheMeTab() throws Exception {
        View tab = SignIn.fromMeTab(StartFlow.startToMain());
        TextView coins = tab.findViewById(R.id.person_user_gold);
        assertTrue("the coins do not show", StartFlow.waitFor(() -> "120".contentEquals(coins.getText())));
        assertEquals(View.GONE, tab.findViewById(R.id.person_goto_login_tv).getVisibility());

        tab.findViewById(R.id.text_cash).performClick();
        Intent withdraw = StartFlow.nextStarted(WebViewActivity.class);
        assertEquals("提现", withdraw.getStringExtra(WebViewActivity.KEY_TITLE));
    }
}
