/*
 * Holds the Trigger children of an XML element and fires those whose action matches a given
 * string. parseTriggers reads forward from the parser's current position until the end tag named
 * by its type argument.
 */
package com.zk.adengine.lk_command;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.zk.adengine.lk_sdk.SdkContext;

public class TriggerList {
    public SdkContext sdk;
    /** A list of all triggers associated with this command */
    public ArrayList<Trigger> triggers;
    
    public TriggerList(SdkContext _sdk) {
        sdk = _sdk;
        triggers = new ArrayList<Trigger>();
    }
    
    /**
     * Fires every trigger whose action equals suffix exactly, in list order; null actions are
     * skipped and an empty list does nothing.
     */
    public void fireTrigger(String suffix) {
        ArrayList<Trigger> actions = triggers;
        for(Trigger t: actions) {
            if(t.action != null) {
                if(t.action.equals(suffix)) {
                    t.fire();
                }
            }
        }
    }
    
    public boolean parseTriggers(XmlPullParser parser, String type) {
        try {
            // Start tags other than Trigger are ignored, but the loop keeps reading inside them,
            // so Trigger tags nested deeper are still collected.
            for(int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                switch(eventType) {
                case XmlPullParser.START_TAG:
                    if(parser.getName().equals("Trigger")) {
                        Trigger t = new Trigger(sdk);
                        if(t.parse(parser, "Trigger")) {
                            triggers.add(t);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if(parser.getName().equals(type)) {
                        // Returns true at the first end tag named type; end of document or any
                        // exception yields false, keeping the triggers added so far.
                        return true;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch(Throwable t) {
            t.printStackTrace();
        }
        return false;
    }
}
