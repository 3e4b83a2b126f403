/*
 * Holds one reusable page bitmap together with the identity of the page it shows (pageId,
 * pageType), a cursor and a flipVersion. matches, setCursorIfVersion and shouldUpdate compare
 * these fields, so updates tagged with a flipVersion other than the frame's own are ignored.
 */
package app.reader.animation.scroll;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;

import app.reader.loader.ReadPageController;

public class PageFrame {
    /**
     * Separate from hasContent: drawMove and onDirectionSet check it to choose between the bitmap
     * and the page's own View.
     */
    public boolean viewDrawn;
    public volatile int cursor;            // 卷轴 页号游标
    public volatile long pageId;           // 页标识
    public volatile int pageType;   // 当前页的类型
    public Rect srcRect;
    public Rect dstRect;

    public int width;
    public int height;
    public int pageSpace;
    public Bitmap bitmap;
    public PageAnimation animation;

    /**
     * 动画在第几次动画的时候使用
     */
    public volatile int flipVersion;

    public PageFrame(Bitmap bitmap, PageAnimation animation) {
        this.bitmap = bitmap;
        this.cursor = 0;
        this.animation = animation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    // 这些页类型由 View 绘制，而不是直接绘制位图
    public boolean hasContent() {
        return pageType == ReadPageController.TYPE_AD
                || pageType == ReadPageController.TYPE_READ_AD
                || pageType == ReadPageController.TYPE_PAYING
                || pageType == ReadPageController.TYPE_RECOM
                || pageType == ReadPageController.TYPE_COVER
                || pageType == ReadPageController.TYPE_DETAIL;
    }

    public int getPageType() {
        return pageType;
    }

    public boolean isViewDrawn() {
        return viewDrawn;
    }

    /**
     * True only when cursor, pageId and pageType all match.
     */
    public boolean matches(int currentPage, long pageId, int pageType) {
        return currentPage == this.cursor && this.pageId == pageId && this.pageType == pageType;
    }

    public void setFlipVersion(int flipVersion) {
        this.flipVersion = flipVersion;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    /**
     * With flipVersion 5, a call tagged 4 leaves the cursor unchanged.
     */
    public void setCursorIfVersion(int cursor, int flipVersion) {
        if (flipVersion == this.flipVersion)
            this.cursor = cursor;
    }

    public void setPageSpace(int space) {
        this.pageSpace = space;
    }

    public void setPage(long pageId, int pageType) {
        this.pageId = pageId;
        this.pageType = pageType;
    }

    public void setViewDrawn(boolean viewDrawn) {
        this.viewDrawn = viewDrawn;
    }

    /**
     * A version mismatch always returns false, even when force is set.
     */
    public boolean shouldUpdate(int cursor, boolean force, int version) {
        return (cursor != this.cursor || force) && this.flipVersion == version;
    }
}
