package com.evveza.adreader.ui.search.adapter

import app.history.model.ChapterContent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evveza.adreader.R

/**
 * The search page's history: one word (a keyword or a book name) per entry. Kotlin like the
 * history entries it shows (ChapterContent).
 */
class SearchHistoryAdapter : BaseQuickAdapter<ChapterContent, BaseViewHolder>(R.layout.item_search_history) {

    override fun convert(holder: BaseViewHolder, item: ChapterContent) {
        holder.setText(R.id.history_tv, item.content)
    }
}
