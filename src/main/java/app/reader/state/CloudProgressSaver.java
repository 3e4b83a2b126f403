/*
 * Writes a full cloud reading position into the store-backed CloudBookProgress, one setter per
 * field, and offers a reset that writes zeros, an empty source and a false flag.
 */
package app.reader.state;

import app.router.store.ObjectStore;

public final class CloudProgressSaver {

    public static void saveCloudProgress(int bookId, int chapterId, int displayOffset,
            String source, int validChapterNo, boolean haveCloud) {
        // Callers must supply every value because all six fields are overwritten; the default
        // reset relies on this to clear the whole record.
        ObjectStore.INSTANCE.get(CloudBookProgress.class).setBookId(bookId);
        ObjectStore.INSTANCE.get(CloudBookProgress.class).setChapterId(chapterId);
        ObjectStore.INSTANCE.get(CloudBookProgress.class).setDisplayOffset(displayOffset);
        ObjectStore.INSTANCE.get(CloudBookProgress.class).setSource(source);
        ObjectStore.INSTANCE.get(CloudBookProgress.class).setValidChapterNo(validChapterNo);
        ObjectStore.INSTANCE.get(CloudBookProgress.class).setHaveCloudProgress(haveCloud);
    }

    /**
     * 保存默认数据
     */
    public static void saveDefaultCloudProgress() {
        // Uses an empty string rather than null for the source, so later reads get "" after a
        // reset.
        saveCloudProgress(0, 0, 0, "", 0, false);
    }
}
