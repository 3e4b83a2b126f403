package app.reader.loader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evveza.adreader.ui.read.readPage.paging.PageView;

/**
 * The reader's page views handed to ReadPageController; the caller fills in the public fields.
 */
public class ReadPageViews {
    public PageView pageView;
    public ViewGroup rootLayout;
    public ViewGroup contentLayout;
    public View coverView;
    public View detailView;
    public ImageView headerImage;
    public ImageView tailImage;
    public ViewGroup adLayout;
    public View payingView;
    public View recomView;
    public ViewGroup scrollAdLayout;
}
