package com.evveza.adreader.bean;

/**
 * One statistics event about an item (usually a book): its id (sid), the trace it happened in,
 * the event id and action. key tells the same event on the same item apart from others.
 */
public class BiInfo {

    public final int sid;
    public final String trace;
    public final String eventId;
    public final String action;
    public final String extra;
    public final String key;

    public BiInfo(int sid, String trace, String eventId, String action, String extra) {
        this.sid = sid;
        this.trace = trace;
        this.eventId = eventId;
        this.action = action;
        this.extra = extra;
        this.key = eventId + "_" + action + "_" + sid;
    }
}
