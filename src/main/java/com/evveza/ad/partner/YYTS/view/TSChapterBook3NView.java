/*
 * Compact book card on a reading page. setData fills the cover, name and score from a TSBookBean,
 * shows the card, and registers the bean and a "read_chapter"+bookId callback with
 * CallbackManager; that callback only sets isInShelf on the stored bean. setColor picks one title
 * color from the page background and light mode, applies it to the caller's title view and the
 * card's own title, and shows or hides the passed divider. setHide collapses the card with GONE.
 */
package com.evveza.ad.partner.YYTS.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.ad.R;
import com.evveza.ad.bean.yyts.TSBookBean;
import com.evveza.ad.partner.YYTS.callback.CallbackManager;
import com.evveza.ad.partner.YYTS.callback.IGlobalCallback;
import com.evveza.common.glide.YYImageUtil;

public class TSChapterBook3NView extends ConstraintLayout {

    private int skinTheme;

    public TSChapterBook3NView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Only this constructor, and the one-argument constructor through it, inflates the layout.
     * Calling the three-argument constructor directly leaves the card empty, so findViewById
     * returns null and the catch blocks log the failures.
     */
    public TSChapterBook3NView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.yyts_read_page_chapter_book_3n_item, this);
    }

    public TSChapterBook3NView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TSChapterBook3NView initWithSkinTheme(int theme) {
        this.skinTheme = theme;
        return this;
    }

    public void setColor(int color, boolean lightMode, TextView title, View bottomDivider) {
        try {
            // text color depends on the reading page background color
            int titleColor;
            // Outside light mode the divider is hidden and the color is matched exactly. For
            // example, 0xFFBBDEC1 gives 0xFF344D36, 0xFF494441 keeps the default 0xFF999491, and
            // any unlisted color gives 0xFF544A41.
            if (!lightMode) {
                titleColor = 0xFF999491;
                bottomDivider.setVisibility(GONE);
                if (color == 0xFFFFF5DE) {
                    titleColor = 0xFF544A41;
                } else if (color == 0xFFEEEEEE) {
                    titleColor = 0xFF333333;
                } else if (color == 0xFFBBDEC1) {
                    titleColor = 0xFF344D36;
                } else if (color == 0xFFF2CBD7) {
                    titleColor = 0xFF8E2D4A;
                } else if (color != 0xFF494441) {
                    titleColor = 0xFF544A41;
                }
            } else {
                titleColor = 0xFF999491;
                bottomDivider.setVisibility(VISIBLE);
            }
            title.setTextColor(titleColor);
            // The card's own title gets the same color as the caller's title view.
            TextView btn = findViewById(R.id.read_chapter_book_title);
            btn.setTextColor(titleColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(TSBookBean bean) {
        try {
            setVisibility(VISIBLE);
            YYImageUtil.loadRectImage(getContext(), bean.imageUrl, (ImageView) findViewById(R.id.read_chapter_book_img), R.mipmap.yyad_default_cover, 5);
            TextView title = findViewById(R.id.read_chapter_book_title);
            title.setText(bean.bookName);

            TextView score = findViewById(R.id.read_chapter_book_score);
            score.setText(bean.score);

            // Both maps are keyed by bookId, so a later setData for the same id replaces this bean
            // and this callback.
            CallbackManager.getInstance().addTSBookBean(bean.bookId, bean);
            CallbackManager.getInstance().addCallback("read_chapter" + bean.bookId, new IGlobalCallback<Integer>() {
                @Override
                public void executeCallback(@Nullable Integer nu) {
                    // The argument must be a non-null Integer bookId because it is unboxed for the
                    // lookup. An id with no stored bean changes nothing.
                    TSBookBean data = CallbackManager.getInstance().getTSBookBean(nu);
                    if (data != null && nu == data.bookId) {
                        data.isInShelf = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHide() {
        setVisibility(GONE);
    }
}
