/*
 * Renders one recommended book as a card inside a reading page, and lets the reader add the book
 * to the shelf or open it. setData fills the card from a TSBookBean, wires the single button and
 * registers a shelf callback. setColor themes the card from the page background and night flag,
 * and runs again whenever the book becomes shelved. The bean is shared with the click listener and
 * the CallbackManager callback, which both set its isInShelf flag. setColor reads that flag, not
 * its own isInShelf parameter, to pick the button style.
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

public class TSScrennBookMatterView extends ConstraintLayout {
    public TSScrennBookMatterView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The card layout is inflated into this view after the three-argument constructor returns, and
     * the one-argument constructor reaches this step through the chain. Calling the three-argument
     * constructor directly leaves the view without children, so every findViewById below would
     * return null.
     */
    public TSScrennBookMatterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.yyts_read_page_screen_book_matter_item,this);
    }

    public TSScrennBookMatterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks the text, stroke and card colours, then applies them. Of its parameters it reads only
     * bean, pageBgColor, isNight, and container (in night mode). Any exception, such as a
     * background that is not a GradientDrawable, is caught and printed, and the styling stops
     * part-way.
     */
    public void setColor(TSBookBean bean, boolean isInShelf, ViewGroup container, int pageBgColor, int pageTextColor, boolean isNight, boolean isVertical) {
        try {
            // Colours are ARGB ints, so an alpha of 0x80 gives a half-transparent stroke. In day
            // mode, each known page background replaces some of these defaults.
            int strokeColor = 0x80544A41;
            int textColor = 0xFF544A41;
            int matterBg = 0xFF494441;

            if (!isNight) {
                // The page background must match exactly. Example: 0xFFBBDEC1 gives a card of that
                // same colour, text 0xFF344D36, and strokes in the text hue at 0x80 alpha. For
                // 0xFF494441, the default card colour stays, and it equals that background. An
                // unlisted colour takes the default branch and gets the same card colour as
                // 0xFFFFF5DE.
                switch (pageBgColor) {
                    case 0xFFFFF5DE:
                        matterBg = 0xFFFFE9BE;
                        break;
                    case 0xFFEEEEEE:
                        matterBg = 0xFFEEEEEE;
                        textColor = 0xff333333;
                        strokeColor = 0xff999999;
                        break;
                    case 0xFFBBDEC1:
                        matterBg = 0xFFBBDEC1;
                        textColor = 0xFF344D36;
                        strokeColor = 0x80344D36;
                        break;
                    case 0xFFF2CBD7:
                        matterBg = 0xFFF2CBD7;
                        textColor = 0xFF8E2D4A;
                        strokeColor = 0x808E2D4A;
                        break;
                    case 0xFF494441:
                        textColor = 0xFF999491;
                        strokeColor = 0x80999491;
                        break;
                    default:
                        matterBg = 0xFFFFE9BE;
                        break;
                }
            } else {
                // Night mode ignores pageBgColor and takes all three colours from resources. Here,
                // container only supplies the Resources.
                strokeColor = container.getResources().getColor(R.color.yyad_color_night_ad_text);
                textColor = container.getResources().getColor(R.color.yyad_color_night_ad_text);
                matterBg = container.getResources().getColor(R.color.yyad_night_card_view);//背景颜色
            }

            ((TextView) findViewById(R.id.text_title)).setTextColor(textColor);
            ((TextView) findViewById(R.id.book_title)).setTextColor(textColor);
            ((TextView) findViewById(R.id.tv_mark1)).setTextColor(textColor);
            ((TextView) findViewById(R.id.tv_mark2)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_unit)).setTextColor(textColor);

            // Backgrounds are cast to GradientDrawable and changed in place, so the layout must
            // give these views shape backgrounds.
            GradientDrawable tv1Drawable = (GradientDrawable) ((TextView) findViewById(R.id.tv_mark1)).getBackground();
            tv1Drawable.setStroke(YYUtils.dp2px(getContext(), 0.5f), strokeColor);

            // The card colour is applied to the bottom root's background, not to this view's.
            GradientDrawable tv2Drawable = (GradientDrawable) findViewById(R.id.read_screen_matter_bottom_root).getBackground();
            tv2Drawable.setColor(matterBg);

            TextView tv2 = ((TextView) findViewById(R.id.tv_mark2));
            // With no tags, setData puts rankDesc in tv_mark2. Its stroke keeps the 0.5 dp width
            // but gets colour 0, which is fully transparent, so the label has no visible border.
            if (!TextUtils.isEmpty(bean.tags)) {
                GradientDrawable drawable = (GradientDrawable) tv2.getBackground();
                drawable.setStroke(YYUtils.dp2px(getContext(), 0.5f), strokeColor);
            } else {
                GradientDrawable drawable = (GradientDrawable) tv2.getBackground();
                drawable.setStroke(YYUtils.dp2px(getContext(), 0.5f), 0);
            }

            // Shelved books get the outlined rectangle at half opacity, and unshelved books get
            // the red rectangle with white text at full opacity. setBackgroundResource runs before
            // getBackground so the stroke lands on the new drawable.
            if (bean.isInShelf) {
                ((TextView) findViewById(R.id.read_screen_matter_btn)).setTextColor(textColor);
                findViewById(R.id.read_screen_matter_btn).setBackgroundResource(R.drawable.yyad_bg_btn_rectangle_175);
                GradientDrawable drawableStroke = (GradientDrawable) findViewById(R.id.read_screen_matter_btn).getBackground();
                drawableStroke.setStroke(YYUtils.dp2px(getContext(), 0.5f), strokeColor);
                findViewById(R.id.read_screen_matter_btn).setAlpha(0.5f);
            } else {
                ((TextView) findViewById(R.id.read_screen_matter_btn)).setTextColor(Color.parseColor("#ffffff"));
                findViewById(R.id.read_screen_matter_btn).setBackgroundResource(R.drawable.yyad_bg_red_rectangle_175);
                findViewById(R.id.read_screen_matter_btn).setAlpha(1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds text and images, chooses which tag labels show, sets the button label, attaches the
     * click handler and registers the shelf callback. The bean and fromPage are stored as view
     * tags under the two ids shown. Any exception, for example from a null bean, is printed and
     * leaves the rest unbound.
     */
    public void setData(AdContent content, int position, TSBookBean bean, String fromPage, boolean isUpdate, ViewGroup container, int pageBgColor, int pageTextColor, boolean isNight, boolean isVertical) {
        try {
            setTag(R.id.tuishu_read_bean, bean);
            setTag(R.id.tuishu_read_trance, fromPage);
            ((TextView) findViewById(R.id.text_title)).setText(bean.title);
            // imageUrl fills the logo and bookPic fills the book cover. Both loads use the default
            // cover resource as the fallback image.
            YYImageUtil.loadRectImage(getContext(), bean.imageUrl, ((ImageView) findViewById(R.id.img_logo)), R.mipmap.yyad_default_cover, 5);
            ((TextView) findViewById(R.id.book_title)).setText(bean.bookName);
            ((TextView) findViewById(R.id.read_screen_book_score)).setText(bean.score);
            YYImageUtil.loadRectImage(getContext(), bean.bookPic, (ImageView) findViewById(R.id.read_screen_matter_book_img), R.mipmap.yyad_default_cover, 5);
            // Tags are comma-separated, and split() drops trailing empty strings, so "ab," yields
            // one element. Two two-character tags fill both marks, as with "ab,cd". Otherwise only
            // tv_mark2 shows the first non-empty tag: "ab,cde" gives "ab" and ",cd" gives "cd".
            // Marks are only made visible here, so a mark that is not set keeps whatever
            // visibility it had.
            if (!TextUtils.isEmpty(bean.tags)) {
                String[] data = bean.tags.split(",");
                if (data.length > 1) {
                    if (!TextUtils.isEmpty(data[0]) && data[0].length() == 2 && !TextUtils.isEmpty(data[1]) && data[1].length() == 2) {
                        ((TextView) findViewById(R.id.tv_mark1)).setVisibility(VISIBLE);
                        ((TextView) findViewById(R.id.tv_mark1)).setText(data[0]);
                        ((TextView) findViewById(R.id.tv_mark2)).setVisibility(VISIBLE);
                        ((TextView) findViewById(R.id.tv_mark2)).setText(data[1]);
                    } else {
                        if (!TextUtils.isEmpty(data[0])) {
                            ((TextView) findViewById(R.id.tv_mark2)).setVisibility(VISIBLE);
                            ((TextView) findViewById(R.id.tv_mark2)).setText(data[0]);
                        } else if (!TextUtils.isEmpty(data[1])) {
                            ((TextView) findViewById(R.id.tv_mark2)).setVisibility(VISIBLE);
                            ((TextView) findViewById(R.id.tv_mark2)).setText(data[1]);
                        }
                    }
                } else if (data.length == 1 && !TextUtils.isEmpty(data[0])) {
                    ((TextView) findViewById(R.id.tv_mark2)).setVisibility(VISIBLE);
                    ((TextView) findViewById(R.id.tv_mark2)).setText(data[0]);
                }
            } else {
                // Without tags, tv_mark2 shows rankDesc instead. It is dimmed to 0.6 alpha, given
                // a transparent stroke, and moved by a 5 dp left margin through its
                // ConstraintLayout params.
                TextView tv = ((TextView) findViewById(R.id.tv_mark2));
                tv.setVisibility(VISIBLE);
                tv.setText(bean.rankDesc);
                GradientDrawable drawable = (GradientDrawable) tv.getBackground();
                drawable.setStroke(YYUtils.dp2px(getContext(), 0.5f), 0);
                tv.setAlpha(0.6f);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tv.getLayoutParams();
                lp.leftMargin = YYUtils.dp2px(getContext(), 5.0f);
                tv.setLayoutParams(lp);
            }

            // The label comes from the bean's flag at bind time. The click path and the callback
            // path rewrite it when the book is shelved.
            if (bean.isInShelf) {
                ((TextView) findViewById(R.id.read_screen_matter_btn)).setText("在书架");
            }else{
                ((TextView) findViewById(R.id.read_screen_matter_btn)).setText("加书架");
            }


            // One button does two jobs: while the book is off the shelf, a tap adds it, and once
            // shelved, a tap records an ad click and opens the book. Either path runs only when
            // getAPNType returns non-zero. A zero shows the retry toast and changes nothing.
            findViewById(R.id.read_screen_matter_btn).setOnClickListener(v -> {
                if (YYUtils.getAPNType(getContext()) != 0) {
                    if (!bean.isInShelf) {
                        // The flag is set before restyling so that setColor below draws the
                        // in-shelf button. A null, empty or non-numeric firstChapterId becomes
                        // chapter 0.
                        bean.isInShelf = true;
                        // The shelf statistic is recorded before the SDK call, using the map built
                        // from position, the content's book id and the bean.
                        TSBookCacheManager.getInstance().addInShelfStatic(content.getSiteId(), bean.bookId, true, fromPage, TSBookCacheManager.getInstance().getStaticMap(position, content.getBookId(), bean));
                        int starId = 0;
                        try { starId = Integer.parseInt(bean.firstChapterId); } catch (NumberFormatException e) { starId = 0; }
                                // A source of 1 is passed as one label, and every other value is
                                // passed as the other.
                                YYAdSdk.addBook(bean.bookName, bean.bookId, bean.imageUrl, bean.copyrightName, bean.authorName,
                                        bean.source == 1 ? "人工" : "推荐", starId);
                                ((TextView) findViewById(R.id.read_screen_matter_btn)).setText("在书架");
                                YYToast.showToast(getContext(), "已加入书架", Toast.LENGTH_SHORT, YYAdSdk.isNightMode());
                                // Restyles the button from the now-set flag. The colour inputs are
                                // the ones captured at bind time, so a later theme change shows
                                // only after setColor is called again.
                                setColor(bean, isUpdate, container, pageBgColor, pageTextColor, isNight, isVertical);
                    } else {
                            // The open path records the ad click and a click statistic, then
                            // stores a fresh trace on the bean, so both the jump and the posted
                            // bean carry it.
                            AdEventEngine.getInstance().adClicked(content);
                            TSBookCacheManager.getInstance().addStatic(content.getSiteId(), bean.bookId, true, fromPage, TSBookCacheManager.getInstance().getStaticMap(position, content.getBookId(), bean));
                            bean.clickTrace = YYAdSdk.generateTrace("", "12-28-5", "" + bean.bookId, TSBookCacheManager.getInstance().getStaticMap(position, content.getBookId(), bean));
                            // Reader deep links post the whole bean on EventBus. Other URLs go
                            // to pageJump, which needs this view's context to be an Activity.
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
            // plus that id. When the callback runs with an Integer id, it fetches that stored
            // bean, marks it shelved and restyles this card, so a shelf add made elsewhere updates
            // the button here. The callback holds on to this view and to the bind-time colours.
            CallbackManager.getInstance().addTSBookBean(bean.bookId, bean);
            CallbackManager.getInstance().addCallback("read_screen" + bean.bookId, o -> {
                TSBookBean storedBean = CallbackManager.getInstance().getTSBookBean((Integer) o);
                if (storedBean != null && (Integer) o == storedBean.bookId) {
                    storedBean.isInShelf=true;
                    ((TextView) findViewById(R.id.read_screen_matter_btn)).setText("在书架");
                    setColor(storedBean, isUpdate, container, pageBgColor, pageTextColor, isNight, isVertical);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
