/*
 * Wraps an ExoPlayer SimpleExoPlayer behind the PlaybackPlayer interface and registers itself as
 * that player's event listener, turning ExoPlayer callbacks into PlayerListener calls. The player
 * is first built by setDataSourceAt through initPlayer, and each later reset releases it and
 * builds a new one. Speed, looping and surface live on this wrapper, so each rebuilt player gets
 * them back. The expected order is setDataSource, prepare, then start: prepare raises the
 * preparing flag so the first ready state reports onPrepared once, and frameRendered lets start
 * report STATE_STARTED. Many control methods turn a thrown exception into notifyError, which
 * reports a PlayerErrors code and resets the player.
 */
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
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;

public class ExoMediaPlayer implements PlaybackPlayer, Player.Listener {

    private final String tag = "YL_PLAYER_MP";
    /**
     * Null until setDataSourceAt first calls initPlayer; each reset swaps in a newly built
     * instance.
     */
    private SimpleExoPlayer player;
    private PlayerListener listener;
    /**
     * True from prepare until the first ready state, so onPrepared fires once per prepare; it also
     * keeps onRenderedFirstFrame from reporting while set.
     */
    private boolean preparing = false;
    /**
     * Kept so configurePlayer can give every new player the same speed; release puts it back to
     * 1.0.
     */
    private float speed = 1.0f;
    private boolean seeking = false;
    /**
     * Stored so initPlayer can apply the repeat mode to players created after setLooping.
     */
    private boolean looping = false;
    /**
     * Remembered so initPlayer reattaches it to each new player.
     */
    private Surface surface;
    /**
     * Created by initPlayer only when absent, kept across reset and nulled by release, so
     * selectResolution and getAvailableResolutions need a data source to have been set since the
     * last release.
     */
    public DefaultTrackSelector trackSelector;

    @Override
    public long getCurrentPosition() {
        // Returns 0 when there is no player or the call throws.
        try {
            if (null != player) {
                return player.getCurrentPosition();
            }
        } catch (Exception e) {
            DebugLogger.error(tag, "exo getCurrent error:" + e.getMessage(), e);
        }
        return 0;
    }

    @Override
    public long getDuration() {
        // Passes ExoPlayer's value straight through; with no player or on an exception it returns
        // 1, not 0.
        try {
            if (null != player) {
                return player.getDuration();
            }
        } catch (Exception e) {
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
            // Returns two elements, width then height; before any player exists the array is
            // empty, so callers must check its length.
            return new int[]{player.getVideoSize().width, player.getVideoSize().height};
        }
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
            // Appends only while actually playing; when paused, not yet prepared or with no
            // player, the call does nothing.
            if (player != null && player.isPlaying()) {
                MediaItem item = MediaItem.fromUri(url);
                ArrayList<MediaItem> items = new ArrayList<>();
                items.add(item);
                player.addMediaItems(items);
            }
        } catch (Exception e) {
            DebugLogger.error(tag, "exo add item error:" + e.getMessage(), e);
            // notifyError resets the player, so a failed append also drops the current item.
            notifyError(PlayerErrors.PLAYBACK_ERROR,0);
        }
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        // Forwards the url only when both the item and its localConfiguration are non-null.
        if (this.listener != null && mediaItem != null) {
            if (mediaItem.localConfiguration != null) {
                // Fires when playback moves to another item, for example to one queued by
                // addToPlaylist, and hands the listener that item's uri as a string.
                listener.onUrlChanged(mediaItem.localConfiguration.uri.toString());
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // Only reason 0 (automatic transition) triggers onAutoAdvance; every other reason is ignored.
        if (0 == reason) {
            // This three-argument overload is the one that reaches the listener; the one-argument
            // overload further down only keeps the default behaviour.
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
        // Each callback site checks for null, so passing null stops all notifications.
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
        // The builder starts from the current parameters, so settings other than overrides are
        // kept.
        DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.getParameters().buildUpon();
        // A negative width or height skips the search, so the builder is left untouched and any
        // existing override stays in place.
        if (w >= 0 && h >= 0) {
            MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (currentMappedTrackInfo != null) {
                for (int i = 0; i < currentMappedTrackInfo.getRendererCount(); i++) {
                    // Overrides are cleared for each renderer up to and including the first video
                    // renderer; the breaks below stop the loop there, so later renderers keep
                    // theirs.
                    parametersBuilder.clearSelectionOverrides(i);
                    int track = currentMappedTrackInfo.getRendererType(i);
                    // 2 is the video track type
                    if (track == 2) {
                        // A video renderer with no track groups ends the search without setting an
                        // override.
                        if (currentMappedTrackInfo.getTrackGroups(i).length == 0) break;
                        // Only the first track group of the video renderer is searched; group
                        // index 0 in the override below refers to this group.
                        TrackGroup trackGroup = currentMappedTrackInfo.getTrackGroups(i).get(0);
                        if (trackGroup.length > 0) {
                            for (int ti = 0; ti < trackGroup.length; ti++) {
                                /*
                                 * Video resolution tracks are filtered based on the supplied resolution
                                 * and applied the selected resolution for the current player
                                 */
                                if (trackGroup.getFormat(ti).width == w && trackGroup.getFormat(ti).height == h) {
                                    DefaultTrackSelector.SelectionOverride selectionOverride =
                                            new DefaultTrackSelector.SelectionOverride(0, ti);
                                    parametersBuilder.setSelectionOverride(i, currentMappedTrackInfo.getTrackGroups(i), selectionOverride);
                                    break;
                                }
                            }
                        }
                        // Leaves after the first video renderer, whether or not a track matched.
                        break;
                    }
                }
            }
        }
        // Applied even when nothing matched, which commits the cleared overrides.
        trackSelector.setParameters(parametersBuilder);
    }

    /**
     * Changes the speed of normal playback.
     *
     * @param speed playback speed. <code>1f</code> as normal speed.
     */
    @Override
    public void setSpeed(float speed) {
        if (null != player) player.setPlaybackSpeed(speed);
        // Stored even without a player, so configurePlayer applies it when the next player is
        // built.
        this.speed = speed;
    }

    @Override
    public ArrayList<int[]> getAvailableResolutions() {
        // Stays empty when track info is not yet known or there is no video renderer; otherwise it
        // lists the first video renderer's first group in track order, and repeated sizes appear
        // once per track.
        ArrayList<int[]> resolutions = new ArrayList<>();
        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (currentMappedTrackInfo != null) {
            for (int i = 0; i < currentMappedTrackInfo.getRendererCount(); i++) {
                int track = currentMappedTrackInfo.getRendererType(i);
                // 2 is the video track type
                if (track == 2) {
                    if (currentMappedTrackInfo.getTrackGroups(i).length == 0) break;
                    TrackGroup trackGroup = currentMappedTrackInfo.getTrackGroups(i).get(0);
                    if (trackGroup.length > 0) {
                        for (int ti = 0; ti < trackGroup.length; ti++) {
                            resolutions.add(new int[]{trackGroup.getFormat(ti).width, trackGroup.getFormat(ti).height});
                        }
                    }
                    break;
                }
            }
        }
        return resolutions;
    }

    @Override
    public void onPlayerError(PlaybackException playbackError) {
        // The error's type is passed as both the type and error arguments; unlike notifyError,
        // this path does not reset the player.
        ExoPlaybackException error = (ExoPlaybackException) playbackError;
        if (this.listener != null) this.listener.onError(error.type, error.type, error.getMessage());
    }

    /**
     * return the current playback speed.
     *
     * @return the current playback speed
     */
    @Override
    public float getSpeed() {
        // Returns the stored value rather than querying the player, so after release it reads 1.0.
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
            // A new source always gets a freshly built player: an existing one is reset, otherwise
            // one is created, and either way preparing and frameRendered end up false.
            if (this.player != null) {
                reset();
            } else {
                initPlayer();
            }
            MediaItem item = MediaItem.fromUri(source);
            // startMills is the start position in milliseconds; playback does not begin, because
            // configurePlayer left playWhenReady false, so prepare and start must follow.
            player.setMediaItem(item, startMills);
        } catch (Exception e) {
            DebugLogger.error(tag, "exo set item error:" + e.getMessage(), e);
            // The reset inside notifyError discards the item that failed to load.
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
        // Cleared so flags left from the previous player cannot fire onPrepared or STATE_STARTED
        // for the new one.
        preparing = false;
        frameRendered = false;
        if (trackSelector == null) trackSelector = new DefaultTrackSelector(Util.getApp());
        // Clears overrides so a resolution picked for the previous source does not carry over to
        // the new one.
        DefaultTrackSelector.Parameters params = trackSelector.getParameters().buildUpon()
                .clearSelectionOverrides()
                .build();
        trackSelector.setParameters(params);
        // Builds a new player on each call; reset releases the previous one before calling this.
        player = new SimpleExoPlayer.Builder(Util.getApp())
                .setTrackSelector(trackSelector).build();
        player.setRepeatMode(looping ? 2 : 0);
        configurePlayer();
        if (this.surface != null) player.setVideoSurface(surface);
    }

    /**
     * Configure the player for start
     */
    public void configurePlayer() {
        // setPlaybackSpeed is the same call setSpeed uses, so the stored speed carries over to each new player.
        player.addListener(this);
        // prepare only loads the media; playback waits for start, which calls play.
        player.setPlayWhenReady(false);
        player.setPlaybackSpeed(speed);
    }

    /**
     * notify error to listener
     */
    public void notifyError(int type, int error) {
        // Nothing is reported when no player exists; otherwise the listener gets the code and a
        // fixed message, then the player is reset, dropping the current item. Every call site here
        // passes 0 as the error.
        if (null != player) {
            if (this.listener != null) listener.onError(type, error, "see code");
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
                // Buffering is reported as a fixed 99 percent rather than real progress.
                if (this.listener != null) this.listener.onBufferingUpdate(99);
                break;
            case 3:
                // Later ready states, after a seek or rebuffering, do not repeat onPrepared
                // because the flag is cleared here.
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
            // Catches Throwable, not only Exception, before reporting PAUSE_ERROR.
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
            frameRendered = false;
            // Set before player.prepare so the ready-state callback sees it.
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
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        // This callback and the others below that call Player.Listener.super keep the library's
        // default behaviour; onCues, onIsLoadingChanged and onMetadata have empty bodies.
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onAudioAttributesChanged(com.google.android.exoplayer2.audio.AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onCues(List<com.google.android.exoplayer2.text.Cue> cues) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onDeviceInfoChanged(com.google.android.exoplayer2.DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    /**
     * Set on the first rendered frame and cleared by initPlayer, reset, prepare and by start once
     * it reports, so a frame that arrives during preparation is reported on the next start.
     */
    public boolean frameRendered = false;

    @Override
    public void onRenderedFirstFrame() {
        frameRendered = true;
        // If preparation has finished, STATE_STARTED goes out at once; the flag still stays set,
        // so the next start with a listener reports it again.
        if (!preparing) {
            if (this.listener != null)
                this.listener.onInfo(PlaybackState.STATE_STARTED, 0);
        }
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean enabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(enabled);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Only width and height reach the listener; rotation and pixel ratio are dropped by the
        // overload below.
        onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onSurfaceSizeChanged(int surfaceWidth, int surfaceHeight) {
        Player.Listener.super.onSurfaceSizeChanged(surfaceWidth, surfaceHeight);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onMetadata(Metadata metadata) {

    }

    /**
     * Forward video size changes to the listener
     *
     * @param width      video width
     * @param height     video height
     * @param rotation   unapplied rotation in degrees
     * @param pixelRatio pixel width to height ratio
     */
    public void onVideoSizeChanged(int width, int height, int rotation, float pixelRatio) {
        if (this.listener != null) this.listener.onVideoSizeChanged(width, height);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    /**
     * Attach the given surface for video output
     *
     * @param surface for playback
     */
    @Override
    public void setSurface(Surface surface) {
        // Stored before attaching, so a player built later by initPlayer gets the same surface;
        // null is stored too.
        this.surface = surface;
        try {
            if (null != player) player.setVideoSurface(surface);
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
            // The player has a single volume, so only leftVolume is used.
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
                if (frameRendered) {
                    if (this.listener != null) {
                        this.listener.onInfo(PlaybackState.STATE_STARTED, 0);
                        // Cleared only when a listener received the report; without a listener the
                        // flag stays set.
                        frameRendered = false;
                    }
                }

                // Restarts from the top when less than 200 ms remain: duration 10000 and position
                // 9850 leave 150, so it seeks to 0 before playing.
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
                // The player and its items are kept; ExoPlayer needs prepare again before it can
                // play after stop.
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
            // Muted before release, and this listener is removed before the player is released.
            player.setVolume(0);
            player.removeListener(this);
            player.release();
            speed = 1.0f;
            surface = null;
            trackSelector = null;
        }
    }

    /**
     * Release the current player and create a fresh one.
     */
    @Override
    public void reset() {
        preparing = false;
        frameRendered = false;
        try {
            if (this.player != null) {
                // Items are cleared before release; an exception is only logged, so initPlayer
                // always runs and builds a player with the stored speed, looping and surface.
                this.player.clearMediaItems();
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
        // Does nothing without a player; ms is a position in the current item.
        if (null != player) {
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
        // Starts at position 0.
        setDataSourceAt(path, 0);
    }

    /**
     * Set the playback to loop the current source after reach the end
     *
     * @param loop whether should loop
     */
    @Override
    public void setLooping(boolean loop) {
        // Stored first so initPlayer applies it to a player created later.
        this.looping = loop;
        try {
            if (player != null)
                player.setRepeatMode(loop ? 2 : 0);
        } catch (Exception e) {
            // Failures are only logged; this path does not call notifyError.
            DebugLogger.error(tag, "exo setLoop error:" + e.getMessage(), e);
        }
    }
}
