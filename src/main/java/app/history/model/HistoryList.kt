package app.history.model

class HistoryList(historyList: List<ChapterContent>) {
    var entries: List<ChapterContent> = ArrayList()
        get() {
            if (field == null) {
                field = ArrayList()
            }
            return field
        }

    init {
        // Keeps the caller's list itself, not a copy.
        entries = historyList
    }
}
