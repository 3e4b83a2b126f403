package app.reader.ads.reading.reward;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Offers the reward dialog at the end of a reading stretch: once per chapter, after the
 * configured number of chapters read in this session.
 */
public class EndRewardManager {

    public interface Callback {
        void onShow(int count);
    }

    private static final EndRewardManager INSTANCE = new EndRewardManager();

    /** Chapters to read before the dialog is offered; 0 turns it off. */
    private int chapterThreshold;
    private final Set<Integer> seenChapters = new HashSet<>();

    public static EndRewardManager getInstance() {
        return INSTANCE;
    }

    private EndRewardManager() {
    }

    public void setChapterThreshold(int chapterThreshold) {
        this.chapterThreshold = chapterThreshold;
    }

    public synchronized void checkEndReward(Activity activity, int bookId, int chapterId, Callback callback) {
        if (!seenChapters.add(chapterId)) {
            return;
        }
        if (chapterThreshold > 0 && seenChapters.size() % chapterThreshold == 0 && callback != null) {
            callback.onShow(seenChapters.size());
        }
    }
}
