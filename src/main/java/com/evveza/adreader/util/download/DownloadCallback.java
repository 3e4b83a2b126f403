package com.evveza.adreader.util.download;

/**
 * Told when a downloaded archive was unpacked: the archive and the folder it went into.
 */
public interface DownloadCallback {
    void onFileUnzipped(String zipFilePath, String targetDir);
}
