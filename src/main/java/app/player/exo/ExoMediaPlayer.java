package app.player.exo;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import app.common.log.DebugLogger;
import ma.mj.m0.m0.e2.mg_2;
import ma.mj.m0.m0.h0;
import ma.mj.m0.m0.i0;
import ma.mj.m0.m0.i2.ms_2;
import ma.mj.m0.m0.i2.mw;
import ma.mj.m0.m0.l1;
import ma.mj.m0.m0.o1.mp;
import ma.mj.m0.m0.t0;
import md.m0.m0.m0.md.m8.m0.m8_2;
import ma.mj.m0.m0.v0;
import ma.mj.m0.m0.w0;

/**
 * Adapts a SimpleExoPlayer to PlaybackPlayer and forwards its events to one PlayerListener. The
 * player object is rebuilt on every reset, while speed, looping, surface and track selector carry
 * over to the new one.
 */
public class ExoMediaPlayer implements PlaybackPlayer, v0.me_2 {

    private final String tag = "YL_PLAYER_MP";
    private SimpleExoPlayer player;
    private PlayerListener listener;
    private boolean preparing = false;
    private float speed = 1.0f;
    private boolean seeking = false;
    private boolean looping = false;
    private Surface surface;
    public DefaultTrackSelector trackSelector;

    @Override
    public long getCurrentPosition() {
        try {
            if (null != player) {
                return player.getCurrentPosition();
            }
        } catch (Exception e) {
            // Returns 0 when there is no player or the call throws.
            DebugLogger.error(tag, "exo getCurrent error:" + e.getMessage(), e);
        }
        return 0;
    }

    @Override
    public long getDuration() {
        try {
            if (null != player) {
                return player.getDuration();
            }
        } catch (Exception e) {
            // Returns 1, not 0, when there is no player or the call throws.
            DebugLogger.error(tag, "exo getDuration error:" + e.getMessage(), e);
        }
        return 1;
    }

    @Override
    public boolean isPlaying() {
        if (null != player) {
           return player.isPlaying();
        }
        return false;
    }

    @Override
    public int[] getVideoSize() {
        if (null != player) {
            return new int[]{player.m9().e, player.m9().f};
        }
        // Empty array when there is no player, so callers must check the length before reading
        // width and height.
        return new int[]{};
    }

    /**
     * Append the given source to the playlist while playing
     *
     * @param url source to append
     */
    @Override
    public void addToPlaylist(String url) {
        try {
            // Acts only while playing; otherwise the url is dropped without any error.
            if (player != null && player.isPlaying()) {
                h0 item = h0.ma(url);
                ArrayList<h0> items = new ArrayList<>();
                items.add(item);
                player.h0(items);
            }
        } catch (Exception e) {
            DebugLogger.error(tag, "exo add item error:" + e.getMessage(), e);
            notifyError(PlayerErrors.PLAYBACK_ERROR,0);
        }
    }

    @Override
    public void q(@Nullable h0 mediaItem, int reason) {
        // Forwards the url only when both the item and its m2 are non-null.
        if (this.listener != null && mediaItem != null) {
            if (mediaItem.m2 != null) {
                listener.onUrlChanged(mediaItem.m2.m0.toString());
            }
        }
    }

    @Override
    public void md(v0.mi oldPosition, v0.mi newPosition, int reason) {
        // Only reason 1 triggers onAutoAdvance; every other reason is ignored.
        if (1 == reason) {
            if (this.listener != null) this.listener.onAutoAdvance();
        }
    }

    /**
     * <p>Sets a Listener to the Player which will handle the different callback events.</p>
     *
     * @param callback a {@link PlayerListener} listener for current player
     * @see PlayerListener
     */
    @Override
    public void setListener(@Nullable PlayerListener callback) {
        this.listener = callback;
    }

    /**
     * Select specified resolution for video tracks
     *
     * @param w for width
     * @param h for height
     */
    @Override
    public void selectResolution(int w, int h) {
        // trackSelector must exist: it is null before initPlayer and after release.
        DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector.mq().buildUpon();
        // With a negative w or h the current parameters are reapplied unchanged.
        if (w >= 0 && h >= 0) {
            mg_2.m0_2 currentMappedTrackInfo = trackSelector.md();
            if (currentMappedTrackInfo != null) {
                for (int i = 0; i < currentMappedTrackInfo.m8(); i++) {
                    // Overrides are cleared on every renderer up to the first video one. If no
                    // track matches w and h, that renderer goes back to the selector's own choice.
                    parametersBuilder.clearSelectionOverrides(i);
                    int track = currentMappedTrackInfo.mc(i);
                    // 2 is the video track type
                    if (track == 2) {
                        // Only the first group of the first video renderer is searched.
                        TrackGroup trackGroup = currentMappedTrackInfo.md(i).m0(0);
                        if (trackGroup.mc > 0) {
                            for (int ti = 0; ti < trackGroup.mc; ti++) {
                                /*
                                 * Video resolution tracks are filtered based on the supplied resolution
                                 * and applied the selected resolution for the current player
                                 */
                                if (trackGroup.m0(ti).m == w && trackGroup.m0(ti).n == h) {
                                    DefaultTrackSelector.SelectionOverride selectionOverride =
                                            new DefaultTrackSelector.SelectionOverride(i, ti);
                                    parametersBuilder.setSelectionOverride(i, currentMappedTrackInfo.md(i), selectionOverride);
                                    break;
                                }
                            }
                        }
                        // Stops at the first video renderer, so renderers after it keep their
                        // overrides.
                        break;
                    }
                }
            }
        }
        trackSelector.f(parametersBuilder);
    }

    /**
     * Changes the speed of normal playback.
     *
     * @param deltaSpeed playback speed. <code>1f</code> as normal speed.
     */
    @Override
    public void setSpeed(float deltaSpeed) {
        if (null != player) player.a0(deltaSpeed);
        // Stored even without a player, so configurePlayer applies it to the next player.
        this.speed = deltaSpeed;
    }

    @Override
    public ArrayList<int[]> getAvailableResolutions() {
        ArrayList<int[]> resolutions = new ArrayList<>();
        mg_2.m0_2 currentMappedTrackInfo = trackSelector.md();
        if (currentMappedTrackInfo != null) {
            for (int i = 0; i < currentMappedTrackInfo.m8(); i++) {
                int track = currentMappedTrackInfo.mc(i);
                // 2 is the video track type
                if (track == 2) {
                    // Same scope as selectResolution: first video renderer, group 0 only. Pairs
                    // are listed in group order, and the list is empty when there is no mapping
                    // yet.
                    TrackGroup trackGroup = currentMappedTrackInfo.md(i).m0(0);
                    if (trackGroup.mc > 0) {
                        for (int ti = 0; ti < trackGroup.mc; ti++) {
                            resolutions.add(new int[]{trackGroup.m0(ti).m, trackGroup.m0(ti).n});
                        }
                    }
                    break;
                }
            }
        }
        return resolutions;
    }

    @Override
    public void mm(ExoPlaybackException error) {
        // The raw type goes in both slots, unlike notifyError, which passes a PlayerErrors code
        // and 0. This path does not reset the player.
        if (this.listener != null) this.listener.onError(error.type, error.type, error.getMessage());
    }

    /**
     * return the current playback speed.
     *
     * @return the current playback speed
     */
    @Override
    public float getSpeed() {
        return speed;
    }

    /**
     * Set data source, but not start to play
     *
     * @param source     for specify the path to player
     * @param startMills for specify the offset time for start playing
     */
    @Override
    public void setDataSourceAt(String source, long startMills) {
        try {
            // reset already calls initPlayer, so either branch leaves a new player. On failure,
            // notifyError resets again and the item is lost.
            if (this.player != null) {
                reset();
            } else {
                initPlayer();
            }
            h0 item = h0.ma(source);
            player.X(item, startMills);
        } catch (Exception e) {
            DebugLogger.error(tag, "exo set item error:" + e.getMessage(), e);
            notifyError(PlayerErrors.PLAYBACK_ERROR,0);
        }
    }

    @Override
    public boolean isLooping() {
        try {
            // repeat mode 2 repeats the whole playlist
            return player != null && player.getRepeatMode() == 2;
        } catch (Exception e) {
            DebugLogger.error(tag, "exo isLoop error:" + e.getMessage(), e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Init the player to initialized state
     */
    public void initPlayer() {
        preparing = false;
        frameRendered = false;
        // The selector is reused across resets, but its overrides are cleared. A chosen resolution
        // does not survive a reset.
        if (trackSelector == null) trackSelector = new DefaultTrackSelector(Util.getApp());
        DefaultTrackSelector.Parameters params = trackSelector.mq().buildUpon()
                .clearSelectionOverrides()
                .build();
        trackSelector.e(params);
        player = new SimpleExoPlayer.Builder(Util.getApp())
                .i(trackSelector).mu();
        // Looping, speed and surface set before the player existed are applied here.
        player.setRepeatMode(looping ? 2 : 0);
        configurePlayer();
        if (this.surface != null) player.mb(surface);
    }

    /**
     * Configure the player for start
     */
    public void configurePlayer() {
        // a0 is the same call setSpeed uses, so the stored speed carries over to each new player.
        player.b0(this);
        player.M(false);
        player.a0(speed);
    }

    /**
     * notify error to listener
     */
    public void notifyError(int model, int error) {
        // Does nothing without a player. Otherwise it notifies and then resets, so the current
        // item and position are dropped.
        if (null != player) {
            if (this.listener != null) listener.onError(model, error, "see code");
            reset();
        }
    }

    /**
     * Play the next item
     */
    @Override
    public void next() {
        try {
            player.next();
        } catch (Exception e) {
            DebugLogger.error(tag, "exo next error:" + e.getMessage(), e);
            notifyError(PlayerErrors.PLAYBACK_ERROR,0);
        }
    }

    /**
     * Called when the playback state changes.
     *
     * @param playbackState The playback state: 1 idle, 2 buffering, 3 ready, 4 ended.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case 1:
                break;
            case 2:
                // A fixed 99 is sent each time buffering starts; no real percentage is computed.
                if (this.listener != null) this.listener.onBufferingUpdate(99);
                break;
            case 3:
                // onPrepared fires once per prepare(), on the first ready state. Ready states
                // after seeks or rebuffering do not repeat it.
                if (preparing) {
                    preparing = false;
                    if (this.listener != null)
                        this.listener.onPrepared();
                }
                break;
            case 4:
                if (this.listener != null) this.listener.onComplete();
                break;
        }
    }

    /**
     * Pause the playback
     */
    @Override
    public void pause() {
        try {
            if (player != null) player.pause();
        } catch (Throwable e) {
            DebugLogger.error(tag, "exo pause error:" + e.getMessage(), e);
            notifyError(PlayerErrors.PAUSE_ERROR,0);
        }
    }

    /**
     * Prepare the player for playback
     */
    @Override
    public void prepare() {
        try {
            // Clearing frameRendered keeps start from reporting a frame left over from the
            // previous item.
            frameRendered = false;
            // Must be set before prepare so the ready-state callback can see it.
            preparing = true;
            player.prepare();
        } catch (Exception e) {
            DebugLogger.error(tag, "exo prepare error:" + e.getMessage(), e);
            notifyError(PlayerErrors.PREPARE_ERROR,0);
        }
    }

    /**
     * Play the last item in the playlist
     */
    @Override
    public void previous() {
        try {
            player.previous();
        } catch (Exception e) {
            DebugLogger.error(tag, "exo previous error:" + e.getMessage(), e);
            notifyError(PlayerErrors.PLAYBACK_ERROR,0);
        }
    }

    @Override
    public void a(v0.m8_2 playbackParameters) {
        w0.m0(this, playbackParameters);
    }

    @Override
    public void mc(t0 error) {
        w0.mf(this, error);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        w0.ma(this, isPlaying);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        w0.mm(this, repeatMode);
    }

    @Override
    public void onSeekProcessed() {
        w0.mn(this);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        w0.mo(this, shuffleModeEnabled);
    }

    @Override
    public void mp(ma.mj.m0.m0.o1.mm metadata) {
        mp.m0(this, metadata);
    }

    @Override
    public void mb(List<ma.mj.m0.m0.d2.m9_2> cues) {
    }

    @Override
    public void mf(l1 timeline, int reason) {
        w0.mq(this, timeline, reason);
    }

    @Override
    public void mq(l1 timeline, Object manifest, int reason) {
        w0.mr(this, timeline, manifest, reason);
    }

    @Override
    public void o(v0 player, v0.md_2 events) {
        w0.m9(this, player, events);
    }

    @Override
    public void mx(ma.mj.m0.m0.t1.m9_2 musicVolume) {
        m8_2.m0(this, musicVolume);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        w0.mb(this, isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        w0.mj(this, playWhenReady, playbackState);
    }

    @Override
    public void mt(boolean playWhenReady, int reason) {
        w0.me(this, playWhenReady, reason);
    }

    @Override
    public void mz(int playbackState) {
        w0.mh(this, playbackState);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        w0.mk(this, reason);
    }

    @Override
    public void m(boolean isLoading) {
    }

    public boolean frameRendered = false;

    @Override
    public void onRenderedFirstFrame() {
        frameRendered = true;
        // While preparing, STATE_STARTED is held back. start reports it later through
        // frameRendered.
        if (!preparing) {
            if (this.listener != null)
                this.listener.onInfo(PlaybackState.STATE_STARTED, 0);
        }
    }

    @Override
    public void m2(List list) {
        w0.mp(this, list);
    }

    @Override
    public void onVolumeChanged(float volume) {
        mp.ma(this, volume);
    }

    @Override
    public void m0(boolean enabled) {
        mp.m8(this, enabled);
    }

    @Override
    public void mg(int audioSessionId) {
        mp.m9(this, audioSessionId);
    }

    @Override
    public void onVideoSizeChanged(mw videoSize) {
        ms_2.ma(this, videoSize);
    }

    @Override
    public void mi(i0 playbackParameters) {
        w0.md(this, playbackParameters);
    }

    @Override
    public void k(int surfaceWidth, int surfaceHeight) {
        ms_2.m9(this, surfaceWidth, surfaceHeight);
    }

    @Override
    public void ml(int audioSessionId, boolean skipSilenceEnabled) {
        m8_2.m9(this, audioSessionId, skipSilenceEnabled);
    }

    @Override
    public void m8(Metadata metadata) {

    }

    /**
     * Forward video size changes to the listener
     *
     * @param width      video width
     * @param height     video height
     * @param rotation   unapplied rotation in degrees
     * @param pixelRatio pixel width to height ratio
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int rotation, float pixelRatio) {
        if (this.listener != null) this.listener.onVideoSizeChanged(width, height);
    }

    @Override
    public void i(TrackGroupArray trackGroups, ma.mj.m0.m0.e2.mj trackSelections) {
        w0.ms(this, trackGroups, trackSelections);
    }

    /**
     * Attach the given surface for video output
     *
     * @param surface for playback
     */
    @Override
    public void setSurface(Surface surface) {
        // Kept even without a player so initPlayer can attach it. A failure here resets the
        // player, and the reset attaches this same surface again.
        this.surface = surface;
        try {
            if (null != player) player.mb(surface);
        } catch (Exception e) {
            DebugLogger.error(tag, "exo setSurface error:" + e.getMessage(), e);
            notifyError(PlayerErrors.SURFACE_ERROR,0);
        }
    }

    /**
     * Set Playback volume with the given float param.
     *
     * @param leftVolume  the volume applied to the player
     * @param rightVolume not used
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        try {
            // Only leftVolume is applied; rightVolume is ignored.
            if (null != player) player.setVolume(leftVolume);
        } catch (Exception e) {
            DebugLogger.error(tag, "exo setVolume error:" + e.getMessage(), e);
            notifyError(PlayerErrors.VOLUME_ERROR,0);
        }
    }

    /**
     * Start the playback, restarting from the beginning when near the end
     */
    @Override
    public void start() {
        try {
            if (player != null) {
                // Reports a first frame that was rendered during preparation. The flag is cleared
                // only when a listener is set.
                if (frameRendered) {
                    if (this.listener != null) {
                        this.listener.onInfo(PlaybackState.STATE_STARTED, 0);
                        frameRendered = false;
                    }
                }

                // Restarts from 0 when less than 200 ms remain. Example: duration 10000, position
                // 9850 leaves 150, so it seeks to 0.
                if (player.getDuration() - player.getCurrentPosition() < 200) player.seekTo(0);
                player.play();
            }
        } catch (Exception e) {
            DebugLogger.error(tag, "exo start error:" + e.getMessage(), e);
            notifyError(PlayerErrors.PLAYBACK_ERROR,0);
        }
    }

    /**
     * Stop the playback immediately.
     */
    @Override
    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                DebugLogger.error(tag, "exo stop error:" + e.getMessage(), e);
                notifyError(PlayerErrors.STOP_ERROR,0);
            }
        }
    }

    @Override
    public void release() {
        if (this.player != null) {
            // Muted before release, and this object is passed to mx before the player is released.
            player.setVolume(0);
            player.mx(this);
            player.release();
            speed = 1.0f;
            surface = null;
            // trackSelector becomes null, so selectResolution and getAvailableResolutions need
            // initPlayer to run first.
            trackSelector = null;
        }
    }

    /**
     * Release the current player and create a fresh one.
     */
    @Override
    public void reset() {
        // The flags are cleared before the try so they reset even when releasing throws.
        // initPlayer still runs afterwards.
        preparing = false;
        frameRendered = false;
        try {
            if (this.player != null) {
                this.player.ms();
                this.player.release();
            }
        } catch (Exception e) {
            DebugLogger.error(tag, "exo reset error:" + e.getMessage(), e);
        }
        initPlayer();
    }

    /**
     * Seek to the given time
     *
     * @param ms time in millisecond
     */
    @Override
    public void seekTo(long ms) {
        if (null != player) {
            // Does nothing when there is no player.
            seeking = true;
            player.seekTo(ms);
        }
    }

    /**
     * Set data source for playback
     *
     * @param path path to source
     */
    @Override
    public void setDataSource(String path) {
        setDataSourceAt(path, 0);
    }

    /**
     * Set the playback to loop the current source after reach the end
     *
     * @param loop whether should loop
     */
    @Override
    public void setLooping(boolean loop) {
        // Stored so initPlayer can reapply it. Repeat mode 2 when looping, 0 otherwise.
        this.looping = loop;
        try {
            if (player != null)
                player.setRepeatMode(loop ? 2 : 0);
        } catch (Exception e) {
            DebugLogger.error(tag, "exo setLoop error:" + e.getMessage(), e);
        }
    }
}
