/*
 * Full-size recommended-book card for a chapter page, showing cover, score, category, tags or word
 * count, rank and a shelf button. setData binds a TSBookBean, wires the button, and registers the
 * bean plus a "read_chapter"+bookId callback in CallbackManager. setColor restyles the text, tag
 * strokes, rank background and button from the page background, light mode and isInShelf. After
 * changing isInShelf, both the click handler and the callback call setColor, which turns the
 * button from the red add style to the outlined on-shelf style. Each public method runs inside a
 * try whose catch only prints the stack trace, so any failure skips the remaining steps of that
 * call.
 */
package com.evveza.ad.partner.YYTS.view;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.ad.R;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.bean.yyts.TSBookBean;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.partner.YYTS.cache.TSBookCacheManager;
import com.evveza.ad.partner.YYTS.callback.CallbackManager;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.common.toast.YYToast;

import org.greenrobot.eventbus.EventBus;

public class TSChapterBookView extends ConstraintLayout {

    private int skinTheme;

    public TSChapterBookView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Only this constructor, and the one-argument constructor through it, inflates the layout. A
     * card built with the three-argument constructor has no child views to find.
     */
    public TSChapterBookView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.yyts_read_page_screen_book_3n_item, this);
    }

    public TSChapterBookView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TSChapterBookView initWithSkinTheme(int theme) {
        this.skinTheme = theme;
        return this;
    }

    public void setColor(TSBookBean data, int color, boolean lightMode, TextView title, View bottomDivider) {
        try {
            // text, stroke and rank background colors depend on the reading page background color
            int strokeColor;
            int titleColor;
            int rankBg;
            // Outside light mode the three colors are chosen together from the exact background.
            // For example, 0xFFEEEEEE gives stroke 0xFF999999, title 0xFF333333 and rank
            // 0xFFE5E5E5. 0xFF494441 changes only the stroke, to 0x80999491, and keeps title
            // 0xFF999491 and rank 0xFF5B5450.
            if (!lightMode) {
                rankBg = 0xFF5B5450;
                strokeColor = 0x80544A41;
                titleColor = 0xFF999491;
                bottomDivider.setVisibility(GONE);
                if (color == 0xFFFFF5DE) {
                    titleColor = 0xFF544A41;
                    rankBg = 0xFFEFD6A5;
                } else if (color == 0xFFEEEEEE) {
                    strokeColor = 0xFF999999;
                    titleColor = 0xFF333333;
                    rankBg = 0xFFE5E5E5;
                } else if (color == 0xFFBBDEC1) {
                    strokeColor = 0x80344D36;
                    titleColor = 0xFF344D36;
                    rankBg = 0xFFA1CBA9;
                } else if (color == 0xFFF2CBD7) {
                    strokeColor = 0x808E2D4A;
                    titleColor = 0xFF8E2D4A;
                    rankBg = 0xFFF1B9CA;
                } else if (color == 0xFF494441) {
                    strokeColor = 0x80999491;
                } else {
                    titleColor = 0xFF544A41;
                    rankBg = 0xFFEFD6A5;
                }
            } else {
                // Light mode uses fixed colors whatever the background value, and shows the
                // divider.
                strokeColor = 0xFFDDDDDD;
                titleColor = 0xFF999491;
                rankBg = 0xFF5B5450;
                bottomDivider.setVisibility(VISIBLE);
            }
            TextView titleV = findViewById(R.id.read_screen_book_title);
            titleV.setTextColor(titleColor);
            TextView contentV = findViewById(R.id.read_screen_book_content);
            contentV.setTextColor(titleColor);
            TextView wordsV = findViewById(R.id.read_screen_book_words);
            wordsV.setTextColor(titleColor);
            TextView rankV = findViewById(R.id.read_screen_book_rank);
            rankV.setTextColor(titleColor);
            TextView bookMark1 = findViewById(R.id.read_screen_book_mark1);
            bookMark1.setTextColor(titleColor);
            TextView bookMark2 = findViewById(R.id.read_screen_book_mark2);
            bookMark2.setTextColor(titleColor);
            title.setTextColor(titleColor);

            // The tag backgrounds must be GradientDrawable instances. Any other drawable type
            // throws ClassCastException, the catch logs it, and the button and rank colors below
            // are never applied.
            GradientDrawable bookMark1bg = (GradientDrawable) findViewById(R.id.read_screen_book_mark1).getBackground();
            // The stroke width is 0.5 dp, converted to pixels by YYUtils.dp2px.
            bookMark1bg.setStroke(YYUtils.dp2px(getContext(), 0.5f), strokeColor);
            GradientDrawable bookMark2bg = (GradientDrawable) bookMark2.getBackground();
            bookMark2bg.setStroke(YYUtils.dp2px(getContext(), 0.5f), strokeColor);
            // The symbol takes the text color as its fill rather than as a stroke.
            GradientDrawable synbol = (GradientDrawable) findViewById(R.id.read_screen_book_synbol).getBackground();
            synbol.setColor(titleColor);
            // On-shelf style: outlined background with the chosen stroke, text in the title color,
            // and half transparency. The background is fetched again after setBackgroundResource,
            // so setStroke lands on the new drawable.
            if (data.isInShelf) {
                TextView btn = findViewById(R.id.read_screen_book_3n_btn);
                btn.setTextColor(titleColor);
                btn.setBackgroundResource(R.drawable.yyad_bg_btn_rectangle_175);
                ((GradientDrawable) findViewById(R.id.read_screen_book_3n_btn).getBackground()).setStroke(YYUtils.dp2px(getContext(), 0.5f), strokeColor);
                btn.setAlpha(0.5f);
            } else {
                // Not-on-shelf style: white text on the red background at full opacity, whatever
                // the page colors are.
                TextView btn = findViewById(R.id.read_screen_book_3n_btn);
                btn.setTextColor(Color.parseColor("#ffffff"));
                btn.setBackgroundResource(R.drawable.yyad_bg_red_rectangle_175);
                btn.setAlpha(1.0f);
            }
            // The rank background is tinted only when rankDesc contains 第. This is the same test
            // setData uses to keep the rank block instead of the plain top text.
            if (!TextUtils.isEmpty(data.rankDesc) && data.rankDesc.contains("第")) {
                GradientDrawable gd = (GradientDrawable) findViewById(R.id.read_screen_book_rank_root).getBackground();
                gd.setColor(rankBg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setData never calls setColor itself. The color, lightMode, title and bottomDivider arguments
     * are only captured by the click handler and the callback, which use them to repaint after a
     * shelf change.
     */
    @SuppressLint("SetTextI18n")
    public void setData(TSBookBean bean, int currentChapterId, String refer, int color, boolean lightMode, TextView title, View bottomDivider) {
        try {
            setVisibility(VISIBLE);
            YYImageUtil.loadRectImage(getContext(), bean.imageUrl, (ImageView) findViewById(R.id.read_screen_book_img), R.mipmap.yyad_default_cover, 5);
            TextView bookTitle = findViewById(R.id.read_screen_book_title);
            bookTitle.setText(bean.bookName);
            TextView scoreV = findViewById(R.id.read_screen_book_score);
            // The score gets 分 appended. Because this is string concatenation, a null score
            // renders as "null分".
            scoreV.setText(bean.score + "分");
            TextView content = findViewById(R.id.read_screen_book_content);
            content.setText(bean.classifySecondName);
            // Tags replace the symbol and the word count. All four views are hidden first, and
            // then at most the first two non-empty tags are shown.
            if (!TextUtils.isEmpty(bean.tags)) {
                findViewById(R.id.read_screen_book_synbol).setVisibility(GONE);
                findViewById(R.id.read_screen_book_words).setVisibility(GONE);
                findViewById(R.id.read_screen_book_mark1).setVisibility(GONE);
                findViewById(R.id.read_screen_book_mark2).setVisibility(GONE);
                // String.split drops trailing empty strings. So "A,B,C" shows A and B, "A," gives
                // one element and shows only A, ",B" shows only B, and "," gives no elements, so
                // no tag is shown.
                String[] tags = bean.tags.split(",");
                if (tags.length > 1) {
                    if (!TextUtils.isEmpty(tags[0])) {
                        TextView mark1 = findViewById(R.id.read_screen_book_mark1);
                        mark1.setVisibility(VISIBLE);
                        mark1.setText(tags[0]);
                    }
                    if (!TextUtils.isEmpty(tags[1])) {
                        TextView mark2 = findViewById(R.id.read_screen_book_mark2);
                        mark2.setVisibility(VISIBLE);
                        mark2.setText(tags[1]);
                    }
                } else if (tags.length == 1 && !TextUtils.isEmpty(tags[0])) {
                    TextView mark1 = findViewById(R.id.read_screen_book_mark1);
                    mark1.setVisibility(VISIBLE);
                    mark1.setText(tags[0]);
                }
            } else {
                // Without tags, the symbol and the word count are shown instead, with wordsDesc as
                // the text.
                findViewById(R.id.read_screen_book_mark1).setVisibility(GONE);
                findViewById(R.id.read_screen_book_mark2).setVisibility(GONE);
                findViewById(R.id.read_screen_book_synbol).setVisibility(VISIBLE);
                findViewById(R.id.read_screen_book_words).setVisibility(VISIBLE);
                TextView words = findViewById(R.id.read_screen_book_words);
                words.setText(bean.wordsDesc);
            }
            TextView rank = findViewById(R.id.read_screen_book_rank);
            ConstraintLayout rankRoot = findViewById(R.id.read_screen_book_rank_root);
            ImageView arrow = findViewById(R.id.read_screen_book_arrow);
            TextView top = findViewById(R.id.read_screen_book_top);
            // An empty rankDesc leaves the rank, arrow, rankRoot and top views untouched.
            if (!TextUtils.isEmpty(bean.rankDesc)) {
                if (bean.rankDesc.contains("第")) {
                    SpannableString s = new SpannableString(bean.rankDesc);
                    // The bold span runs from the first 第 to the end of the text. For "热销榜第3名", 第
                    // is at index 3, so the span covers "第3名".
                    s.setSpan(new StyleSpan(Typeface.BOLD), bean.rankDesc.indexOf("第"),
                            bean.rankDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    rank.setText(s);
                    arrow.setVisibility(GONE);
                } else {
                    // Without 第, the rank block is hidden and the text appears in the separate top
                    // view.
                    rankRoot.setVisibility(GONE);
                    top.setVisibility(VISIBLE);
                    top.setText(bean.rankDesc);
                }
            }
            if (bean.isInShelf) {
                TextView btn = findViewById(R.id.read_screen_book_3n_btn);
                btn.setText("在书架");
            } else {
                TextView btn = findViewById(R.id.read_screen_book_3n_btn);
                btn.setText("加书架");
            }
            // The listener captures bean and the color arguments from this call. A later setData
            // replaces the listener along with those captures.
            findViewById(R.id.read_screen_book_3n_btn).setOnClickListener(v -> {
                // An APN type of 0 is treated as having no network, and the click only shows the
                // retry toast.
                if (YYUtils.getAPNType(getContext()) != 0) {
                    // The first click on a book that is not on the shelf adds it. A later click on
                    // the same bean goes to the else branch and opens the book instead.
                    if (!bean.isInShelf) {
                        // setColor at the end of this branch reads this flag to pick the outlined
                        // button style.
                        bean.isInShelf = true;
                        TSBookCacheManager.getInstance().addInShelfStatic(AdSite.chapterEnd, bean.bookId, true, refer,
                                TSBookCacheManager.getInstance().getStaticMap(2, currentChapterId, bean));
                        // A null firstChapterId becomes chapter 0, as does any value that does not
                        // parse as an int.
                        int chapterId = 0;
                        try {
                            chapterId = Integer.parseInt(bean.firstChapterId == null ? "0" : bean.firstChapterId);
                        } catch (NumberFormatException ex) {
                            chapterId = 0;
                        }
                        // The source label is 人工 when source is 1 and 推荐 for any other value.
                        YYAdSdk.addBook(bean.bookName, bean.bookId, bean.imageUrl, bean.copyrightName,
                                bean.authorName, bean.source == 1 ? "人工" : "推荐", chapterId);
                        TextView btn = findViewById(R.id.read_screen_book_3n_btn);
                        btn.setText("在书架");
                        YYToast.showToast(getContext(), "已加入书架", Toast.LENGTH_SHORT, YYAdSdk.isNightMode());
                        setColor(bean, color, lightMode, title, bottomDivider);
                    } else {
                        // Already on the shelf: records a click event, then builds a fresh
                        // clickTrace from the same kind of static map before navigating.
                        TSBookCacheManager.getInstance().addStatic(AdSite.chapterEnd, bean.bookId, true, refer,
                                TSBookCacheManager.getInstance().getStaticMap(2, currentChapterId, bean));
                        bean.clickTrace = YYAdSdk.generateTrace("", "12-28-6", bean.bookId + "",
                                TSBookCacheManager.getInstance().getStaticMap(2, currentChapterId, bean));
                        // bookRead URLs post the bean on EventBus. Others go to pageJump, whose cast
                        // requires an Activity context.
                        if (bean.jumpUrl.contains("evveza://bookStore/bookRead")) {
                            EventBus.getDefault().post(bean);
                        } else {
                            YYAdSdk.pageJump((Activity) getContext(), bean.jumpUrl, bean.bookName,
                                    bean.clickTrace, bean.imageUrl);
                        }
                    }
                } else {
                    YYToast.showToast(getContext(), "当前无网络，请重试", Toast.LENGTH_SHORT, YYAdSdk.isNightMode());
                }
            });
            // The bean and the callback are both stored under bookId. A second setData for the
            // same id replaces both, so only the latest card reacts.
            CallbackManager.getInstance().addTSBookBean(bean.bookId, bean);
            // CALLBACKS holds the raw IGlobalCallback type, so this lambda receives an Object and
            // casts it. The argument must be a non-null Integer bookId, because getTSBookBean
            // unboxes it.
            CallbackManager.getInstance().addCallback("read_chapter" + bean.bookId, o -> {
                Integer nu = (Integer) o;
                TSBookBean data = CallbackManager.getInstance().getTSBookBean(nu);
                if (data != null && nu == data.bookId) {
                    data.isInShelf = true;
                    TextView btn = findViewById(R.id.read_screen_book_3n_btn);
                    btn.setText("在书架");
                    setColor(bean, color, lightMode, title, bottomDivider);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides the card; its bean and callback stay registered in CallbackManager.
     */
    public void setHide() {
        setVisibility(GONE);
    }
}
