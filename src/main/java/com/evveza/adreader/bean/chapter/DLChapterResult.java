package com.evveza.adreader.bean.chapter;

/**
 * The outcome of a chapter download: code 0 failed, 1 the text is kept on the device, 2 the
 * chapter must be paid for (payInfo set).
 */
public class DLChapterResult {
    public int code;
    public DLChapterPayInfo payInfo;

    public DLChapterResult(int code, DLChapterPayInfo payInfo) {
        this.code = code;
        this.payInfo = payInfo;
    }
}
