package app.ad.insert;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evveza.thirdparty.api.ui.activity.ApiInsertActivity;

import java.util.List;

import ad.render.api.AdRenderView;
import app.ad.filter.AdResponseFilter;

public class InsertAdImpl extends AdRenderView<InsertAdListener> implements InsertAd {

    public boolean fullModeEnabled = false;

    public InsertAdListener showListener;

    public ShowCallback clickListener;

    @Override
    public void addFullMode() {
        fullModeEnabled = true;
    }

    @Override
    public boolean hasFullMode() {
        return fullModeEnabled;
    }

    @Override
    public boolean isVerticalAd() {
        // With no adObject the ad counts as vertical and showable. A square ad counts as
        // horizontal because the comparison is strict.
        if(adObject == null){
            return true;
        }
        return adObject.width() < adObject.height();
    }

    @Override
    public boolean canShow() {
        if(adObject == null){
            return true;
        }
        return AdResponseFilter.canShow(adObject);
    }

    @Override
    public void closeAd() {
        // showListener is set only by show, so closing before show notifies nobody.
        if(showListener != null){
            showListener.onAdClose();
        }
    }

    @Override
    public void performClick(Activity act, int behavior, boolean downOnDirectView, boolean upOnDirectView) {
        // After the base click, full mode is cleared and then the click callback fires.
        super.performClick(act, behavior, downOnDirectView, upOnDirectView);
        fullModeEnabled = false;
        if(clickListener != null){
            clickListener.onShow();
        }
    }


    @Override
    public void show(Activity activity, InsertAdListener adListener) {
        setListener(adListener);
        showListener = adListener;
        activity.runOnUiThread(() -> launchInsertActivity(activity));
    }

    public boolean isVideoEnabled() {
        if(adObject == null){
            return false;
        }
        return adObject.getApiSlot().night;
    }
    private void launchInsertActivity(Activity activity) {
        // The ad is handed to ApiInsertActivity through a static setter before the activity
        // starts.
        ApiInsertActivity.setResponse(this);
        activity.startActivity(new Intent(activity, ApiInsertActivity.class));
    }
    /**
     * Registers the clickable views as kind 1 and binds the direct-download views. It then records
     * the impression for customView.
     */
    public void bindViews(View customView, List<View> clickableViews, List<View> directDownloads){
        addClickViews(clickableViews, 1);
        bindView(customView, directDownloads);

        recordImpression(customView);
    }

    /**
     * 点击回调监听
     */
    public void setClickListener(ShowCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Despite its name, onShow is invoked from performClick, after a click.
     */
    public interface ShowCallback {

        /**
         * 点击事件回调
         */
        void onShow();
    }

}
