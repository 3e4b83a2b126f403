package app.reader.loader;

/**
 * One laid-out line of a page: its text and where it starts in the chapter's text.
 */
public class ReadLine {
    public String text;
    public int start;
    public boolean title;

    public ReadLine(String text, int start, boolean title) {
        this.text = text;
        this.start = start;
        this.title = title;
    }

    public boolean isTitle() {
        return title;
    }
}
