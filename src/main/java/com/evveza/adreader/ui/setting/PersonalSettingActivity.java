package com.evveza.adreader.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.ui.main.personal.view.PersonListCellView;
import com.evveza.adreader.ui.user.account.AccountManagerActivity;

/**
 * The settings page, opened from the personal page with the account pages' addresses (cancel
 * account, bind phone, about) and the hash of the opening activity.
 */
public class PersonalSettingActivity extends FragmentActivity {
    public static final String KEY_CANCEL_ACCOUNT = "cancelAccount";
    public static final String KEY_BIND_PHONE = "bindPhone";
    public static final String KEY_ABOUT = "about";
    public static final String KEY_FROM_HASH = "fromHash";

    public static void start(Activity activity, String cancelAccount, String bindPhone, String about, int fromHash) {
        Intent intent = new Intent(activity, PersonalSettingActivity.class);
        intent.putExtra(KEY_CANCEL_ACCOUNT, cancelAccount);
        intent.putExtra(KEY_BIND_PHONE, bindPhone);
        intent.putExtra(KEY_ABOUT, about);
        intent.putExtra(KEY_FROM_HASH, fromHash);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup entries = PersonListCellView.showPage(this, "设置");
        AccountManagerActivity.addLink(this, entries, "关于我们", getIntent().getStringExtra(KEY_ABOUT));
        // the account pages' entries, under the same keys as on the account page
        AccountManagerActivity.addAccountLinks(this, entries);
    }
}
