package app.reader.base.event.read;

/**
 * Tells the reading page that something it shows changed: refresh re-lays out the page,
 * rewardChanged says the ad-free or vip reward state changed.
 */
public class ReadEvent {
    public final boolean refresh;
    public final boolean rewardChanged;

    public ReadEvent(boolean refresh, boolean rewardChanged) {
        this.refresh = refresh;
        this.rewardChanged = rewardChanged;
    }
}
