/*
 * Plays the video of a native feed ad. It takes the cover, loading and texture views out of a
 * caller-supplied layout into BaseVideoPlayer state and drives playback from the TextureView's
 * surface lifecycle. When the surface becomes available outside the playing, completed and failed
 * states it calls startPlay. If the surface is recreated while playing, the new SurfaceTexture is
 * wrapped and bound to the existing player. When the texture is destroyed the player is detached
 * and that rebound Surface is released.
 */
package com.bririvan.sdk.support;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.model.AdEventListener;
import com.bririvan.sdk.util2.Logger;

import java.io.File;

/**
 * 自渲染信息流广告视频播放器
 */
public class NativeVideoPlayer extends BaseVideoPlayer {

    // 播放中重新绑定时创建的 Surface,TextureView 销毁时释放
    private Surface reboundSurface;

    /**
     * The three views are looked up by id inside customView, so that layout must contain them. A
     * null customView or a missing texture view throws here and is routed to handleError instead
     * of escaping the constructor.
     */
    public NativeVideoPlayer(Context context, BidResponse.SeatBid.Ad ad, View customView, File videoFile,
                      String videoUrl, String mediaId, boolean isPlaying, AdEventListener eventListener) {
        super(context, ad, videoFile, videoUrl, mediaId, isPlaying, "AdSdk->自渲染信息流播放器", eventListener);
        try {
            this.coverImageView = customView.findViewById(R.id.dm_ads_feed_native_video_cover);
            this.loadingImageView = customView.findViewById(R.id.dm_ads_feed_native_loading_img);
            this.textureView = customView.findViewById(R.id.dm_ads_feed_native_video_view);
            // 监听 TextureView 可用性
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
                    try {
                        // The three state values are the ones named by each branch's own log. Any
                        // other value, such as the state before playback has begun, starts
                        // playing.
                        if (playState == 11) {
                            //播放中 Surface 重新创建 -> 重新绑定
                            Logger.logError(logTag + "播放中 Surface 重建,重新绑定");
                            if (mediaPlayer != null) {
                                // The Surface created here is kept in reboundSurface so the
                                // destroy callback can release it.
                                reboundSurface = new Surface(surfaceTexture);
                                mediaPlayer.setSurface(reboundSurface);
                            }
                        } else if (playState == 12) {
                            //已经播放完成
                            Logger.logError(logTag + "已播放完成,忽略");
                        } else if (playState == 13) {
                            //视频播放失败,不再播放
                            Logger.logError(logTag + "视频播放失败,忽略");
                        } else {
                            Logger.logDebug(logTag + "TextureView 可用,可以开始播放视频");
                            //开始播放视频
                            startPlay();
                        }
                    } catch (Throwable e) {
                        Logger.logError(logTag + "onSurfaceTextureAvailable异常: " + e);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
                    try {
                        //解绑Surface防止泄漏 -> 主动解绑-避免 MediaPlayer 继续引用已销毁 Surface
                        if (mediaPlayer != null && playState != 13) {
                            mediaPlayer.setSurface(null);
                        }
                        if (reboundSurface != null) {
                            reboundSurface.release();
                            reboundSurface = null;
                        }
                    } catch (Throwable e) {
                        Logger.logError(logTag + "在 TextureView 被销毁时解绑Surface异常: " + e);
                    }
                    // Returning true lets the TextureView release the SurfaceTexture itself; if
                    // the view gets a new texture, it arrives through onSurfaceTextureAvailable
                    // again.
                    return true; // 交由系统回收
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                }
            });
        } catch (Throwable throwable) {
            handleError("初始化异常: " + throwable);
        }
    }

    @Override
    public void reportAdEvent() {
        if (adEventListener != null) {
            //上报渲染
            adEventListener.onRendered();
        }
    }
}
