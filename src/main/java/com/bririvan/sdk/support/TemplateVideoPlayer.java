/*
 * Binds a template feed ad's video views and starts or rebinds playback from the TextureView
 * surface lifecycle. When the surface becomes available in a state other than 11, 12 or 13, it
 * calls startPlay. If the surface is rebuilt during playback, the player is pointed at a new
 * Surface held in rebindSurface, which is released when the texture is destroyed. releasePlayer in
 * this class only notifies the listener.
 */
package com.bririvan.sdk.support;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.model.AdEventListener;
import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.Logger;

import java.io.File;

public class TemplateVideoPlayer extends BaseVideoPlayer {

    /**
     * Created only when the surface is rebuilt during playback, and released in
     * onSurfaceTextureDestroyed.
     */
    private Surface rebindSurface;


    public TemplateVideoPlayer(Context context, BidResponse.SeatBid.Ad ad,View view, File videoFile, String mediaUrl, String adId,boolean needAutoPlay, AdEventListener listener) {
        super(context, ad,videoFile, mediaUrl, adId,needAutoPlay,"多盟->模板信息流播放器->", listener);
        try {
            // All views are looked up inside the passed view. If the video view id is missing, the
            // listener call below throws, and the catch turns that into handleError.
            FrameLayout frameLayout = view.findViewById(R.id.dm_ads_feed_video_parent);
            CommonUtils.showView(frameLayout);
            this.coverView = view.findViewById(R.id.dm_ads_feed_video_cover);
            this.loadingView = view.findViewById(R.id.dm_ads_feed_video_loading_img);
            this.textureView = view.findViewById(R.id.dm_ads_feed_video_view);
            this.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                    // Surface availability drives playback: states 12 and 13 ignore it, state 11
                    // means the surface was rebuilt while playing, and every other state starts
                    // playback.
                    try {
                        // 11: 播放中, 12: 播放完成, 13: 播放失败
                        if (playState == 11){
                            Logger.logError(logPrefix + "播放中 Surface 重建,重新绑定");
                            if (mediaPlayer != null){
                                // Replaces rebindSurface with a Surface wrapping the new texture;
                                // the destroy callback releases it.
                                rebindSurface = new Surface(surface);
                                mediaPlayer.setSurface(rebindSurface);
                            }
                        } else if (playState == 12){
                            Logger.logError(logPrefix + "已播放完成,忽略");
                        }else if (playState == 13){
                            Logger.logError(logPrefix + "视频播放失败,忽略");
                        } else  {
                            Logger.logDebug(logPrefix + "TextureView 可用,可以开始播放视频");
                            startPlay();
                        }
                    } catch (Throwable t){
                        Logger.logError(logPrefix + "onSurfaceTextureAvailable异常: " + t);
                    }
                }
                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                    // 尺寸变化
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                    try {
                        // Detaches the player before the texture goes away, so it stops rendering
                        // into it. This is skipped in state 13, where playback has already failed.
                        if (mediaPlayer != null && playState != 13) {
                            mediaPlayer.setSurface(null);
                        }
                        if (rebindSurface != null) {
                            rebindSurface.release();
                            rebindSurface = null;
                        }
                    }catch (Throwable t){
                        Logger.logError(logPrefix + "在 TextureView 被销毁时解绑Surface异常: " + t);
                    }
                    // Returning true lets the TextureView release the SurfaceTexture itself, so
                    // nothing may render into it after this callback.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
                    // 帧更新
                }
            });
        }catch (Throwable t){
            handleError("初始化异常: " + t);
        }
    }


    @Override
    public void releasePlayer() {
        if (adListener != null){
            adListener.onVideoRelease();
        }
    }
}
