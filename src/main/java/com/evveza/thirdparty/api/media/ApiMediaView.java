package com.evveza.thirdparty.api.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import app.player.MediaListener2;

/**
 * Video of an API ad: plays the ad's video url with ExoPlayer on a TextureView, shows the cover
 * (before url) until playback starts and the end picture (after url) once it is over. Without
 * auto play the cover waits for a tap. The player lives while the view is attached.
 * <p>
 * Setters return the view so a caller can chain them.
 */
public class ApiMediaView extends FrameLayout {

    /**
     * Loading indicator styles: none, a spinner, a horizontal bar.
     */
    private static final int LOADING_SPINNER = 1;
    private static final int LOADING_PROGRESS = 2;
    private static final long PROGRESS_INTERVAL_MS = 500L;

    private final TextureView textureView;
    private final ImageView coverView;
    private ProgressBar loadingView;

    private ExoPlayer player;
    private MediaListener2 mediaListener;
    private int siteId = -1;
    private String dataSource;
    private String beforeUrl;
    private String afterUrl;
    private boolean autoPlay;
    private int videoWidth;
    private int videoHeight;
    private boolean prepared;
    private boolean finished;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player == null) {
                return;
            }
            long position = player.getCurrentPosition();
            long duration = player.getDuration();
            int percent = duration > 0 ? (int) (position * 100 / duration) : 0;
            if (mediaListener != null) {
                mediaListener.onProgress(position, percent);
            }
            if (player.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public ApiMediaView(@NonNull Context context) {
        super(context);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView.setOnClickListener(v -> {
            if (player == null || !player.isPlaying()) {
                if (!autoPlay) {
                    autoPlay = true;
                    if (mediaListener != null) {
                        mediaListener.onAutoPlayChanged(true);
                    }
                }
                start();
            }
        });
    }

    /**
     * Sets the site the video is shown for; the views are ready from construction.
     */
    public ApiMediaView createPlayerView(int siteId) {
        return setSiteId(siteId);
    }

    public ApiMediaView setSiteId(int siteId) {
        this.siteId = siteId;
        return this;
    }

    public int getSiteId() {
        return siteId;
    }

    public ApiMediaView setBeforeUrl(String beforeUrl) {
        this.beforeUrl = beforeUrl;
        loadImage(beforeUrl);
        return this;
    }

    public ApiMediaView setAfterUrl(String afterUrl) {
        this.afterUrl = afterUrl;
        return this;
    }

    public ApiMediaView setLoadingImgStyle(int style) {
        if (loadingView != null) {
            removeView(loadingView);
            loadingView = null;
        }
        if (style == LOADING_SPINNER) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else if (style == LOADING_PROGRESS) {
            loadingView = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            loadingView.setIndeterminate(true);
            addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        return this;
    }

    public ApiMediaView setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public ApiMediaView setDataSource(String url) {
        this.dataSource = url;
        return this;
    }

    public ApiMediaView setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        return this;
    }

    public void setMediaListener(MediaListener2 mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a known video size and a free height, the view keeps the video's aspect ratio.
        if (videoWidth > 0 && videoHeight > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * videoHeight / videoWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    /**
     * Starts (or resumes) playback; the player is built on first use.
     */
    public void start() {
        if (TextUtils.isEmpty(dataSource)) {
            return;
        }
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            player.setVideoTextureView(textureView);
            player.addListener(new PlayerEvents());
            player.setMediaItem(MediaItem.fromUri(dataSource));
            player.prepare();
            showLoading(true);
        } else if (finished) {
            finished = false;
            player.seekTo(0);
        } else if (player.getPlaybackState() == Player.STATE_IDLE) {
            player.prepare();
            showLoading(true);
        }
        player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.setPlayWhenReady(false);
        }
    }

    public void release() {
        removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        finished = false;
    }

    private void showLoading(boolean show) {
        if (loadingView != null) {
            loadingView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            coverView.setImageDrawable(null);
            return;
        }
        try {
            Glide.with(coverView).load(url).into(coverView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final class PlayerEvents implements Player.Listener {

        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_BUFFERING) {
                showLoading(true);
            } else if (state == Player.STATE_READY) {
                showLoading(false);
                if (!prepared) {
                    prepared = true;
                    if (mediaListener != null) {
                        mediaListener.onPrepared();
                    }
                }
            } else if (state == Player.STATE_ENDED) {
                finished = true;
                removeCallbacks(progressTask);
                coverView.setVisibility(VISIBLE);
                loadImage(TextUtils.isEmpty(afterUrl) ? beforeUrl : afterUrl);
                if (mediaListener != null && player != null) {
                    mediaListener.onFinished(player.getCurrentPosition());
                }
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (player == null) {
                return;
            }
            if (isPlaying) {
                coverView.setVisibility(GONE);
                post(progressTask);
                if (mediaListener != null) {
                    if (player.getCurrentPosition() <= 0) {
                        mediaListener.onStarted();
                    } else {
                        mediaListener.onResumed(player.getCurrentPosition());
                    }
                }
            } else if (player.getPlaybackState() == Player.STATE_READY && mediaListener != null) {
                removeCallbacks(progressTask);
                mediaListener.onPaused(player.getCurrentPosition());
            }
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            showLoading(false);
            coverView.setVisibility(VISIBLE);
            if (mediaListener != null) {
                mediaListener.onError(error.errorCode, error.getMessage());
            }
        }
    }
}
