package reader.ads.core.event.reward;

/**
 * Posted after the server was told a reward video finished: success, the extra sent with it and
 * the server's message on failure (empty on success).
 */
public class RewardNotifyEvent {

    public final boolean success;
    public final String extra;
    public final String message;

    public RewardNotifyEvent(boolean success, String extra, String message) {
        this.success = success;
        this.extra = extra;
        this.message = message;
    }
}
