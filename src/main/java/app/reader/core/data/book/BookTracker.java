package app.reader.core.data.book;

// Being written (issue 7, personal/earnings/welfare screens).
public class BookTracker {
}
