/*
 * Drives a w/h pair of values from keyframes read out of a SizeAnimation XML element. parse reads
 * w, h and time from each Size tag into a Keyframe and keeps the largest time as the duration.
 * apply receives elapsed milliseconds from Animation2.tick and interpolates both values linearly
 * between the neighbouring keyframes. It hands the pair to the target only when either value
 * differs from what was last sent.
 */
package com.zk.adengine.lk_animation;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.interfaces.SdkElement;

public class SizeAnimation extends Animation2 {
    private SdkElement target;
    private long duration;
    private ArrayList<Keyframe> keyframes;
    /**
     * Last pair sent. Starting both at -1 lets the first apply through unless both values equal
     * -1.
     */
    private float lastWidth;
    private float lastHeight;

    public SizeAnimation(SdkElement layer) {
        target = layer;
        keyframes = new ArrayList<Keyframe>();
        lastWidth = -1;
        lastHeight = -1;
    }

    private void addKeyframe(Expression width, Expression height, long time) {
        Keyframe keyframe = new Keyframe(width, height, time);
        keyframes.add(keyframe);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean parse(XmlPullParser xmlPP) {
        try {
            int eventType = xmlPP.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if(xmlPP.getName().equals("Size")) {
                            Expression w = new Expression(target.getEngineUtil(), null, xmlPP.getAttributeValue(null, "w"),0, null, true);
                            Expression h = new Expression(target.getEngineUtil(), null, xmlPP.getAttributeValue(null, "h"),0, null, true);
                            long time = Long.parseLong(xmlPP.getAttributeValue(null, "time"));
                            // Duration only grows, so keyframes with zero or negative times leave
                            // it unchanged.
                            if(time > duration)
                                duration = time;
                            addKeyframe(w, h, time);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if(xmlPP.getName().equals("SizeAnimation"))
                            return true;
                        break;
                }
                eventType = xmlPP.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void apply(long time) {
        // Stops at the first keyframe whose time is not earlier than time, keeping the previous
        // keyframe's values and time as the start point. With no earlier keyframe, the start point
        // is 0, 0 at time 0. Keyframes are assumed to be listed in ascending time order.
        Keyframe keyframe1 = null, keyframe2 = null;
        long ps = 0;
        float pw = 0;
        float ph = 0;
        for(int i=0, n=keyframes.size(); i<n; i++) {
            keyframe1 = keyframes.get(i);
            if(time <= keyframe1.time) {
                // An exact hit sends the keyframe's own values, with no interpolation.
                if(time == keyframe1.time) {
                    Float w = keyframe1.width.getValue();
                    Float h = keyframe1.height.getValue();
                    if(!w.equals(lastWidth) || !h.equals(lastHeight)) {
                        target.setPosition(keyframe1.width.getValue(), keyframe1.height.getValue());
                        lastWidth = keyframe1.width.getValue();
                        lastHeight = keyframe1.height.getValue();
                    }
                    return;
                } else {
                    keyframe2 = keyframe1;
                    break;
                }
            } else {
                pw = keyframe1.width.getValue();
                ph = keyframe1.height.getValue();
                ps = keyframe1.time;
            }
        }
        // past the last keyframe (or no keyframes): nothing to interpolate
        if (keyframe2 == null) return;
        // Example: from (0 ms, w 100, h 50) to (200 ms, w 200, h 50) at time 50, dt is 0.25,
        // giving w 125 and h 50.
        float dt = (float)(time - ps) / (keyframe2.time - ps);
        float w = pw + (keyframe2.width.getValue()-pw) * dt;
        float h = ph + (keyframe2.height.getValue()-ph) * dt;
        Float fw = w;
        Float fh = h;
        // The update is skipped when neither boxed value differs from the stored pair.
        if(!fw.equals(lastWidth) || !fh.equals(lastHeight)) {
            target.setPosition(w, h);
            lastWidth = w;
            lastHeight = h;
        }
    }

    /**
     * Holds width and height Expressions, re-evaluated through getValue on each apply, and a time
     * in milliseconds from the animation start.
     */
    public static class Keyframe {
        public Expression width;
        public Expression height;
        public long time;
        public Keyframe(Expression width, Expression height, long time) {
            this.width = width;
            this.height = height;
            this.time = time;
        }
    }
}
