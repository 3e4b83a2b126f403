package app.novel.main.read.page.reader.unlock;

/**
 * How a chapter's unlock page reads: the unlock template (UnlockMode), how many chapters one
 * reward video opens, and whether the video is offered.
 */
public class UnlockState {
    public final int mode;
    public final int unlockCount;
    public final boolean showAd;

    public UnlockState(int mode, int unlockCount, boolean showAd) {
        this.mode = mode;
        this.unlockCount = unlockCount;
        this.showAd = showAd;
    }
}
