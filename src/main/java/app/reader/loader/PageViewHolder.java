/*
 * Plain holder of references to the reading screen's containers, page view, and cover and shadow
 * images. It assigns nothing itself, so every field stays null until set.
 */
package app.reader.loader;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.evveza.adreader.ui.read.readPage.paging.PageView;

public class PageViewHolder {

    public ViewGroup menuContainer;
    public ViewGroup pageContainer;
    public ViewGroup headerContainer;
    public ViewGroup footerContainer;
    public ViewGroup bannerContainer;

    public ViewGroup adContainer;
    public PageView pageView;

    public ViewGroup coverContainer;
    public ImageView coverImage;
    public ViewGroup shadowContainer;
    public ImageView shadowImage;
}
