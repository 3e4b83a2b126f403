package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.evveza.adreader.bean.read.ReadCopyCoordBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.reader.animation.scroll.PageFrame;
import app.reader.loader.FlipMode;
import app.reader.loader.PageResult;
import app.reader.loader.ReadLine;
import app.reader.loader.ReadPage;
import app.reader.loader.ReadPageController;
import app.reader.loader.TxtChapter;

/**
 * Lays a chapter's text out into pages by the text size and the view's size, and draws a page
 * into a bitmap: the chapter title at the top, the lines, and the page number and battery at the
 * bottom.
 */
public class TxtEngine {
    private static final int DEFAULT_TEXT_SIZE_SP = 18;

    private final Context context;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint();

    private int width;
    private int height;
    private int marginX;
    private int topHeight;
    private int bottomHeight;
    private float lineSpacing = 0.5f;
    private int bgColor = Color.parseColor("#F5EFDC");
    private int textColor = Color.parseColor("#333333");
    private int barBgColor = bgColor;
    private boolean night;
    private boolean parchment;
    private int batteryLevel = 100;
    private int recomStrategy;
    private int selStart = -1;
    private int selEnd = -1;

    public TxtEngine(Context context) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        marginX = dp(16);
        topHeight = dp(36);
        bottomHeight = dp(28);
        setTextSize(DEFAULT_TEXT_SIZE_SP);
        tipPaint.setTextSize(sp(12));
        titlePaint.setFakeBoldText(true);
        selectPaint.setColor(Color.argb(80, 64, 128, 255));
        applyColors();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, context.getResources().getDisplayMetrics());
    }

    private void applyColors() {
        textPaint.setColor(textColor);
        titlePaint.setColor(textColor);
        tipPaint.setColor(textColor);
    }

    public void setSize(int w, int h) {
        if (w > 0 && h > 0) {
            width = w;
            height = h;
        }
    }

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        if (textSize <= 0) {
            return;
        }
        textPaint.setTextSize(sp(textSize));
        titlePaint.setTextSize(sp(textSize) * 1.3f);
    }

    public float getTextSizePx() {
        return textPaint.getTextSize();
    }

    public void setLineSpacing(float value) {
        lineSpacing = value;
    }

    public void setFont(File fontFile) {
        Typeface typeface = Typeface.DEFAULT;
        if (fontFile != null && fontFile.exists()) {
            try {
                typeface = Typeface.createFromFile(fontFile);
            } catch (Exception e) {
                typeface = Typeface.DEFAULT;
            }
        }
        textPaint.setTypeface(typeface);
        titlePaint.setTypeface(typeface);
    }

    public void setColors(int barBgColor, int bgColor, int textColor, boolean night, boolean parchment) {
        this.barBgColor = barBgColor;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.night = night;
        this.parchment = parchment;
        applyColors();
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isParchment() {
        return parchment;
    }

    public void setBatteryLevel(int level) {
        batteryLevel = level;
    }

    public void setRecomStrategy(int count) {
        recomStrategy = count;
    }

    public int getTopHeight() {
        return topHeight;
    }

    /** Height of a page's text area in page flip modes. */
    public int getPageHeight() {
        return height;
    }

    /** Height of one page in scroll mode: the view less the header and footer bars. */
    public int getScrollPageHeight() {
        return height - topHeight - bottomHeight;
    }

    private int lineHeight(Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return (int) ((fm.descent - fm.ascent) * (1f + lineSpacing));
    }

    /**
     * Lays the chapter out. displayOffset is a text offset whose page is returned as pageIndex;
     * -1 asks for the last page.
     */
    public PageResult paginate(TxtChapter chapter, int displayOffset) {
        List<ReadPage> pages = new ArrayList<>();
        if (chapter == null) {
            return new PageResult(pages, 0);
        }
        int textWidth = Math.max(1, width - 2 * marginX);
        int areaHeight = Math.max(1, height - topHeight - bottomHeight);
        List<ReadLine> lines = new ArrayList<>();
        String title = chapter.getTitle() == null ? "" : chapter.getTitle();
        breakInto(lines, title, 0, textWidth, titlePaint, true);
        String content = chapter.getContent() == null ? "" : chapter.getContent();
        int start = 0;
        while (start <= content.length()) {
            int nl = content.indexOf('\n', start);
            int end = nl < 0 ? content.length() : nl;
            String para = content.substring(start, end);
            if (para.trim().length() > 0) {
                String body = para.trim();
                breakInto(lines, "\u3000\u3000" + body, Math.max(0, start + para.indexOf(body) - 2), textWidth, textPaint, false);
            }
            if (nl < 0) {
                break;
            }
            start = nl + 1;
        }
        ReadPage page = null;
        int used = 0;
        int pageNo = 0;
        for (ReadLine line : lines) {
            int lh = lineHeight(line.isTitle() ? titlePaint : textPaint);
            if (page == null || used + lh > areaHeight) {
                page = new ReadPage();
                page.type = ReadPageController.TYPE_TEXT;
                page.index = pages.size();
                page.pageNo = pageNo++;
                page.offset = line.start;
                pages.add(page);
                used = 0;
            }
            page.lines.add(line);
            page.endOffset = line.start + line.text.length();
            used += lh;
        }
        if (pages.isEmpty()) {
            ReadPage empty = new ReadPage();
            empty.type = ReadPageController.TYPE_TEXT;
            pages.add(empty);
        }
        chapter.setTextPageCount(pages.size());
        int pageIndex = 0;
        if (displayOffset < 0) {
            pageIndex = pages.size() - 1;
        } else {
            for (int i = 0; i < pages.size(); i++) {
                if (displayOffset >= pages.get(i).offset) {
                    pageIndex = i;
                }
            }
        }
        return new PageResult(pages, pageIndex);
    }

    private void breakInto(List<ReadLine> out, String text, int start, int textWidth, Paint paint, boolean title) {
        int pos = 0;
        while (pos < text.length()) {
            int count = paint.breakText(text, pos, text.length(), true, textWidth, null);
            if (count <= 0) {
                count = 1;
            }
            out.add(new ReadLine(text.substring(pos, pos + count), start + pos, title));
            pos += count;
        }
    }

    /**
     * Draws the page into bg (and, in scroll mode, its header and tail bars into top and tail).
     */
    public void drawPage(ReadPage page, TxtChapter chapter, int loadState, int pageCount, int flipMode,
                         Bitmap bg, Bitmap top, Bitmap tail, boolean onlyText, boolean isAdVip, String flipTip) {
        if (bg == null) {
            return;
        }
        Canvas canvas = new Canvas(bg);
        canvas.drawColor(bgColor);
        String name = chapter == null ? "" : chapter.getChapterName();
        if (top != null) {
            Canvas topCanvas = new Canvas(top);
            topCanvas.drawColor(barBgColor);
            topCanvas.drawText(name, marginX, topHeight * 0.7f, tipPaint);
        } else {
            canvas.drawText(name, marginX, topHeight * 0.7f, tipPaint);
        }
        if (page == null) {
            return;
        }
        if (page.type == ReadPageController.TYPE_TEXT || page.type == ReadPageController.TYPE_PAYING
                || page.type == ReadPageController.TYPE_RECOM) {
            float y = top != null ? 0 : topHeight;
            for (ReadLine line : page.lines) {
                Paint paint = line.isTitle() ? titlePaint : textPaint;
                Paint.FontMetricsInt fm = paint.getFontMetricsInt();
                int lh = lineHeight(paint);
                float baseline = y - fm.ascent;
                if (selStart >= 0 && line.start < selEnd && line.start + line.text.length() > selStart) {
                    canvas.drawRect(marginX, y, width - marginX, y + lh, selectPaint);
                }
                canvas.drawText(line.text, marginX, baseline, paint);
                y += lh;
            }
        }
        String footer = (page.pageNo + 1) + "/" + Math.max(pageCount, 1) + "   " + batteryLevel + "%";
        if (flipTip != null && flipTip.length() > 0) {
            footer = flipTip + "   " + footer;
        }
        if (tail != null) {
            Canvas tailCanvas = new Canvas(tail);
            tailCanvas.drawColor(barBgColor);
            tailCanvas.drawText(footer, marginX, bottomHeight * 0.6f, tipPaint);
        } else {
            canvas.drawText(footer, marginX, bg.getHeight() - bottomHeight * 0.4f, tipPaint);
        }
    }

    /** Marks the line being read aloud on the page. */
    public void drawSpeech(ReadPage page, TxtChapter chapter, int loadState, int pageCount, int flipMode, PageFrame bitmapView,
                           int speechState, int speechStart, int speechEnd, int speechChapterId) {
        if (page == null || chapter == null || speechState != 2 || speechChapterId != chapter.getChapterId() || bitmapView.getBitmap() == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmapView.getBitmap());
        float y = flipMode == FlipMode.SCROLL ? 0 : topHeight;
        for (ReadLine line : page.lines) {
            int lh = lineHeight(line.isTitle() ? titlePaint : textPaint);
            if (line.start < speechEnd && line.start + line.text.length() > speechStart) {
                canvas.drawRect(marginX, y, width - marginX, y + lh, selectPaint);
            }
            y += lh;
        }
    }

    // ---- copy mode: the selected lines of the current page

    private ReadLine lineAt(ReadPage page, float y) {
        if (page == null) {
            return null;
        }
        float top = topHeight;
        for (ReadLine line : page.lines) {
            int lh = lineHeight(line.isTitle() ? titlePaint : textPaint);
            if (y >= top && y < top + lh) {
                return line;
            }
            top += lh;
        }
        return null;
    }

    public void updateSelection(float x, float y, ReadPage page) {
        ReadLine line = lineAt(page, y);
        if (line == null) {
            return;
        }
        if (selStart < 0) {
            selStart = line.start;
            selEnd = line.start + line.text.length();
        } else if (line.start < selStart) {
            selStart = line.start;
        } else {
            selEnd = line.start + line.text.length();
        }
    }

    public boolean hitSelection(float x, float y) {
        return selStart >= 0 && y >= topHeight && x >= marginX && x <= width - marginX;
    }

    public boolean hitCopyHandle(float x, float y) {
        return selStart >= 0 && (x < marginX || x > width - marginX);
    }

    public boolean hitCopyText(float x, float y, ReadPage page) {
        ReadLine line = lineAt(page, y);
        if (line == null) {
            return false;
        }
        selStart = line.start;
        selEnd = line.start + line.text.length();
        return true;
    }

    public ReadCopyCoordBean getCopyCoord(ReadPage page) {
        return new ReadCopyCoordBean(selStart, selEnd);
    }

    public String getCopyText(ReadPage page, List<ReadPage> pages) {
        if (selStart < 0 || pages == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (ReadPage p : pages) {
            for (ReadLine line : p.lines) {
                if (!line.isTitle() && line.start < selEnd && line.start + line.text.length() > selStart) {
                    sb.append(line.text);
                }
            }
        }
        return sb.toString();
    }

    public void release() {
        selStart = -1;
        selEnd = -1;
    }
}
