package app.reader.main.ui.read.bi;

/**
 * What the current page shows, for the reader's analytics: book, chapters, title, a text summary
 * and how far into the chapter the page is.
 */
public class BiPageInfo {
    private String bookId;
    private String curChapterId;
    private String nextChapterId;
    private String title;
    private String content;
    private int curPagePercent;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCurChapterId() {
        return curChapterId;
    }

    public void setCurChapterId(String curChapterId) {
        this.curChapterId = curChapterId;
    }

    public String getNextChapterId() {
        return nextChapterId;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCurPagePercent() {
        return curPagePercent;
    }

    public void setCurPagePercent(int curPagePercent) {
        this.curPagePercent = curPagePercent;
    }
}
