package com.evveza.common.videoPlayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.evveza.common.glide.YYImageUtil;

/**
 * Video view of an ad: plays one url (at once when auto play is on and it is attached, else on a
 * tap), shows the cover picture before playing, a loading spinner while preparing, and the end page
 * (a web url) when the video is over. Every playback event goes to the call back.
 */
public class YYVideoPlayer extends FrameLayout {

    private static final long POSITION_INTERVAL = 1000;

    private final VideoView videoView;
    private final ImageView coverView;
    private final ProgressBar loadingView;
    private WebView endView;

    private YYVideoCallBack callBack;
    private String dataSource;
    private String afterWebUrl;
    private boolean autoPlay;
    private boolean started;
    private boolean paused;
    private int videoWidth;
    private int videoHeight;

    private final Runnable positionTask = new Runnable() {
        @Override
        public void run() {
            if (callBack != null && videoView.isPlaying()) {
                callBack.playPos(videoView.getCurrentPosition(), videoView.getDuration());
            }
            if (started) {
                postDelayed(this, POSITION_INTERVAL);
            }
        }
    };

    public YYVideoPlayer(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        videoView.setOnPreparedListener(mp -> {
            loadingView.setVisibility(GONE);
            coverView.setVisibility(GONE);
        });
        videoView.setOnCompletionListener(mp -> {
            started = false;
            removeCallbacks(positionTask);
            if (callBack != null) {
                callBack.finishPlay();
            }
            showEndPage();
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            started = false;
            loadingView.setVisibility(GONE);
            coverView.setVisibility(VISIBLE);
            return true;
        });
        setOnClickListener(v -> {
            if (callBack != null) {
                callBack.click();
            }
            if (!started) {
                start();
            }
        });
    }

    public YYVideoPlayer setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * 0 full size spinner, 1 and 2 the smaller ones of the screen and banner cells.
     */
    public YYVideoPlayer setLoadingImgStyle(int style) {
        int size = style == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (getResources().getDisplayMetrics().density * (style == 1 ? 32 : 20));
        loadingView.setLayoutParams(new LayoutParams(size, size, Gravity.CENTER));
        return this;
    }

    public YYVideoPlayer setDataSource(String url) {
        this.dataSource = url;
        return this;
    }

    /**
     * Keeps the video's own size; the view is as wide as its parent and as high as that ratio asks.
     */
    public YYVideoPlayer setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
        return this;
    }

    public void setBeforeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            YYImageUtil.loadImage(getContext(), url, coverView);
        }
    }

    public void setAfterWebUrl(String url) {
        this.afterWebUrl = url;
    }

    public void setCallBack(YYVideoCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth > 0 && videoHeight > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) ((long) width * videoHeight / videoWidth);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay && !started) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(positionTask);
    }

    private void start() {
        if (TextUtils.isEmpty(dataSource)) {
            return;
        }
        if (endView != null) {
            endView.setVisibility(GONE);
        }
        loadingView.setVisibility(VISIBLE);
        videoView.setVideoURI(Uri.parse(dataSource));
        videoView.start();
        started = true;
        paused = false;
        post(positionTask);
        if (callBack != null) {
            callBack.startPlay();
        }
    }

    public void pause() {
        if (started && !paused) {
            videoView.pause();
            paused = true;
            removeCallbacks(positionTask);
            if (callBack != null) {
                callBack.pausePlay();
            }
        }
    }

    public void resume() {
        if (started && paused) {
            videoView.start();
            paused = false;
            post(positionTask);
            if (callBack != null) {
                callBack.reStartPlay();
            }
        }
    }

    /**
     * Stops playback and frees the player; a later tap or attach plays from the start again.
     */
    public void releasePlayer() {
        removeCallbacks(positionTask);
        videoView.stopPlayback();
        started = false;
        paused = false;
        coverView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }

    private void showEndPage() {
        if (TextUtils.isEmpty(afterWebUrl)) {
            coverView.setVisibility(VISIBLE);
            return;
        }
        if (endView == null) {
            endView = new WebView(getContext());
            addView(endView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        endView.setVisibility(View.VISIBLE);
        endView.loadUrl(afterWebUrl);
    }
}
