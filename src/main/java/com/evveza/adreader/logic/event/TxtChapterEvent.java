package com.evveza.adreader.logic.event;

import app.reader.loader.TxtChapter;

/**
 * The listen service moved to a chapter: the chapter now read aloud.
 */
public class TxtChapterEvent {

    private final TxtChapter chapter;

    public TxtChapterEvent(TxtChapter chapter) {
        this.chapter = chapter;
    }

    public TxtChapter getChapter() {
        return chapter;
    }
}
