/*
 * Mutable page record holding text, title, book and chapter ids, page percent and push state; the
 * no-arg constructor gives blanks and zeros.
 */
package app.reader.main.ui.readaward.nextpage

data class NextPageContentBean(
    var content: String,
    var title: String,
    var bookId: String,
    var curChapterId: String,
    var nextChapterId: String,
    var curPagePercent: Int,
    var pushState: Int
) {
    constructor() : this("", "", "", "", "", 0, 0) {

    }
}
