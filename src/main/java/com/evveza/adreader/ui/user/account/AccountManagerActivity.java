package com.evveza.adreader.ui.user.account;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * Account management (cancel account, bind phone), opened with those pages' addresses.
 */
public class AccountManagerActivity extends FragmentActivity {
    public static final String KEY_CANCEL_ACCOUNT = "cancelAccount";
    public static final String KEY_BIND_PHONE = "bindPhone";

    public static void start(Activity activity, String cancelAccount, String bindPhone) {
        Intent intent = new Intent(activity, AccountManagerActivity.class);
        intent.putExtra(KEY_CANCEL_ACCOUNT, cancelAccount);
        intent.putExtra(KEY_BIND_PHONE, bindPhone);
        activity.startActivity(intent);
    }
}
