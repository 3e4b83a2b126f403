/*
 * Describes one stored cloud reading position as a record in the cloud_book_progress table: book,
 * chapter, display offset, source, a valid chapter number and a flag for whether cloud progress
 * exists. Each setter shares its key name with a getter, and CloudProgressSaver writes all six
 * fields together.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;

@Table(name = "cloud_book_progress")
public interface CloudBookProgress {
    @GetKey(name = "bookId")
    int getBookId();
    @GetKey(name = "chapterId")
    int getChapterId();
    @GetKey(name = "source")
    String getSource();
    @MethodKey(name = "chapterId")
    void setChapterId(int chapterId);
    @GetKey(name = "isHaveCloudProgress")
    boolean isHaveCloudProgress();
    /**
     * The setter uses the key isHaveCloudProgress, the same name the getter reads, so the flag
     * round-trips through one entry.
     */
    @MethodKey(name = "isHaveCloudProgress")
    void setHaveCloudProgress(boolean HaveCloudProgress);
    @GetKey(name = "validChapterNo")
    int getValidChapterNo();
    @MethodKey(name = "validChapterNo")
    void setValidChapterNo(int validChapterNo);
    @GetKey(name = "displayOffset")
    int getDisplayOffset();
    @MethodKey(name = "bookId")
    void setBookId(int bookId);
    @MethodKey(name = "displayOffset")
    void setDisplayOffset(int displayOffset);
    @MethodKey(name = "source")
    void setSource(String source);
}
