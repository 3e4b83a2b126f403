/*
 * Binds a text excerpt feed item: a passage, the book name in title marks and a button label taken
 * from introduce. renderView cuts the passage to at most 400 characters, then back to the last
 * sentence-ending symbol through splitSource, before showing it. A click sends the item, a trace
 * and the block and module ids to the caller's listener.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import app.core.module.stat.trace.Analytics;
import app.reader.module.data.common.model.feed.FeedData;

public class FeedTextViewHolder extends BaseViewHolder {

    private TextView feedBookContent;
    private TextView feedBookName;
    private TextView feedBookBtn;

    public FeedTextViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        feedBookContent = rootView.findViewById(R.id.bookstore_feed_text_content);
        feedBookName = rootView.findViewById(R.id.bookstore_feed_text_book_name);
        feedBookBtn = rootView.findViewById(R.id.bookstore_feed_text_btn);
    }

    @Override
    public void renderView(Object data, ViewHolderListener viewHolderlistener) {
        super.renderView(data, viewHolderlistener);
        BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) data;
        String feedBlockId = viewRenderObject.feedBlockId + "";
        String feedModuleId = viewRenderObject.feedModuleId + "";
        // Only the first element of the list under mapKey is bound; with no stored list the holder
        // keeps its previous content.
        List<Object> list = viewRenderObject.map.get(viewRenderObject.mapKey);
        if (list != null) {
            FeedData.FeedItem feedTextData = (FeedData.FeedItem) list.get(0);
            idList.clear();
            idList.put(feedTextData.id, false);
            // The shortened text is written back into the FeedItem, so a later bind of the same
            // item starts from it; applying both steps again leaves it unchanged, since it already
            // fits and ends at a symbol.
            if (!TextUtils.isEmpty(feedTextData.text)){
                if (feedTextData.text.length() > 400){
                    feedTextData.text = feedTextData.text.substring(0, 400);
                }
                // For "He left。She stayed" the passage becomes "He left。"; with no symbol at all
                // it stays as cut to 400.
                feedTextData.text = splitSource(feedTextData.text, '/', '。', '！', '?');
                feedBookContent.setText(feedTextData.text);
            } else {
                feedBookContent.setText("");
            }
            feedBookName.setText("《" + feedTextData.bookName + "》");
            feedBookBtn.setText(feedTextData.introduce);
            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("plv", String.valueOf(pageLevel));
            // The trace is assembled at click time from the book trace, the code "33-9-2", the
            // item id and plv.
            this.rootView.setOnClickListener(v -> viewHolderlistener.onClickListener(
                    feedTextData, Analytics.getInstance().buildTrace(
                            viewRenderObject.getBookTrace(),
                            "33-9-2",
                            feedTextData.id + "",
                            extMap), feedBlockId, feedModuleId));
        }
    }

    /**
     * 在指定符号处截断文本，以在指定符号结尾的最大文本为准
     */
    public String splitSource(String source, char... chars) {
        // Empty or null input gives null; renderView only calls this on non-empty text.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        // Scanning from the end means the first match is the last symbol in the text; the loop
        // stops at index 1, so a symbol only at index 0 is not matched and the source comes back
        // whole.
        for (int i = source.length() - 1; i > 0; i--) {
            char charAt = source.charAt(i);
            for (char aChar : chars) {
                if (charAt == aChar) {
                    return source.substring(0, i + 1);
                }
            }
        }
        return source;
    }
}
