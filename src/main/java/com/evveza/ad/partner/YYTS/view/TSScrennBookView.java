/*
 * Renders one recommended book card on a reading page and lets the reader add the book to the
 * shelf or open it. setData fills the inflated layout from a TSBookBean and wires the shelf
 * button. It also registers the bean with CallbackManager so an outside shelf event can switch the
 * card to its in-shelf state. setColor paints text, tag strokes, the rank badge and the button to
 * match the page background. The click handler and the callback both call setColor again once
 * isInShelf turns true, so setColor is run repeatedly on an already filled card.
 */
package com.evveza.ad.partner.YYTS.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.ad.R;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.yyts.TSBookBean;
import com.evveza.ad.partner.YYTS.cache.TSBookCacheManager;
import com.evveza.ad.partner.YYTS.callback.CallbackManager;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.common.toast.YYToast;

import org.greenrobot.eventbus.EventBus;

public class TSScrennBookView extends ConstraintLayout {
    public TSScrennBookView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Only this constructor inflates the card layout; the one-argument constructor reaches it
     * through delegation, but calling the three-argument constructor directly leaves the view
     * empty and later findViewById calls return null.
     */
    public TSScrennBookView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.yyts_read_page_screen_book_3n_item, this);
    }

    public TSScrennBookView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks three colours from the page background and applies them. isBigFont is checked first,
     * so with a big font only the tag stroke changes and text and rank badge keep the defaults
     * whatever the background. Example: background 0xFFEEEEEE without big font gives text
     * 0xFF333333, stroke 0xFF999999 and badge 0xFFE5E5E5. A background matching no listed value
     * falls to the last branch, which uses the same text and badge colours as 0xFFFFF5DE.
     */
    public void setColor(TSBookBean bean, boolean isBlackNightShow, ViewGroup parent,
                      int pageViewColorBackgroundLight1, int pageViewDividerThinColor, boolean isBigFont,
                      boolean isHaveNativeBottomAd) {
        // Text, tag stroke and rank background colours depend on the page background colour
        int bgRankColor = 0xFF5B5450;
        int color = 0xFF999491;
        int bgMarkStrokeColor = 0x80544A41;
        if (isBigFont) {
            bgMarkStrokeColor = 0xFFDDDDDD;
        } else if (pageViewColorBackgroundLight1 == 0xFFFFF5DE) {
            bgRankColor = 0xFFEFD6A5;
            color = 0xFF544A41;
        } else if (pageViewColorBackgroundLight1 == 0xFFEEEEEE) {
            bgMarkStrokeColor = 0xFF999999;
            color = 0xFF333333;
            bgRankColor = 0xFFE5E5E5;
        } else if (pageViewColorBackgroundLight1 == 0xFFBBDEC1) {
            bgMarkStrokeColor = 0x80344D36;
            color = 0xFF344D36;
            bgRankColor = 0xFFA1CBA9;
        } else if (pageViewColorBackgroundLight1 == 0xFFF2CBD7) {
            bgMarkStrokeColor = 0x808E2D4A;
            color = 0xFF8E2D4A;
            bgRankColor = 0xFFF1B9CA;
        } else if (pageViewColorBackgroundLight1 == 0xFF494441) {
            bgMarkStrokeColor = 0x80999491;
        } else {
            bgRankColor = 0xFFEFD6A5;
            color = 0xFF544A41;
        }

        // Every lookup and cast below sits in one try block: a missing view or a background that
        // is not a GradientDrawable throws, the exception is printed, and the remaining views stay
        // unstyled.
        try {
            TextView text_name = findViewById(R.id.read_screen_book_title);
            text_name.setTextColor(color);

            TextView text_content = findViewById(R.id.read_screen_book_content);
            text_content.setTextColor(color);

            TextView text_view2 = findViewById(R.id.read_screen_book_words);
            text_view2.setTextColor(color);

            TextView text_rank = findViewById(R.id.read_screen_book_rank);
            text_rank.setTextColor(color);

            TextView text_view1 = findViewById(R.id.read_screen_book_top);
            text_view1.setTextColor(color);

            TextView text_view3 = findViewById(R.id.read_screen_book_mark1);
            text_view3.setTextColor(color);

            TextView text_view4 = findViewById(R.id.read_screen_book_mark2);
            text_view4.setTextColor(color);

            // The tag chips and the symbol view keep their layout backgrounds; the colours are
            // applied by changing the existing GradientDrawable rather than by replacing it.
            GradientDrawable gradientDrawable1 = (GradientDrawable) findViewById(R.id.read_screen_book_mark1).getBackground();
            gradientDrawable1.setStroke(YYUtils.dp2px(getContext(), 0.5f), bgMarkStrokeColor);

            GradientDrawable gradientDrawable2 = (GradientDrawable) ((TextView) findViewById(R.id.read_screen_book_mark2)).getBackground();
            gradientDrawable2.setStroke(YYUtils.dp2px(getContext(), 0.5f), bgMarkStrokeColor);

            GradientDrawable gradientDrawable = (GradientDrawable) findViewById(R.id.read_screen_book_synbol).getBackground();
            gradientDrawable.setColor(color);

            // In-shelf button: the background resource is swapped first because setStroke must act
            // on the new drawable, not the one being replaced; the button is then dimmed to half
            // opacity.
            if (bean.isInShelf) {
                TextView text_read_screen_book_3n_btn = findViewById(R.id.read_screen_book_3n_btn);
                text_read_screen_book_3n_btn.setTextColor(color);
                findViewById(R.id.read_screen_book_3n_btn).setBackgroundResource(R.drawable.yyad_bg_btn_rectangle_175);
                GradientDrawable addShelf = (GradientDrawable) findViewById(R.id.read_screen_book_3n_btn).getBackground();
                addShelf.setStroke(YYUtils.dp2px(getContext(), 0.5f), bgMarkStrokeColor);
                findViewById(R.id.read_screen_book_3n_btn).setAlpha(0.5f);
            } else {
                TextView text_read_screen_book_3n_btn = findViewById(R.id.read_screen_book_3n_btn);
                text_read_screen_book_3n_btn.setTextColor(Color.parseColor("#ffffff"));
                findViewById(R.id.read_screen_book_3n_btn).setBackgroundResource(R.drawable.yyad_bg_red_rectangle_175);
                findViewById(R.id.read_screen_book_3n_btn).setAlpha(1f);
            }

            // The rank badge is tinted only when rankDesc contains "第", the same condition under
            // which setData makes the badge visible.
            if (!TextUtils.isEmpty(bean.rankDesc) && bean.rankDesc.contains("第")) {
                ConstraintLayout constraint_right = findViewById(R.id.read_screen_book_rank_root);
                GradientDrawable gradientRight = (GradientDrawable) constraint_right.getBackground();
                gradientRight.setColor(bgRankColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a bean to the card. Every parameter after trace is only passed on to setColor when the
     * shelf state changes; setData itself applies no colours. The card is made visible early, so
     * an exception later in the try block is printed and leaves a visible card with partial data.
     */
    public void setData(AdContent content, int position, TSBookBean bean, String trace,
                        boolean isBlackNightShow, ViewGroup parent, int pageViewColorBackgroundLight1,
                        int pageViewDividerThinColor, boolean isBigFont, boolean isHaveNativeBottomAd) {
        try {
            setTag(R.id.tuishu_read_bean, bean);
            setTag(R.id.tuishu_read_trance, trace);

            setVisibility(VISIBLE);

            ImageView read_screen_book_img = findViewById(R.id.read_screen_book_img);
            YYImageUtil.loadRectImage(getContext(), bean.imageUrl, read_screen_book_img, R.mipmap.yyad_default_cover, 5);

            TextView text_name = findViewById(R.id.read_screen_book_title);
            text_name.setText(bean.bookName);

            TextView text_score = findViewById(R.id.read_screen_book_score);
            text_score.setText(bean.score + "分");

            TextView text_content = findViewById(R.id.read_screen_book_content);
            text_content.setText(bean.classifySecondName);

            // Tags and the words block share one spot: when tags exist, the words and symbol views
            // are hidden and at most two tags are shown; otherwise both tag chips are hidden and
            // wordsDesc is shown.
            if (!TextUtils.isEmpty(bean.tags)) {
                findViewById(R.id.read_screen_book_synbol).setVisibility(View.GONE);
                findViewById(R.id.read_screen_book_words).setVisibility(View.GONE);
                findViewById(R.id.read_screen_book_mark1).setVisibility(View.GONE);
                findViewById(R.id.read_screen_book_mark2).setVisibility(View.GONE);
                // split drops trailing empty strings. So "a,b,c" shows a and b, "a," yields one
                // element and shows only a, and ",b" shows only b. "," yields no elements, which
                // leaves every chip, the words and the symbol hidden.
                String[] marks = bean.tags.split(",");
                if (marks.length > 1) {
                    if (!TextUtils.isEmpty(marks[0])) {
                        TextView text_view3 = findViewById(R.id.read_screen_book_mark1);
                        text_view3.setVisibility(View.VISIBLE);
                        text_view3.setText(marks[0]);
                    }
                    if (!TextUtils.isEmpty(marks[1])) {
                        TextView text_view4 = findViewById(R.id.read_screen_book_mark2);
                        text_view4.setVisibility(View.VISIBLE);
                        text_view4.setText(marks[1]);
                    }
                } else if (marks.length == 1) {
                    if (!TextUtils.isEmpty(marks[0])) {
                        TextView text_view3 = findViewById(R.id.read_screen_book_mark1);
                        text_view3.setVisibility(View.VISIBLE);
                        text_view3.setText(marks[0]);
                    }
                }
            } else {
                findViewById(R.id.read_screen_book_mark1).setVisibility(View.GONE);
                findViewById(R.id.read_screen_book_mark2).setVisibility(View.GONE);
                findViewById(R.id.read_screen_book_synbol).setVisibility(View.VISIBLE);
                findViewById(R.id.read_screen_book_words).setVisibility(View.VISIBLE);
                TextView text_view2 = findViewById(R.id.read_screen_book_words);
                text_view2.setText(bean.wordsDesc);
            }

            // When rankDesc is set, exactly one of the rank badge and the plain top label is made
            // visible. With an empty rankDesc neither visibility is touched, so both keep their
            // state from the layout or an earlier bind. The arrow is always hidden.
            TextView text_rank = findViewById(R.id.read_screen_book_rank);
            ConstraintLayout constraint_right = findViewById(R.id.read_screen_book_rank_root);
            ImageView read_screen_book_arrow = findViewById(R.id.read_screen_book_arrow);
            TextView text_view1 = findViewById(R.id.read_screen_book_top);
            read_screen_book_arrow.setVisibility(GONE);
            if (!TextUtils.isEmpty(bean.rankDesc)) {
                if (bean.rankDesc.contains("第")) {
                    constraint_right.setVisibility(View.VISIBLE);
                    text_view1.setVisibility(View.GONE);
                    SpannableString spannableString = new SpannableString(bean.rankDesc);
                    // Bolds from the first "第" to the end; for "ab第3" the span starts at index 2
                    // and ends at the exclusive index 4.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                            bean.rankDesc.indexOf("第"), bean.rankDesc.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text_rank.setText(spannableString);
                } else {
                    constraint_right.setVisibility(View.GONE);
                    text_view1.setVisibility(View.VISIBLE);
                    text_view1.setText(bean.rankDesc);
                }
            }

            if (bean.isInShelf) {
                TextView text_read_screen_book_3n_btn = findViewById(R.id.read_screen_book_3n_btn);
                text_read_screen_book_3n_btn.setText("在书架");
            } else {
                TextView text_read_screen_book_3n_btn = findViewById(R.id.read_screen_book_3n_btn);
                text_read_screen_book_3n_btn.setText("加书架");
            }

            // The handler runs at click time, outside the surrounding try, so exceptions thrown
            // here are not caught by it. A getAPNType result of 0 is treated as no network and
            // only shows a retry toast.
            findViewById(R.id.read_screen_book_3n_btn).setOnClickListener(view -> {
                if (YYUtils.getAPNType(getContext()) != 0) {
                    // Book already in shelf: the click counts as an ad click, records statistics,
                    // builds a click trace from the same stats map and then opens the book.
                    if (bean.isInShelf) {
                        AdEventEngine.getInstance().adClicked(content);
                        TSBookCacheManager.getInstance().addStatic(content.getSiteId(), bean.bookId, true,
                                trace, TSBookCacheManager.getInstance()
                                        .getStaticMap(position, content.getBookId(), bean));
                        bean.clickTrace = YYAdSdk.generateTrace("", "12-28-5", bean.bookId + "",
                                TSBookCacheManager.getInstance()
                                        .getStaticMap(position, content.getBookId(), bean));
                        // URLs containing the in-app read scheme are posted on EventBus with the
                        // bean instead of pageJump.
                        if (bean.jumpUrl.contains("evveza://bookStore/bookRead")) {
                            EventBus.getDefault().post(bean);
                        } else {
                            // pageJump casts the view's context to Activity, so this path needs
                            // the card to be created with an Activity context.
                            YYAdSdk.pageJump((Activity) getContext(), bean.jumpUrl, bean.bookName, bean.clickTrace,
                                    bean.imageUrl);
                        }
                    } else {
                        // isInShelf is set first, so the setColor call below restyles the button
                        // as in-shelf and a second click takes the open-book branch.
                        bean.isInShelf = true;
                        TSBookCacheManager.getInstance()
                                .addInShelfStatic(content.getSiteId(), bean.bookId, true, trace,
                                        TSBookCacheManager
                                                .getInstance().getStaticMap(position, content.getBookId(), bean));
                        // Starting chapter passed to addBook: 0 when firstChapterId is null;
                        // otherwise firstChapterId must hold a decimal integer for parseInt.
                        int readPage = 0;
                        if (bean.firstChapterId != null) {
                            readPage = Integer.parseInt(bean.firstChapterId);
                        }
                        // A source of 1 is labelled "人工" and any other value "推荐".
                        YYAdSdk.addBook(bean.bookName, bean.bookId, bean.imageUrl, bean.copyrightName,
                                bean.authorName, bean.source == 1 ? "人工" : "推荐", readPage);
                        TextView text_read_screen_book_3n_btn = findViewById(R.id.read_screen_book_3n_btn);
                        text_read_screen_book_3n_btn.setText("在书架");
                        YYToast.showToast(getContext(), "已加入书架", Toast.LENGTH_SHORT, YYAdSdk.isNightMode());
                        setColor(bean, isBlackNightShow, parent, pageViewColorBackgroundLight1,
                                pageViewDividerThinColor, isBigFont, isHaveNativeBottomAd);
                    }
                } else {
                    YYToast.showToast(getContext(), "当前无网络，请重试", Toast.LENGTH_SHORT, YYAdSdk.isNightMode());
                }
            });

            // The bean is registered by bookId together with a callback keyed "read_screen" plus
            // the bookId. When that callback fires with the bookId, the registered bean is marked
            // in shelf and this card's button text and colours are updated without a click.
            CallbackManager.getInstance().addTSBookBean(bean.bookId, bean);
            CallbackManager.getInstance().addCallback("read_screen" + bean.bookId, obj -> {
                TSBookBean b = CallbackManager.getInstance().getTSBookBean((Integer) obj);
                // The callback argument must be an Integer; the update is skipped when no bean is
                // registered for it or the stored bean carries a different bookId.
                if (b != null && (int) obj == b.bookId) {
                    b.isInShelf = true;
                    TextView text_read_screen_book_3n_btn = findViewById(R.id.read_screen_book_3n_btn);
                    text_read_screen_book_3n_btn.setText("在书架");
                    setColor(b, isBlackNightShow, parent, pageViewColorBackgroundLight1,
                            pageViewDividerThinColor, isBigFont, isHaveNativeBottomAd);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
