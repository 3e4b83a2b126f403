package app.core.main.ui.book.local;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.bean.chapter.ChapterInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.base.BookChapterStore;

/**
 * An imported book's chapters: a text before the first heading line is a chapter under the book's
 * name, each "第N章" line starts one, and a file with no heading is one chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalBookImporterTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void cutsChaptersAtHeadingLines() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int river = importBook(app, "河.txt", "序\n第一章 源头\n水从山里来。\n第二章 入海\n水到海里去。\n");
        List<ChapterInfo> chapters = LocalBookImporter.instance.readChapters(river);
        assertEquals(Arrays.asList("河", "第一章 源头", "第二章 入海"), names(chapters));
        assertEquals("水到海里去。", BookChapterStore.readChapter(app, river, chapters.get(2).getChapterID())[1]);

        int notes = importBook(app, "notes.txt", "no heading here\nat all");
        chapters = LocalBookImporter.instance.readChapters(notes);
        assertEquals(Arrays.asList("notes"), names(chapters));
        assertEquals("no heading here\nat all", BookChapterStore.readChapter(app, notes, chapters.get(0).getChapterID())[1]);
    }

    private static int importBook(Application app, String name, String text) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return LocalBookImporter.instance.importBook(file.getPath(), 0, true);
    }

    private static List<String> names(List<ChapterInfo> chapters) {
        List<String> names = new ArrayList<>();
        for (ChapterInfo chapter : chapters) {
            names.add(chapter.getChapterName());
        }
        return names;
    }
}
