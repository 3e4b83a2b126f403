package com.evveza.adreader.ui.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.ui.main.personal.view.PersonListCellView;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addAccountLinks(this, PersonListCellView.showPage(this, getString(R.string.person_account)));
    }

    /** The cancel-account and bind-phone entries of the addresses the page was handed. */
    public static void addAccountLinks(Activity page, ViewGroup entries) {
        addLink(page, entries, "注销账号", page.getIntent().getStringExtra(KEY_CANCEL_ACCOUNT));
        addLink(page, entries, "绑定手机", page.getIntent().getStringExtra(KEY_BIND_PHONE));
    }

    /** An entry that opens the page address in the app's web page; none for an address not handed. */
    public static void addLink(Activity page, ViewGroup entries, String title, String url) {
        if (!TextUtils.isEmpty(url)) {
            PersonListCellView.addTo(entries, title, "", v -> WebViewActivity.start(page, url, title, ""));
        }
    }
}
