package com.evveza.adreader.viewHolder.bookShelf;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;
import com.evveza.common.glide.YYImageUtil;

/**
 * Header of the shelf's recommendation section: picture, title and the jump entry (hidden without
 * a jump title).
 */
public class BookShelfSectionHeader1 extends BaseViewHolder {
    public static final int LAYOUT = R.layout.book_shelf_item_section_header;

    public final ImageView picture;
    public final TextView title;
    public final TextView jump;

    public BookShelfSectionHeader1(@NonNull View view) {
        super(view);
        picture = view.findViewById(R.id.book_shelf_section_picture);
        title = view.findViewById(R.id.book_shelf_section_title);
        jump = view.findViewById(R.id.book_shelf_section_jump);
    }

    public void render(BookShelfRenderObject object) {
        title.setText(object.sectionTitle);
        if (TextUtils.isEmpty(object.sectionHeaderUrl)) {
            picture.setVisibility(View.GONE);
        } else {
            picture.setVisibility(View.VISIBLE);
            YYImageUtil.loadImage(picture.getContext(), object.sectionHeaderUrl, picture);
        }
        jump.setText(object.sectionJumpTitle);
        jump.setVisibility(TextUtils.isEmpty(object.sectionJumpTitle) ? View.GONE : View.VISIBLE);
    }
}
