/*
 * A frame laid over a video player that switches between several layers: a before image (or a
 * default image when there is no before URL), a play or loading icon, and an after image or web
 * page. Integer states from the player drive the switching through onStateChanged. bindPlayer
 * stores the MediaPlayerApi and preloads the before and after content, and the visibility methods
 * then read that player. A main-thread Handler ticks once per second while progress updates run,
 * reporting position and percentage back to the player. Detaching stops the ticks, drops the
 * player, clears the images and destroys the WebView.
 */
package com.evveza.thirdparty.api.media;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.ad.R;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import app.view.monitor.ViewRemoveMonitor;
import app.player.MediaPlayerApi;

/**
 * 视频封面视图：前贴图、加载/播放状态、后贴图或网页
 */
public class ApiMediaCoverView extends FrameLayout {
    /**
     * Set by bindPlayer and cleared on detach. showBeforeState, showLoadingOrHide and
     * updateAfterState dereference it without a null check, so a player must be bound before
     * states 0, 1, 3 or 7 arrive.
     */
    private MediaPlayerApi player;
    public ImageView beforeImage;
    public ImageView defaultImage;
    public WebView afterWebView;
    public ImageView afterImage;
    public ImageView playerStateView;
    /**
     * Last position reported, so the callback fires only when the position has moved.
     */
    private long lastProgress;
    /**
     * Set through setAdSiteId; the value 1 changes what a tap on the state icon does.
     */
    public int adSiteId;
    public static final int MSG_UPDATE_PROGRESS = 1;

    @SuppressLint("HandlerLeak")
    private final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_UPDATE_PROGRESS) {
                if (progressHandler != null) {
                    YYUtils.sendEmptyMessageDelayed(progressHandler, MSG_UPDATE_PROGRESS, 1000);
                }
                updateProgress();
            }
        }
    };

    public ApiMediaCoverView(@NonNull Context context) {
        this(context, null);
    }

    public ApiMediaCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the returned view is this frame and the lookups find
        // the layout's children.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.api_media_cover_view, this, true);
        beforeImage = inflate.findViewById(R.id.api_media_cover_view_video_before);
        defaultImage = inflate.findViewById(R.id.api_media_cover_view_video_default);
        afterWebView = inflate.findViewById(R.id.api_media_cover_view_video_wv_after);
        afterImage = inflate.findViewById(R.id.api_media_cover_view_after_default);
        playerStateView = inflate.findViewById(R.id.api_media_cover_view_player_state);
        playerStateView.setOnClickListener(this::onPlayerClick);
        // secureWebView runs before initWebView, so where both touch a setting the later call
        // wins; DOM storage ends up enabled.
        secureWebView();
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = afterWebView.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The cap is 200 * 1024 * 1024 = 209,715,200 bytes.
        settings.setAppCacheMaxSize(200 * 1024 * 1024);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
        // The check is strictly greater than 21, so API 21 itself takes the else branch.
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//允许混合内容.
        } else {
            settings.setBlockNetworkImage(false);
        }
        // Each override only calls super, so page loads and errors get default WebView handling.
        afterWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }

    private void onPlayerClick(View v) {
        // Fast repeat taps are dropped, and a tap with no bound player does nothing.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (player != null) {
            player.start();
            // For site id 1 the icon is hidden outright after start. For other ids the loading
            // icon shows while the player is preparing; otherwise the whole cover hides.
            if (1 == adSiteId) {
                playerStateView.setVisibility(GONE);
                return;
            }
            showLoadingOrHide();
        }
    }

    private void secureWebView() {
        final WebSettings webSettings = afterWebView.getSettings();
        // 提高渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 非必须能力禁用
        webSettings.setDomStorageEnabled(false);
        // 禁止 file 协议加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        /* 移除部分系统 JavaScript 接口 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            afterWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            afterWebView.removeJavascriptInterface("accessibility");
            afterWebView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    public void bindPlayer(MediaPlayerApi player) {
        this.player = player;
        if (player != null) {
            // Auto-play players hide the state icon at once; others show it so a tap can start
            // playback through onPlayerClick.
            playerStateView.setVisibility(player.isAutoPlayer() ? GONE : VISIBLE);
            // With no before URL, the default image view is used and the empty URL and loading
            // resource are still passed to YYImageUtil; otherwise the before image view is used.
            if (TextUtils.isEmpty(this.player.getBeforePicUrl())) {
                defaultImage.setVisibility(VISIBLE);
                beforeImage.setVisibility(GONE);
                YYImageUtil.loadImage(getContext(), this.player.getBeforePicUrl(), defaultImage, this.player.getLoadingDefaultResId());
            } else {
                defaultImage.setVisibility(GONE);
                beforeImage.setVisibility(VISIBLE);
                YYImageUtil.loadImage(getContext(), this.player.getBeforePicUrl(), beforeImage, this.player.getLoadingDefaultResId());
            }
            final String afterUrl = this.player.getAfterUrl();
            // The after content is loaded now, and updateAfterState later decides which after view
            // is shown. An empty after URL loads nothing.
            if (!TextUtils.isEmpty(afterUrl)) {
                if (this.player.isAfterWeb()) {
                    afterWebView.loadUrl(afterUrl);
                } else {
                    YYImageUtil.loadImage(getContext(), afterUrl, afterImage, this.player.getLoadingDefaultResId());
                }
            }
        }
    }

    public void refreshBeforePic() {
        if (player != null) {
            // Unlike bindPlayer, an empty before URL sets the loading resource directly on the
            // default image instead of going through YYImageUtil.
            if (TextUtils.isEmpty(player.getBeforePicUrl())) {
                beforeImage.setVisibility(GONE);
                defaultImage.setVisibility(VISIBLE);
                defaultImage.setImageResource(player.getLoadingDefaultResId());
            } else {
                beforeImage.setVisibility(VISIBLE);
                defaultImage.setVisibility(GONE);
                YYImageUtil.loadImage(getContext(), player.getBeforePicUrl(), beforeImage, player.getLoadingDefaultResId());
            }
        }
    }

    public void onStateChanged(int state) {
        // States are handled as follows: 0 and 1 show the before picture; 2 and 5 the loading
        // icon; 3 loading or hidden depending on whether the player is preparing; 4 and 6 the play
        // icon; 7 stops progress and shows the after content. Other values change nothing.
        switch (state) {
            case 0:
            case 1:
                showBeforeState();
                break;
            case 2:
            case 5:
                showLoading();
                break;
            case 3:
                showLoadingOrHide();
                break;
            case 4:
            case 6:
                showPlayButton();
                break;
            case 7:
                stopProgressUpdates();
                updateAfterState();
                break;
            default:
                break;
        }
    }

    private void updateAfterState() {
        String afterWebUrl = player.getAfterUrl();
        // An empty after URL hides the whole cover. Otherwise the web or image branch shows only
        // its own after view and hides every other child and the state icon.
        if (TextUtils.isEmpty(afterWebUrl)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (player.isAfterWeb()) {
                beforeImage.setVisibility(View.GONE);
                afterImage.setVisibility(View.GONE);
                defaultImage.setVisibility(View.GONE);
                afterWebView.setVisibility(VISIBLE);
                setBackgroundColor(Color.TRANSPARENT);
                playerStateView.setVisibility(GONE);
            } else {
                beforeImage.setVisibility(View.GONE);
                YYImageUtil.loadImage(getContext(), afterWebUrl, afterImage, player.getLoadingDefaultResId());
                afterImage.setVisibility(View.VISIBLE);
                defaultImage.setVisibility(View.GONE);
                afterWebView.setVisibility(View.GONE);
                playerStateView.setVisibility(GONE);
            }
        }
    }

    public void release() {
        // Only stops the ticks; the player reference, images and WebView stay until the view is
        // detached.
        stopProgressUpdates();
    }


    /**
     * 显示前贴图
     */
    private void showBeforeState() {
        setVisibility(VISIBLE);
        afterImage.setVisibility(GONE);
        afterWebView.setVisibility(GONE);
        playerStateView.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(player.getBeforePicUrl())) {
            // A grey background sits behind the default image when there is no before URL; with a
            // URL the background is transparent.
            setBackgroundColor(0xFFE0E0E0);
            defaultImage.setVisibility(VISIBLE);
            beforeImage.setVisibility(GONE);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            defaultImage.setVisibility(GONE);
            beforeImage.setVisibility(VISIBLE);
            YYImageUtil.loadImage(getContext(), player.getBeforePicUrl(), beforeImage, player.getLoadingDefaultResId());
        }
        playerStateView.setVisibility(player.isAutoPlayer() ? GONE : VISIBLE);
    }

    /**
     * 显示播放状态按钮
     */
    private void showPlayButton() {
        setVisibility(VISIBLE);
        beforeImage.setVisibility(GONE);
        setBackgroundColor(Color.TRANSPARENT);
        defaultImage.setVisibility(GONE);
        afterImage.setVisibility(GONE);
        afterWebView.setVisibility(GONE);
        // The same playerStateView serves as both play and loading icon; only its image resource
        // changes.
        playerStateView.setImageResource(R.mipmap.yy_common_video_play);
        playerStateView.setVisibility(VISIBLE);
    }


    public void showLoading() {
        setVisibility(VISIBLE);
        setBackgroundColor(Color.TRANSPARENT);
        defaultImage.setVisibility(GONE);
        beforeImage.setVisibility(GONE);
        afterImage.setVisibility(GONE);
        afterWebView.setVisibility(GONE);
        playerStateView.setImageResource(R.mipmap.yy_common_video_loading);
        playerStateView.setVisibility(VISIBLE);
    }

    private void showLoadingOrHide() {
        // Used for state 3 and after a tap: shows the loading icon while the player is preparing,
        // otherwise hides the whole cover.
        if (player.isPreparing()) {
            showLoading();
        } else {
            setVisibility(GONE);
        }
    }

    public void startProgressUpdates() {
        if (progressHandler != null) {
            // The first tick comes 1000 ms after this call. Each call queues one more message that
            // then re-posts itself, so two calls give two chains until stopProgressUpdates clears
            // them.
            YYUtils.sendEmptyMessageDelayed(progressHandler, MSG_UPDATE_PROGRESS, 1000);
        }
    }

    private void stopProgressUpdates() {
        if (progressHandler != null) {
            // A null token removes every pending message and callback on this handler.
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    private void updateProgress() {
        // With no bound player, a tick does nothing.
        if (player != null) {
            long currentPos = player.getCurrentPosition();
            if (lastProgress != currentPos) {
                lastProgress = currentPos;
                // 获取总时长
                long videoTime = player.duration();
                // Percent is position over duration; for example, 15,000 of 60,000 ms gives 15000
                // * 100 / 60000 = 25. The cast truncates, so 59.9 becomes 59.
                int progress = (int) ((currentPos * 100f / videoTime));
                player.progressCallBack(currentPos, progress);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopProgressUpdates();
        player = null;
        if (beforeImage != null) {
            beforeImage.setImageBitmap(null);
        }
        if (defaultImage != null) {
            defaultImage.setImageBitmap(null);
        }
        if (afterImage != null) {
            afterImage.setImageBitmap(null);
        }
        if (playerStateView != null) {
            playerStateView.setImageBitmap(null);
        }
        if (afterWebView != null) {
            // Records the removal with ViewRemoveMonitor, passing this view and a fixed call-site
            // string, before the WebView is removed.
            ViewRemoveMonitor.recordRemoveView(this,
                    "com.evveza.thirdparty.api.media.ApiMediaCoverView#onDetachedFromWindow()V:376 -> com.evveza.thirdparty.api.media.ApiMediaCoverView#removeView(Landroid/view/View;)V");
            removeView(afterWebView);
            // The WebView is removed from this frame first, then destroyed; the field keeps the
            // destroyed instance.
            afterWebView.destroy();
        }
    }

    /**
     * 设置广告位 id
     */
    public void setAdSiteId(int adSiteId) {
        this.adSiteId = adSiteId;

    }
}
