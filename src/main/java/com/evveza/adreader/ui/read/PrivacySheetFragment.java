package com.evveza.adreader.ui.read;

import com.evveza.common.base.YYBottomSheetDialogFragment;

/**
 * Reader bottom sheet with the privacy notice; the dialog queue only looks it up by its tag
 * "POP_READ_PRIVACY" to tell whether it is showing.
 */
public class PrivacySheetFragment extends YYBottomSheetDialogFragment {
}
