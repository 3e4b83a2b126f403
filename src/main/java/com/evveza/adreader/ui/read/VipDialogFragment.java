package com.evveza.adreader.ui.read;

import com.evveza.common.ui.base.BaseDialogFragment;

/**
 * Reader VIP offer; the dialog queue only looks it up by its tag "vipDialog" to tell whether it is
 * showing.
 */
public class VipDialogFragment extends BaseDialogFragment {
}
