/*
 * Chapter-page card for a book excerpt, showing cover, book name, title text, rank text and a
 * shelf button. setData binds a TSBookBean, wires the button, and registers the bean and a
 * "read_chapter"+bookId callback in CallbackManager. setColor recolors the three text views and
 * styles the button according to isInShelf. The click handler and the callback set isInShelf and
 * then call setColor with the arguments captured in setData, which switches the button from the
 * red add style to the outlined on-shelf style. The flow matches TSChapterBookView, without tags
 * or rank styling.
 */
package com.evveza.ad.partner.YYTS.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

public class TSChapterMatterView extends ConstraintLayout {

    private int skinTheme;

    public TSChapterMatterView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Only this constructor, and the one-argument constructor through it, inflates the layout. The
     * three-argument constructor alone leaves the card without child views.
     */
    public TSChapterMatterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.yyts_read_page_chapter_matter_item, this);
    }

    public TSChapterMatterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TSChapterMatterView initWithSkinTheme(int theme) {
        this.skinTheme = theme;
        return this;
    }

    public void setColor(TSBookBean data, int color, boolean lightMode, View bottomDivider) {
        try {
            // text and stroke colors depend on the reading page background color
            int strokeColor;
            int titleColor;
            // Outside light mode the divider is hidden. For example, 0xFFF2CBD7 gives stroke
            // 0x808E2D4A and text 0xFF8E2D4A, while an unlisted color gives text 0xFF544A41 and
            // keeps the default stroke 0x80544A41.
            if (!lightMode) {
                strokeColor = 0x80544A41;
                titleColor = 0xFF999491;
                bottomDivider.setVisibility(GONE);
                if (color == 0xFFFFF5DE) {
                    titleColor = 0xFF544A41;
                } else if (color == 0xFFEEEEEE) {
                    strokeColor = 0xFF999999;
                    titleColor = 0xFF333333;
                } else if (color == 0xFFBBDEC1) {
                    strokeColor = 0x80344D36;
                    titleColor = 0xFF344D36;
                } else if (color == 0xFFF2CBD7) {
                    strokeColor = 0x808E2D4A;
                    titleColor = 0xFF8E2D4A;
                } else if (color == 0xFF494441) {
                    strokeColor = 0x80999491;
                } else {
                    titleColor = 0xFF544A41;
                }
            } else {
                // The light-mode stroke here is 0xFFC9C9C9, not the 0xFFDDDDDD used by
                // TSChapterBookView.
                strokeColor = 0xFFC9C9C9;
                titleColor = 0xFF999491;
                bottomDivider.setVisibility(VISIBLE);
            }
            TextView titleV = findViewById(R.id.read_chapter_matter_title);
            titleV.setTextColor(titleColor);
            TextView contentV = findViewById(R.id.read_chapter_matter_content);
            contentV.setTextColor(titleColor);
            TextView rankV = findViewById(R.id.read_chapter_matter_rank);
            rankV.setTextColor(titleColor);
            // The background resource is swapped before setStroke, so the stroke goes on the new
            // outlined drawable. A background that is not a GradientDrawable throws, and the catch
            // only logs it.
            if (data.isInShelf) {
                TextView btn = findViewById(R.id.read_chapter_matter_btn);
                btn.setTextColor(titleColor);
                btn.setBackgroundResource(R.drawable.yyad_bg_btn_rectangle_175);
                ((GradientDrawable) findViewById(R.id.read_chapter_matter_btn).getBackground()).setStroke(YYUtils.dp2px(getContext(), 0.5f), strokeColor);
                btn.setAlpha(0.5f);
            } else {
                TextView btn = findViewById(R.id.read_chapter_matter_btn);
                btn.setTextColor(Color.parseColor("#ffffff"));
                btn.setBackgroundResource(R.drawable.yyad_bg_red_rectangle_175);
                btn.setAlpha(1.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setData never calls setColor. The color, lightMode and bottomDivider arguments are only
     * captured for repaints after a shelf change, so the first styling depends on a separate
     * setColor call.
     */
    public void setData(TSBookBean bean, int currentChapterId, String refer, int color, boolean lightMode, View bottomDivider) {
        try {
            setVisibility(VISIBLE);
            YYImageUtil.loadRectImage(getContext(), bean.imageUrl, (ImageView) findViewById(R.id.read_chapter_matter_img), R.mipmap.yyad_default_cover, 5);
            TextView title = findViewById(R.id.read_chapter_matter_title);
            title.setText(bean.bookName);
            TextView content = findViewById(R.id.read_chapter_matter_content);
            content.setText(bean.title);
            TextView rank = findViewById(R.id.read_chapter_matter_rank);
            // The rank text is shown as it is, without the bold span on 第 that TSChapterBookView
            // applies.
            rank.setText(bean.rankDesc);
            if (bean.isInShelf) {
                TextView btn = findViewById(R.id.read_chapter_matter_btn);
                btn.setText("在书架");
            } else {
                TextView btn = findViewById(R.id.read_chapter_matter_btn);
                btn.setText("加书架");
            }
            findViewById(R.id.read_chapter_matter_btn).setOnClickListener(v -> {
                // An APN type of 0 counts as no network, and the click only shows the retry toast.
                if (YYUtils.getAPNType(getContext()) != 0) {
                    // The first click adds the book: it marks the bean, records the shelf event,
                    // calls addBook, updates the text, shows a toast and repaints. A later click
                    // takes the else branch.
                    if (!bean.isInShelf) {
                        bean.isInShelf = true;
                        TSBookCacheManager.getInstance().addInShelfStatic(AdSite.chapterEnd, bean.bookId, true, refer,
                                TSBookCacheManager.getInstance().getStaticMap(2, currentChapterId, bean));
                        // A null value, or one that does not parse as an int, becomes chapter 0,
                        // because this click code is outside setData's try.
                        int chapterId = 0;
                        try {
                            chapterId = Integer.parseInt(bean.firstChapterId == null ? "0" : bean.firstChapterId);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The source label is 人工 when source is 1 and 推荐 otherwise.
                        YYAdSdk.addBook(bean.bookName, bean.bookId, bean.imageUrl, bean.copyrightName,
                                bean.authorName, bean.source == 1 ? "人工" : "推荐", chapterId);
                        TextView btn = findViewById(R.id.read_chapter_matter_btn);
                        btn.setText("在书架");
                        YYToast.showToast(getContext(), "已加入书架", Toast.LENGTH_SHORT, YYAdSdk.isNightMode());
                        setColor(bean, color, lightMode, bottomDivider);
                    } else {
                        // Already shelved: records the click and refreshes clickTrace. bookRead
                        // URLs then post the bean on EventBus, and others go to pageJump, which casts
                        // the context to Activity.
                        TSBookCacheManager.getInstance().addStatic(AdSite.chapterEnd, bean.bookId, true, refer,
                                TSBookCacheManager.getInstance().getStaticMap(2, currentChapterId, bean));
                        bean.clickTrace = YYAdSdk.generateTrace("", "12-28-6", bean.bookId + "",
                                TSBookCacheManager.getInstance().getStaticMap(2, currentChapterId, bean));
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
            // The bean and the callback are both stored under bookId. A later setData for the same
            // id replaces both, so only the newest card reacts.
            CallbackManager.getInstance().addTSBookBean(bean.bookId, bean);
            // The raw IGlobalCallback passes an Object, which is cast to Integer here. A null
            // argument would fail when getTSBookBean unboxes it.
            CallbackManager.getInstance().addCallback("read_chapter" + bean.bookId, o -> {
                Integer nu = (Integer) o;
                TSBookBean data = CallbackManager.getInstance().getTSBookBean(nu);
                // A bookId with no stored bean, or a bean whose id does not match, leaves the card
                // unchanged.
                if (data != null && nu == data.bookId) {
                    data.isInShelf = true;
                    TextView btn = findViewById(R.id.read_chapter_matter_btn);
                    btn.setText("在书架");
                    setColor(bean, color, lightMode, bottomDivider);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides the card; its bean and callback stay in CallbackManager.
     */
    public void setHide() {
        setVisibility(GONE);
    }
}
