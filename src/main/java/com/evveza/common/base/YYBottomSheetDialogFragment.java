package com.evveza.common.base;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom sheets (permission list, privacy, reader quit sheet).
 */
public class YYBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Closes the sheet, also when its page already saved its state.
     */
    public void dismissDialog() {
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }
}
