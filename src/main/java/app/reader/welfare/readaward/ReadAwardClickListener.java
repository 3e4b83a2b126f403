/*
 * Click listener that captures a fragment and four values at construction and forwards them, with
 * the clicked view, to the fragment's onAwardClick. The id argument is stored as position and i as
 * count, and they are passed on in that order.
 */
package app.reader.welfare.readaward;

import android.view.View;

import com.evveza.adreader.ui.read.ReadAwardSheetFragment;

public final class ReadAwardClickListener implements View.OnClickListener {
    public final ReadAwardSheetFragment fragment;
    public final boolean hasAd;
    public final boolean isClosable;
    public final int position;
    public final int count;

    public ReadAwardClickListener(final ReadAwardSheetFragment fragment, final boolean hasAd,
                                   final boolean isClosable, final int id, final int i) {
        this.fragment = fragment;
        this.hasAd = hasAd;
        this.isClosable = isClosable;
        this.position = id;
        this.count = i;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.onAwardClick(this.hasAd, this.isClosable, this.position, this.count, view);
    }
}
