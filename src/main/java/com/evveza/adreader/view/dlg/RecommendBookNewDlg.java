/*
 * Shows a recommendation dialog for the first entry of a serialized recommend bean. When that
 * entry's type is 1 it renders a book card with a cover, up to three tag labels, an intro, a name
 * and a rotating background; otherwise it shows a single clickable activity image. initIntentData
 * must run before initView: it reads the bean from the arguments and dismisses the dialog on bad
 * data, and initView returns early when recommend is null. Clicks go to the BookActionListener
 * given through setListener with a trace key from getReportKey, and shows, closes and book clicks
 * are reported to Analytics using the bean's ids.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.view.YYImageView;
import com.evveza.common.ui.base.BaseDialogFragment;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.Util;

import java.util.HashMap;
import java.util.List;

import ad.reader.config.AdConfigDefaults;
import app.core.module.stat.trace.Analytics;
import app.reader.welfare.readaward.ReadSettingManager;
import reader.core.app.util.info.BookStatTracker;
import ma.my.m9.mr.image.GlideImageLoader;
import reader.core.app.widget.theme.ThemeView;

public class RecommendBookNewDlg extends BaseDialogFragment<Void> {
    /**
     * Set by initIntentData; null means the arguments were unusable, and initView then builds
     * nothing.
     */
    private BookShelfRecommend._$5Bean recommend;
    private BookActionListener listener;
    public ImageView coverImage;
    /**
     * Tag labels for the book card; a book with more than three comma-separated tags shows only
     * the first three.
     */
    public TextView[] markViews = new TextView[3];
    public TextView introText;
    public TextView nameText;
    public FrameLayout rootBg;
    /**
     * The persisted rotation index from nextBackgroundIndex points into this array, so reordering
     * or resizing it changes which background a stored index picks.
     */
    @DrawableRes
    public int[] backgroundResIds = new int[]{
            R.mipmap.background_rec_red,
            R.mipmap.background_rec_brown,
            R.mipmap.background_rec_yellow,
            R.mipmap.background_rec_green,
            R.mipmap.background_rec_blue,
            R.mipmap.background_rec_purple};

    // 轮流使用背景图，返回本次下标并保存下一次的下标
    public int nextBackgroundIndex() {
        int index = AdConfigDefaults.getRecommendBgIndex();
        // A stored index past the end restarts at 0. With six entries, a stored 5 returns 5 and
        // saves 0, and a stored 9 returns 0 and saves 1.
        if (index >= backgroundResIds.length) {
            index = 0;
        }
        int next = index + 1;
        if (next < backgroundResIds.length) {
            AdConfigDefaults.setRecommendBgIndex(next);
        } else {
            AdConfigDefaults.setRecommendBgIndex(0);
        }
        return index;
    }

    @Override
    public boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    public int width() {
        // The dialog size is fixed at 228 by 360 dp, converted to pixels here and in height().
        return Util.Size.dp2px(228);
    }

    /**
     * Every call made in this class passes 0 as clickType, and the trace key comes from
     * getReportKey or from the clicked view.
     */
    public interface BookActionListener {
        void onBookItemClick(BookShelfRecommend._$5Bean.ListBeanXXX book, int clickType, String reportKey);

        void onButtonClick(BookShelfRecommend._$5Bean.ListBeanXXX book, int clickType, String reportKey);

        void onBookAddClick(BookShelfRecommend._$5Bean.ListBeanXXX book, int clickType, String reportKey);

        void onActiveItemClick(BookShelfRecommend._$5Bean.ListBeanXXX book, int clickType, String reportKey);
    }

    @Override
    public int height() {
        return Util.Size.dp2px(360);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateContentView(LayoutInflater inflater) {
        // The throwaway FrameLayout lets the inflater build LayoutParams for the layout root
        // without attaching it, because attachToRoot is false.
        ViewGroup parent = new FrameLayout(getContext());
        return inflater.inflate(R.layout.layout_ts_bs_single_new, parent, false);
    }


    @Override
    public void initIntentData() {
        super.initIntentData();
        // With no arguments the dialog closes, and recommend stays null so initView does nothing.
        if (getArguments() == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Callers must store the bean under its own class name as the key.
        recommend = (BookShelfRecommend._$5Bean) getArguments().getSerializable(BookShelfRecommend._$5Bean.class.getName());
        if (recommend == null || recommend.getList() == null || recommend.getList().size() == 0) {
            dismissAllowingStateLoss();
            return;
        }
        BookShelfRecommend._$5Bean.ListBeanXXX singleBook = recommend.getList().get(0);
        // A null first entry also clears recommend, so initView never dereferences it.
        if (singleBook == null) {
            recommend = null;
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void initView(View rootLayout) {
        if (recommend == null) {
            return;
        }
        List<BookShelfRecommend._$5Bean.ListBeanXXX> dataList = recommend.getList();
        BookShelfRecommend._$5Bean.ListBeanXXX singleBook = dataList.get(0);
        // Type 1 selects the book card. getRecommendType then maps this flag to style 2, or to
        // style 1 for the activity image.
        boolean isSingleBook = singleBook.getType() == 1;
        reportRecommendShow(isSingleBook, recommend, singleBook, dataList);
        ReadSettingInfo config = ReadSettingManager.getInstance().getReadSettingInfo();
        // Night mode takes precedence, and the skin theme is checked only when night mode is off.
        if (config != null) {
            if (config.isNight()) {
                ((ThemeView) rootLayout.findViewById(R.id.root)).applyNightTheme();
            } else if (config.getSkin() == 5) {
                ((ThemeView) rootLayout.findViewById(R.id.root)).applySkinTheme();
            }
        }
        // Both close controls send the same 49-1-2 click report through reportRecommendClick
        // before dismissing.
        rootLayout.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> {
            onCloseIconClick(isSingleBook, singleBook, dataList, v);
        });
        rootLayout.findViewById(R.id.close_bottom).setOnClickListener(v -> {
            onCloseBottomClick(isSingleBook, singleBook, dataList, v);
        });

        markViews[0] = rootLayout.findViewById(R.id.tv_mark0);
        markViews[1] = rootLayout.findViewById(R.id.tv_mark1);
        markViews[2] = rootLayout.findViewById(R.id.tv_mark2);

        // The first label is only made INVISIBLE so it keeps its space when a book has no tags,
        // while the other two collapse.
        markViews[0].setVisibility(View.INVISIBLE);
        markViews[1].setVisibility(View.GONE);
        markViews[2].setVisibility(View.GONE);

        if (isSingleBook) {
            rootLayout.findViewById(R.id.group).setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.iv_active).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.close_bottom).setVisibility(View.GONE);
            /*推荐图书*/
            coverImage = (ImageView) rootLayout.findViewById(R.id.iv_cover_img);
            GlideImageLoader.loadRounded(singleBook.getBookCover(), coverImage, 8);

            // Tags come from classifyTag, or from classifySecondName only when classifyTag is
            // empty. For example, "a,b,c,d" fills three labels and drops "d".
            if (!TextUtils.isEmpty(singleBook.getClassifyTag())) {
                String[] split = singleBook.getClassifyTag().split(",");
                if (split.length != 0) {
                    for (int i = 0; i < split.length; i++) {
                        if (i < markViews.length) {
                            markViews[i].setVisibility(View.VISIBLE);
                            markViews[i].setText(split[i]);
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(singleBook.getClassifySecondName())) {
                String[] split = singleBook.getClassifySecondName().split(",");
                if (split.length != 0) {
                    for (int i = 0; i < split.length; i++) {
                        if (i < markViews.length) {
                            markViews[i].setVisibility(View.VISIBLE);
                            markViews[i].setText(split[i]);
                        }
                    }
                }
            }

            introText = (TextView) rootLayout.findViewById(R.id.intro);
            introText.setText(singleBook.getBookIntro());

            nameText = (TextView) rootLayout.findViewById(R.id.tv_name);
            nameText.setText(singleBook.getBookName());

            rootBg = (FrameLayout) rootLayout.findViewById(R.id.root_bg);
            // Calling nextBackgroundIndex advances the stored rotation, so each card shown moves
            // the next dialog to the following background.
            int index = nextBackgroundIndex();
            if (index < backgroundResIds.length) {
                rootBg.setBackgroundResource(backgroundResIds[index]);
            }

            // This branch only runs for a single book, so the style passed here is always 2.
            rootLayout.findViewById(R.id.btn).setOnClickListener(new OnTimeClickListener() {
                @Override
                public void onTimeClick(View v) {
                    onBookButtonClick(singleBook, getRecommendType(isSingleBook));
                }
            });

            // A tap on the card area opens the book via onBookClick, which closes the dialog only
            // for reader jumps.
            rootLayout.findViewById(R.id.temp).setOnClickListener(new OnTimeClickListener() {
                @Override
                public void onTimeClick(View v) {
                    onBookClick(singleBook, getRecommendType(isSingleBook));
                }
            });

        } else {
            rootLayout.findViewById(R.id.group).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.close_bottom).setVisibility(View.VISIBLE);
            YYImageView activeView = (YYImageView) rootLayout.findViewById(R.id.iv_active);
            activeView.setVisibility(View.VISIBLE);

            // The activity image carries its own report info for key 49-1-6 with style 1, and a
            // show report is sent as soon as the view is set up.
            HashMap map = new HashMap();
            map.put("id", "" + recommend.getId());
            map.put("style", "" + 1);
            map.put("contentId", "" + singleBook.getId());
            map.put("bookId", "" + singleBook.getBookId());
            activeView.setReportInfo("49-1-6", 0, "49", map);
            Analytics.getInstance().report("49-1-6", "show", Analytics.getInstance().buildParams(0, "49", map));

            GlideImageLoader.loadImage(activeView, singleBook.getIconUrl());
            // The reportKey passed on to onActiveClick is supplied by YYImageView's two-argument
            // click listener.
            activeView.setOnClickListener((v, reportKey) -> {
                onActiveClick(singleBook, v, reportKey);
            });
        }
    }

    public void setListener(BookActionListener messageDlgListener) {
        listener = messageDlgListener;
    }

    /**
     * The returned value is sent as the "style" report field: 2 for the book card, 1 for the
     * activity image.
     */
    private int getRecommendType(boolean isSingleBook) {
        if (isSingleBook) {
            return 2;
        }
        return 1;
    }

    /**
     * This handler and onCloseBottomClick do the same thing: report a close click, then dismiss.
     */
    private void onCloseIconClick(boolean isSingleBook, BookShelfRecommend._$5Bean.ListBeanXXX singleBook, List<BookShelfRecommend._$5Bean.ListBeanXXX> dataList, View v) {
        reportRecommendClick(isSingleBook, recommend, singleBook, dataList);
        dismissAllowingStateLoss();
    }

    private void onCloseBottomClick(boolean isSingleBook, BookShelfRecommend._$5Bean.ListBeanXXX singleBook, List<BookShelfRecommend._$5Bean.ListBeanXXX> dataList, View v) {
        reportRecommendClick(isSingleBook, recommend, singleBook, dataList);
        dismissAllowingStateLoss();
    }

    /**
     * The callback and reports need both a listener and a recommend, but the dialog is dismissed
     * in every case.
     */
    public void onBookButtonClick(BookShelfRecommend._$5Bean.ListBeanXXX book, int style) {
        if (listener != null && recommend != null) {
            String currentKey = getReportKey(book, "49-1-5");
            listener.onButtonClick(book, 0, currentKey);
            reportBookClick(recommend.getId(), "49-1-5", style, book);
            BookStatTracker.INSTANCE.of("7001").reportClick(String.valueOf(book.getBookId()));
        }

        dismissAllowingStateLoss();
    }

    /**
     * The dialog is dismissed before the listener runs. This method sends no Analytics report of
     * its own.
     */
    private void onActiveClick(BookShelfRecommend._$5Bean.ListBeanXXX book, View v, String reportKey) {
        dismiss();
        if (listener != null) {
            listener.onActiveItemClick(book, 0, reportKey);
        }
    }

    /**
     * The dialog stays open unless jumpUrl contains the bookRead deep link. It also stays open
     * when the listener, the book or recommend is null.
     */
    public void onBookClick(BookShelfRecommend._$5Bean.ListBeanXXX book, int style) {
        if (listener != null && book != null && recommend != null) {
            String currentKey = getReportKey(book, "49-1-3");
            listener.onBookItemClick(book, 0, currentKey);
            String url = book.getJumpUrl();
            reportBookClick(recommend.getId(), "49-1-3", style, book);
            if (!TextUtils.isEmpty(url) && url.contains("readerapp://bookStore/bookRead")) {
                // 跳转到读书界面时关闭弹窗
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * The bookId field is left out for the 49-1-3 key, although buildParams still receives the
     * book id.
     */
    private void reportBookClick(int id, String key, int style, BookShelfRecommend._$5Bean.ListBeanXXX book) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        HashMap map = new HashMap();
        map.put("id", "" + id);
        map.put("style", "" + style);
        map.put("contentId", "" + book.getId());
        if (!key.equals("49-1-3")) {
            map.put("bookId", "" + book.getBookId());
        }
        Analytics.getInstance().report(key, "click", Analytics.getInstance().buildParams(book.getBookId(), "49", map));
    }

    /**
     * For style 1, bookId is empty and buildParams gets 0. Style 2 sends the book id and also
     * reports a show to the "7001" BookStatTracker. Both styles then send a summary 49-1-1 show
     * report.
     */
    private void reportRecommendShow(boolean isSingleBook, BookShelfRecommend._$5Bean dataRoot, BookShelfRecommend._$5Bean.ListBeanXXX singleBook, List<BookShelfRecommend._$5Bean.ListBeanXXX> dataList) {
        int type = getRecommendType(isSingleBook);
        HashMap map = new HashMap();
        map.put("id", "" + dataRoot.getId());
        map.put("style", "" + type);
        StringBuilder contentIds = new StringBuilder();
        switch (type) {
            case 1:
                contentIds = new StringBuilder("" + singleBook.getId());
                map.put("contentId", "" + singleBook.getId());
                map.put("bookId", "");
                Analytics.getInstance().report("49-1-3", "show", Analytics.getInstance().buildParams(0, "49", map));
                break;
            case 2:
                contentIds = new StringBuilder("" + singleBook.getId());
                map.put("contentId", "" + singleBook.getId());
                map.put("bookId", "" + singleBook.getBookId());
                Analytics.getInstance().report("49-1-3", "show", Analytics.getInstance().buildParams(singleBook.getBookId(), "49", map));
                BookStatTracker.INSTANCE.of("7001").reportShow(String.valueOf(singleBook.getBookId()));
                break;
            case 3:
                for (int i = 0; i < 3; i++) {
                    BookShelfRecommend._$5Bean.ListBeanXXX book = dataList.get(i);
                    if (i == 2) {
                        contentIds.append(book.getId());
                    } else {
                        contentIds.append(book.getId()).append(",");
                    }
                    map.put("contentId", "" + book.getId());
                    map.put("bookId", "" + book.getBookId());
                    Analytics.getInstance().report("49-1-3", "show", Analytics.getInstance().buildParams(book.getBookId(), "49", map));
                    BookStatTracker.INSTANCE.of("7001").reportShow(String.valueOf(book.getBookId()));
                }
                map.put("bookId", joinBookIds(dataList));
                break;
        }
        // contentId is overwritten with the collected ids before the summary report; for one entry
        // this is just the entry's id.
        map.put("contentId", "" + contentIds.toString());
        Analytics.getInstance().report("49-1-1", "show", Analytics.getInstance().buildParams(singleBook.getBookId(), "49", map));
    }

    /**
     * Sends one 49-1-2 click report. Style 1 puts the entry id in activeId with empty bookIds, and
     * style 2 puts "0" in activeId with the book id in bookIds.
     */
    private void reportRecommendClick(boolean isSingleBook, BookShelfRecommend._$5Bean dataRoot, BookShelfRecommend._$5Bean.ListBeanXXX singleBook, List<BookShelfRecommend._$5Bean.ListBeanXXX> dataList) {
        int type = getRecommendType(isSingleBook);
        HashMap map = new HashMap();
        map.put("id", "" + dataRoot.getId());
        map.put("style", "" + type);
        String contentId = "";
        if (type == 1) {
            map.put("activeId", "" + singleBook.getId());
            map.put("bookIds", "");
            contentId = "" + singleBook.getId();
        } else if (type == 2) {
            map.put("activeId", "0");
            map.put("bookIds", "" + singleBook.getBookId());
            contentId = "" + singleBook.getId();
        } else if (type == 3) {
            if (dataList != null && dataList.size() >= 3) {
                map.put("activeId", "0");
                map.put("bookIds", joinBookIds(dataList));
                contentId = joinContentIds(dataList);
            }
        }
        map.put("contentId", contentId + "");
        Analytics.getInstance().report("49-1-2", "click", Analytics.getInstance().buildParams(0, "49", map));
    }

    /**
     * Joins book ids with commas, so books 11, 22 and 33 give "11,22,33"; an empty list gives "".
     */
    private String joinBookIds(List<BookShelfRecommend._$5Bean.ListBeanXXX> dataList) {
        StringBuilder bookIds = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            if (i == 0) {
                bookIds = new StringBuilder(dataList.get(i).getBookId() + "");
            } else {
                bookIds.append(",").append(dataList.get(i).getBookId());
            }
        }
        return bookIds.toString();
    }

    /**
     * Does the same as joinBookIds, but with each entry's content id.
     */
    private String joinContentIds(List<BookShelfRecommend._$5Bean.ListBeanXXX> dataList) {
        StringBuilder bookIds = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            if (i == 0) {
                bookIds = new StringBuilder(dataList.get(i).getId() + "");
            } else {
                bookIds.append(",").append(dataList.get(i).getId());
            }
        }
        return bookIds.toString();
    }

    /**
     * Builds the trace under parent key 49-1-1 with the given child key and the entry's content
     * id, which also goes into the map as "id".
     */
    private String getReportKey(BookShelfRecommend._$5Bean.ListBeanXXX book, String defaultKey) {
        HashMap map = new HashMap<>();
        map.put("id", "" + book.getId());
        return Analytics.getInstance().buildTrace("49-1-1", defaultKey, book.getId() + "", map);
    }
}
