package com.evveza.adreader.bean.read;

/**
 * The text range selected in copy mode, as chapter text offsets.
 */
public class ReadCopyCoordBean {
    public int start;
    public int end;

    public ReadCopyCoordBean(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
