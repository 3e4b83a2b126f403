package com.evveza.adreader.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.reader.core.data.common.UserSession;

/**
 * Whether a pop-up may show over a page now: the page is alive, pop-ups are not blocked for the
 * user, and no dialog of the page is showing already.
 */
public final class PopManager {

    private static final PopManager INSTANCE = new PopManager();

    private PopManager() {
    }

    public static PopManager getInstance() {
        return INSTANCE;
    }

    public boolean canShowPop(FragmentActivity activity) {
        if (activity == null || activity.isFinishing() || UserSession.isPopupBlocked()) {
            return false;
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return false;
            }
        }
        return true;
    }
}
