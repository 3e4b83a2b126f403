package app.ad.banner4;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ad.render.api.AdRenderView;

public abstract class BannerAdImpl extends AdRenderView<BannerAdListener> implements BannerAd {
    public List<View> clickViews3 = new ArrayList<>();//可以触发点击事件的view集合

    @Override
    public void bindClickViews(View container, List<View> clickViews, BannerAdListener adListener) {
        // The banner has no direct-download area, so an empty list is bound.
        List<View> directViewList = new ArrayList<>();
        bindView(container, directViewList);
        setListener(adListener);
        if(clickViews != null){
            clickViews3.addAll(clickViews);
        }
        addClickViews(clickViews, 1);
    }

    @Override
    public String getImageUrl() {
        // Only the first image URL is used. The result is an empty string when there is no
        // adObject or no image.
        if(adObject != null && adObject.getImageUrls().size() > 0){
            return adObject.getImageUrls().get(0);
        }
        return "";
    }

    @Override
    public void show(Activity act) {
        // Rather than rendering a view, show performs a click with source 1 and type 3.
        clickSource = 1;
        clickType = 3;

        performClick(act,getBehavior(), false, false);
    }

    @Override
    public View getView(Context context) {
        // Always null; this base class builds no view of its own.
        return null;
    }
}
