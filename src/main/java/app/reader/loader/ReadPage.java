package app.reader.loader;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the reader: its type (ReadPageController.TYPE_*), its place in the chapter's page
 * list (index), the chapter text it shows (offset to endOffset, as lines) and its text page number.
 */
public class ReadPage {
    private static long nextId = 1;

    public long pageId;
    public int type = ReadPageController.TYPE_TEXT;
    public int index;
    public int pageNo;
    public int offset;
    public int endOffset;
    public int lineStart;
    public List<ReadLine> lines = new ArrayList<>();
    public boolean skipped;
    public boolean unlockPage;
    public boolean hasImage;
    public boolean needRelayout;
    public int recomTop;
    public int recomBottom;

    public ReadPage() {
        synchronized (ReadPage.class) {
            pageId = nextId++;
        }
    }
}
