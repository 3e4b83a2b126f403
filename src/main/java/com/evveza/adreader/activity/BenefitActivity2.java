package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.welfare.BookWelfareFragment;

import ma.my.m9.payment.ViewCallbackDispatcher;

/**
 * The welfare center in its own page, opened from other screens (the personal page's welfare
 * plate); it shows the same welfare fragment as the welfare tab.
 */
public class BenefitActivity2 extends FragmentActivity {
    public static final String KEY_TRACE = "trace";
    private static final String TAG_WELFARE = "benefit_welfare";

    private BookWelfareFragment welfareFragment;

    public static void startBenefitActivity(Activity activity, String trace) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BenefitActivity2.class);
        intent.putExtra(KEY_TRACE, trace);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefit2);
        welfareFragment = (BookWelfareFragment) getSupportFragmentManager().findFragmentByTag(TAG_WELFARE);
        if (welfareFragment == null) {
            welfareFragment = BookWelfareFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.benefit_container, welfareFragment, TAG_WELFARE)
                    .commit();
        }
        ViewCallbackDispatcher.getInstance().register(this);
    }

    /**
     * Back inside the welfare page first, then out of this page.
     */
    public void goBack() {
        if (welfareFragment == null || !welfareFragment.handleBackPressed()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (welfareFragment != null) {
            welfareFragment.forwardActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        ViewCallbackDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }
}
