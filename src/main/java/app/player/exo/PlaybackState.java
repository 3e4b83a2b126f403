/*
 * Integer state codes grouped in a runtime-retained annotation; ExoMediaPlayer sends STATE_STARTED
 * through PlayerListener.onInfo.
 */
package app.player.exo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PlaybackState {
  int STATE_IDLE = 0;
  int STATE_INITIALIZED = 1;
  int STATE_PREPARED = 2;
  int STATE_STARTED = 3;
  int STATE_PAUSED = 4;
  int STATE_STOPPED = 5;
  int STATE_ERROR = 6;
  int STATE_RELEASED = 7;
  int STATE_END = 8;
}
