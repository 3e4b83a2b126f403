package com.evveza.adreader.viewHolder.bookStore;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * Row listener of the store's banner rows: besides clicks it is told the image of the banner
 * shown, so the page can tint its header after it.
 */
public interface BookStoreViewHolderListener extends BaseViewHolder.ViewHolderListener {
    void renderBannerCallback(String imageUrl);
}
