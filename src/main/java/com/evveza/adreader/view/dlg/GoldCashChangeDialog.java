/*
 * Shows a one-time notice that the user's coin balance has been turned into cash income.
 * buildBalanceObservable reads the stored balance and maps it to null when it is zero or the user
 * is logged out. initIntentData formats the amount passed in as an ObjBox argument, and initView
 * highlights it in the message. initView then resets the stored balance to 0, so a later balance
 * check maps to null. A tap anywhere on the root closes the dialog.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.ObjBox;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.common.ui.base.BaseDialogFragment;

import java.text.DecimalFormat;
import java.util.HashMap;

import app.task.core.scheduler.TaskScheduler;
import app.base.flow.request.DataRequest;
import app.base.rx.stream.DataSubject;
import app.router.store.ObjectStore;
import app.reader.state.AccountConf;
import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.UserSession;
import app.reader.welfare.readaward.ReadSettingManager;
import app.reader.core.widget.theme.ThemeLayout;

public class GoldCashChangeDialog extends BaseDialogFragment<Boolean> {

    public TextView contentView;
    public String cashAmount;

    public GoldCashChangeDialog() {
    }

    /**
     * Creates the subject and its mapped request before pushing a value. It then pushes the stored
     * balance, or 0 when the entry is missing or not positive.
     */
    public static DataRequest<ObjBox<Integer, String>> buildBalanceObservable() {
        DataSubject<ObjBox<Integer, String>> dataSubject = new DataSubject<ObjBox<Integer, String>>() {
        };
        DataRequest<ObjBox<Integer, String>> dataRequest = TaskScheduler.schedule(dataSubject).map(data -> data.o1 == 0 ? null : (UserSession.isLogin() ? data : null));
        final Integer cash = (Integer) ObjectStore.AdConfigHolder.getStore(AccountConf.class).getData().get(UserSession.getCoinKey());
        if (cash != null && cash > 0) {
            dataSubject.next(new ObjBox<>(cash, ""));
        } else {
            dataSubject.next(new ObjBox<>(0, ""));
        }
        return dataRequest;
    }

    private void onRootClicked(View view) {
        Analytics.getInstance().trackEvent("30-21-2", "click", Analytics.getInstance().buildParams(0, "", new HashMap<>()));
        dismissAllowingStateLoss();
    }

    /**
     * Colours only the first occurrence of highlight; for "您账户中的 1,000 …" with "1,000" the span
     * covers indices 6 to 11. If highlight is not found, the text comes back unstyled.
     */
    public SpannableString highlightText(String source, String highlight) {
        SpannableString spStr = new SpannableString(source);
        int start = source.indexOf(highlight);
        if (start != -1) {
            int end = start + highlight.length();
            ForegroundColorSpan span = new ForegroundColorSpan(0xFFFB3E33);
            spStr.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spStr;
    }

    @Override
    public void initIntentData() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // "#,###" groups thousands, so 12345 becomes "12,345".
            final DecimalFormat myformat = new DecimalFormat("#,###");
            final Object o = arguments.getSerializable(ObjBox.class.getName());
            if (o instanceof ObjBox) {
                cashAmount = myformat.format(((ObjBox<?, ?>) o).o1);
            } else {
                // Arguments without an ObjBox close the dialog at once.
                dismissAllowingStateLoss(false);
            }
        }
    }

    @Override
    public void initView(View mRoot) {

        final ReadSettingInfo rsi = ReadSettingManager.getInstance().getReadSettingInfo();
        // Night mode takes precedence over skin 5; with no settings the layout keeps its default
        // theme.
        if (rsi != null) {
            if (rsi.isNight()) {
                final ThemeLayout root = mRoot.findViewById(R.id.root);
                root.applyNightTheme();
            } else if (rsi.getSkin() == 5) {
                final ThemeLayout root = mRoot.findViewById(R.id.root);
                root.applySkinTheme();
            }
        }

        mRoot.setOnClickListener(this::onRootClicked);
        contentView = mRoot.findViewById(R.id.content);
        final String txt = "您账户中的 " + cashAmount + " 金币余额\n已按原比例转换为现金收益";
        final SpannableString spannableString = highlightText(txt, cashAmount);
        contentView.setText(spannableString);
        // Zeroing the stored balance once the notice is built keeps the same balance from being
        // reported again.
        ObjectStore.AdConfigHolder.getStore(AccountConf.class).getData().put(UserSession.getCoinKey(), 0);

        Analytics.getInstance().trackEvent("30-21-1", "show", Analytics.getInstance().buildParams(0, "", new HashMap<>()));
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_gold_cash_change, null);
    }

    @Override
    public boolean canceledOnTouchOutside() {
        return true;
    }
}
