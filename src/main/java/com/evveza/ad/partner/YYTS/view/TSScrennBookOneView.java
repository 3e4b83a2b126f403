/*
 * Renders a single recommended book as a larger card on a reading page. The card shows cover,
 * name, author, category, score, rank, description and up to two tags, with a shelf button on the
 * left and an open button on the right. setData binds the bean, wires both buttons and registers a
 * shelf callback. setColor themes the text, tag borders, bullet dots and left button from the page
 * background and night flag. The bean is shared with both listeners and the CallbackManager
 * callback, which set its isInShelf flag, and setColor reads that flag to style the left button.
 */
package com.evveza.ad.partner.YYTS.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

public class TSScrennBookOneView extends ConstraintLayout {
    public TSScrennBookOneView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated after the three-argument constructor returns, and the one-argument
     * constructor reaches this step through the chain. Calling the three-argument constructor
     * directly leaves the view without children, and every findViewById below would return null.
     */
    public TSScrennBookOneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.yyts_read_page_screen_book_one_item, this);
    }

    public TSScrennBookOneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Chooses the text and stroke colours and applies them. Unlike the matter card, no card
     * background colour is set here. Any exception, such as a background that is not a
     * GradientDrawable, is printed and ends the styling early.
     */
    public void setColor(TSBookBean bean, boolean isInShelf, ViewGroup container, int pageBgColor, int pageTextColor, boolean isNight, boolean isVertical) {
        try {
            int strokeColor = 0x80544A41;
            int textColor = 0xFF544A41;

            if (!isNight) {
                // There is no default branch, so an unlisted page colour keeps the dark-brown
                // defaults, just like 0xFFFFF5DE does. Example: 0xFFF2CBD7 gives text 0xFF8E2D4A
                // and a stroke in the same hue at 0x80 alpha.
                switch (pageBgColor) {
                    case 0xFFFFF5DE:
                        break;
                    case 0xFFEEEEEE:
                        textColor = 0xff333333;
                        strokeColor = 0xff999999;
                        break;
                    case 0xFFBBDEC1:
                        textColor = 0xFF344D36;
                        strokeColor = 0x80344D36;
                        break;
                    case 0xFFF2CBD7:
                        textColor = 0xFF8E2D4A;
                        strokeColor = 0x808E2D4A;
                        break;
                    case 0xFF494441:
                        textColor = 0xFF999491;
                        strokeColor = 0x80999491;
                        break;
                }
            } else {
                // Night mode ignores pageBgColor and reads both colours from resources through
                // container.
                strokeColor = container.getResources().getColor(R.color.yyad_color_night_ad_text);
                textColor = container.getResources().getColor(R.color.yyad_color_night_ad_text);
            }

            ((TextView) findViewById(R.id.read_screen_book_one_name)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_one_author)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_one_classify)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_one_rank)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_unit)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_one_intro)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_one_mark1)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_one_mark2)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_one_intro_tv)).setTextColor(textColor);

            // Both tag borders take the stroke colour, whether or not setData made those tags
            // visible.
            GradientDrawable tv1Drawable = (GradientDrawable) findViewById(R.id.read_screen_book_one_mark1).getBackground();
            tv1Drawable.setStroke(YYUtils.dp2px(getContext(), 0.5f), strokeColor);

            GradientDrawable tv2Drawable = (GradientDrawable) findViewById(R.id.read_screen_book_one_mark2).getBackground();
            tv2Drawable.setStroke(YYUtils.dp2px(getContext(), 0.5f), strokeColor);

            ((GradientDrawable) findViewById(R.id.read_screen_book_synbol).getBackground()).setColor(textColor);
            ((GradientDrawable) findViewById(R.id.read_screen_book_synbo2).getBackground()).setColor(textColor);

            // Both states use the red rectangle background. A shelved book gets text and stroke in
            // the page palette at half opacity. An unshelved book gets #FD454A text at full
            // opacity with no stroke change.
            if (bean.isInShelf) {
                ((TextView) findViewById(R.id.read_screen_book_one_btn_left)).setTextColor(textColor);
                findViewById(R.id.read_screen_book_one_btn_left).setBackgroundResource(R.drawable.yyad_bg_red_rectangle_175);
                // mutate() gives this button its own drawable state, so the stroke does not spread
                // to other views loaded from the same resource.
                GradientDrawable drawableStroke = (GradientDrawable) findViewById(R.id.read_screen_book_one_btn_left).getBackground().mutate();
                drawableStroke.setStroke(YYUtils.dp2px(getContext(), 0.5f), strokeColor);
                findViewById(R.id.read_screen_book_one_btn_left).setAlpha(0.5f);
            } else {
                ((TextView) findViewById(R.id.read_screen_book_one_btn_left)).setTextColor(Color.parseColor("#FD454A"));
                findViewById(R.id.read_screen_book_one_btn_left).setBackgroundResource(R.drawable.yyad_bg_red_rectangle_175);
                findViewById(R.id.read_screen_book_one_btn_left).setAlpha(1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the bean's fields to the card, picks the visible tags, labels the left button, wires
     * both buttons and registers the shelf callback. The bean and fromPage are kept as view tags.
     * Any exception, for example from a null bean, is printed and leaves the rest unbound.
     */
    public void setData(AdContent content, int position, TSBookBean bean, String fromPage, boolean isUpdate, ViewGroup container, int pageBgColor, int pageTextColor, boolean isNight, boolean isVertical) {
        try {
            setTag(R.id.tuishu_read_bean, bean);
            setTag(R.id.tuishu_read_trance, fromPage);

            YYImageUtil.loadRectImage(getContext(), bean.imageUrl, ((ImageView) findViewById(R.id.read_screen_book_one_img)), R.mipmap.yyad_default_cover, 5);
            ((TextView) findViewById(R.id.read_screen_book_one_name)).setText(bean.bookName);
            ((TextView) findViewById(R.id.read_screen_book_one_author)).setText(bean.authorName);
            ((TextView) findViewById(R.id.read_screen_book_one_classify)).setText(bean.classifySecondName);
            ((TextView) findViewById(R.id.read_screen_book_one_score)).setText(bean.score);
            ((TextView) findViewById(R.id.read_screen_book_one_rank)).setText(bean.rankDesc);
            ((TextView) findViewById(R.id.read_screen_book_one_intro_tv)).setText(bean.description);

            // Each of the first two tags fills its own mark independently: "ab,cd" shows both,
            // ",cd" shows only mark2, and "ab" shows only mark1. There is no length rule, and tags
            // after the second are ignored. With empty tags, both marks keep their current
            // visibility.
            if (!TextUtils.isEmpty(bean.tags)) {
                String[] data = bean.tags.split(",");
                if (data.length > 1) {
                    if (!TextUtils.isEmpty(data[0])) {
                        ((TextView) findViewById(R.id.read_screen_book_one_mark1)).setVisibility(VISIBLE);
                        ((TextView) findViewById(R.id.read_screen_book_one_mark1)).setText(data[0]);
                    }
                    if (!TextUtils.isEmpty(data[1])) {
                        ((TextView) findViewById(R.id.read_screen_book_one_mark2)).setVisibility(VISIBLE);
                        ((TextView) findViewById(R.id.read_screen_book_one_mark2)).setText(data[1]);
                    }
                } else if (data.length == 1 && !TextUtils.isEmpty(data[0])) {
                    ((TextView) findViewById(R.id.read_screen_book_one_mark1)).setVisibility(VISIBLE);
                    ((TextView) findViewById(R.id.read_screen_book_one_mark1)).setText(data[0]);
                }
            }

            // The label comes from the bean's flag at bind time. The left-button click and the
            // callback rewrite it once the book is shelved.
            if (bean.isInShelf) {
                ((TextView) findViewById(R.id.read_screen_book_one_btn_left)).setText("在书架");
            } else {
                ((TextView) findViewById(R.id.read_screen_book_one_btn_left)).setText("加书架");
            }
            // The right button always takes the open path, whatever the shelf state: it records
            // the ad click and a statistic, stores a new trace, then posts the bean or jumps. When
            // getAPNType returns zero, it only shows the retry toast.
            findViewById(R.id.read_screen_book_one_btn_right).setOnClickListener(v -> {
                if (YYUtils.getAPNType(getContext()) != 0) {
                    AdEventEngine.getInstance().adClicked(content);
                    TSBookCacheManager.getInstance().addStatic(content.getSiteId(), bean.bookId, true, fromPage, TSBookCacheManager.getInstance().getStaticMap(position, content.getBookId(), bean));
                    bean.clickTrace = YYAdSdk.generateTrace("", "12-28-5", "" + bean.bookId, TSBookCacheManager.getInstance().getStaticMap(position, content.getBookId(), bean));

                    // Reader deep links post the whole bean on EventBus. Other URLs go to
                    // pageJump, which needs this view's context to be an Activity.
                    if (bean.jumpUrl.contains("evveza://bookStore/bookRead")) {
                        EventBus.getDefault().post(bean);
                    } else {
                        YYAdSdk.pageJump((Activity) getContext(), bean.jumpUrl, bean.bookName, bean.clickTrace, bean.imageUrl);
                    }
                } else {
                    YYToast.showToast(getContext(), "当前无网络，请重试", Toast.LENGTH_SHORT, YYAdSdk.isNightMode());
                }
            });
            // The left button adds the book to the shelf on its first tap. Once the book is
            // shelved, it opens the book exactly like the right button. It has the same network
            // check.
            findViewById(R.id.read_screen_book_one_btn_left).setOnClickListener(v -> {
                if (YYUtils.getAPNType(getContext()) != 0) {
                    if (!bean.isInShelf) {
                        // The flag is set before restyling so that setColor below draws the
                        // in-shelf button. A null, empty or non-numeric firstChapterId becomes
                        // chapter 0.
                        bean.isInShelf = true;
                        TSBookCacheManager.getInstance().addInShelfStatic(content.getSiteId(), bean.bookId, true, fromPage, TSBookCacheManager.getInstance().getStaticMap(position, content.getBookId(), bean));
                        int starId;
                        try {
                            // A null id is swapped for "0" before parsing, so only empty or
                            // non-numeric ids reach the catch.
                            starId = Integer.parseInt(bean.firstChapterId == null ? "0" : bean.firstChapterId);
                        } catch (NumberFormatException e) {
                            starId = 0;
                        }
                                // A source of 1 is passed as one label, and every other value is
                                // passed as the other.
                                YYAdSdk.addBook(bean.bookName, bean.bookId, bean.imageUrl, bean.copyrightName, bean.authorName,
                                        bean.source == 1 ? "人工" : "推荐", starId);
                                ((TextView) findViewById(R.id.read_screen_book_one_btn_left)).setText("在书架");
                                YYToast.showToast(getContext(), "已加入书架", Toast.LENGTH_SHORT, YYAdSdk.isNightMode());
                                // Restyles from the now-set flag, using the colour inputs captured
                                // when setData ran.
                                setColor(bean, isUpdate, container, pageBgColor, pageTextColor, isNight, isVertical);
                    } else {
                            AdEventEngine.getInstance().adClicked(content);
                            TSBookCacheManager.getInstance().addStatic(content.getSiteId(), bean.bookId, true, fromPage, TSBookCacheManager.getInstance().getStaticMap(position, content.getBookId(), bean));
                            bean.clickTrace = YYAdSdk.generateTrace("", "12-28-5", "" + bean.bookId, TSBookCacheManager.getInstance().getStaticMap(position, content.getBookId(), bean));

                            if (bean.jumpUrl.contains("evveza://bookStore/bookRead")) {
                                EventBus.getDefault().post(bean);
                            } else {
                                YYAdSdk.pageJump((Activity) getContext(), bean.jumpUrl, bean.bookName, bean.clickTrace, bean.imageUrl);
                            }
                    }
                } else {
                    YYToast.showToast(getContext(), "当前无网络，请重试", Toast.LENGTH_SHORT, YYAdSdk.isNightMode());
                }
            });

            // The bean is registered by bookId, and a callback is registered under "read_screen"
            // plus that id. When the callback runs with an Integer id, it fetches the stored bean,
            // marks it shelved, relabels the left button and restyles the card with the bind-time
            // colours. A shelf add made elsewhere then shows on this card.
            CallbackManager.getInstance().addTSBookBean(bean.bookId, bean);
            CallbackManager.getInstance().addCallback("read_screen" + bean.bookId, o -> {
                TSBookBean storedBean = CallbackManager.getInstance().getTSBookBean((Integer) o);
                if (storedBean != null && (Integer) o == storedBean.bookId) {
                    storedBean.isInShelf=true;
                    ((TextView) findViewById(R.id.read_screen_book_one_btn_left)).setText("在书架");
                    setColor(storedBean, isUpdate, container, pageBgColor, pageTextColor, isNight, isVertical);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
