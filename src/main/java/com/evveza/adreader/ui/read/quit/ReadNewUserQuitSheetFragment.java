package com.evveza.adreader.ui.read.quit;

import com.evveza.common.base.YYBottomSheetDialogFragment;

/**
 * Sheet shown to a new user leaving the reader; the dialog queue only looks it up by its tag
 * "read_new_quit_tag" to tell whether it is showing.
 */
public class ReadNewUserQuitSheetFragment extends YYBottomSheetDialogFragment {
}
