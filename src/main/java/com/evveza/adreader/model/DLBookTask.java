package com.evveza.adreader.model;

/**
 * A book download task as the local database keeps it (table "DLBookTask").
 */
public class DLBookTask {
}
