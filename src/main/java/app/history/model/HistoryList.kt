/*
 * Wraps a mutable list of ChapterContent, exposed as entries and set from the constructor
 * argument.
 */
package app.history.model

class HistoryList(historyList: MutableList<ChapterContent>) {
    var entries: MutableList<ChapterContent> = ArrayList()
        get() {
            if (field == null) {
                field = ArrayList()
            }
            return field
        }

    init {
        entries = historyList
    }
}
