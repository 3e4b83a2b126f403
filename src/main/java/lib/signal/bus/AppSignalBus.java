package lib.signal.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * Signals between app parts; posts go to the default {@link EventBus}.
 */
public class AppSignalBus {

    private static final AppSignalBus INSTANCE = new AppSignalBus();

    public static AppSignalBus getInstance() {
        return INSTANCE;
    }

    public void post(Object signal) {
        EventBus.getDefault().post(signal);
    }
}
