/*
 * Holds one chapter's text with its type and owning book id.
 */
package app.history.model

class ChapterContent(val content: String, val type: Int, val bookId: Int)
