/*
 * Hosts one AdPlayerView child, sizes it to this view, and passes playback, geometry and XML calls
 * straight to it. It also paints a cover image on top of the child whenever the player reports it
 * is not rendering; setRelativePath supplies the image's file path. The player's recycle callback
 * is an inner class that shares the cached bitmap field. It frees that image and schedules a
 * redraw. After release drops the child, layout does nothing and measuring falls back to ViewGroup
 * defaults.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.ViewGroup;

import com.zk.adengine.lk_sdk.SdkContext;
import com.zk.adengine.lk_sdk.interfaces.Plugin;

import org.xmlpull.v1.XmlPullParser;

public class AdContainerView extends ViewGroup implements Plugin {
    /**
     * Decoded lazily in dispatchDraw and cached here; RecycleCallback recycles and clears it, so
     * the next draw decodes the file again.
     */
    private Bitmap bitmap;
    private String imagePath;
    private SdkContext adContext;
    private AdPlayerView contentView;

    public AdContainerView(SdkContext sdkContext) {
        super(sdkContext.context);
        adContext=sdkContext;
        // The callback is an inner-class instance so it can reach this container's bitmap and
        // handler.
        contentView=new AdPlayerView(sdkContext,new RecycleCallback());
        addView(contentView);
    }

    @Override
    public void onMessage(String action) {

    }

    @Override
    public void onEvent(String gesture) {

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the cover image lands over the player.
        super.dispatchDraw(canvas);
        // Draw the cover image while the player is not rendering
        if(contentView!=null&&!contentView.isRendering)
            if(imagePath!=null){
                if(bitmap==null){
                    // If decoding fails the result stays null and nothing is drawn, and the next
                    // frame tries again.
                    bitmap=BitmapFactory.decodeFile(imagePath);
                }
                if(bitmap!=null){
                    // A null source rect stretches the whole bitmap to the measured width and
                    // height, without keeping its aspect ratio.
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), null);
                }
            }
    }

    @Override
    public void onError(String msg) {
        contentView.handleError(msg);
    }

    public MediaPlayer getCurMediaplay() {
        return contentView.getmMediaPlayer();
    }

    public int getCurPlayCount() {
        return contentView.getCurPlayCount();
    }

    public float getCurProcess() {
        return contentView.getCurProcess();
    }

    public float getHeightValue() {
        return contentView.getHeightValue();
    }

    @Override
    public String getName() {
        return contentView.getName();
    }

    public float getWidthValue() {
        return contentView.getWidthValue();
    }

    public float getXValue() {
        return contentView.getXValue();
    }

    public float getYValue() {
        return contentView.getYValue();
    }

    public void release(){
        if(contentView!=null){
            contentView.release();
            contentView=null;
        }
    }

    public void setupVideo(String urlPath, int playCount, String title, String tag, String tVt) {
        contentView.setupVideo(urlPath, playCount, title, tag, tVt);
    }

    public void setPlayState(boolean mIsClickPlay,boolean mIsPlay) {
        contentView.setPlayState(mIsClickPlay,mIsPlay);
    }

    public boolean parseXml(XmlPullParser parser, String action) {
        return contentView.parseXml(parser);
    }

    public void start(){
        contentView.start();
    }

    public void setRelativePath(String imgUrl) {
        // Plain concatenation with no separator added, e.g. basePath "/ads/" plus "cover.png"
        // gives "/ads/cover.png"; an already cached bitmap keeps showing until RecycleCallback
        // clears it.
        this.imagePath=adContext.basePath+imgUrl;
    }

    public void stop() {
        contentView.stop();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if(contentView!=null)
            contentView.layout(0,0,getMeasuredWidth(),getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(contentView==null){
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
            return;
        }
        contentView.measure(widthMeasureSpec,heightMeasureSpec);
        // The container takes exactly the child's measured size, matching the full-size layout in
        // onLayout.
        setMeasuredDimension(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }

    public void setSound(float f) {
        contentView.setSound(f);
    }

    public void setVideoMute(boolean mute){
        contentView.setVideoMute(mute);
    }

    public class RecycleCallback implements AdPlayerView.PlayerCallback {

        @Override
        public void onRecycle() {
            if(bitmap!=null&&!bitmap.isRecycled()){
                bitmap.recycle();
                bitmap=null;
            }
            // getHandler returns null while the view is detached, and then no redraw is queued.
            Handler h=getHandler();
            if(h!=null){
                // Posting defers invalidate to the handler's thread instead of calling it in
                // place.
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        invalidate();
                    }
                },0);
            }
        }
    }
}
