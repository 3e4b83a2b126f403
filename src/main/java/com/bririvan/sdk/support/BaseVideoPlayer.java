package com.bririvan.sdk.support;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ImageView;

import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.model.AdEventListener;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.Logger;

import java.io.File;

/**
 * Video player of the feed ads: a MediaPlayer drawing on the subclass's TextureView, playing the
 * local file when there is one, else the URL. States: 10 idle, 11 playing, 12 done, 13 failed.
 */
public abstract class BaseVideoPlayer {

    /** Player events for the ad (rendered, released). */
    public interface PlayerListener {
        default void onRendered() {
        }

        default void onVideoRelease() {
        }
    }

    public final Context context;
    public final BidResponse.SeatBid.Ad ad;
    public final File videoFile;
    public final String videoUrl;
    public final String mediaId;
    public final boolean autoPlay;
    public final String logTag;
    public final String logPrefix;
    public final AdEventListener eventConfig;
    public PlayerListener adEventListener;
    public PlayerListener adListener;
    public ImageView coverImageView;
    public ImageView loadingImageView;
    public ImageView coverView;
    public ImageView loadingView;
    public TextureView textureView;
    public MediaPlayer mediaPlayer;
    public int playState = 10;
    private Surface surface;

    public BaseVideoPlayer(Context context, BidResponse.SeatBid.Ad ad, File videoFile, String videoUrl, String mediaId,
                           boolean autoPlay, String logTag, AdEventListener eventConfig) {
        this.context = context;
        this.ad = ad;
        this.videoFile = videoFile;
        this.videoUrl = videoUrl;
        this.mediaId = mediaId;
        this.autoPlay = autoPlay;
        this.logTag = logTag;
        this.logPrefix = logTag;
        this.eventConfig = eventConfig;
    }

    public void setPlayerListener(PlayerListener listener) {
        this.adEventListener = listener;
        this.adListener = listener;
    }

    public void startPlay() {
        try {
            if (textureView == null || textureView.getSurfaceTexture() == null) {
                return;
            }
            releaseMedia();
            mediaPlayer = new MediaPlayer();
            if (videoFile != null && videoFile.exists()) {
                mediaPlayer.setDataSource(videoFile.getAbsolutePath());
            } else {
                mediaPlayer.setDataSource(context, Uri.parse(videoUrl));
            }
            surface = new Surface(textureView.getSurfaceTexture());
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnPreparedListener(mp -> {
                playState = 11;
                CommonUtils.hideView(loadingImageView != null ? loadingImageView : loadingView);
                CommonUtils.hideView(coverImageView != null ? coverImageView : coverView);
                mp.start();
                reportAdEvent();
            });
            mediaPlayer.setOnCompletionListener(mp -> playState = 12);
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                handleError("播放出错: " + what + "/" + extra);
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            handleError("播放异常: " + e);
        }
    }

    public void handleError(String msg) {
        playState = 13;
        Logger.logError(logTag + msg);
        CommonUtils.hideView(loadingImageView != null ? loadingImageView : loadingView);
        CommonUtils.showView(coverImageView != null ? coverImageView : coverView);
    }

    /** The ad's render event, sent when playback starts. */
    public void reportAdEvent() {
    }

    public void releasePlayer() {
        releaseMedia();
    }

    private void releaseMedia() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Throwable ignored) {
            }
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
