package app.reader.mode;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.database.DefaultKV;

/**
 * How the app runs this time. The screen mode decides where the splash leads:
 * 1 full mode, 2 base browsing mode (privacy declined, book store only), 3 reading mode
 * (book store page with a book), 4 dynamic mode (home without reward video).
 */
public class AppRunMode {

    /** For callers that ask the run mode as AppRunMode.instance.mode. */
    public static final AppRunMode instance = new AppRunMode();

    /** The screen mode (ScreenModeUtils.getMode). */
    public int getMode() {
        return ScreenModeUtils.getMode();
    }

    public static class ScreenModeUtils {

        public static final int MODE_FULL = 1;
        public static final int MODE_BASE = 2;

        private static final String KEY_SCREEN_MODE = "key_screen_mode";
        private static final String KEY_MODE_CHANNEL_ID = "key_mode_channel_id";

        /**
         * 0 until read from storage.
         */
        private static volatile int mode = 0;

        public static int getMode() {
            if (mode == 0) {
                refreshScreenMode();
            }
            return mode;
        }

        /** As getMode. */
        public static int getScreenMode() {
            return getMode();
        }

        public static void setMode(int newMode) {
            mode = newMode;
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue(KEY_SCREEN_MODE, newMode);
        }

        public static boolean isFullMode() {
            return getMode() == MODE_FULL;
        }

        /**
         * Reads the stored mode again; nothing stored means full mode.
         */
        public static void refreshScreenMode() {
            Integer stored = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue(KEY_SCREEN_MODE, MODE_FULL);
            mode = stored == null || stored <= 0 ? MODE_FULL : stored;
        }

        /**
         * Accepting the agreement leaves the base browsing mode for the full mode.
         */
        public static void setAgreementAccepted(boolean accepted) {
            if (accepted && getMode() == MODE_BASE) {
                setMode(MODE_FULL);
            }
        }

        /**
         * Channel that brought the user in through a deep link.
         */
        public static void setChannelId(String channelId) {
            if (TextUtils.isEmpty(channelId)) {
                return;
            }
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue(KEY_MODE_CHANNEL_ID, channelId);
        }

        /**
         * A custom push of type 1 says the server changed the mode: read it again.
         */
        public static void onCustomPushMessage() {
            refreshScreenMode();
        }
    }
}
